package com.drabetro.cloud.base;

import android.content.Context;

import com.cmstopcloud.librarys.utils.XmlUtils;

public class AccountUtils {

    /**
     * The stored member id, "" when nobody is logged in.
     */
    public static String getMemberId(Context context) {
        return XmlUtils.getInstance(context).getKeyStringValue("memberid", "");
    }
}
