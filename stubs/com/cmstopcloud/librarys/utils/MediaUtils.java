// Stand-in for the cmstopcloud utility library's MediaUtils (camera capture).
package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaUtils {
    /**
     * Opens the camera for a result; the photo is written to a new image named fileName in the
     * shared pictures collection.
     */
    public static void startCamera(Activity activity, int requestCode, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        Uri output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, requestCode);
    }
}
