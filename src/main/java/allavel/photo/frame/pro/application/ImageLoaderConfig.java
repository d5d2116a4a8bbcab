/*
 * Builds the display options and the failure listener for image loads through Universal Image
 * Loader. UILApplication installs the options as the default, and GalleryActivity passes both on
 * each call.
 */
package allavel.photo.frame.pro.application;

import android.graphics.Bitmap;
import android.view.View;

import com.bramerel.effect.collection.utils.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * How pictures are shown: kept in memory, turned by their EXIF orientation; failures are logged.
 */
public class ImageLoaderConfig {

	/**
	 * RGB_565 takes 2 bytes a pixel instead of ARGB_8888's 4, so a 1000x1000 picture holds 2 MB
	 * rather than 4 MB, at the cost of transparency.
	 */
	public static DisplayImageOptions getDisplayConfig() {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public static ImageLoadingListener getImageLoadingListener() {
		return new SimpleImageLoadingListener() {
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				Logger.e(ImageLoaderConfig.class, "Failed to load " + imageUri + ": " + failReason.getType());
			}
		};
	}
}
