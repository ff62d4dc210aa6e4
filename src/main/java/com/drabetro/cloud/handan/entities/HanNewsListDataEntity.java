/*
 * Serializable page of a section-list response: an optional slide block, a nextpage flag and the
 * HanNewsData sections, in the shape of the sample in the comment below.
 */
package com.drabetro.cloud.handan.entities;

import com.drabetro.cloud.entities.SlideNewsEntity;

import java.io.Serializable;
import java.util.List;

public class HanNewsListDataEntity implements Serializable {

    /**
     * slide : {"title":"图片新闻","items":[{"id":3621,"title":"图片新闻1","image":"xxxxxxxxx"},{"id":3622,"title":"图片新闻1","image":"xxxxxxxxx"}]}
     * nextpage : true
     * lists : [{"title":"直播中","hotlive":[],"menuid":3596,"hotnews":[]},{"title":"动员部署","menuid":3657,"hotnews":[]},{"title":"消息","menuid":3658,"hotnews":[]},{"title":"风采","menuid":3659,"hotnews":[]},{"title":"形象","menuid":3660,"hotnews":[]},{"title":"资讯","menuid":3661,"hotnews":[]},{"title":"专题","menuid":3662,"hotnews":[]},{"title":"活动","menuid":3663,"hotnews":[]}]
     */


    private SlideNewsEntity slide;
    /**
     * Stays false unless it is set, which reads as the last page.
     */
    private boolean nextpage;
    /**
     * Null until it is set; getLists returns the stored reference itself.
     */
    private List<HanNewsData> lists;

    public List<HanNewsData> getLists() {
        return lists;
    }

    public SlideNewsEntity getSlide() {
        return slide;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setLists(List<HanNewsData> lists) {
        this.lists = lists;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }

    public void setSlide(SlideNewsEntity slide) {
        this.slide = slide;
    }
}
