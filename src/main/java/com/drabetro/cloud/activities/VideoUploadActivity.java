/*
 * Lets the user pick a folder of device videos and returns that folder's first videos to the
 * caller. afterViewInit queries the external video provider once, groups rows by bucket name into
 * GalleryGroup objects holding a name, a thumbnail and a list of VideoEntity, and shows them in a
 * ListView. Tapping a row returns up to videoCount of that folder's videos as a parcelable list
 * extra with RESULT_OK and closes the screen; the back view closes it without setting a result.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabetro.cloud.adapters.GalleryGroupAdapter;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.VideoEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频选择: the device's videos by folder; a chosen folder returns its first videoCount videos as "list".
 */
public class VideoUploadActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Upper bound on videos returned; 3 when the caller passes no "videoCount" extra.
     */
    private int videoCount;
    /**
     * Filled once in afterViewInit and indexed by ListView position in onItemClick, so its order
     * must match the rows shown.
     */
    private List<GalleryGroup> groups;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_upload;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        videoCount = getIntent().getIntExtra("videoCount", 3);
    }

    @Override
    protected void initView() {
        findView(R.id.back).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        groups = loadGroups();
        GalleryGroupAdapter adapter = new GalleryGroupAdapter();
        adapter.setItems(groups);
        ListView listView = findView(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Groups the external videos by their bucket, in the order the provider lists them.
     */
    private List<GalleryGroup> loadGroups() {
        Map<String, GalleryGroup> byBucket = new LinkedHashMap<>();
        // Columns by index: 0 id, 1 file path, 2 display name, 3 bucket name; no selection or sort
        // order is given, so rows come in the provider's default order.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "_data", "_display_name", "bucket_display_name"}, null, null, null);
        // A null cursor leaves the map empty, so an empty group list is returned.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The bucket name is the grouping key; LinkedHashMap keeps groups in the order
                // each bucket first appears.
                String bucket = cursor.getString(3);
                GalleryGroup group = byBucket.get(bucket);
                if (group == null) {
                    group = new GalleryGroup();
                    group.setName(bucket);
                    group.setItems(new ArrayList<VideoEntity>());
                    // Taken only for the first video seen in each bucket, and loaded synchronously
                    // while the list is built.
                    group.setBitmap(MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), cursor.getLong(0),
                            MediaStore.Video.Thumbnails.MINI_KIND, null));
                    byBucket.put(bucket, group);
                }
                VideoEntity video = new VideoEntity();
                video.setPath(cursor.getString(1));
                video.setName(cursor.getString(2));
                group.getItems().add(video);
            }
            cursor.close();
        }
        // Copies the map values into a list so groups can be read by row position.
        return new ArrayList<>(byBucket.values());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on the row position matching the index in groups.
        List<VideoEntity> items = groups.get(position).getItems();
        Intent intent = new Intent();
        // Copied into a new ArrayList because putParcelableArrayListExtra takes an ArrayList; with
        // videoCount 3, a folder of 5 videos returns the first 3 and a folder of 2 returns both,
        // and no group is empty since each starts with one video.
        intent.putParcelableArrayListExtra("list", new ArrayList<>(items.subList(0, Math.min(videoCount, items.size()))));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * One bucket: its name, the videos listed under it and a mini thumbnail of its first video,
     * which may be null when none can be made.
     */
    public static class GalleryGroup {
        private String name;
        private List<VideoEntity> items;
        private Bitmap bitmap;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<VideoEntity> getItems() {
            return items;
        }

        public void setItems(List<VideoEntity> items) {
            this.items = items;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
