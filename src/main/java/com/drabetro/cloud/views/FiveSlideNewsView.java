/*
 * Builds a horizontally scrolling strip of cards from a SlideNewsEntity, one card per item, each a
 * centre-cropped image loaded through ImageLoadUtils above a one-line title. bindSlide keeps the
 * entity so that a caller can map a tapped position back to its item through getSlideEntity. Taps
 * go to the SingleTouchListener with that item's index. The scroll bar is hidden.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.common.utils.ImageLoadUtils;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.SingleTouchListener;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * A row of screen-wide slide cards, each an image over its title. Without items it takes no space.
 */
public class FiveSlideNewsView extends HorizontalScrollView {
    /**
     * Holds the cards; a LinearLayout is horizontal by default, so the cards sit side by side.
     */
    private LinearLayout container;
    private SlideNewsEntity slideEntity;
    private SingleTouchListener singleTouchListener;

    public FiveSlideNewsView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        addView(container);
    }

    public void setSingleTouchListener(SingleTouchListener singleTouchListener) {
        this.singleTouchListener = singleTouchListener;
    }

    public SlideNewsEntity getSlideEntity() {
        return slideEntity;
    }

    /**
     * Replaces the cards with one per item of entity (none for a null entity or list).
     */
    public void bindSlide(SlideNewsEntity entity) {
        // The entity is stored before the null check, so after binding null getSlideEntity also
        // returns null.
        slideEntity = entity;
        container.removeAllViews();
        if (entity == null || entity.getLists() == null) {
            return;
        }
        List<NewItem> items = entity.getLists();
        // Each card is as wide as the screen, so one card fills the view at a time; with 3 items
        // the strip is three screens wide.
        int width = getResources().getDisplayMetrics().widthPixels;
        int imageHeight = getResources().getDimensionPixelSize(R.dimen.DIMEN_170DP);
        for (int i = 0; i < items.size(); i++) {
            LinearLayout card = new LinearLayout(getContext());
            card.setOrientation(LinearLayout.VERTICAL);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            card.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
            ImageLoadUtils.displayImage(items.get(i).getThumb(), image, ImageOptionsUtils.getListOptions(0));
            TextView title = new TextView(getContext());
            title.setSingleLine();
            title.setText(items.get(i).getTitle());
            card.addView(title);
            // Copy of i for the click handler, which needs an effectively final value.
            final int position = i;
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it may be set before or after binding;
                    // with none set, taps do nothing.
                    if (singleTouchListener != null) {
                        singleTouchListener.onSingleTouch(position);
                    }
                }
            });
            container.addView(card, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
