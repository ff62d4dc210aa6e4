// Stand-in for the cmstopcloud utility library's DialogUtils (only its alert listener is used).
package com.cmstopcloud.librarys.utils;

import android.app.Dialog;
import android.view.View;

public class DialogUtils {
    public interface OnAlertDialogListener {
        void onPositiveClick(Dialog dialog, View view);

        void onNegativeClick(Dialog dialog, View view);
    }
}
