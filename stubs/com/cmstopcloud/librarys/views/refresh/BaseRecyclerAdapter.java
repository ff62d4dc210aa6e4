// Stand-in for the outside refresh-list library's BaseRecyclerAdapter.
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends BaseRecyclerViewAdapter<T> {

    public BaseRecyclerAdapter(Context context) {
        super(context);
    }

    public void clear() {
        getList().clear();
        notifyDataSetChanged();
    }

    public void appendToList(List<T> more) {
        appendList(more);
    }
}
