/*
 * Serializable record whose field names match the collects table columns except the autoincrement
 * id, which lets LocalDataStore.queryList map rows onto it by name.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * One row of the local "collects" table.
 */
public class CollectData implements Serializable {
    private String contentid;
    private String siteid;
    private String sharesiteid;
    private String title;
    /**
     * An INTEGER column in the table; queryList reads it as a string that fastjson converts to
     * int.
     */
    private int type;

    public String getContentid() {
        return contentid;
    }

    public String getSharesiteid() {
        return sharesiteid;
    }

    public String getSiteid() {
        return siteid;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setSharesiteid(String sharesiteid) {
        this.sharesiteid = sharesiteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
