/*
 * Serializable holder for one news section: its title, icon, menu id and up to five lists of
 * NewItem. Each field has a getter and setter that return and store the given reference.
 */
package com.drabetro.cloud.handan.entities;

import com.drabetro.cloud.entities.NewItem;

import java.io.Serializable;
import java.util.List;

public class HanNewsData implements Serializable {


    /**
     * title : 直播中
     * hotlive : []
     * icon
     * menuid : 3596
     * hotnews : []
     * specialnews
     * newsletter
     */


    private String title;
    private String icon;
    private int menuid;
    private List<NewItem> hotlive;
    private List<NewItem> hotnews;
    private List<NewItem> specialnews;
    private List<NewItem> newsletter;
    private List<NewItem> hotvideo;

    /**
     * Leaves every field at its default: title, icon and lists null, menuid 0.
     */
    public HanNewsData() {
    }

    /**
     * Sets only the header fields; all five lists stay null until their setters run, so readers
     * must check for null.
     */
    public HanNewsData(String title,String icon,int menuid){
        this.title = title;
        this.icon = icon;
        this.menuid = menuid;
    }


    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<NewItem> getHotlive() {
        return hotlive;
    }

    public List<NewItem> getHotnews() {
        return hotnews;
    }

    public List<NewItem> getHotvideo() {
        return hotvideo;
    }

    public String getIcon() {
        return icon;
    }

    public int getMenuid() {
        return menuid;
    }

    public List<NewItem> getNewsletter() {
        return newsletter;
    }

    public List<NewItem> getSpecialnews() {
        return specialnews;
    }

    public String getTitle() {
        return title;
    }

    public void setHotlive(List<NewItem> hotlive) {
        this.hotlive = hotlive;
    }

    public void setHotnews(List<NewItem> hotnews) {
        this.hotnews = hotnews;
    }

    public void setHotvideo(List<NewItem> hotvideo) {
        this.hotvideo = hotvideo;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public void setNewsletter(List<NewItem> newsletter) {
        this.newsletter = newsletter;
    }

    public void setSpecialnews(List<NewItem> specialnews) {
        this.specialnews = specialnews;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
