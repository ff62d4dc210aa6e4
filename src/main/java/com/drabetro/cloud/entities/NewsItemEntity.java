package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A list of news and the position of the one to show.
 */
public class NewsItemEntity implements Serializable {
    private int position;
    private List<NewItem> lists;

    public List<NewItem> getLists() {
        return lists;
    }

    public int getPosition() {
        return position;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
