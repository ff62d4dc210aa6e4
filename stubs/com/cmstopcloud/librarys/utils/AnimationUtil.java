// Stand-in for the cmstopcloud utility library's AnimationUtil (activity transitions).
package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Context;

public class AnimationUtil {
    /**
     * Plays the transition for an activity change: type 0 opens a screen, any other type closes one.
     * Does nothing when the context is not an Activity.
     */
    public static void setActivityAnimation(Context context, int type) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(type == 0 ? android.R.anim.slide_in_left : android.R.anim.fade_in,
                    type == 0 ? android.R.anim.fade_out : android.R.anim.slide_out_right);
        }
    }
}
