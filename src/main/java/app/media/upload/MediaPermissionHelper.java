/*
 * Gets camera and storage permission, then starts the camera, the image picker or the video upload
 * screen. Static fields carry state across the asynchronous permission prompt. isRecord picks
 * camera or picker, pendingAction picks which action runs, and isFromNewsBrokeEdit is forwarded to
 * video upload. The callback must be registered on the BaseActivity through one of the request
 * methods before the permission result comes back, because the pending action starts there.
 * startMediaAction launches at once when permission is already granted; otherwise hasPermissions
 * asks the system and the callback launches later.
 */
package app.media.upload;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.drabetro.cloud.activities.VideoUploadActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.VideoEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.MediaUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照、选图与视频上传的权限处理
 */
public class MediaPermissionHelper {
    public static boolean isRecord;
    public static int pendingAction; // 0: camera/picker, 1: video upload
    /**
     * This is set just before the camera starts, as "<current millis>.jpg", so code that handles
     * the result can find the captured file.
     */
    public static String cameraImagePath;
    public static boolean isFromNewsBrokeEdit;

    public static void requestMediaPermission(BaseActivity activity, ArrayList<String> data, boolean recordNews, NoPermissionListener listener) {
        // The video list is null here, so a pendingAction of 1 would hand the upload screen a null
        // list.
        requestMediaPermissionWithVideos(activity, data, null, recordNews, listener);
    }

    public static void launchCameraOrPicker(Activity activity, ArrayList<String> data, boolean record) {
        if (record) {
            cameraImagePath = System.currentTimeMillis() + ".jpg";
            MediaUtils.startCamera(activity, 103, cameraImagePath);
        } else {
            ActivityUtils.startSelectImageActivity(activity, data, 104);
        }
    }

    /**
     * The list given to the callback holds the permissions still denied, and an empty list means
     * all were granted.
     */
    public static void requestMediaPermissionWithVideos(final BaseActivity activity, final ArrayList<String> data, final ArrayList<VideoEntity> videos, final boolean recordNews, final NoPermissionListener listener) {
        activity.setPermissionCallback(new BaseFragmentActivity.PermissionCallback() {
            @Override
            public void noPermission(List<String> list) {
                if (list.size() == 0) {
                    // A pendingAction other than 0 or 1 launches nothing, but the listener is
                    // still called.
                    if (pendingAction == 0) {
                        launchCameraOrPicker(activity, data, isRecord);
                    } else if (pendingAction == 1) {
                        startVideoUpload(activity, videos, recordNews, isFromNewsBrokeEdit);
                    }
                    // The listener hears only about a full grant, and then it gets the empty list.
                    if (listener != null) {
                        listener.noPermission(list);
                    }
                    return;
                }
                // Only the first denied permission is checked. When Android says no rationale
                // should be shown, a dialog explains the need, and its positive button only closes
                // it.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, list.get(0))) {
                    ActivityUtils.showPermDialog(activity, R.string.camera_perm_dialog_msg, new DialogUtils.OnAlertDialogListener() {
                        @Override
                        public void onPositiveClick(Dialog dialog, View v) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick(Dialog dialog, View v) {

                        }
                    });
                }

            }
        });
    }

    /**
     * isRecord is stored before the check so that a later grant, through the callback, repeats the
     * same choice. If permission is missing, nothing starts here.
     */
    public static void startMediaAction(Activity activity, ArrayList<String> data, boolean recordNews) {
        isRecord = recordNews;
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (hasPermissions(activity, perms)) {
            launchCameraOrPicker(activity, data, recordNews);
        }
    }

    public static boolean hasPermissions(Activity activity, String[] permissions) {
        // Before API 23, permissions are granted at install, so there is nothing to ask for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> permsNeeded = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                permsNeeded.add(perm);
            }
        }

        if (permsNeeded.size() > 0) {
            // The whole array is requested under request code 100, even when only some are
            // missing. The answer arrives asynchronously.
            ActivityCompat.requestPermissions(activity, permissions, 100);
            return false;
        }

        return true;
    }

    /**
     * These parameters hide the static fields of the same names, so the caller's values are used.
     * The screen is started for result with request code 101 and a videoCount of 3.
     */
    public static void startVideoUpload(Activity activity, ArrayList<VideoEntity> data, boolean isRecord, boolean isFromNewsBrokeEdit) {
        Intent intent = new Intent(activity, VideoUploadActivity.class);
        intent.putExtra("isRecord", isRecord);
        intent.putExtra("isFromNewsBrokeEdit", isFromNewsBrokeEdit);
        intent.putParcelableArrayListExtra("list", data);
        intent.putExtra("videoCount", 3);
        activity.startActivityForResult(intent, 101);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public interface NoPermissionListener {
        void noPermission(List<String> data);
    }
}
