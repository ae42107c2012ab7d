/*
 * Login response carrying the access token, user ids, mobile, login time and IP, and a user
 * signature.
 */
package com.melmevex.zxx.net.dto;

public class LoginResDto {
    public String accessToken;
    public String melmevexId;
    public String mobile;
    public long userId;
    public long loginTime;
    public String loginIp;
    public String userSig;

}
