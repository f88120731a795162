/* Stand-in for the feedback SDK's unread-count callback (not served here). */
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {
    void onSuccess(int num);

    void onError(int errorCode, String errorMessage);
}
