/*
 * Shows news items as a horizontally scrolling strip of fixed-width cards, each with a thumbnail,
 * title and publish time. Every constructor runs initView, which loads the dimension resources and
 * builds a vertical root holding one horizontal container. setItems then refills that container
 * with one inflated card per item. Tapping a card passes the card view and its list index to the
 * registered listener.
 */
package com.drabetro.cloud.handan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * Description :小图新闻列表
 */
public class HanNewsScrollView extends HorizontalScrollView {

    /**
     * The horizontal row that every card goes into; it is created once in initView and emptied at
     * the start of each non-empty setItems.
     */
    private LinearLayout container;

    /**
     * Pixel sizes read from resources by loadDimens; itemMargin pads the two ends of the strip,
     * not the gaps between cards, and itemWidth is the fixed width of every card.
     */
    private int itemMargin;
    private int itemWidth;

    public interface OnNewsItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnNewsItemClickListener itemClickListener;

    public void setOnHanNewsItemClickListener(OnNewsItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public HanNewsScrollView(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        // Must come first, because the container margins set below use itemMargin, which is still
        // 0 until loadDimens runs.
        loadDimens();
        setHorizontalScrollBarEnabled(false);
        // When the cards take up less width than the view, the root child is stretched to fill the
        // viewport width.
        setFillViewport(true);
        setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(lp);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
        container = new LinearLayout(getContext());
        llp.setMargins(itemMargin, 0, itemMargin, 0);
        container.setOrientation(LinearLayout.HORIZONTAL);

        container.setLayoutParams(llp);
        container.setGravity(Gravity.CENTER_VERTICAL);
        rootLayout.addView(container);
        addView(rootLayout);
    }


    private void loadDimens() {
        itemMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
        itemWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_160DP);
    }

    public HanNewsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HanNewsScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setItems(List<NewItem> newItems) {
        // The strip is made visible first, so a non-empty list after an earlier empty one shows it
        // again; an empty or null list hides it and leaves the old cards in place.
        setVisibility(VISIBLE);
        if (null == newItems || newItems.size() == 0) {
            setVisibility(GONE);
            return;
        }
        // 添加View
        this.container.removeAllViews();
        for (int i = 0; i < newItems.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.han_news_special_item_view, null);
            // The width comes from the dimension resource, while the height follows the card's
            // content.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            relativeLayout.setLayoutParams(llp);
            this.container.addView(relativeLayout);
            ImageView bigImage = relativeLayout.findViewById(R.id.thumb_pic);
            // A null entry still gets a card, with no image URL and an empty title and time, and
            // it still reports its position when tapped.
            ImageLoader.getInstance().displayImage(newItems.get(i) != null ? newItems.get(i).getThumb() : null,
                    bigImage, ImageOptionsUtils.getListOptions(8));
            TextView titleTV = relativeLayout.findViewById(com.zt.player.R.id.title);
            TextView timeTV = relativeLayout.findViewById(com.zt.player.R.id.time);
            titleTV.setText(newItems.get(i) == null ? "" : newItems.get(i).getTitle());
            timeTV.setText(newItems.get(i) == null ? "" : newItems.get(i).getPublished());
            final int position = i;
            relativeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(v, position);
                }
            });
        }

    }

}
