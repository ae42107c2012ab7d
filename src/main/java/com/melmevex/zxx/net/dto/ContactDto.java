/*
 * Contact profile with user id, gender, avatar, nickname, signature and follower count.
 */
package com.melmevex.zxx.net.dto;

public class ContactDto {
    public long userId;
    public int gender;
    public String headImage;
    public String melmevexId;
    public String nickName;
    public String signature;
    public int fansCount;
}
