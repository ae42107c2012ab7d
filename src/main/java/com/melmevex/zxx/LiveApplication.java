package com.melmevex.zxx;

import android.content.Context;
import android.os.Looper;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;
import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.helper.LocationHelper;
import com.melmevex.zxx.helper.LogPrintHelper;
import com.melmevex.zxx.social.GsonJsonAdapter;
import com.melmevex.zxx.social.OkHttpRequestAdapter;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.utils.IMLoginManager;
import com.melmevex.zxx.ui.utils.UiUtil;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.Constants;
import com.melmevex.zxx.util.LanguageUtil;
import com.melmevex.zxx.widget.loading.EmptyCallback;
import com.melmevex.zxx.widget.loading.ErrorCallback;
import com.melmevex.zxx.widget.loading.LoadingCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.qcloud.uikit.BaseUIKitConfigs;
import com.tencent.qcloud.uikit.IMEventListener;
import com.tencent.qcloud.uikit.TUIKit;
import com.zfy.social.core.SocialOptions;
import com.zfy.social.core.SocialSdk;

/**
 * Process-wide application. It keeps a static instance and sets up the SDKs and the main-looper
 * logging at startup.
 */
public class LiveApplication extends MultiDexApplication {
    private static LiveApplication sInstance;

    /**
     * Set in attachBaseContext, which runs before onCreate. It is null only before the application
     * is attached.
     */
    public static LiveApplication getApp() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sInstance = this;

        LocationHelper.startLocation(this);

        Fresco.initialize(this);
        Logger.addLogAdapter(new AndroidLogAdapter());

        // Must run before initTim, because the login failure callback shows a toast through
        // ToastUtils.
        Utils.init(this);

        initSocial();

        initJpush();
        initTim();

        // LoadingCallback is the default, so pages registered with LoadSir start in the loading
        // state.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();

        // Every message dispatched on the main looper is passed to LogPrintHelper, which adds work
        // to each main-thread message.
        Looper.getMainLooper().setMessageLogging(new LogPrintHelper());
    }

    //极光推送
    private void initJpush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    private void initSocial() {
        // Social tokens count as expired after 24 hours. The progress colour is opaque yellow in
        // ARGB, and the interceptor returns each share object unchanged.
        SocialOptions options = new SocialOptions.Builder(this)
                .debug(false)
                .failImgRes(R.mipmap.ic_launcher)
                .tokenExpiresHours(24)
                .shareSuccessIfStay(true)
                .wbProgressColor(0xFFFFFF00)
                .jsonAdapter(new GsonJsonAdapter())
                .requestAdapter(new OkHttpRequestAdapter())
                .addShareInterceptor((context, platform, shareObj) -> shareObj)
                .build();
        SocialSdk.init(options);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex has to be installed here, before classes from secondary dex files load.
        // Installing it in onCreate would be too late.
        super.attachBaseContext(base);
        sInstance = this;
        MultiDex.install(this);
        LanguageUtil.initLanguage(base);
    }


    /**
     * Runs only in the main process. Automatic read reports are turned off, and a stored user is
     * logged in again.
     */
    private void initTim() {
        // 仅在主进程初始化即可
        if (SessionWrapper.isMainProcess(getApplicationContext())) {
            // 初始化 TUIKit
            TUIKit.init(this, Constants.TIM_APP_ID, BaseUIKitConfigs.getDefaultConfigs());
            //关闭自动上报已读消息
            TIMUserConfig userConfig = new TIMUserConfig();
            userConfig.setAutoReportEnabled(false);
            // The config is applied before the login below, so the session starts with
            // auto-reporting disabled.
            TIMManager.getInstance().setUserConfig(userConfig);

            // The force-offline listener is registered before login, so a kick during this first
            // session is still caught.
            customConfig();

            UserInfoBean user = UserInfoManager.getUserInfo();
            // Without a stored user, the IM login is skipped here.
            if (user != null) {
                IMLoginManager.imLogin(user.identifier, user.userSig, true,
                        new IMLoginManager.LoginCallback() {
                            @Override
                            public void onSuccess(String module) {
                                Logger.d("dogdog: login success: ");
                            }

                            @Override
                            public void onFail(String module, int errCode, String errMsg) {
                                Logger.e("dogdog 登录失败, module: " + module + ", errCode: " + errCode + ", errMsg: " + errMsg);
                                ToastUtils.showLong(R.string.login_failed_and_try);
                            }
                        });
            }
        }
    }

    private void customConfig() {
        // The listener is registered only when TUIKit has base configs. Otherwise force-offline
        // events show no toast.
        if (TUIKit.getBaseConfigs() != null) {
            TUIKit.getBaseConfigs().setIMEventListener(new IMEventListener() {
                /**
                 * 您的用户账号在其他设备登录把您踢下线
                 */
                @Override
                public void onForceOffline() {
                    UiUtil.toast(R.string.u_are_kicked);
                }
            });
        }
    }
}
