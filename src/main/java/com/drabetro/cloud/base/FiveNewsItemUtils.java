/*
 * Builds and binds the one news row layout shared by several lists. Every view type inflates the
 * same news_list_item, and binding sets title and publish time, then shows or hides the thumb by
 * the style getNewsItemStyle derives from whether a thumb URL exists.
 */
package com.drabetro.cloud.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.common.utils.ImageLoadUtils;

import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

/**
 * The plain news row (news_list_item) shared by the news lists.
 */
public class FiveNewsItemUtils {

    /**
     * 1: title and time only, 2: with a thumb.
     */
    public static int getNewsItemStyle(NewItem item) {
        // TextUtils.isEmpty treats null and "" alike, so both give style 1.
        return TextUtils.isEmpty(item.getThumb()) ? 1 : 2;
    }

    public static RecyclerViewWithHeaderFooter.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; attachToRoot is false because the RecyclerView attaches the row
        // itself.
        return new RecyclerViewWithHeaderFooter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_list_item, parent, false));
    }

    /**
     * The recyclerView argument is not read.
     */
    public static void bindItem(RecyclerViewWithHeaderFooter recyclerView, RecyclerViewWithHeaderFooter.ViewHolder holder, NewItem item) {
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.news_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.news_time)).setText(item.getPublished());
        ImageView thumb = view.findViewById(R.id.news_thumb);
        // Visibility is set on both branches because holders are recycled: a row that showed a
        // thumb can be reused for an item without one, and the reverse.
        if (getNewsItemStyle(item) == 1) {
            thumb.setVisibility(View.GONE);
        } else {
            thumb.setVisibility(View.VISIBLE);
            ImageLoadUtils.displayImage(item.getThumb(), thumb, ImageOptionsUtils.getListOptions(0));
        }
    }
}
