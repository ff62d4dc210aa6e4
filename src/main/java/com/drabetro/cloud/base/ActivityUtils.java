/*
 * Static helpers for starting screens. Both news-detail starters first store a NewsItemEntity in
 * NewsCache and then start NewsDetailActivity, which reads that entity instead of intent extras.
 * The list form adds FLAG_ACTIVITY_NEW_TASK for a non-Activity context, while the single-item form
 * wraps the item in a one-element list at position 0. The other helpers launch the system image
 * picker for a result and show an OK/Cancel permission dialog that forwards clicks to a
 * DialogUtils listener.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import app.base.common.data.NewsCache;

import com.drabetro.cloud.activities.NewsDetailActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityUtils {

    /**
     * Opens the news detail screen on lists.get(position); the list goes through NewsCache.
     */
    public static void startNewsDetailActivity(Context context, int position, List<NewItem> lists) {
        // Must come before startActivity so the entity is in place when the new screen's initData
        // reads it.
        cacheNews(position, lists);
        Intent intent = new Intent(context, NewsDetailActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application, needs
            // this flag or startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the news detail screen on one item with the given intent (its flags are kept) and
     * bundle extras.
     */
    public static void startNewsDetailActivity(Context context, Intent intent, Bundle bundle, NewItem item, boolean isAnim) {
        // singletonList is immutable, so code that reads this list from NewsCache cannot add or
        // remove items.
        cacheNews(0, Collections.singletonList(item));
        intent.setClass(context, NewsDetailActivity.class);
        // Unlike the other overload, no FLAG_ACTIVITY_NEW_TASK is added, so the passed intent must
        // carry it when context is not an Activity.
        intent.putExtras(bundle);
        context.startActivity(intent);
        if (isAnim) {
            AnimationUtil.setActivityAnimation(context, 0);
        }
    }

    /**
     * Builds a fresh entity each time so no earlier position or list carries over to the next
     * detail screen.
     */
    private static void cacheNews(int position, List<NewItem> lists) {
        NewsItemEntity entity = new NewsItemEntity();
        entity.setPosition(position);
        entity.setLists(lists);
        NewsCache.getInstance().setNewsItemEntity(entity);
    }

    /**
     * Starts the system image picker; the chosen image comes back to onActivityResult.
     */
    public static void startSelectImageActivity(Activity activity, ArrayList<String> selected, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Offers external-storage images of any image MIME type; the pick comes back in
        // activity.onActivityResult under requestCode.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void showPermDialog(Activity activity, int msgRes, DialogUtils.OnAlertDialogListener listener) {
        // Both buttons call the listener with the dialog and the clicked Button looked up by its
        // which code; the AlertDialog closes itself after either click.
        new AlertDialog.Builder(activity)
                .setMessage(msgRes)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        listener.onPositiveClick((Dialog) dialog, ((AlertDialog) dialog).getButton(which)))
                .setNegativeButton(android.R.string.cancel, (dialog, which) ->
                        listener.onNegativeClick((Dialog) dialog, ((AlertDialog) dialog).getButton(which)))
                .show();
    }
}
