/*
 * Holds an anchor's account details and one page of that anchor's news items as plain serializable
 * beans, split into the nested AccountBean and ContentBean. ContentBean carries a total, the
 * page's items and a nextpage flag, the same paging shape that FiveNewsItemFragment reads from
 * MenuListEntity.Content. Both nested beans implement Serializable too, as the enclosing object's
 * fields need in order to serialize.
 */
package com.drabetro.cloud.handan.entities;

import com.drabetro.cloud.entities.NewItem;

import java.io.Serializable;
import java.util.List;

/**
 * An anchor and one page of the anchor's news.
 */
public class AnchorEntity implements Serializable {
    private AccountBean account;
    private ContentBean content;

    public AccountBean getAccount() {
        return account;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class AccountBean implements Serializable {
        private String avatar;
        private String accountName;
        private String desc;

        public String getAccountName() {
            return accountName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDesc() {
            return desc;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    public static class ContentBean implements Serializable {
        /**
         * total is kept separately from data, which holds only the current page.
         */
        private int total;
        private List<NewItem> data;
        /**
         * Tells whether another page follows; it stays false when never set.
         */
        private boolean nextpage;

        public List<NewItem> getData() {
            return data;
        }

        public int getTotal() {
            return total;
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

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
