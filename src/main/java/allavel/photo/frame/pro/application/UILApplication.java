package allavel.photo.frame.pro.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the image loader that shows the app's pictures and icons.
 */
public class UILApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(ImageLoaderConfig.getDisplayConfig())
				.build();
		// ImageLoader must be initialized before any displayImage call. Application.onCreate runs
		// before every activity of the process.
		ImageLoader.getInstance().init(config);
	}
}
