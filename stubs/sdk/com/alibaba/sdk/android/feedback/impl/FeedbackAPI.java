/*
 * Stand-in for the feedback SDK (not served here): no feedback service, only an unread count that
 * starts at 0 and a count of the times the feedback page was asked for.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.util.Log;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {
    public static int unreadCount = 0;
    public static int openCount = 0;

    public static void openFeedbackActivity() {
        openCount++;
        unreadCount = 0;
        Log.i("FeedbackAPI", "openFeedbackActivity");
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        callback.onSuccess(unreadCount);
    }
}
