/*
 * Serializable model of an authentication application plus its related counts. Getters turn null
 * text fields into "" or, for businessLicense and official, "0". mapParam uses those getters to
 * build request parameters with the current access token. The two readiness checks test the raw
 * fields instead.
 */
package com.melmevex.zxx.ui.userinfo.model;

import android.text.TextUtils;

import com.melmevex.zxx.ui.utils.UserInfoManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AuthBean implements Serializable {
    public static int AUTH_PERSON = 0; // 个人
    public static int AUTH_ENTERPISE = 1;//企业
    public static int AUTH_ORGANIZATION = 2;//机构
    public int id;
    public int userId;
    public int authenticationType;
    /**
     * Starts at -1 until a value is assigned.
     */
    public int status = -1;
    private String realName;
    private String userName;
    private String businessLicense;
    private String official;
    private String mobile;
    private String reveiceMail;
    private String inviteCode;
    public long createTime;
    public String goalVedioCount;
    public String goalFansCount;
    private int vedioCount;
    public int fansCount;

    public int getAuthenticationType() {
        return authenticationType;
    }

    /**
     * Every text value goes through its getter, so the map never holds null text: missing
     * userName, mobile, reveiceMail and inviteCode become "", and missing businessLicense and
     * official become "0". realName is not sent.
     */
    public Map<String, Object> mapParam() {
        Map<String, Object> param = new HashMap<>();
        param.put("accessToken", UserInfoManager.getToken());
        param.put("authenticationType", authenticationType);
        param.put("userName", getUserName());
        param.put("businessLicense", getBusinessLicense());
        param.put("official", getOfficial());
        param.put("mobile", getMobile());
        param.put("reveiceMail", getReveiceMail());
        param.put("inviteCode", getInviteCode());
        return param;
    }

    public void setAuthenticationType(int authenticationType) {
        this.authenticationType = authenticationType;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public String getRealName() {
        return realName == null ? "" : realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Defaults to "0" rather than "", unlike the other text getters.
     */
    public String getBusinessLicense() {
        return businessLicense == null ? "0" : businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getOfficial() {
        return official == null ? "0" : official;
    }

    public void setOfficial(String official) {
        this.official = official;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReveiceMail() {
        return reveiceMail == null ? "" : reveiceMail;
    }

    public void setReveiceMail(String reveiceMail) {
        this.reveiceMail = reveiceMail;
    }

    public String getInviteCode() {
        return inviteCode == null ? "" : inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * Reads the fields directly, so a null businessLicense or official fails here even though its
     * getter would report "0". mobile, userName, official and businessLicense must all be
     * non-empty.
     */
    public boolean isUploadAble(){
         return !TextUtils.isEmpty(mobile)&&!TextUtils.isEmpty(userName)&&!TextUtils.isEmpty(official)&&(!TextUtils.isEmpty(businessLicense));
    }

    /**
     * Same as isUploadAble but without requiring userName.
     */
    public boolean isUpEnterAble(){
        return !TextUtils.isEmpty(mobile)&&!TextUtils.isEmpty(official)&&!TextUtils.isEmpty(businessLicense);
    }

    public int getVedioCount() {
        return vedioCount;
    }

    public void setVedioCount(int vedioCount) {
        this.vedioCount = vedioCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public boolean hasMobile() {
        return !TextUtils.isEmpty(mobile);
    }

    /**
     * A null or non-numeric value such as "abc" prints a stack trace and yields 0, and "12" yields
     * 12.
     */
    public int getGoalVideoCount(){
        try {
            return Integer.parseInt(goalVedioCount);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Parses the same way as getGoalVideoCount: null or non-numeric gives 0.
     */
    public int getGoalFansCount(){
        try {
            return Integer.parseInt(goalFansCount);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
