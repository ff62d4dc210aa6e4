/*
 * Binds each VideoUploadActivity.GalleryGroup in the inherited items list to a row with its cover
 * bitmap, a title carrying the group's item count and a right-side icon. Rows are reused through a
 * ViewHolder kept in the view's tag.
 */
package com.drabetro.cloud.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.activities.VideoUploadActivity;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

/**
 * 图片分组Adapter
 */
public class GalleryGroupAdapter extends BaseListAdapter<VideoUploadActivity.GalleryGroup> {

    @Override
    protected View getItemView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its three child views are looked up once; a recycled row reads
        // them back from its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adp_gallerygroup, null);
            holder = new ViewHolder();
            holder.image = view.findViewById(R.id.item_gallerygroup_image);
            holder.title = view.findViewById(R.id.item_gallerygroup_title);
            holder.icon = view.findViewById(R.id.item_gallerygroup_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        BgTool.setTextBgIcon(context, holder.icon,R.string.txicon_next_dark,com.zt.player.R.color.color_999999);
        // The title is the name, then gallery_submit_left, then the size of getItems(), then
        // gallery_submit_right; a group with 12 items shows its name, the left text, 12 and the
        // right text.
        holder.title.setText(items.get(position).getName() + context.getString(R.string.gallery_submit_left) + items.get(position).getItems().size() + context.getString(R.string.gallery_submit_right));
        if (items.get(position).getBitmap() != null) {
            holder.image.setImageBitmap(items.get(position).getBitmap());
        } else {
            holder.image.setImageResource(R.drawable.loading_more_default_bg);
        }
        return view;
    }


    private class ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView icon;
    }
}
