package com.melmevex.zxx.ui.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.net.dto.LoginResDto;
import com.melmevex.zxx.ui.common.picture.internal.ui.PickerTest;
import com.tencent.imsdk.TIMCloud;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.qingketv.live.R;

/** Job 31: one-to-one chat opened from the Message tab: text, images from the strip and the album. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private LoginResDto peer;
    private LoginResDto me;
    private ListView sessions;

    @Test
    public void textAndStripImageShowInChatAndConversationList() {
        Activity chat = openChat("13900010012", "13900010011");
        RecyclerView messages = chat.findViewById(R.id.rv_chat_messages);
        View first = row(messages, 0);
        assertEquals("hello", textOf(first, R.id.tv_chat_text));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_chat_face_left).getVisibility());

        EditText input = chat.findViewById(R.id.et_chat_input);
        input.setText("   ");
        chat.findViewById(R.id.tv_chat_send).performClick();
        assertEquals("   ", input.getText().toString()); // blank input is kept, not sent
        input.setText("hi back");
        chat.findViewById(R.id.tv_chat_send).performClick();
        assertEquals("", input.getText().toString());
        View reply = row(messages, 1);
        assertEquals("hi back", textOf(reply, R.id.tv_chat_text));
        assertEquals(View.VISIBLE, reply.findViewById(R.id.iv_chat_face_right).getVisibility());
        assertEquals(2, TIMCloud.messages(peer.melmevexId, me.melmevexId, null, 10).size());

        chat.findViewById(R.id.tv_chat_photo).performClick();
        RecyclerView strip = chat.findViewById(R.id.rv_content);
        TextView send = chat.findViewById(R.id.tv_send_image);
        AppHarness.until(() -> strip.getAdapter().getItemCount() == 3 && strip.findViewHolderForAdapterPosition(1) != null);
        assertFalse(send.isEnabled());
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image).performClick();
        assertEquals("Send (1)", send.getText().toString());
        send.performClick();
        assertEquals(View.GONE, chat.findViewById(R.id.fl_chat_image_action).getVisibility());
        assertEquals(View.VISIBLE, row(messages, 2).findViewById(R.id.iv_chat_image).getVisibility());
        assertEquals("/sdcard/DCIM/p2.jpg", imagePath(TIMCloud.messages(peer.melmevexId, me.melmevexId, null, 1).get(0)));
        AppHarness.until(() -> textOf(sessions.getChildAt(0), R.id.tv_session_msg).equals("[图片]"));
    }

    @Test
    public void albumImagesAreSentAsMessages() {
        Activity chat = openChat("13900010014", "13900010013");
        chat.findViewById(R.id.tv_chat_photo).performClick();
        chat.findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity picker = AppHarness.start(pick);
        RecyclerView grid = picker.findViewById(R.id.picker_grid);
        check(grid, 0).performClick();
        check(grid, 2).performClick();
        picker.findViewById(R.id.picker_apply).performClick();
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        RecyclerView messages = chat.findViewById(R.id.rv_chat_messages);
        assertEquals(View.VISIBLE, row(messages, 2).findViewById(R.id.iv_chat_image).getVisibility());
        List<TIMMessage> sent = TIMCloud.messages(peer.melmevexId, me.melmevexId, null, 2);
        assertEquals("/sdcard/DCIM/p3.jpg", imagePath(sent.get(0)));
        assertEquals("/sdcard/DCIM/p1.jpg", imagePath(sent.get(1)));
    }

    /** Peer says hello to me; I start the app, open the Message tab and the peer's conversation. */
    private Activity openChat(String peerMobile, String myMobile) {
        peer = AppHarness.login(peerMobile);
        me = AppHarness.login(myMobile);
        TIMTextElem hello = new TIMTextElem();
        hello.setText("hello");
        TIMMessage msg = new TIMMessage();
        msg.addElement(hello);
        TIMCloud.send(peer.melmevexId, me.melmevexId, msg);
        Robolectric.setupContentProvider(PickerTest.Media.class, "media");
        Activity main = AppHarness.launchMain();
        main.findViewById(R.id.rl_message).performClick();
        sessions = main.findViewById(R.id.lv_session);
        AppHarness.until(() -> sessions.getChildCount() == 1);
        sessions.performItemClick(sessions.getChildAt(0), 0, 0);
        Activity chat = AppHarness.next();
        assertEquals(ChatActivity.class, chat.getClass());
        return chat;
    }

    private static View row(RecyclerView list, int position) {
        AppHarness.until(() -> list.getAdapter().getItemCount() == position + 1 && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View check(RecyclerView grid, int position) {
        AppHarness.until(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ctv_number);
    }

    private static String imagePath(TIMMessage msg) {
        return ((TIMImageElem) msg.getElement(0)).getPath();
    }

    private static String textOf(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
