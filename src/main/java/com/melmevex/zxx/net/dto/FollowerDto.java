/*
 * Serializable follower entry with profile fields, a remark name, focus and read flags, and an
 * update time.
 */
package com.melmevex.zxx.net.dto;

import java.io.Serializable;

public class FollowerDto implements Serializable {
    public long userId;
    public String headImage;
    public String melmevexId;
    public String nickName;
    public String signature;
    public String remarkName;
    public int isFocus;
    public int isRead;
    public long updateTime;
}
