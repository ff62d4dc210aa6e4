/*
 * Sends favourites to the server and drains a local queue of pending ones. loadCollectsAsync reads
 * every CollectData row from the "collects" table on a new thread and posts them as one JSON array
 * for the current member. The table is cleared only when that post succeeds, so rows stay for a
 * later attempt after a failure. addCollect posts a single item in the same array form. The other
 * methods pass their arguments on to CTMediaCloudRequest.
 */
package app.media.upload;

import android.content.Context;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.CollectData;
import com.drabetro.cloud.entities.Collection;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.StringUtils;

import app.data.DataCallback;
import app.data.LocalDataStore;

import java.util.List;

/**
 * 收藏/取消收藏/查询
 */
public class CollectionHelper {
    public static void clearCollects(Context context) {
        // Every row is removed, not only the ones just uploaded.
        LocalDataStore.getInstance(context).clearTable(new DataCallback(context), "collects");
    }

    public static void loadCollectsAsync(final Context context) {
        // The query and the upload call run on a new thread, off the caller's thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<CollectData> collectDatas = LocalDataStore.getInstance(context).queryList(new DataCallback(context),
                        CollectData.class, "collects", "", new String[0]);
                uploadCollects(context, collectDatas);
            }
        });
        thread.start();
    }

    public static void addCollect(Context context, NewItem newItem, rx.Subscriber subscriber) {
        if (newItem == null) {
            return;
        }
        try {
            // The item is wrapped in brackets so it matches the array format of batch uploads: {…}
            // becomes [{…}]. If serializing throws, the trace is printed and nothing is posted,
            // and the subscriber is not told.
            String json = "[" + FastJsonTools.createJsonString(newItem) + "]";
            postCollectData(context, json, subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkCollected(final String contentId, final String siteId, final int type, final String style, final String title, rx.Subscriber<Collection> subscriber) {
        CTMediaCloudRequest.getInstance().isCollected(contentId, siteId, type, style, title, Collection.class, subscriber);

    }

    public static void uploadCollects(final Context context, final List<CollectData> collects) {
        // Only a null list stops here. An empty list is still posted as an empty array.
        if (collects == null) return;
        for (CollectData data : collects) {
            // Rows with an empty or "0" site id get the fixed share-site id "10001". The passed
            // objects are changed before they are serialized.
            if (StringUtils.isEmpty(data.getSiteid()) || "0".equals(data.getSiteid())) {
                data.setSharesiteid("10001");
            }
        }

        CmsBackgroundSubscriber<Object> subscriber = new CmsBackgroundSubscriber<Object>(context) {
            @Override
            public void onSuccess(Object response) {
                // Only success clears the table. Failure does nothing, so queued rows wait for the
                // next loadCollectsAsync.
                clearCollects(context);
            }

            @Override
            public void onFailure(String message) {
            }
        };
        try {
            String json = FastJsonTools.createJsonString(collects);
            postCollectData(context, json, subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postCollectData(Context context, String json, rx.Subscriber subscriber) {
        // The member id is read when the post is made, not when the item was queued.
        CTMediaCloudRequest.getInstance().addCollectData(json, AccountUtils.getMemberId(context), subscriber);
    }

    public static void cancelCollect(String contentId, String siteId, int type, String styleId, String title, rx.Subscriber subscriber) {
        CTMediaCloudRequest.getInstance().cancelCollected(contentId, siteId, type, styleId, title, subscriber);
    }

    public static void loadMyCollections(String memberId, int page, int count, CmsSubscriber<NewsItemEntity> subscriber) {
        CTMediaCloudRequest.getInstance().myCollections(memberId, page, count, NewsItemEntity.class, subscriber);
    }
}
