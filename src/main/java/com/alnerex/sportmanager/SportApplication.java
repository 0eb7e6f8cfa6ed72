package com.alnerex.sportmanager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alnerex.sportmanager.util.UiUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up what every screen shares before the first one starts: the image loader and UiUtils.
 */
public class SportApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		UiUtils.init(this, new Handler(Looper.getMainLooper()));
	}

}
