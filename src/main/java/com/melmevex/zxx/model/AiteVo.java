/*
 * Pairs a user id with the nickname used for an @ mention.
 */
package com.melmevex.zxx.model;

public class AiteVo {
    public String nickName;
    public int userId;
}
