/*
 * Robolectric tests for CollectionHelper. Each asynchronous call runs through answer, which hands
 * the call a subscriber, waits with settle and returns the last value or error message delivered.
 * collected and mine build the check and the per-member list on top of answer. One test collects
 * and cancels items for a signed-in member; the other uploads rows from the local collects table
 * and expects those rows to be cleared only once a member id is saved.
 */
package app.media.upload;

import static com.wondertek.cj_yun.TestContent.settle;
import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Context;

import app.data.DataCallback;
import app.data.LocalDataStore;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.CollectData;
import com.drabetro.cloud.entities.Collection;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class CollectionHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * What the call hands its subscriber: the answer, the error, or null for nothing.
     */
    private static <T> Object answer(Consumer<CmsSubscriber<T>> call) throws Exception {
        // A one-slot array, because the anonymous subscriber can only write through an effectively
        // final local.
        final Object[] answer = new Object[1];
        call.accept(new CmsSubscriber<T>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(T value) {
                answer[0] = value;
            }

            @Override
            public void onFailure(String message) {
                answer[0] = message;
            }
        });
        // The answer is read only after settle, so a callback arriving later leaves null; success
        // values and failure messages share the slot and differ only by type.
        settle();
        return answer[0];
    }

    /**
     * The title is a fixed prefix plus the id, so the assertions below can tell c1 from c2 by
     * title.
     */
    private static NewItem item(String id) {
        NewItem item = new NewItem();
        item.setContentid(id);
        item.setTitle("新闻" + id);
        return item;
    }

    private static boolean collected(String id) throws Exception {
        return ((Collection) CollectionHelperTest.<Collection>answer(s -> CollectionHelper.checkCollected(id, "1", 1, "1", "", s))).isCollected();
    }

    private static List<NewItem> mine(int page) throws Exception {
        // Paging is checked through each page's first item only: c1 is on page 1 and c2 on page 2
        // while both are collected.
        return ((NewsItemEntity) CollectionHelperTest.<NewsItemEntity>answer(s -> CollectionHelper.loadMyCollections("u1", page, 1, s))).getLists();
    }

    @Test
    public void collectListAndCancelForTheSignedInMember() throws Exception {
        // The member id saved here is the same one that mine() lists for.
        XmlUtils.getInstance(context).saveKey("memberid", "u1");
        assertNotNull(answer(s -> CollectionHelper.addCollect(context, item("c1"), s)));
        answer(s -> CollectionHelper.addCollect(context, item("c2"), s));
        assertTrue(collected("c1"));
        assertEquals("新闻c1", mine(1).get(0).getTitle());
        assertEquals("新闻c2", mine(2).get(0).getTitle());

        answer(s -> CollectionHelper.cancelCollect("c1", "1", 1, "1", "", s));
        assertFalse(collected("c1"));
        // With c1 cancelled, c2 moves up to page 1.
        assertEquals("c2", mine(1).get(0).getContentid());

        // A null item delivers nothing, so answer returns null; the next line expects a null
        // upload list not to throw.
        assertNull(answer(s -> CollectionHelper.addCollect(context, null, s)));
        CollectionHelper.uploadCollects(context, null);
    }

    @Test
    public void localCollectsUploadWithShareSiteAndClearOnlyOnSuccess() throws Exception {
        LocalDataStore store = LocalDataStore.getInstance(context);
        // Three rows whose siteid is empty, "0" and "5"; each contentid is l plus its siteid.
        for (String siteId : new String[]{"", "0", "5"}) {
            ContentValues row = new ContentValues();
            row.put("contentid", "l" + siteId);
            row.put("siteid", siteId);
            store.getWritableDatabase().insert("collects", null, row);
        }
        List<CollectData> rows = store.queryList(new DataCallback(context), CollectData.class, "collects", "", new String[0]);
        CollectionHelper.uploadCollects(context, rows);
        // Empty and "0" siteids are expected to get the fixed share site id, while "5" is expected
        // to get none.
        assertEquals("10001", rows.get(0).getSharesiteid());
        assertEquals("10001", rows.get(1).getSharesiteid());
        assertNull(rows.get(2).getSharesiteid());

        CollectionHelper.loadCollectsAsync(context);
        // The sleep gives the background load time to run before settle; the test relies on
        // starting with no saved member id.
        Thread.sleep(300);
        settle();
        assertEquals("not signed in: the rows stay", 3, store.queryList(new DataCallback(context), CollectData.class, "collects", "", new String[0]).size());

        XmlUtils.getInstance(context).saveKey("memberid", "u2");
        CollectionHelper.loadCollectsAsync(context);
        Thread.sleep(300);
        settle();
        assertTrue(store.queryList(new DataCallback(context), CollectData.class, "collects", "", new String[0]).isEmpty());
        // After the upload with a member signed in, l5 is reported as collected.
        assertTrue(collected("l5"));
    }
}
