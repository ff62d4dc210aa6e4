package com.wondertek.cj_yun;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.base.common.data.NewsCache;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.activities.NewsDetailActivity;
import com.drabetro.cloud.entities.NewsItemEntity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: content files for the stand-in server, waiting for the app's work, finding views.
 */
public final class TestContent {

    /**
     * count news items id1..idN, published a day apart (id1 oldest), hits highest in the middle.
     */
    public static JSONArray items(String id, int count) {
        JSONArray items = new JSONArray();
        for (int i = 1; i <= count; i++) {
            JSONObject item = new JSONObject();
            item.put("contentid", id + i);
            item.put("title", id + i);
            item.put("published", String.format("2024-01-%02d 08:00", i));
            item.put("hits", i * (count + 1 - i));
            items.add(item);
        }
        return items;
    }

    public static JSONObject json(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return json;
    }

    /**
     * Makes the stand-in server answer from this content.
     */
    public static void use(JSONObject content) throws Exception {
        File file = File.createTempFile("content", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), content.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("ctmediacloud.content", file.getPath());
    }

    /**
     * Runs the main looper, with time passing, while background work finishes.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(40);
        }
    }

    /**
     * The title of the item the news detail screen was just started on.
     */
    public static String openedNews() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        NewsItemEntity entity = NewsCache.getInstance().getNewsItemEntity();
        return entity.getLists().get(entity.getPosition()).getTitle();
    }

    public static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    public static <T extends View> T first(View view, Class<T> type) {
        return find(view, type, new ArrayList<T>()).get(0);
    }
}
