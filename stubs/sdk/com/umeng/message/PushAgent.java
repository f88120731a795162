/* Stand-in for Umeng's push SDK (not served here): no pushes arrive; it only logs the app start. */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private final Context context;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void onAppStart() {
        Log.i("PushAgent", "onAppStart " + context.getPackageName());
    }
}
