package com.melmevex.zxx.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.ui.model.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    @Test
    public void sessionAndProfileOutliveRestartUntilCleared() throws Exception {
        UserInfoBean session = new UserInfoBean();
        session.accessToken = "t1";
        session.userId = 42;
        session.melmevexId = "842";
        UserInfoManager.setUserInfo(session);
        FriendDto profile = new FriendDto();
        profile.nickName = "Neo";
        profile.gender = 1;
        profile.hasPwd = true;
        profile.fansCount = 3;
        UserInfoManager.shareInstance().updateFriendDto(profile);

        restart();
        assertTrue(UserInfoManager.isLogined());
        assertEquals("t1", UserInfoManager.getToken());
        assertEquals("42", UserInfoManager.getUserId());
        FriendDto copy = new FriendDto();
        UserInfoManager.shareInstance().acquireInfo(copy);
        assertEquals("Neo", copy.nickName);
        assertTrue(copy.hasPwd);
        assertEquals(3, copy.fansCount);

        UserInfoManager.clearUserInfo();
        restart();
        assertFalse(UserInfoManager.isLogined());
        assertNull(UserInfoManager.getToken());
        assertEquals("", UserInfoManager.getUserId());
        assertNull(UserInfoManager.shareInstance().getFriendDto().nickName);
    }

    /** Drops what the process holds in memory, as a restart does; the preferences stay. */
    private static void restart() throws ReflectiveOperationException {
        for (String name : new String[]{"sUserInfo", "sInstance"}) {
            Field field = UserInfoManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
