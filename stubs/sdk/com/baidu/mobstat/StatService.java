/* Stand-in for Baidu's statistics SDK (not served here): it only logs the pages it is told of. */
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

public class StatService {
    public static void onResume(Context context) {
        Log.i("StatService", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("StatService", "onPause " + context.getClass().getSimpleName());
    }

    public static void onResume(Fragment fragment) {
        Log.i("StatService", "onResume " + fragment.getClass().getSimpleName());
    }

    public static void onPause(Fragment fragment) {
        Log.i("StatService", "onPause " + fragment.getClass().getSimpleName());
    }
}
