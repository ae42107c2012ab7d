package com.melmevex.zxx.ui.userinfo.model;

import android.text.TextUtils;

import com.melmevex.zxx.ui.utils.UserInfoManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Real-name verification form. Getters turn null into "".
 */
public class AuthRealNameBean implements Serializable {
    /**
     * -1 none yet, 0 under review, 1 passed, 2 rejected.
     */
    public int status = -1;
    private String realName;
    private String idCard;
    private String idCardPhoto;
    private String mobile;

    public String getRealName() {
        return realName == null ? "" : realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard == null ? "" : idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCardPhoto() {
        return idCardPhoto == null ? "" : idCardPhoto;
    }

    public void setIdCardPhoto(String idCardPhoto) {
        this.idCardPhoto = idCardPhoto;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Every field is filled in.
     */
    public boolean isUpdataAble() {
        return !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(idCardPhoto) && !TextUtils.isEmpty(mobile);
    }

    public Map<String, Object> mapParam() {
        Map<String, Object> param = new HashMap<>();
        param.put("accessToken", UserInfoManager.getToken());
        param.put("realName", getRealName());
        param.put("idCard", getIdCard());
        param.put("idCardPhoto", getIdCardPhoto());
        param.put("mobile", getMobile());
        return param;
    }
}
