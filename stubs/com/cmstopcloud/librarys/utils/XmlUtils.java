// Stand-in for the cmstopcloud utility library's XmlUtils (key-value settings on SharedPreferences).
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class XmlUtils {
    private static XmlUtils instance;
    private final Context appContext;
    private final SharedPreferences preferences;

    private XmlUtils(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences("xml_utils", Context.MODE_PRIVATE);
    }

    /**
     * One instance per application.
     */
    public static synchronized XmlUtils getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new XmlUtils(context.getApplicationContext());
        }
        return instance;
    }

    public long getKeyLongValue(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public String getKeyStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveKey(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void saveKey(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
