/*
 * Application object that sets up process-wide state in onCreate. It creates the shared Volley
 * queue in the static queue field, and it initialises the Universal Image Loader singleton with
 * memory and disk caching on by default. IMAGE_CACHE is a static ImageCache that the activities
 * and adapters load images through, and mactivity holds an activity reference through its getter
 * and setter.
 */
package cn.lorvaria.hearthstoneassist;

import android.app.Activity;
import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.trinea.android.common.service.impl.ImageCache;

public class MainApplication extends Application {
	/**
	 * Assigned in onCreate, which runs before any activity starts, so screens can add requests
	 * without building their own queue.
	 */
	public static RequestQueue queue;
	public static final ImageCache IMAGE_CACHE = new ImageCache();
	/** The activity GDTservice puts its banner into. */
	private Activity mactivity;

	@Override
	public void onCreate() {
		super.onCreate();
		queue = Volley.newRequestQueue(this);
		// These options become the loader's defaults, so displays that pass no options of their
		// own cache both in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build());
	}

	public Activity getMactivity() {
		return mactivity;
	}

	public void setMactivity(Activity mactivity) {
		this.mactivity = mactivity;
	}
}
