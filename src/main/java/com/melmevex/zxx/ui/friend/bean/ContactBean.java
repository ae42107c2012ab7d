/*
 * Mutable record of one phone contact: name, remark, mobile, a login flag and an upload state
 * meant to hold NOTUPLOAD or DONEUPLOAD.
 */
package com.melmevex.zxx.ui.friend.bean;

public class ContactBean {
    /**
     * 0为未上传 1为已上传
     */
    public final static int NOTUPLOAD = 0;
    public final static int DONEUPLOAD = 1;

    /**
     * The named constants are 0 and 1, but nothing here rejects other values.
     */
    public int isUpload;
    public String name;
    public String remark;
    public String mobile;
    public boolean islogin;

    public ContactBean(int isUpload, String name, String remark, String mobile, boolean islogin) {
        this.isUpload = isUpload;
        this.name = name;
        this.remark = remark;
        this.mobile = mobile;
        this.islogin = islogin;
    }

    /**
     * Every field keeps its default: isUpload 0 (same as NOTUPLOAD), strings null, islogin false.
     */
    public ContactBean() {

    }

    /**
     * Unlike the no-arg form, remark becomes an empty string instead of null; isUpload stays 0 and
     * islogin false.
     */
    public ContactBean(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
        this.remark = "";
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean getIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

}
