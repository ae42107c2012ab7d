/*
 * Loads the app's InitInfoVo config through a lazily created shared instance. requestConfig first
 * hands any cached config from SpUtils to the callback. It then always makes the network request
 * and saves the response as JSON for later calls. The fresh result reaches the callback only when
 * there was no cache. A failed request still calls onFail, so a caller with a cache can get
 * onSuccss followed by onFail.
 */
package com.melmevex.zxx.ui.userinfo.manger;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.melmevex.zxx.model.InitInfoVo;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.util.SpUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class ConfigManger {
    private static ConfigManger instance;

    private ConfigManger() {
    }

    public static ConfigManger getInstance() {
        if (instance == null) {
            instance = new ConfigManger();
        }
        return instance;
    }

    /**
     * Uses AutoDispose to tie the subscription to the owner's lifecycle, so it is disposed at the
     * matching lifecycle event instead of outliving the screen.
     */
    protected  <T> AutoDisposeConverter<T> bindLifeCircle(LifecycleOwner lifecycleOwner){
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner.getLifecycle()));
    }

    public void  requestConfig(ConfigCallback callback, LifecycleOwner lifecycleOwner){
        // A non-null cache is delivered synchronously, before the request is even built.
        InitInfoVo initInfoVo = SpUtils.getConfig();
        if (initInfoVo!=null){
            callback.onSuccss(initInfoVo);
        }
        RequestManager.createRequestService(ApiService.class).initInfo().compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle(lifecycleOwner))
                .subscribe(new BaseHttpObserver<InitInfoVo>() {
                    @Override
                    public void onSuccess(InitInfoVo infoVo) {
                        // The response is always persisted, even when the callback already got the
                        // cached copy.
                        SpUtils.saveConfig(JSON.toJSONString(infoVo));
                        // Compares against the cache read at the start of the call, so with a
                        // cache present the fresh data is only seen on the next requestConfig
                        // call.
                        if (initInfoVo==null){
                            callback.onSuccss(infoVo);
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        callback.onFail(message);
                    }
                });
    }
}
