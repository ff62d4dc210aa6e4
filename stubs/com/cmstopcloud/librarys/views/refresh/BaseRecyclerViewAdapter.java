// Stand-in for the outside refresh-list library's BaseRecyclerViewAdapter.
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the header views of the RecyclerViewWithHeaderFooter it is attached to, then one row per
 * list item. Positions given to subclasses and click listeners are list indices.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewWithHeaderFooter.ViewHolder> {
    // Header i has the view type HEADER_TYPE - i.
    private static final int HEADER_TYPE = -1000;
    protected Context context;
    protected RecyclerViewWithHeaderFooter recyclerView;
    private List<T> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = (RecyclerViewWithHeaderFooter) recyclerView;
    }

    public int getHeaderCount() {
        return recyclerView == null ? 0 : recyclerView.getHeaderViews().size();
    }

    public T getItem(int listIndex) {
        return list.get(listIndex);
    }

    /**
     * Keeps the given list itself, so callers may change it and then notify.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void appendList(List<T> more) {
        list.addAll(more);
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + list.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        return position < headerCount ? HEADER_TYPE - position : getItemType(position - headerCount);
    }

    protected int getItemType(int listIndex) {
        return 0;
    }

    @Override
    public RecyclerViewWithHeaderFooter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType > HEADER_TYPE) {
            return onCreateItemViewHolder(parent, viewType);
        }
        View header = recyclerView.getHeaderViews().get(HEADER_TYPE - viewType);
        if (header.getParent() != null) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerViewWithHeaderFooter.ViewHolder(header);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewWithHeaderFooter.ViewHolder holder, int position) {
        if (position < getHeaderCount()) {
            return;
        }
        onBindItemViewHolder(holder, position - getHeaderCount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition() - getHeaderCount(), v);
                }
            }
        });
    }

    protected abstract RecyclerViewWithHeaderFooter.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(RecyclerViewWithHeaderFooter.ViewHolder holder, int listIndex);
}
