// Stand-in for the JPush push service SDK's JPushInterface (open reports are only logged).
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static void reportNotificationOpened(Context context, String msgId, byte romType) {
        Log.i("JPushInterface", "notification opened: msgId=" + msgId + ", romType=" + romType + ", app=" + context.getPackageName());
    }
}
