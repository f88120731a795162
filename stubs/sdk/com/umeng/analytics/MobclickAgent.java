/* Stand-in for Umeng's analytics SDK (not served here): it only logs what it is told. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "onEvent " + eventId);
    }

    public static void onPageStart(String page) {
        Log.i("MobclickAgent", "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.i("MobclickAgent", "onPageEnd " + page);
    }

    public static void onResume(Context context) {
        Log.i("MobclickAgent", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("MobclickAgent", "onPause " + context.getClass().getSimpleName());
    }
}
