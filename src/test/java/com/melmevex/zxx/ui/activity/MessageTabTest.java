package com.melmevex.zxx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.model.QiniuVo;
import com.melmevex.zxx.net.dto.LoginResDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.im.activity.ChatActivity;
import com.melmevex.zxx.ui.im.utils.IMUtil;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMCloud;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import backend.BackendServer;

import cn.jpush.android.api.JPushInterface;
import cn.qingketv.live.R;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Jobs 32-35: the Message tab's conversations and badge, comment/@ and system messages, opening a push. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    @Test
    public void messageTabListsConversationsAndOpensThem() {
        LoginResDto peer = AppHarness.login("13900010002");
        IMUtil.updateProfileFromNet();
        AppHarness.until(() -> !TIMCloud.profile(peer.melmevexId).getNickName().isEmpty());
        LoginResDto me = AppHarness.login("13900010001");
        RequestManager.apiService().followUser(String.valueOf(me.userId), peer.accessToken, 0).blockingFirst();
        TIMCloud.send(peer.melmevexId, me.melmevexId, text("first"));
        TIMCloud.send("melmevex", me.melmevexId, text("from the hidden service account"));

        // the badge adds the unread chat messages of the listed chats to the new fan, and follows each one that arrives
        Activity main = AppHarness.launchMain();
        TextView badge = main.findViewById(R.id.tv_msg_num);
        AppHarness.until(() -> "2".equals(badge.getText().toString()));
        TIMCloud.send(peer.melmevexId, me.melmevexId, text("hi there"));
        AppHarness.until(() -> "3".equals(badge.getText().toString()));
        TIMCloud.send("melmevex-system", me.melmevexId, text("{\"title\":\"Welcome\",\"content\":\"Glad you came\",\"url\":\"https://example.com/welcome\"}"));
        AppHarness.until(() -> "4".equals(badge.getText().toString()));

        main.findViewById(R.id.rl_message).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_message).getVisibility());
        ListView sessions = main.findViewById(R.id.lv_session);
        AppHarness.until(() -> sessions.getAdapter().getCount() == 2);
        View system = row(sessions, 0);
        assertEquals("System messages", textOf(system, R.id.tv_session_title));
        assertEquals("Welcome", textOf(system, R.id.tv_session_msg));
        View chat = row(sessions, 1);
        AppHarness.until(() -> textOf(chat, R.id.tv_session_title).equals("用户0002"));
        assertEquals("hi there", textOf(chat, R.id.tv_session_msg));
        assertEquals("2", textOf(chat, R.id.tv_session_unread));

        sessions.performItemClick(chat, 1, 1);
        Activity chatScreen = AppHarness.next();
        assertEquals(ChatActivity.class, chatScreen.getClass());
        AppHarness.until(() -> row(sessions, 1).findViewById(R.id.tv_session_unread).getVisibility() == View.GONE);
        AppHarness.until(() -> "2".equals(badge.getText().toString()));

        sessions.performItemClick(row(sessions, 0), 0, 0);
        Activity systemList = AppHarness.next();
        assertEquals(SystemMessageListActivity.class, systemList.getClass());
        RecyclerView rows = systemList.findViewById(R.id.rv_content);
        AppHarness.until(() -> rows.getChildCount() > 0);
        assertEquals("Welcome", textOf(rows.getChildAt(0), R.id.tv_title));
        assertEquals("Glad you came", textOf(rows.getChildAt(0), R.id.tv_comment));
        rows.getChildAt(0).findViewById(R.id.tv_comment).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/welcome", browser.getDataString());
        // The app copies the signed-in user's nickname to the IM profile, so peers see it.
        AppHarness.until(() -> TIMCloud.profile(me.melmevexId).getNickName().equals("用户0001"));
    }

    @Test
    public void mentionShowsInCommentsAndClearsItsBadge() throws IOException {
        LoginResDto friend = AppHarness.login("13900010004");
        LoginResDto me = AppHarness.login("13900010003");
        ApiService api = RequestManager.apiService();
        api.followUser(String.valueOf(friend.userId), me.accessToken, 0).blockingFirst();
        api.followUser(String.valueOf(me.userId), friend.accessToken, 0).blockingFirst();
        publishForFriends(friend, "with @" + me.userId, String.valueOf(me.userId));

        Activity main = AppHarness.launchMain();
        TextView badge = main.findViewById(R.id.tv_msg_num);
        AppHarness.until(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString()); // the new fan and the mention
        main.findViewById(R.id.rl_message).performClick();
        main.findViewById(R.id.tv_main_comment).performClick();
        Activity comments = AppHarness.next();
        RecyclerView rows = comments.findViewById(R.id.rv_content);
        AppHarness.until(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.tv_nick) != null);
        View mention = rows.getChildAt(0);
        assertEquals("@用户0004", textOf(mention, R.id.tv_nick));
        assertTrue(textOf(mention, R.id.tv_comment_time).startsWith(comments.getString(R.string.at_u_in_work)));
        AppHarness.until(() -> "1".equals(badge.getText().toString()));

        mention.performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerListActivity.class.getName(), player.getComponent().getClassName());
    }

    @Test
    public void aSystemMessagePageThatFailsToLoadCanBeRetried() {
        LoginResDto me = AppHarness.login("13900010031");
        for (int i = 0; i < 21; i++) {
            TIMCloud.send("melmevex-system", me.melmevexId, text("{\"title\":\"Notice " + i + "\"}"));
        }
        Activity main = AppHarness.launchMain();
        main.findViewById(R.id.rl_message).performClick();
        ListView sessions = main.findViewById(R.id.lv_session);
        sessions.performItemClick(row(sessions, 0), 0, 0);
        RecyclerView rows = AppHarness.next().findViewById(R.id.rv_content);
        AppHarness.until(() -> rows.getAdapter().getItemCount() == 21); // the first 20 and the load-more row

        TIMManager.getInstance().logout(NO_CALLBACK); // the next page's request fails
        rows.scrollToPosition(20);
        AppHarness.until(() -> "Load failed, tap to retry".equals(loadMoreText(rows)));
        TIMManager.getInstance().login(me.melmevexId, "sig", NO_CALLBACK);
        rows.getLayoutManager().findViewByPosition(20).performClick();
        AppHarness.until(() -> rows.getAdapter().getItemCount() == 22);
    }

    @Test
    public void tabsBeyondHomeNeedLogin() {
        UserInfoManager.clearUserInfo();
        Activity main = AppHarness.launchMain();
        main.findViewById(R.id.rl_message).performClick();
        assertEquals(LoginActivity.class, AppHarness.next().getClass());
        assertEquals(View.GONE, main.findViewById(R.id.lay_message).getVisibility());
        main.findViewById(R.id.iv_add).performClick();
        assertEquals(LoginActivity.class, AppHarness.next().getClass());
        assertEquals(View.GONE, main.findViewById(R.id.tv_msg_num).getVisibility());
    }

    @Test
    public void openingPushNotificationOpensMainScreenThatBindsThePushId() {
        AppHarness.login("13900010009");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "New video").putExtra(JPushInterface.EXTRA_ALERT, "Watch it"));
        Intent[] opened = new Intent[1];
        AppHarness.until(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && opened[0].getComponent().getClassName().equals(MainActivity.class.getName()));
        assertEquals("Watch it", opened[0].getStringExtra(JPushInterface.EXTRA_ALERT));
        assertTrue((opened[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(AppHarness.start(opened[0]).isFinishing());
        // the server learns this device's push registration id for the stored user
        String id = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        assertFalse(id.isEmpty());
        AppHarness.until(() -> id.equals(BackendServer.deviceToken("13900010009")));
    }

    private static final TIMCallBack NO_CALLBACK = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
        }

        @Override
        public void onSuccess() {
        }
    };

    private static TIMMessage text(String s) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        return msg;
    }

    /** Uploads a clip and publishes it, visible to friends only, mentioning aite. */
    private static void publishForFriends(LoginResDto who, String content, String aite) throws IOException {
        ApiService api = RequestManager.apiService();
        QiniuVo keys = api.accessKeys(who.accessToken).blockingFirst().getReturnObj();
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", keys.vedioUpToken).addFormDataPart("key", who.userId + keys.vedioName)
                .addFormDataPart("file", "v.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[8])).build();
        RequestManager.getClient().newCall(new Request.Builder().url(System.getProperty("qingke.host") + "upload").post(form).build())
                .execute().close();
        assertEquals("0000", api.publishVideo(keys.vedioName, 0, content, "", "", 1, 1, 5000, "", "", 0, 2, "", aite,
                who.accessToken).blockingFirst().code);
    }

    private static View row(ListView list, int position) {
        AppHarness.until(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /** The text of the load-more row at the list's end, or null when it is not laid out. */
    private static String loadMoreText(RecyclerView rows) {
        View footer = rows.getLayoutManager().findViewByPosition(rows.getAdapter().getItemCount() - 1);
        return footer instanceof ViewGroup ? String.valueOf(((TextView) ((ViewGroup) footer).getChildAt(1)).getText()) : null;
    }

    private static String textOf(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
