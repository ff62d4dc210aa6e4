/*
 * RecyclerView adapter for NewItem rows in which FiveNewsItemUtils creates and binds every row.
 * viewType is passed on, but getViewHolder inflates the same news_list_item layout for each type,
 * and binding shows or hides the thumb per item.
 */
package app.media.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

/**
 * News rows of an anchor's works, built by FiveNewsItemUtils.
 */
public class AnchorNewsAdapter extends BaseRecyclerAdapter<NewItem> {

    public AnchorNewsAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerViewWithHeaderFooter.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return FiveNewsItemUtils.getViewHolder(parent, viewType);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerViewWithHeaderFooter.ViewHolder holder, int listIndex) {
        // bindItem does not read its recyclerView argument, so the inherited field's value does
        // not affect the row.
        FiveNewsItemUtils.bindItem(recyclerView, holder, getItem(listIndex));
    }
}
