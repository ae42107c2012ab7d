package com.melmevex.zxx.net.http.retrofit.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.activity.LoginActivity;
import com.melmevex.zxx.ui.activity.LoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketTimeoutException;

/** The envelope's success and failure paths as every screen's observer sees them. */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpObserverTest {

    @Test
    public void failuresToastTheirTextOrOpenLogin() {
        AppHarness.launchMain();
        ApiService api = RequestManager.apiService();
        Probe<String> sent = new Probe<>();
        api.sendVerifycode("13900080031").subscribe(sent);
        assertEquals("验证码已发送", sent.value);
        assertNull(sent.failure);

        Probe<String> bad = new Probe<>();
        api.sendVerifycode("12ab").subscribe(bad);
        assertNull(bad.value);
        assertEquals("1001 手机号格式错误", bad.failure);
        assertEquals("Invalid parameter", LoginTest.toast());

        Probe<FriendDto> anonymous = new Probe<>();
        api.userInfo(null).subscribe(anonymous);
        assertNull(anonymous.failure);
        assertEquals(LoginActivity.class, AppHarness.next().getClass());

        Probe<String> own = new Probe<String>() {
            @Override
            protected boolean handleCommonEnable() {
                return false;
            }
        };
        api.sendVerifycode("12ab").subscribe(own);
        assertEquals("1001 手机号格式错误", own.failure);

        Probe<String> offline = new Probe<>();
        offline.onError(new SocketTimeoutException());
        assertEquals("-0005 The network is slow, please try again later", offline.failure);
        assertEquals("The network is slow, please try again later", LoginTest.toast());
    }

    private static class Probe<T> extends BaseHttpObserver<T> {
        T value;
        String failure;

        @Override
        public void onSuccess(T returnObj) {
            value = returnObj;
        }

        @Override
        public void onFail(String code, String message) {
            failure = code + " " + message;
            super.onFail(code, message);
        }
    }
}
