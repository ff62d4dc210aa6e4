/*
 * Plain serializable bean for a voice list entry: title, summary, thumb and contentid, each a
 * String with a getter and a setter and no checks, so any of them may be null.
 */
package com.drabetro.cloud.handan.entities;

import java.io.Serializable;

public class VoiceAnchorEntity implements Serializable {
    private String title;
    private String summary;
    private String thumb;
    /**
     * contentid is kept as a String, not a number.
     */
    private String contentid;

    public String getContentid() {
        return contentid;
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
