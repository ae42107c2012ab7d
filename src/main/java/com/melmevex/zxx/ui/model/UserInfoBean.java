/*
 * Holds the signed-in user's token, ids, signature and mobile number, filled either field by field
 * or copied from a login response, and implements Serializable so Java serialization can write the
 * whole object.
 */
package com.melmevex.zxx.ui.model;

import androidx.annotation.Keep;

import com.melmevex.zxx.net.dto.LoginResDto;

import java.io.Serializable;

@Keep
public class UserInfoBean implements Serializable {
    public String melmevexId;
    public String accessToken;
    public String identifier;//对应qingkeId
    public String userSig;
    public long userId;
    public String mobile;


    public UserInfoBean() {
    }

    /**
     * Copies every field from the response, so data must not be null.
     */
    public UserInfoBean(LoginResDto data) {
        accessToken = data.accessToken;
        melmevexId = data.melmevexId;
        userId = data.userId;
        // When built from a login response, identifier always equals melmevexId.
        identifier = data.melmevexId;
        userSig = data.userSig;
        mobile = data.mobile;
    }



}
