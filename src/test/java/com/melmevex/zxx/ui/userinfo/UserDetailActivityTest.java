package com.melmevex.zxx.ui.userinfo;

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
import com.melmevex.zxx.ui.activity.FollowerListActivity;
import com.melmevex.zxx.ui.activity.FriendListActivity;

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

/** Jobs 23 and 26: another user's profile, reached from the fans list, and following them from it. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {

    private ApiService api;

    @Before
    public void setUp() {
        AppHarness.backend();
        api = RequestManager.apiService();
    }

    @Test
    public void profileShowsNameAndCounts() {
        LoginResDto b = user("13900040011", "Prof B");
        LoginResDto c = user("13900040012", "Prof C");
        LoginResDto a = user("13900040010", "Prof A");
        follow(b, a.userId, 0);
        follow(b, c.userId, 0);
        follow(c, b.userId, 0);

        Activity profile = openFanProfile();
        TextView nick = profile.findViewById(R.id.tv_nick_name);
        AppHarness.until(() -> "Prof B".contentEquals(nick.getText()));
        assertEquals("2", text(profile, R.id.tv_focus_num));
        assertEquals("1", text(profile, R.id.tv_followers_num));
        assertEquals("0", text(profile, R.id.tv_likes_num));
        assertEquals(profile.getString(R.string.qkh) + b.melmevexId, text(profile, R.id.tv_dou_id));
        assertEquals(profile.getString(R.string.userdetial_focus), text(profile, R.id.tv_edit_info));
        assertEquals(View.GONE, profile.findViewById(R.id.iv_like).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.iv_add_friend).getVisibility());

        click(profile.findViewById(R.id.lay_like));
        assertEquals("Prof B" + profile.getString(R.string.user_total_like, 0), text(profile, R.id.tvName));
        click(profile.findViewById(R.id.iv_set));
        Activity more = AppHarness.next();
        assertTrue(more instanceof UserMoreActivity);
        assertEquals("Prof B", text(more, R.id.tv_remark));
    }

    @Test
    public void ownProfileFromAFansListOffersEditAndFriendList() {
        LoginResDto b = user("13900040023", "Pal B");
        LoginResDto a = user("13900040022", "Self A");
        follow(b, a.userId, 0);
        follow(a, b.userId, 0);
        Activity other = openFanProfile();
        click(other.findViewById(R.id.lay_fans));
        Activity fans = AppHarness.next();
        RecyclerView rv = fans.findViewById(R.id.rv_content);
        AppHarness.until(() -> rv.findViewById(R.id.iv_portrait) != null);
        click(rv.findViewById(R.id.iv_portrait));
        Activity mine = AppHarness.next();
        TextView nick = mine.findViewById(R.id.tv_nick_name);
        AppHarness.until(() -> "Self A".contentEquals(nick.getText()));
        assertEquals(mine.getString(R.string.user_editinfo), text(mine, R.id.tv_edit_info));
        assertEquals(View.GONE, mine.findViewById(R.id.iv_set).getVisibility());

        click(mine.findViewById(R.id.iv_add_friend));
        Activity friends = AppHarness.next();
        assertTrue(friends instanceof FriendListActivity);
        RecyclerView list = friends.findViewById(R.id.rv_content);
        AppHarness.until(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tvNickname) != null);
        assertEquals("Pal B", text(list.getChildAt(0), R.id.tvNickname));
    }

    @Test
    public void followThenUnfollowChangesFansList() {
        LoginResDto b = user("13900040021", "Star B");
        LoginResDto a = user("13900040020", "Fan A");
        follow(b, a.userId, 0);
        Activity profile = openFanProfile();
        TextView button = profile.findViewById(R.id.tv_edit_info);
        AppHarness.until(() -> profile.getString(R.string.userdetial_focus).contentEquals(button.getText()));

        click(button);
        AppHarness.until(() -> profile.getString(R.string.focus_cancel).contentEquals(button.getText()));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_like).getVisibility());
        assertEquals("[Fan A]", fansShown(profile).toString());

        click(button);
        AppHarness.until(() -> profile.getString(R.string.userdetial_focus).contentEquals(button.getText()));
        assertEquals("[]", fansShown(profile).toString());
        FriendDto seen = api.mineInfo(a.accessToken, String.valueOf(b.userId)).blockingFirst().getReturnObj();
        assertEquals(0, seen.fansCount);
        assertEquals(0, seen.isFocus);
    }

    /** Me -> Fans -> the first fan's portrait. */
    private Activity openFanProfile() {
        Activity main = AppHarness.launchMain();
        click(main.findViewById(R.id.rl_me));
        click(main.findViewById(R.id.lay_fans));
        Activity fans = AppHarness.next();
        RecyclerView rv = fans.findViewById(R.id.rv_content);
        AppHarness.until(() -> rv.findViewById(R.id.iv_portrait) != null);
        click(rv.findViewById(R.id.iv_portrait));
        Activity profile = AppHarness.next();
        assertTrue(profile instanceof UserDetailActivity);
        return profile;
    }

    /** Opens the profile's fans list and returns the nicknames it shows. */
    private List<String> fansShown(Activity profile) {
        click(profile.findViewById(R.id.lay_fans));
        Activity fans = AppHarness.next();
        assertTrue(fans instanceof FollowerListActivity);
        RecyclerView rv = fans.findViewById(R.id.rv_content);
        Dialog loading = ShadowDialog.getLatestDialog();
        AppHarness.until(() -> !loading.isShowing() && !rv.isLayoutRequested());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView nick = rv.getChildAt(i).findViewById(R.id.tv_nick);
            if (nick != null) {
                names.add(nick.getText().toString());
            }
        }
        fans.finish();
        return names;
    }

    /** Clicks as a user would: the looper runs first, so ButterKnife's click debounce has reset. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void follow(LoginResDto who, long userId, int isCancel) {
        api.followUser(String.valueOf(userId), who.accessToken, isCancel).blockingFirst();
    }

    /** Logs the mobile in (the last one logged in is the app's user) and sets its nickname. */
    private LoginResDto user(String mobile, String nick) {
        LoginResDto login = AppHarness.login(mobile);
        Map<String, Object> form = new HashMap<>();
        form.put("accessToken", login.accessToken);
        form.put("nickName", nick);
        api.updateUserInfo(form).blockingFirst();
        return login;
    }
}
