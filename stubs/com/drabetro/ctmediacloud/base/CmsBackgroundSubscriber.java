// Stand-in for the news server SDK's CmsBackgroundSubscriber (a CmsSubscriber for requests without UI of their own).
package com.drabetro.ctmediacloud.base;

import android.content.Context;

public abstract class CmsBackgroundSubscriber<T> extends CmsSubscriber<T> {
    public CmsBackgroundSubscriber(Context context) {
        super(context);
    }
}
