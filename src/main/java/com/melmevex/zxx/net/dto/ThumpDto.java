/*
 * One user in a like list: avatar, nickname, user id and a number.
 */
package com.melmevex.zxx.net.dto;

public class ThumpDto {
    public String headImage;
    public String nickName;
    public long userId;
    public long num;
}
