/*
 * Serializable answer to a menu page request as MenuRequestHelper delivers it: slide news, anchor
 * accounts and a nested Content holding this page's news and a flag for whether another page
 * follows. Each part stays null when it is never set.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.handan.entities.VoiceAnchorEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a menu: slide, anchor accounts and news.
 */
public class MenuListEntity implements Serializable {
    private List<NewItem> slide;
    private List<VoiceAnchorEntity> account;
    private Content content;

    public List<VoiceAnchorEntity> getAccount() {
        return account;
    }

    public Content getContent() {
        return content;
    }

    public List<NewItem> getSlide() {
        return slide;
    }

    public void setAccount(List<VoiceAnchorEntity> account) {
        this.account = account;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setSlide(List<NewItem> slide) {
        this.slide = slide;
    }

    /**
     * Paged part of the answer: the news of the requested page plus nextpage, telling whether a
     * following page exists.
     */
    public static class Content implements Serializable {
        private List<NewItem> data;
        private boolean nextpage;

        public List<NewItem> getData() {
            return data;
        }

        public boolean isNextpage() {
            return nextpage;
        }

        public void setData(List<NewItem> data) {
            this.data = data;
        }

        public void setNextpage(boolean nextpage) {
            this.nextpage = nextpage;
        }
    }
}
