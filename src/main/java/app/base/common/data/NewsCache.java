/*
 * Process-wide holder for a single NewsItemEntity. ActivityUtils stores it just before starting
 * NewsDetailActivity, which reads it back in initData, and each store replaces the previous one.
 */
package app.base.common.data;

import com.drabetro.cloud.entities.NewsItemEntity;

/**
 * Holds the news list handed to the news detail screen.
 */
public class NewsCache {
    private static final NewsCache instance = new NewsCache();
    /**
     * Volatile so a value set on one thread is seen by a reader on another; null until the first
     * set.
     */
    private volatile NewsItemEntity newsItemEntity;

    public static NewsCache getInstance() {
        return instance;
    }

    public NewsItemEntity getNewsItemEntity() {
        return newsItemEntity;
    }

    public void setNewsItemEntity(NewsItemEntity newsItemEntity) {
        this.newsItemEntity = newsItemEntity;
    }
}
