/*
 * Wraps the IM SDK calls the app uses: pushing the user's profile fields to the IM self profile,
 * opening the chat and forward screens, logging out, and setup. initIm registers a user status
 * listener before the SDK user config is applied. When the user is forced offline or the signature
 * expires, that listener fetches a fresh signature from the app server and logs in again, posting
 * a login state event on success. Profile updates go straight to the friendship manager and only
 * log their outcome.
 */
package com.melmevex.zxx.ui.im.utils;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.event.LoginStateChangeEvent;
import com.melmevex.zxx.helper.EventBusHelper;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.dto.VideoForwardDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.activity.ForwardMessageActivity;
import com.melmevex.zxx.ui.im.activity.ChatActivity;
import com.melmevex.zxx.ui.utils.IMLoginManager;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.Constants;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.qcloud.uikit.BaseUIKitConfigs;
import com.tencent.qcloud.uikit.TUIKit;

import java.util.HashMap;
import java.util.Map;

public class IMUtil {


  /**
   * Fetches the current user's info with the stored token, off the main thread and delivered back
   * on it, then copies nickname, signature and head image into the IM profile through
   * updateProfile.
   */
  public static void updateProfileFromNet() {
    RequestManager.createRequestService(ApiService.class)
      .userInfo(UserInfoManager.getToken())
      .compose(RxSchedulersHelper.io_main())
      .subscribe(new BaseHttpObserver<FriendDto>() {
          @Override
          public void onSuccess(FriendDto friendDto) {
              IMUtil.updateProfile(friendDto.getNickName(),friendDto.getSignature(),friendDto.getHeadImage());
          }
          @Override
          public void onFail(String errCode, String msg) {
              super.onFail(errCode, msg);
          }
      });
  }

  /**
   * Sends all four profile fields in one modifySelfProfile call; the numeric user id is converted
   * to text before it goes into the map.
   */
  public static void updateProfile(String name, String signature, String headImg) {
    HashMap<String, Object> profile = new HashMap<>();
    profile.put("Tag_Profile_IM_Nick", name);
    profile.put("Tag_Profile_IM_SelfSignature", signature);
    profile.put("Tag_Profile_IM_Image", headImg);
    profile.put("Tag_Profile_Custom_UserId", UserInfoManager.getUserId() + "");
    TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
        @Override
        public void onError(int code, String msg) {
            LogUtils.e("modifySelfProfile failed: " + code + " desc" + msg);
        }

        @Override
        public void onSuccess() {
            LogUtils.e("modifySelfProfile success");
        }
    });
}

  /**
   * Sends a map holding only the nickname key; the outcome is only logged, so callers get no
   * success or failure back.
   */
  public static void updateNickName(String name) {
    HashMap<String, Object> profile = new HashMap<>();
    profile.put("Tag_Profile_IM_Nick", name);
    TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
        @Override
        public void onError(int code, String msg) {
            LogUtils.e("modifySelfProfile failed: " + code + " desc" + msg);
        }

        @Override
        public void onSuccess() {
            LogUtils.e("modifySelfProfile success");
        }
    });
}

  /**
   * Works like updateNickName, but the map holds only the head image key.
   */
  public static void updateFace(String url) {
    HashMap<String, Object> profile = new HashMap<>();
    profile.put("Tag_Profile_IM_Image", url);
    TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
        @Override
        public void onError(int code, String msg) {
            LogUtils.e("modifySelfProfile failed: " + code + " desc" + msg);
        }

        @Override
        public void onSuccess() {
            LogUtils.e("modifySelfProfile success");
        }
    });
}

  public static void forwardVideo2User(Context context,VideoForwardDto forwardDto){
    context.startActivity(ForwardMessageActivity.buildIntent(context,forwardDto));
  }
  public static void gotoIm(Context context, String identifier) {
    ChatActivity.startC2CChat(context, identifier);
  }

  /**
   * The logout result reaches the caller only through the callback passed in.
   */
  public static void logoutIm(TIMCallBack TIMCallBack) {
    TIMManager.getInstance().logout(TIMCallBack);
  }

  /**
   * TUIKit is initialised with the app id first, and the listener is attached to userConfig before
   * setUserConfig applies it. Any exception during setup is printed and swallowed, so callers
   * cannot tell that init failed.
   */
  public static void initIm(Context context) {
    try {
      TIMUserConfig userConfig = new TIMUserConfig();
      userConfig.setUserStatusListener(new TIMUserStatusListener() {
        @Override
        public void onForceOffline() {
          Log.i("TIMUserConfig", "onForceOffline");
          imLogin();

        }

        @Override
        public void onUserSigExpired() {
          Log.i("onUserSigExpired", "onForceOffline");
          imLogin();
        }
      });

      TUIKit.init(context, Constants.TIM_APP_ID, BaseUIKitConfigs.getDefaultConfigs());
      TIMManager.getInstance().setUserConfig(userConfig);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static void imLogin() {
    goLogin();
  }

  /**
   * Requests a new IM signature for the stored token. The reply map is read for the "usersig" and
   * "melmevexId" keys, which are passed on to doImLogin. A failed request is logged and then
   * handed to the base observer.
   */
  private static void goLogin() {
    RequestManager.createRequestService(ApiService.class)
      .userSig(UserInfoManager.getToken())
      .compose(RxSchedulersHelper.io_main())
      .subscribe(new BaseHttpObserver<Map<String, String>>() {
        @Override
        public void onSuccess(Map<String, String> data) {
          String usersig = data.get("usersig");
          String melmevexId = data.get("melmevexId");
          doImLogin(melmevexId, usersig);
        }

        @Override
        public void onFail(String errCode, String msg) {
          Logger.d("dogdog: userSig fail: " + errCode + " " + msg);
          super.onFail(errCode, msg);
        }
      });
  }

  /**
   * Logs in through IMLoginManager with the third argument set to true. On success it posts
   * LoginStateChangeEvent(true); on failure it only logs.
   */
  private static void doImLogin(final String identifier, final String userSig) {
    IMLoginManager.imLogin(identifier, userSig, true, new IMLoginManager.LoginCallback() {
      @Override
      public void onSuccess(String identifier) {
        Logger.d("dogdog: login success: " + identifier);
        EventBusHelper.post(new LoginStateChangeEvent(true));
      }

      @Override
      public void onFail(String identifier, int code, String msg) {
        Logger.d("dogdog: login fail: " + msg);
      }
    });
  }


}
