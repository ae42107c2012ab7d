package com.melmevex.zxx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.adapter.ContactsListAdapter;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.dto.LoginResDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.userinfo.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.qingketv.live.R;

/** Job 30: the address book lists friends, then everyone followed; search narrows it; a portrait opens the profile. */
@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {

    @Test
    public void listsFriendsThenFollowedAndSearches() {
        AppHarness.backend();
        LoginResDto ann = user("13900040071", "Ann Mutual");
        LoginResDto zed = user("13900040072", "Zed Follow");
        LoginResDto me = user("13900040070", "Me 70");
        ApiService api = RequestManager.apiService();
        api.followUser(String.valueOf(ann.userId), me.accessToken, 0).blockingFirst();
        api.followUser(String.valueOf(zed.userId), me.accessToken, 0).blockingFirst();
        api.followUser(String.valueOf(me.userId), ann.accessToken, 0).blockingFirst();

        Activity main = AppHarness.launchMain();
        main.findViewById(R.id.rl_message).performClick();
        main.findViewById(R.id.tv_main_contacts).performClick();
        Activity book = AppHarness.next();
        RecyclerView rv = book.findViewById(R.id.rv_content);
        AppHarness.until(() -> names(rv).size() == 3 && !rv.isLayoutRequested());
        assertEquals("[Ann Mutual, Ann Mutual, Zed Follow]", names(rv).toString());
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.tv_friends).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.tv_all_fucous).getVisibility());
        assertEquals("A", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_index)).getText().toString());

        ((EditText) book.findViewById(R.id.edt_search)).setText("Zed");
        AppHarness.until(() -> "[Zed Follow]".equals(names(rv).toString()) && !rv.isLayoutRequested());

        click(rv.getChildAt(0).findViewById(R.id.iv_portrait));
        Intent profile = shadowOf(book).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(String.valueOf(zed.userId), profile.getStringExtra("userid"));
    }

    /** The names of all rows, the ones scrolled out of sight too. */
    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (FriendDto friend : ((ContactsListAdapter) rv.getAdapter()).getData()) {
            out.add(friend.getNickName());
        }
        return out;
    }

    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static LoginResDto user(String mobile, String nick) {
        LoginResDto login = AppHarness.login(mobile);
        Map<String, Object> form = new HashMap<>();
        form.put("accessToken", login.accessToken);
        form.put("nickName", nick);
        RequestManager.apiService().updateUserInfo(form).blockingFirst();
        return login;
    }
}
