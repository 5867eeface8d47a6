/*
 * Converts dp to pixels with the display density read once at construction; at density 1.5, 10 dp
 * gives 15.3.
 */
package net.galvenex.kissme.core;

import android.content.Context;

public class DensityHelper {

    private float density;

    public DensityHelper(Context ctx) {
        density = ctx.getResources().getDisplayMetrics().density;
    }
    
    public float dpToPx(float dp) {
        return (dp * density + 0.3f);
    }

}
