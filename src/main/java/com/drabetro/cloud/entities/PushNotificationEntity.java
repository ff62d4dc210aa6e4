/*
 * Article bean that extends NewItem with a model id, an app id and a content string, so a push
 * payload can be passed wherever a NewItem is expected; it inherits Serializable.
 */
package com.drabetro.cloud.entities;

/**
 * The article a push notification points to.
 */
public class PushNotificationEntity extends NewItem {
    private int modelid;
    private int appid;
    private String content;

    public int getAppid() {
        return appid;
    }

    public String getContent() {
        return content;
    }

    public int getModelid() {
        return modelid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setModelid(int modelid) {
        this.modelid = modelid;
    }
}
