package com.melmevex.zxx.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.dto.LoginResDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.service.ApiService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.qingketv.live.R;

/** Jobs 29 and 28: Me -> add friend: find friends from contacts, recommendations and search; the friends tab. */
@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {

    private ApiService api;

    @Before
    public void setUp() {
        AppHarness.backend();
        api = RequestManager.apiService();
    }

    @Test
    public void contactIsRecommendedAndFollowedWithRemarkThenSearchFollows() {
        LoginResDto bob = user("13900040061", "Bob Real");
        LoginResDto cat = user("13900040062", "Cat 62");
        LoginResDto me = user("13900040060", "Me 60");
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        PhoneBook.rows = new String[][]{{"Bobby", "139 0004-0061"}, {"Nobody", "13900049999"}};

        Activity friends = openFriends();
        click(tab(friends, 1));
        Fragment find = page(friends, FriendFindFragment.class);
        RecyclerView rv = find.getView().findViewById(R.id.rv_content);
        AppHarness.until(() -> rv.getChildCount() > 0 && "Bob Real".equals(text(rv.getChildAt(0), R.id.tv_title)));
        assertEquals("通讯录好友：Bobby", text(rv.getChildAt(0), R.id.tv_name));

        click(rv.getChildAt(0).findViewById(R.id.bt_focus));
        EditText remark = popup().findViewById(R.id.et_input_text);
        assertEquals("Bobby", remark.getText().toString());
        click(popup().findViewById(R.id.tvConfirm));
        AppHarness.until(() -> friends.getString(R.string.focused).equals(text(rv.getChildAt(0), R.id.bt_focus)));
        assertEquals("Bobby", text(rv.getChildAt(0), R.id.tv_title));
        FriendDto followed = api.myFocus(me.accessToken, null, null, 1, 20).blockingFirst().getReturnObj().pageList.get(0);
        assertEquals(bob.userId, followed.userId);
        assertEquals("Bobby", followed.remarkName);

        EditText box = find.getView().findViewById(R.id.ed_search);
        click(box);
        box.setText("Cat 62");
        click(find.getView().findViewById(R.id.lay_search));
        AppHarness.until(() -> rv.getChildCount() == 1 && "Cat 62".equals(text(rv.getChildAt(0), R.id.tv_title)));
        click(rv.getChildAt(0).findViewById(R.id.bt_focus));
        AppHarness.until(() -> friends.getString(R.string.focused).equals(text(rv.getChildAt(0), R.id.bt_focus)));
        assertEquals(1, api.mineInfo(me.accessToken, String.valueOf(cat.userId)).blockingFirst().getReturnObj().isFocus);

        // back leaves the search first, then closes the screen
        friends.onBackPressed();
        assertFalse(friends.isFinishing());
        assertEquals("", box.getText().toString());
        friends.onBackPressed();
        assertTrue(friends.isFinishing());
    }

    @Test
    public void friendsTabListsMutualFollowsAndSetsRemark() {
        LoginResDto mutual = user("13900040064", "Mutual M");
        LoginResDto oneWay = user("13900040065", "One Way");
        LoginResDto me = user("13900040063", "Me 63");
        api.followUser(String.valueOf(mutual.userId), me.accessToken, 0).blockingFirst();
        api.followUser(String.valueOf(oneWay.userId), me.accessToken, 0).blockingFirst();
        api.followUser(String.valueOf(me.userId), mutual.accessToken, 0).blockingFirst();

        Activity friends = openFriends();
        Fragment list = page(friends, FriendListFragment.class);
        RecyclerView rv = list.getView().findViewById(R.id.rv_content);
        AppHarness.until(() -> rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(R.id.tvNickname) != null);
        assertEquals(1, rv.getChildCount());
        assertEquals("Mutual M", text(rv.getChildAt(0), R.id.tvNickname));

        click(list.getView().findViewById(R.id.tv_mode));
        click(rv.getChildAt(0).findViewById(R.id.ivAction));
        ((EditText) popup().findViewById(R.id.et_input_text)).setText("Best M");
        click(popup().findViewById(R.id.tvConfirm));
        AppHarness.until(() -> "Best M".equals(text(rv.getChildAt(0), R.id.tvNickname)));
        assertEquals("Best M", api.getMyfriends(me.accessToken, 1, 20).blockingFirst().getReturnObj().pageList.get(0).remarkName);
    }

    /** Launches the app and taps Me -> add friend. */
    private static Activity openFriends() {
        Activity main = AppHarness.launchMain();
        click(main.findViewById(R.id.rl_me));
        click(main.findViewById(R.id.iv_add_friend));
        Activity friends = AppHarness.next();
        assertTrue(friends instanceof FriendActivity);
        return friends;
    }

    private static View tab(Activity activity, int index) {
        CommonTabLayout tabs = activity.findViewById(R.id.ctl_tab);
        return ((ViewGroup) tabs.getChildAt(0)).getChildAt(index);
    }

    private static Fragment page(Activity activity, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** The topmost window: the remark popup once it shows. */
    private static View popup() {
        ArrayList<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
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

    /** The phone's address book: a name and number row for each contact. */
    public static class PhoneBook extends ContentProvider {
        static String[][] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                List<Object> values = new ArrayList<>();
                for (String column : projection) {
                    values.add(ContactsContract.CommonDataKinds.Phone.NUMBER.equals(column) ? row[1] : row[0]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
