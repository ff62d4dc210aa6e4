/*
 * Robolectric tests of MediaPermissionHelper driven from a VideoUploadActivity. Without
 * permissions, only the request with code 100 starts; with them, the camera (103) or the other
 * media action (104) starts, and a permission result either runs the pending action or shows a
 * denial dialog. The last test fills the media store and checks that VideoUploadActivity groups
 * videos by folder and returns at most its videoCount. Started intents are read one at a time from
 * the activity's shadow. The helper's static fields outlive a test, so tests that depend on them
 * set them first.
 */
package app.media.upload;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.activities.VideoUploadActivity;
import com.drabetro.cloud.entities.VideoEntity;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaPermissionHelperTest {
    /**
     * JUnit creates a new test instance for each method, so each test gets a fresh activity and an
     * empty told list.
     */
    private final VideoUploadActivity activity = Robolectric.buildActivity(VideoUploadActivity.class).setup().get();
    private final List<List<String>> told = new ArrayList<>();

    private ShadowActivity.IntentForResult started() {
        // Takes the next start-for-result intent, or null when none is left.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void permissionResult(int result) {
        // Passes empty lists and told::add as the callback, so told records every list the helper
        // reports; the permission answer then arrives with request code 100.
        MediaPermissionHelper.requestMediaPermissionWithVideos(activity, new ArrayList<String>(), new ArrayList<VideoEntity>(), true, told::add);
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{result});
    }

    @Test
    public void cameraOrPickerStartsOnlyWithPermissions() {
        MediaPermissionHelper.startMediaAction(activity, new ArrayList<String>(), true);
        // The second started() returning null shows that nothing else was launched before
        // permission was granted.
        assertEquals("only the permission request", 100, started().requestCode);
        assertNull(started());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaPermissionHelper.startMediaAction(activity, new ArrayList<String>(), true);
        ShadowActivity.IntentForResult camera = started();
        assertEquals(103, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera image path is expected to be set as the capture starts.
        assertTrue(MediaPermissionHelper.cameraImagePath.endsWith(".jpg"));

        MediaPermissionHelper.startMediaAction(activity, new ArrayList<String>(), false);
        assertEquals(104, started().requestCode);
    }

    @Test
    public void grantedPermissionRunsThePendingAction() {
        // Static state left by other tests is reset, so the grant replays pendingAction 0.
        MediaPermissionHelper.isRecord = false;
        MediaPermissionHelper.pendingAction = 0;
        permissionResult(PackageManager.PERMISSION_GRANTED);
        assertEquals(104, started().requestCode);
        // told holds exactly one call, and that call carries an empty list.
        assertEquals(Arrays.asList(Arrays.<String>asList()), told);

        MediaPermissionHelper.pendingAction = 1;
        MediaPermissionHelper.isFromNewsBrokeEdit = false;
        permissionResult(PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult upload = started();
        assertEquals(101, upload.requestCode);
        assertEquals(VideoUploadActivity.class.getName(), upload.intent.getComponent().getClassName());
        // The extra is expected to be true although isRecord was set false before the first call.
        assertTrue(upload.intent.getBooleanExtra("isRecord", false));
        assertFalse(upload.intent.getBooleanExtra("isFromNewsBrokeEdit", true));
        // videoCount is expected to be 3 when an empty list of videos is passed in.
        assertEquals(3, upload.intent.getIntExtra("videoCount", 0));
    }

    @Test
    public void deniedPermissionShowsTheDialog() {
        permissionResult(PackageManager.PERMISSION_DENIED);
        // A denial starts nothing and reports nothing to told.
        assertNull(started());
        assertTrue(told.isEmpty());
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.camera_perm_dialog_msg), dialog.getMessage().toString());
    }

    @Test
    public void videosAreListedByFolderAndAChosenFolderReturnsAtMostTheCount() {
        // Four videos in DCIM and one in Movies, inserted in this order.
        String[][] videos = {{"a1", "DCIM"}, {"b1", "Movies"}, {"a2", "DCIM"}, {"a3", "DCIM"}, {"a4", "DCIM"}};
        for (String[] video : videos) {
            ContentValues values = new ContentValues();
            values.put("_display_name", video[0] + ".mp4");
            values.put("mime_type", "video/mp4");
            values.put("relative_path", video[1] + "/");
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        // videoCount 3 caps how many videos a chosen folder returns.
        VideoUploadActivity upload = Robolectric.buildActivity(VideoUploadActivity.class, new Intent().putExtra("videoCount", 3)).setup().get();
        ListView list = upload.findViewById(R.id.list_view);
        // populateItems lays out the rows so that getChildAt can find them.
        shadowOf(list).populateItems();
        assertEquals(2, list.getAdapter().getCount());
        TextView title = list.getChildAt(0).findViewById(R.id.item_gallerygroup_title);
        // Row 0 is expected to be DCIM, titled with its count of 4 placed between the two string
        // resources.
        assertEquals("DCIM" + upload.getString(R.string.gallery_submit_left) + 4 + upload.getString(R.string.gallery_submit_right), title.getText().toString());

        ImageView image = list.getChildAt(0).findViewById(R.id.item_gallerygroup_image);
        // The folder image is expected to show the placeholder drawable.
        assertEquals(R.drawable.loading_more_default_bg, shadowOf(image.getDrawable()).getCreatedFromResId());

        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        ArrayList<VideoEntity> chosen = shadowOf(upload).getResultIntent().getParcelableArrayListExtra("list");
        assertEquals(3, chosen.size());
        // DCIM holds four videos and three come back in insertion order, so the third is a3.
        assertEquals("a3.mp4", chosen.get(2).getName());
        assertTrue(chosen.get(2).getPath().endsWith(".mp4"));
        assertTrue(upload.isFinishing());
    }
}
