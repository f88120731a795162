/*
 * Stand-in for trinea's android-common image cache (not served here): get(url, view) shows the
 * picture in the view, handing the loading and caching on to Universal Image Loader.
 */
package cn.trinea.android.common.service.impl;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageCache {
    public boolean get(String imageUrl, View view) {
        if (imageUrl == null || !(view instanceof ImageView)) {
            return false;
        }
        ImageLoader.getInstance().displayImage(imageUrl, (ImageView) view);
        return true;
    }

    /** Universal Image Loader keeps its own disk cache, so there is nothing more to save. */
    public boolean saveDataToDb(Context context, String tag) {
        Log.i("ImageCache", "saveDataToDb " + tag);
        return true;
    }
}
