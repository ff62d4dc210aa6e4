/*
 * Process-wide helper that asks CTMediaCloudRequest for one page of a menu's list, typed as
 * MenuListEntity, and relays the outcome to the caller's RequestCallback. The CmsSubscriber is
 * built with the given context, and each outcome is forwarded unchanged: the parsed entity on
 * success, the message string on failure.
 */
package app.handan.cloud.data;

import android.content.Context;

import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * Requests one page of a menu's list and hands the answer to a RequestCallback.
 */
public class MenuRequestHelper {
    private static final MenuRequestHelper instance = new MenuRequestHelper();

    /**
     * Receives whatever the subscriber in requestMenuList forwards.
     */
    public interface RequestCallback {
        void onSuccess(MenuListEntity entity);

        void onFailure(String msg);
    }

    public static MenuRequestHelper getInstance() {
        return instance;
    }

    /**
     * @param sortType 1 hot, 2 oldest first, 3 newest first
     */
    public void requestMenuList(Context context, int menuId, int page, int pageSize, int sortType, final RequestCallback callback) {
        // Paging and sort arguments pass straight through; the callback is held by the anonymous
        // subscriber until the request ends.
        CTMediaCloudRequest.getInstance().requestMenuList(menuId, page, pageSize, sortType, MenuListEntity.class,
                new CmsSubscriber<MenuListEntity>(context) {
                    @Override
                    public void onSuccess(MenuListEntity entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onFailure(String msg) {
                        callback.onFailure(msg);
                    }
                });
    }
}
