/*
 * Hosts a one-to-one chat panel for the peer id given to newInstance. When the view is created it
 * reads that id from the arguments, sets up the C2CChatPanel, marks the C2C conversation with that
 * peer as read, and requests profiles for the current user and the peer so the panel can show
 * their avatars. The back button inside the panel finishes the host activity.
 */
package com.melmevex.zxx.ui.im.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.im.widget.c2c.C2CChatPanel;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.ArrayList;
import java.util.List;

public class PersonalChatFragment extends BaseFragment {

    private static final String KEY_DATA = "KEY_DATA";

    @BindView(R.id.chat_panel)
    C2CChatPanel chatPanel;
    /**
     * Peer id from the arguments, used both as the panel's chat id and as the C2C conversation
     * peer.
     */
    private String chatId; // 理解为会话

    public static PersonalChatFragment newInstance(String data) {
        Bundle args = new Bundle();
        args.putString(KEY_DATA, data);
        PersonalChatFragment fragment = new PersonalChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_chat, container, false);
        // getArguments is null unless the fragment was built through newInstance or given
        // arguments some other way, in which case this line throws.
        chatId = getArguments().getString(KEY_DATA);
        initView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        chatPanel = view.findViewById(R.id.chat_panel);
        chatPanel.initDefault();
        chatPanel.setBaseChatId(chatId);

        chatPanel.findViewById(R.id.iv_back).setOnClickListener(view1 -> getActivity().finish());
        // The list holds the current user first and the peer second; both profiles reach
        // setFaceInfo together.
        final List<String> list = new ArrayList<>();
        list.add(UserInfoManager.getUserInfo().identifier);
        list.add(chatId);
        upLoadUnread(chatId);
        TIMFriendshipManager.getInstance().getUsersProfile(list, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timFriends) {
                // The callback can arrive after the fragment is detached, so the panel is only
                // updated while attached; on error the panel gets no face info.
                if (!isDetached()) {
                    chatPanel.setFaceInfo(timFriends);
                }
            }
        });
    }

    /**
     * Marks the C2C conversation with this peer as read; the outcome is only logged under the
     * unread tag and changes nothing on screen.
     */
    private void upLoadUnread(final String userid) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, userid);
        TIMConversationExt ext = new TIMConversationExt(conversation);
        ext.setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e("unread", "setReadMessage failed, code: " + i + "|desc: " + s);
            }

            @Override
            public void onSuccess() {
                Log.d("unread", "setReadMessage succ");
            }
        });
    }

}
