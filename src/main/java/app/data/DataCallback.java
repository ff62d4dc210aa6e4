package app.data;

import android.content.Context;

import app.base.common.utils.LogUtils;

/**
 * Receives the errors of LocalDataStore and logs them under the caller's class name.
 */
public class DataCallback {
    private final String tag;

    public DataCallback(Context context) {
        tag = context.getClass().getSimpleName();
    }

    public void onError(Exception e) {
        LogUtils.info(tag, "local data error: " + e);
    }
}
