/*
 * Holds one search keyword, which SearchManager stores before each search and reads back as
 * history.
 */
package com.melmevex.zxx.ui.search.bean;

public class KeyWordBean {
    public String keyword;
    public KeyWordBean(String keyword) {
        this.keyword = keyword;
    }
    public KeyWordBean() {
    }
    public String getKeyword() {
        return keyword;
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
