package com.melmevex.zxx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.adapter.ForwardMessageListAdapter;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.dto.LoginResDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.util.upload.QiniuDto;
import com.tencent.imsdk.TIMCloud;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.List;

import cn.qingketv.live.R;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/** Job 13: share a feed video to a friend through chat, with a note. */
@RunWith(RobolectricTestRunner.class)
public class ForwardMessageActivityTest {

    @Test
    public void sendFeedVideoToFriendWithNote() throws Exception {
        AppHarness.backend();
        ApiService api = RequestManager.apiService();
        LoginResDto friend = AppHarness.login("13900030010");
        LoginResDto followed = AppHarness.login("13900030014");
        LoginResDto me = AppHarness.login("13900030009");
        api.followUser(String.valueOf(followed.userId), me.accessToken, 0).blockingFirst();
        api.followUser(String.valueOf(friend.userId), me.accessToken, 0).blockingFirst();
        api.followUser(String.valueOf(me.userId), friend.accessToken, 0).blockingFirst();
        int id = publish(api, me);
        Activity main = AppHarness.launchMain();
        RecyclerView feed = main.findViewById(R.id.rvVideo);
        AppHarness.until(() -> feed.getChildCount() > 0);
        click(feed.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvShareVideo));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvFriend));

        Activity forward = AppHarness.next();
        assertEquals(ForwardMessageActivity.class, forward.getClass());
        RecyclerView friends = forward.findViewById(R.id.rv_content);
        AppHarness.until(() -> friends.getChildCount() > 0);
        assertEquals("用户0010", ((TextView) friends.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        AppHarness.until(() -> names(friends).contains("用户0014"));

        // a search reaches followed users who are not friends, and clearing it lists both again
        TextView search = forward.findViewById(R.id.edt_search);
        search.setText("0014");
        AppHarness.until(() -> names(friends).equals(List.of("用户0014")));
        search.setText("");
        AppHarness.until(() -> names(friends).containsAll(List.of("用户0010", "用户0014")));
        click(friends.getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edt_extra_text)).setText("watch this");
        click(dialog.findViewById(R.id.tv_send));
        AppHarness.until(forward::isFinishing);

        List<TIMMessage> sent = TIMCloud.messages(me.melmevexId, friend.melmevexId, null, 10);
        assertEquals(2, sent.size());
        assertEquals("watch this", ((TIMTextElem) sent.get(0).getElement(0)).getText());
        String card = new String(((TIMCustomElem) sent.get(1).getElement(0)).getData(), StandardCharsets.UTF_8);
        assertTrue(card, card.contains("\"id\":" + id));
    }

    /** The names of the listed users, shown or scrolled off. */
    private static List<String> names(RecyclerView rows) {
        return ((ForwardMessageListAdapter) rows.getAdapter()).getData().stream().map(FriendDto::getNickName)
                .collect(java.util.stream.Collectors.toList());
    }

    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static int publish(ApiService api, LoginResDto me) throws Exception {
        QiniuDto q = api.qiniuInfo(me.accessToken).blockingFirst().getReturnObj();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", q.vedioUpToken).addFormDataPart("key", me.userId + q.vedioName)
                .addFormDataPart("file", "v.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[16])).build();
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("qingke.host") + "upload").post(body).build())
                .execute().close();
        return Integer.parseInt(api.publishVideo(q.vedioName, 0, "for you", "", "", 0, 1, 10000, "", "c.png", 0, 2, "", "",
                me.accessToken).blockingFirst().getReturnObj());
    }
}
