/*
 * RecyclerView adapter for HanNewsItem rows that delegates every step to HanNewsViewFactory. The
 * item at a list index decides the view type, the type decides which holder is created, and
 * binding receives the item, its index and the owning RecyclerView.
 */
package app.handan.cloud.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.han.news.adapter.HanNewsViewFactory;

import com.drabetro.cloud.handan.entities.HanNewsItem;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

/**
 * The Handan news rows; HanNewsViewFactory picks, builds and binds each row's view.
 */
public class HanNewsAdapter extends BaseRecyclerViewAdapter<HanNewsItem> {

    public HanNewsAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        super(context);
        // Keeps the list view for bindViewHolder; recyclerView is a field inherited from
        // BaseRecyclerViewAdapter, not declared here.
        this.recyclerView = recyclerView;
    }

    @Override
    protected int getItemType(int listIndex) {
        return HanNewsViewFactory.getItemType(getItem(listIndex));
    }

    @Override
    protected RecyclerViewWithHeaderFooter.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return HanNewsViewFactory.createViewHolder(parent, viewType);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerViewWithHeaderFooter.ViewHolder holder, int listIndex) {
        HanNewsViewFactory.bindViewHolder(recyclerView, holder, getItem(listIndex), listIndex);
    }
}
