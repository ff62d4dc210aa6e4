// Stand-in for the cmstopcloud utility library's BgTool (icon-font text with a colour).
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class BgTool {
    /**
     * Shows the icon text of strRes, keeping the view's colour.
     */
    public static void setTextColorAndIcon(Context context, TextView textView, int strRes) {
        textView.setText(context.getString(strRes));
    }

    /**
     * Shows the icon text of strRes in colorRes, bold or not.
     */
    public static void setTextColorAndIcon(Context context, TextView textView, int strRes, int colorRes, boolean bold) {
        setTextColorAndIcon(context, textView, strRes);
        textView.setTextColor(context.getResources().getColor(colorRes));
        textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public static void setTextBgIcon(Context context, TextView textView, int strRes, int colorRes) {
        setTextColorAndIcon(context, textView, strRes, colorRes, false);
    }
}
