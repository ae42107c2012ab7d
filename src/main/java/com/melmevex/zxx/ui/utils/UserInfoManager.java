package com.melmevex.zxx.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.melmevex.zxx.LiveApplication;
import com.melmevex.zxx.event.LoginStateChangeEvent;
import com.melmevex.zxx.helper.ConfigHelper;
import com.melmevex.zxx.helper.EventBusHelper;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.http.retrofit.converfactory.JsonUtil;
import com.melmevex.zxx.ui.model.UserInfoBean;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The login session (token, ids, IM credentials) and the cached own profile, both kept in the
 * "liveApp" preferences so they survive a restart.
 */
public class UserInfoManager {
    private static final String KEY_USER = "session_user";
    private static final String KEY_PROFILE = "session_profile";
    /**
     * Profiles are stored by field, so FriendDto's display getters are not serialised.
     */
    private static final SerializeConfig FIELD_CONFIG = new SerializeConfig(true);

    private static UserInfoManager sInstance;
    private static UserInfoBean sUserInfo;
    private FriendDto mFriendDto;

    private UserInfoManager() {
    }

    public static synchronized UserInfoManager shareInstance() {
        if (sInstance == null) {
            sInstance = new UserInfoManager();
        }
        return sInstance;
    }

    private static SharedPreferences sp() {
        return LiveApplication.getApp().getSharedPreferences(ConfigHelper.getSharedPreferencesName(), Context.MODE_PRIVATE);
    }

    /**
     * Null when nobody is logged in.
     */
    public static synchronized UserInfoBean getUserInfo() {
        if (sUserInfo == null) {
            String json = sp().getString(KEY_USER, null);
            if (json != null) {
                sUserInfo = JsonUtil.parseObject(json, UserInfoBean.class);
            }
        }
        return sUserInfo;
    }

    public static synchronized void setUserInfo(UserInfoBean userInfo) {
        sUserInfo = userInfo;
        sp().edit().putString(KEY_USER, JsonUtil.toJson(userInfo)).apply();
    }

    /**
     * Logs out locally: the session and the cached profile are both dropped, and listeners are told.
     */
    public static synchronized void clearUserInfo() {
        sUserInfo = null;
        shareInstance().mFriendDto = null;
        sp().edit().remove(KEY_USER).remove(KEY_PROFILE).apply();
        EventBusHelper.post(new LoginStateChangeEvent(false));
    }

    public static boolean isLogined() {
        UserInfoBean info = getUserInfo();
        return info != null && !TextUtils.isEmpty(info.accessToken);
    }

    /**
     * Null when logged out, so Retrofit leaves the accessToken parameter out.
     */
    public static String getToken() {
        UserInfoBean info = getUserInfo();
        return info == null ? null : info.accessToken;
    }

    /**
     * "" when logged out.
     */
    public static String getUserId() {
        UserInfoBean info = getUserInfo();
        return info == null ? "" : String.valueOf(info.userId);
    }

    /**
     * The last profile stored by updateFriendDto; an empty one when none is cached.
     */
    public synchronized FriendDto getFriendDto() {
        if (mFriendDto == null) {
            String json = sp().getString(KEY_PROFILE, null);
            if (json != null) {
                mFriendDto = JsonUtil.parseObject(json, FriendDto.class);
            }
        }
        return mFriendDto == null ? new FriendDto() : mFriendDto;
    }

    public synchronized void updateFriendDto(FriendDto dto) {
        mFriendDto = dto;
        sp().edit().putString(KEY_PROFILE, JSON.toJSONString(dto, FIELD_CONFIG)).apply();
    }

    /**
     * Copies every field of the cached profile into target.
     */
    public void acquireInfo(FriendDto target) {
        FriendDto source = getFriendDto();
        try {
            for (Field field : FriendDto.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(target, field.get(source));
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
