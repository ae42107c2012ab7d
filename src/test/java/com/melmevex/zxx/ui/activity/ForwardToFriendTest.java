package com.melmevex.zxx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.net.dto.LoginResDto;
import com.melmevex.zxx.net.dto.VideoForwardDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.service.ApiService;
import com.tencent.imsdk.TIMCloud;
import com.tencent.imsdk.TIMCustomElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.qingketv.live.R;

/** Job 13: a feed video sent to a friend through the share panel shows in the chat, with the note, and can be forwarded on. */
@RunWith(RobolectricTestRunner.class)
public class ForwardToFriendTest {

    @Test
    public void sharedVideoShowsInChatAndForwardsOn() {
        LoginResDto friend = AppHarness.login("13900010022");
        LoginResDto me = AppHarness.login("13900010021");
        ApiService api = RequestManager.apiService();
        api.followUser(String.valueOf(friend.userId), me.accessToken, 0).blockingFirst();
        api.followUser(String.valueOf(me.userId), friend.accessToken, 0).blockingFirst();

        Activity main = AppHarness.launchMain();
        RecyclerView feed = main.findViewById(R.id.rvVideo);
        AppHarness.until(() -> feed.getChildCount() > 0);
        feed.getChildAt(0).findViewById(R.id.tvShareVideo).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvFriend).performClick();
        Activity forward = AppHarness.next();
        RecyclerView people = forward.findViewById(R.id.rv_content);
        AppHarness.until(() -> people.getChildCount() > 0);
        assertEquals("用户0022", ((TextView) people.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        people.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_extra_text)).setText("look at this");
        dialog.findViewById(R.id.tv_send).performClick();
        AppHarness.until(forward::isFinishing);

        TIMCustomElem card = (TIMCustomElem) TIMCloud.messages(friend.melmevexId, me.melmevexId, null, 2).get(1).getElement(0);
        assertEquals("[Video]", card.getDesc());

        // In the chat the card and the note show, and a long press forwards either one again.
        main.findViewById(R.id.rl_message).performClick();
        ListView sessions = main.findViewById(R.id.lv_session);
        AppHarness.until(() -> sessions.getChildCount() == 1);
        sessions.performItemClick(sessions.getChildAt(0), 0, 0);
        RecyclerView chat = AppHarness.next().findViewById(R.id.rv_chat_messages);
        AppHarness.until(() -> chat.getAdapter().getItemCount() == 2 && chat.findViewHolderForAdapterPosition(1) != null);
        View cardRow = chat.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("[Video]", ((TextView) cardRow.findViewById(R.id.tv_chat_text)).getText().toString());
        cardRow.performLongClick();
        VideoForwardDto video = (VideoForwardDto) AppHarness.next().getIntent().getSerializableExtra("VIDEO");
        assertTrue(video.vedioLinkAddress, video.vedioLinkAddress.endsWith(".mp4"));
        chat.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertEquals("look at this", AppHarness.next().getIntent().getStringExtra("TEXT"));
    }
}
