/*
 * Image grid item: the no-argument constructor builds the add placeholder, the path constructor a
 * chosen image of TYPE_EDIT.
 */
package com.melmevex.zxx.ui.report.bean;

public class ImgBean {
    public static final int TYPE_ADD = 0;
    public static final int TYPE_EDIT = 1;
    public String filePath;
    public int type = TYPE_EDIT;

    public ImgBean(String filePath) {
        this.filePath = filePath;
    }

    public ImgBean() {
        type = TYPE_ADD;
    }
}
