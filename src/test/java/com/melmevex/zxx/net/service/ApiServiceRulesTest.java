package com.melmevex.zxx.net.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.dto.FollowerDto;
import com.melmevex.zxx.net.dto.LoginResDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.BackendServer;

/** The backend stand-in's rules the jobs rest on, through the app's ApiService. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceRulesTest {
    private ApiService api;

    @Before
    public void setUp() {
        AppHarness.backend();
        api = RequestManager.apiService();
    }

    @Test
    public void smsCodeIsSingleUseAndExpiresAndPasswordIsSeparate() throws Exception {
        String m = "13900080001";
        assertEquals("1001", api.sendVerifycode("12ab").blockingFirst().code);
        String code = sendCode(m);
        assertEquals("1002", login("codeLogin", m, "verifyCode", code.equals("111111") ? "222222" : "111111").code);
        BaseHttpResult<LoginResDto> first = login("codeLogin", m, "verifyCode", code);
        assertTrue(first.success());
        assertEquals("1002", login("codeLogin", m, "verifyCode", code).code);
        code = sendCode(m);
        expire("codes", m);
        assertEquals("1002", login("codeLogin", m, "verifyCode", code).code);

        assertEquals("1003", login("pwdLogin", m, "password", "").code);
        Map<String, Object> form = new HashMap<>();
        form.put("mobile", m);
        form.put("password", "secret1");
        form.put("verifyCode", sendCode(m));
        assertTrue(api.forgetPwd(form).blockingFirst().success());
        assertEquals("1003", login("pwdLogin", m, "password", "secret2").code);
        BaseHttpResult<LoginResDto> byPwd = login("pwdLogin", m, "password", "secret1");
        assertEquals(first.returnObj.userId, byPwd.returnObj.userId);
        assertEquals(first.returnObj.melmevexId, byPwd.returnObj.melmevexId);
    }

    @Test
    public void tokenMissingIs9992AndReplacedOrExpiredIs9993() throws Exception {
        assertEquals("9992", api.userInfo(null).blockingFirst().code);
        assertEquals("9992", api.userInfo("nosuchtoken").blockingFirst().code);
        String old = token("13900080003"), now = token("13900080003");
        assertEquals("9993", api.userInfo(old).blockingFirst().code);
        assertEquals("13900080003", api.userInfo(now).blockingFirst().returnObj.mobile);
        expire("sessions", now);
        assertEquals("9993", api.mineInfo(now).blockingFirst().code);
        // routes open to visitors treat a stale token as no token
        assertTrue(api.videoList(1, 0, now).blockingFirst().success());
        assertTrue(api.mineInfo(now, "10001").blockingFirst().success());
    }

    @Test
    public void pagesCountFromOneOrZeroAsEachRouteDoes() {
        String a = token("13900080011");
        String aId = String.valueOf(api.userInfo(a).blockingFirst().returnObj.userId);
        for (String fan : new String[]{"13900080012", "13900080013", "13900080014"}) {
            assertTrue(api.followUser(aId, token(fan), 0).blockingFirst().success());
        }
        // fans: 1-based, newest first; 0 is read as 1
        BasePageInfoDto<FollowerDto> p1 = api.myFans(a, null, 2, 1).blockingFirst().returnObj;
        assertEquals(List.of("用户0014", "用户0013"), p1.pageList.stream().map(f -> f.nickName).collect(Collectors.toList()));
        assertTrue(p1.hasNext);
        assertEquals(1, p1.pageNo);
        assertEquals(2, api.myFans(a, null, 2, 0).blockingFirst().returnObj.pageList.size());
        BasePageInfoDto<FollowerDto> p2 = api.myFans(a, null, 2, 2).blockingFirst().returnObj;
        assertEquals("用户0012", p2.pageList.get(0).nickName);
        assertFalse(p2.hasNext);
        assertTrue(api.myFans(a, null, 2, 3).blockingFirst().returnObj.pageList.isEmpty());

        // collections: 0-based, newest first
        for (int id = 1; id <= 3; id++) {
            assertTrue(api.collect(id, 0, 0, null, a).blockingFirst().success());
        }
        BasePageInfoDto<VideoVo> c0 = api.myCollectVideoList(0, 2, 0, a).blockingFirst().returnObj;
        assertEquals(List.of(3, 2), ids(c0.pageList));
        assertTrue(c0.hasNext);
        BasePageInfoDto<VideoVo> c1 = api.myCollectVideoList(1, 2, 0, a).blockingFirst().returnObj;
        assertEquals(List.of(1), ids(c1.pageList));
        assertFalse(c1.hasNext);

        // the feed pages inside the snapshot it was given, so later uploads do not shift pages
        BasePageInfoDto<VideoVo> feed = api.videoList(1, 2, null).blockingFirst().returnObj;
        assertEquals(List.of(2, 1), ids(feed.pageList));
        assertEquals(2, feed.vedioNumber);
    }

    @Test
    public void togglesCountOnceAndUndo() {
        String me = token("13900080021"), other = token("13900080022");
        String otherId = String.valueOf(api.userInfo(other).blockingFirst().returnObj.userId);
        for (int i = 0; i < 2; i++) {
            assertTrue(api.followUser(otherId, me, 0).blockingFirst().success());
        }
        assertEquals(1, api.mineInfo(me, otherId).blockingFirst().returnObj.fansCount);
        assertEquals(1, api.mineInfo(me, otherId).blockingFirst().returnObj.isFocus);
        assertEquals(1, api.mineInfo(me).blockingFirst().returnObj.focusCount);
        api.followUser(otherId, me, 1).blockingFirst();
        assertEquals(0, api.mineInfo(me, otherId).blockingFirst().returnObj.fansCount);
        assertEquals(0, api.mineInfo(me, otherId).blockingFirst().returnObj.isFocus);
        String myId = String.valueOf(api.userInfo(me).blockingFirst().returnObj.userId);
        assertEquals("1001", api.followUser(myId, me, 0).blockingFirst().code);

        int likes = Integer.parseInt(api.thumbsUpVideo(4, 1, me).blockingFirst().returnObj);
        assertEquals(String.valueOf(likes + 1), api.thumbsUpVideo(4, 0, me).blockingFirst().returnObj);
        assertEquals(String.valueOf(likes + 1), api.thumbsUpVideo(4, 0, me).blockingFirst().returnObj);
        assertEquals(1, api.videoList(1, 4, me).blockingFirst().returnObj.pageList.get(0).isThumbsup);
        assertEquals(String.valueOf(likes), api.thumbsUpVideo(4, 1, me).blockingFirst().returnObj);
        assertEquals(String.valueOf(likes), api.thumbsUpVideo(4, 1, me).blockingFirst().returnObj);

        api.collect(4, 0, 0, null, me).blockingFirst();
        api.collect(4, 0, 0, null, me).blockingFirst();
        List<VideoVo> mine = api.myCollectVideoList(0, 20, 0, me).blockingFirst().returnObj.pageList;
        assertEquals(List.of(4), ids(mine));
        assertEquals(1, mine.get(0).isCollection);
        api.collect(4, 0, 1, null, me).blockingFirst();
        assertTrue(api.myCollectVideoList(0, 20, 0, me).blockingFirst().returnObj.pageList.isEmpty());
        assertEquals("1004", api.collect(9999, 0, 0, null, me).blockingFirst().code);
    }

    private static List<Integer> ids(List<VideoVo> videos) {
        return videos.stream().map(v -> v.id).collect(Collectors.toList());
    }

    private String sendCode(String mobile) {
        assertTrue(api.sendVerifycode(mobile).blockingFirst().success());
        return BackendServer.lastCode(mobile);
    }

    private BaseHttpResult<LoginResDto> login(String type, String mobile, String key, String value) {
        Map<String, Object> form = new HashMap<>();
        form.put("mobile", mobile);
        form.put(key, value);
        form.put("register", 0);
        return api.pwdOrsmsCodeLogin(type, form).blockingFirst();
    }

    private String token(String mobile) {
        return login("codeLogin", mobile, "verifyCode", sendCode(mobile)).returnObj.accessToken;
    }

    /** Moves the expiry of a stored verify code or session of the running stand-in into the past. */
    @SuppressWarnings("unchecked")
    private static void expire(String table, String key) throws Exception {
        Field latest = BackendServer.class.getDeclaredField("latest");
        latest.setAccessible(true);
        Object store = latest.get(null);
        Field map = store.getClass().getDeclaredField(table);
        map.setAccessible(true);
        synchronized (store) {
            ((Map<String, long[]>) map.get(store)).get(key)[1] = 1;
        }
    }
}
