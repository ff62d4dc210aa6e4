/*
 * Serializable bean for one article with string fields only. List rows and NewsDetailActivity read
 * title, published, summary and thumb, and FiveNewsItemUtils treats a null or empty thumb as a row
 * without an image. Being Serializable lets it travel in intents and bundles, and
 * PushNotificationEntity extends it.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * One news article as the server sends it.
 */
public class NewItem implements Serializable {
    private String contentid;
    private String siteid;
    private String title;
    private String summary;
    private String thumb;
    /**
     * Shown as received, with no date parsing, in both the row and the detail screen.
     */
    private String published;
    private String pageSource;

    public String getContentid() {
        return contentid;
    }

    public String getPageSource() {
        return pageSource;
    }

    public String getPublished() {
        return published;
    }

    public String getSiteid() {
        return siteid;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
