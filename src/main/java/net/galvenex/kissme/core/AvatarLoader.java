package net.galvenex.kissme.core;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;

public class AvatarLoader {

	public static void loadAvatar(Context ctx, String facebookId,
			ImageView image, int sizeInDP) {

		DensityHelper dh = new DensityHelper(ctx);
		// The cast drops the fraction; e.g. 48dp at density 1.5 gives 72.3, so 72px.
		int sizeInPx = (int) dh.dpToPx(sizeInDP);
		int roundedInPx = (int) dh.dpToPx(8);

		com.a.a.b.h config = new com.a.a.b.j(ctx).a();

		g_2.a().a(config);

		d_2 options = new f_2()
		.a(new com.a.a.b.c.b(sizeInPx, roundedInPx))
		.a(true)
	    .b(true)
	    .c(true)
	    .a();
		
		// Always asks for 512x512, whatever sizeInDP is.
		String src = "https://graph.facebook.com/" + facebookId
				+ "/picture?type=large&width=512&height=512";

		g_2.a().a(src, image, options);
	}
}
