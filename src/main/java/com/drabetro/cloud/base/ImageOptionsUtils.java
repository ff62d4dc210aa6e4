/*
 * Builds Universal Image Loader options for list images, with one placeholder for empty or failed
 * URLs and caching in memory and on disk.
 */
package com.drabetro.cloud.base;

import android.content.res.Resources;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.wondertek.cj_yun.R;

public class ImageOptionsUtils {

    /**
     * Cached list image options; corners are rounded by radiusDp when it is above 0.
     */
    public static DisplayImageOptions getListOptions(int radiusDp) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.loading_more_default_bg)
                .showImageOnFail(R.drawable.loading_more_default_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true);
        if (radiusDp > 0) {
            // Converts dp to pixels with the system display density; radius 4 at density 2.0 gives
            // an 8-pixel corner, and the cast drops any fraction.
            builder.displayer(new RoundedBitmapDisplayer((int) (radiusDp * Resources.getSystem().getDisplayMetrics().density)));
        }
        // A new options object is built on every call.
        return builder.build();
    }
}
