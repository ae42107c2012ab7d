/*
 * One row of the report reason list, either a group heading or a selectable reason.
 */
package com.melmevex.zxx.ui.report.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class Reason implements Serializable, MultiItemEntity {
    public int id;
    public String title;
    public boolean isGoups;
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_CONTENT = 1;

    public Reason(int id, String title, boolean isGoups) {
        this.id = id;
        this.title = title;
        this.isGoups = isGoups;
    }

    @Override
    public int getItemType() {
        // isGoups true gives the heading type, false the reason type.
        return isGoups ? TYPE_HEAD : TYPE_CONTENT;
    }

    public String getTitle() {
        // Null titles come back as empty text so the list never binds null.
        return title == null ? "" : title;
    }
}
