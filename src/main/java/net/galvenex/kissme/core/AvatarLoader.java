/*
 * Shows a Facebook profile picture in an ImageView with rounded display and memory and disk
 * caching.
 */
package net.galvenex.kissme.core;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class AvatarLoader {

	public static void loadAvatar(Context ctx, String facebookId,
			ImageView image, int sizeInDP) {

		DensityHelper dh = new DensityHelper(ctx);
		int sizeInPx = (int) dh.dpToPx(sizeInDP);
		// Both sizes become pixels through DensityHelper and truncation; at density 2, 48 dp gives
		// (int) 96.3 = 96 and 8 dp gives 16.
		int roundedInPx = (int) dh.dpToPx(8);

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx).build();

		// The shared loader is initialised before each display request.
		ImageLoader.getInstance().init(config);

		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.displayer(new RoundedBitmapDisplayer(sizeInPx, roundedInPx))
		.resetViewBeforeLoading(true)
	    .cacheInMemory(true)
	    .cacheOnDisk(true)
	    .build();
		
		// The kissme.graph system property can override the Graph base URL, and the picture is
		// requested at 512 by 512.
		String src = System.getProperty("kissme.graph", "https://graph.facebook.com/") + facebookId
				+ "/picture?type=large&width=512&height=512";

		ImageLoader.getInstance().displayImage(src, image, options);
	}
}
