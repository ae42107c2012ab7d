package com.melmevex.zxx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.dto.LoginResDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.service.ApiService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.qingketv.live.R;

/** Jobs 27 and 28: Me -> Fans (follow back) and Me -> Following (unfollow). */
@RunWith(RobolectricTestRunner.class)
public class FollowListsTest {

    private ApiService api;

    @Before
    public void setUp() {
        AppHarness.backend();
        api = RequestManager.apiService();
    }

    @Test
    public void fanIsFollowedBackFromFansList() {
        LoginResDto fan = user("13900040050", "Fan F");
        LoginResDto me = user("13900040051", "Idol I");
        api.followUser(String.valueOf(me.userId), fan.accessToken, 0).blockingFirst();

        Activity fans = openFromMe(R.id.lay_fans);
        assertTrue(fans instanceof FollowerListActivity);
        RecyclerView rv = fans.findViewById(R.id.rv_content);
        assertEquals("[Fan F]", texts(rv, R.id.tv_nick).toString());
        TextView status = rv.getChildAt(0).findViewById(R.id.tv_follow_status);
        assertEquals(fans.getString(R.string.follow), status.getText().toString());

        click(status);
        AppHarness.until(() -> fans.getString(R.string.follow_me_and_other).equals(texts(rv, R.id.tv_follow_status).get(0)));
        assertEquals(1, profileOf(me, fan).isFocus);

        click(rv.getChildAt(0).findViewById(R.id.tv_follow_status));
        AppHarness.until(() -> fans.getString(R.string.follow).equals(texts(rv, R.id.tv_follow_status).get(0)));
        assertEquals(0, profileOf(me, fan).isFocus);
    }

    @Test
    public void fansOpenedFromMessagesAreMarkedRead() {
        LoginResDto fan = user("13900040055", "Fan 55");
        LoginResDto me = user("13900040056", "Me 56");
        api.followUser(String.valueOf(me.userId), fan.accessToken, 0).blockingFirst();
        assertEquals(1, api.getUnreadCount(me.accessToken).blockingFirst().getReturnObj().fansCount);

        Activity main = AppHarness.launchMain();
        click(main.findViewById(R.id.rl_message));
        click(main.findViewById(R.id.tv_main_fans));
        assertTrue(AppHarness.next() instanceof FollowerListActivity);
        AppHarness.until(() -> api.getUnreadCount(me.accessToken).blockingFirst().getReturnObj().fansCount == 0);
    }

    @Test
    public void followingListUnfollowsARow() {
        LoginResDto b = user("13900040052", "Bee");
        LoginResDto c = user("13900040053", "Cee");
        LoginResDto me = user("13900040054", "Me 54");
        api.followUser(String.valueOf(b.userId), me.accessToken, 0).blockingFirst();
        api.followUser(String.valueOf(c.userId), me.accessToken, 0).blockingFirst();

        Activity following = openFromMe(R.id.lay_focus);
        assertTrue(following instanceof FoucListActivity);
        RecyclerView rv = following.findViewById(R.id.rv_content);
        assertEquals("[Bee, Cee]", texts(rv, R.id.tv_title).toString());
        assertEquals(following.getString(R.string.focused), texts(rv, R.id.bt_focus).get(0));

        click(rv.getChildAt(0).findViewById(R.id.bt_focus));
        AppHarness.until(() -> following.getString(R.string.focues).equals(texts(rv, R.id.bt_focus).get(0)));
        assertEquals(0, profileOf(me, b).isFocus);
        assertEquals(1, profileOf(me, c).isFocus);
    }

    /** Launches the app, opens Me and taps the count; returns the list once its first page is in. */
    private static Activity openFromMe(int count) {
        Activity main = AppHarness.launchMain();
        click(main.findViewById(R.id.rl_me));
        click(main.findViewById(count));
        Activity list = AppHarness.next();
        Dialog loading = ShadowDialog.getLatestDialog();
        AppHarness.until(() -> !loading.isShowing());
        RecyclerView rv = list.findViewById(R.id.rv_content);
        AppHarness.until(() -> !rv.isLayoutRequested() && rv.getChildCount() == rv.getAdapter().getItemCount());
        return list;
    }

    private static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView view = rv.getChildAt(i).findViewById(id);
            if (view != null) {
                out.add(view.getText().toString());
            }
        }
        return out;
    }

    private FriendDto profileOf(LoginResDto viewer, LoginResDto user) {
        return api.mineInfo(viewer.accessToken, String.valueOf(user.userId)).blockingFirst().getReturnObj();
    }

    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private LoginResDto user(String mobile, String nick) {
        LoginResDto login = AppHarness.login(mobile);
        Map<String, Object> form = new HashMap<>();
        form.put("accessToken", login.accessToken);
        form.put("nickName", nick);
        api.updateUserInfo(form).blockingFirst();
        return login;
    }
}
