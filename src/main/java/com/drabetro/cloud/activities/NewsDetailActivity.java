/*
 * Detail screen for one article, picked from the NewsItemEntity that ActivityUtils left in
 * NewsCache. initData takes the list entry at the entity's position, and afterViewInit fills
 * title, publish time, summary and thumb from it. The cache must be filled before this screen
 * starts, as initData dereferences it directly.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.common.data.NewsCache;
import app.base.common.utils.ImageLoadUtils;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.wondertek.cj_yun.R;

/**
 * 新闻详情: shows the item at the cached entity's position.
 */
public class NewsDetailActivity extends BaseActivity {
    private NewItem item;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        NewsItemEntity entity = NewsCache.getInstance().getNewsItemEntity();
        // The position must lie within the list; on the single-item start path it is 0 and the
        // list has one element.
        item = entity.getLists().get(entity.getPosition());
    }

    @Override
    protected void initView() {
        findView(R.id.back).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        setText(R.id.news_title, item.getTitle());
        setText(R.id.news_time, item.getPublished());
        setText(R.id.news_summary, item.getSummary());
        // Radius 0 keeps square corners; a null or empty thumb URL shows the placeholder from the
        // options.
        ImageLoadUtils.displayImage(item.getThumb(), findView(R.id.news_thumb), ImageOptionsUtils.getListOptions(0));
    }

    /**
     * findView is generic, so the cast picks TextView for setText.
     */
    private void setText(int id, String text) {
        ((TextView) findView(id)).setText(text);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
