/*
 * Serializable row model that holds a section category, a single NewItem, or lists of live,
 * special and newsletter items, together with an isSingle flag. The nested HanNewsCategory holds a
 * title, an icon and a menu id.
 */
package com.drabetro.cloud.handan.entities;

import com.drabetro.cloud.entities.NewItem;

import java.io.Serializable;
import java.util.List;

public class HanNewsItem implements Serializable {
    private HanNewsCategory category;
    private NewItem newItem;
    private List<NewItem> live;
    private List<NewItem> specialNews;
    private List<NewItem> newsletter;
    private boolean isSingle;

    /**
     * Leaves isSingle false and every reference null.
     */
    public HanNewsItem() {
    }

    /**
     * Wraps a newsletter list and marks the item as single; category, newItem, live and
     * specialNews stay null.
     */
    public HanNewsItem(List<NewItem> newItems) {
        this.newsletter = newItems;
        this.isSingle = true;
    }

    /**
     * Wraps a category header and marks the item as single; every item field stays null.
     */
    public HanNewsItem(HanNewsCategory category) {
        this.category = category;
        this.isSingle = true;
    }

    public HanNewsCategory getCategory() {
        return category;
    }

    public List<NewItem> getLive() {
        return live;
    }

    public NewItem getNewItem() {
        return newItem;
    }

    public List<NewItem> getNewsletter() {
        return newsletter;
    }

    public List<NewItem> getSpecialNews() {
        return specialNews;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setCategory(HanNewsCategory category) {
        this.category = category;
    }

    /**
     * newItem, live and specialNews are filled only through their setters; no constructor sets
     * them.
     */
    public void setLive(List<NewItem> live) {
        this.live = live;
    }

    public void setNewItem(NewItem newItem) {
        this.newItem = newItem;
    }

    public void setNewsletter(List<NewItem> newsletter) {
        this.newsletter = newsletter;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    public void setSpecialNews(List<NewItem> specialNews) {
        this.specialNews = specialNews;
    }

    /**
     * Static nested class, so the category constructor above can take an instance built without an
     * outer HanNewsItem.
     */
    public static class HanNewsCategory {
        private String title;
        private String icon;
        private int menuid;

        public HanNewsCategory() {
        }

        /**
         * menuid stays 0 with this constructor.
         */
        public HanNewsCategory(String title, String icon) {
            this.title = title;
            this.icon = icon;
        }

        public HanNewsCategory(String title, String icon, int menuid) {
            this.title = title;
            this.icon = icon;
            this.menuid = menuid;
        }

        public String getIcon() {
            return icon;
        }

        public int getMenuid() {
            return menuid;
        }

        public String getTitle() {
            return title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setMenuid(int menuid) {
            this.menuid = menuid;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
