package com.melmevex.zxx.ui.im.widget.c2c;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.melmevex.zxx.ui.activity.ForwardMessageActivity;
import com.melmevex.zxx.util.ImageLoaderUtil;
import com.tencent.imsdk.TIMCloud;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;
import com.tencent.qcloud.uikit.common.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One-to-one chat: title bar, message list (pull down for older pages) and the input bar. The list
 * follows the IM store: it appends new messages whenever the store reports a change.
 */
public class C2CChatPanel extends LinearLayout {

    private static final int PAGE = 20;

    private final List<MessageInfo> mMessages = new ArrayList<>(); // oldest first
    private final Map<String, TIMUserProfile> mProfiles = new HashMap<>();
    private final Runnable mOnStoreChanged = this::onStoreChanged;
    private final MessageAdapter mAdapter = new MessageAdapter();
    private TextView tvTitle;
    private SwipeRefreshLayout srlMessages;
    private RecyclerView rvMessages;
    private TIMConversation mConversation;
    private TIMConversationExt mConversationExt;

    public C2CChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initDefault() {
        inflate(getContext(), R.layout.layout_c2c_chat_panel, this);
        tvTitle = findViewById(R.id.tv_chat_title);
        srlMessages = findViewById(R.id.srl_chat_messages);
        srlMessages.setOnRefreshListener(() -> loadMessages(true));
        rvMessages = findViewById(R.id.rv_chat_messages);
        rvMessages.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMessages.setAdapter(mAdapter);
        ChatBottomInputGroup inputGroup = findViewById(R.id.chat_input_group);
        inputGroup.setMessageHandler(this::sendMessage);
    }

    public void setBaseChatId(String peer) {
        tvTitle.setText(peer);
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer);
        mConversationExt = new TIMConversationExt(mConversation);
        loadMessages(false);
    }

    /**
     * Profiles of the signed-in user and the peer: faces for the rows, the peer's nickname for the title.
     */
    public void setFaceInfo(List<TIMUserProfile> profiles) {
        for (TIMUserProfile profile : profiles) {
            mProfiles.put(profile.getIdentifier(), profile);
            if (profile.getIdentifier().equals(mConversation.getPeer()) && !TextUtils.isEmpty(profile.getNickName())) {
                tvTitle.setText(profile.getNickName());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mConversation != null) {
            TIMCloud.addChangeListener(mOnStoreChanged);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        TIMCloud.removeChangeListener(mOnStoreChanged);
        super.onDetachedFromWindow();
    }

    /**
     * The sent message reaches the list through the store's change notice; only failures show here.
     */
    private void sendMessage(MessageInfo msg) {
        mConversation.sendMessage(msg.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.showShort(desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
            }
        });
    }

    private void onStoreChanged() {
        // Read marks and profile edits change the store too; reload only for a message not shown yet.
        TIMMessage last = mConversationExt.getLastMsg();
        if (last != null && last != newest()) {
            loadMessages(false);
        }
    }

    private TIMMessage newest() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1).getTIMMessage();
    }

    /**
     * Pages come newest first. Older pages go on top; the newest page appends what follows the last
     * row shown, or replaces the list when more than a page arrived meanwhile.
     */
    private void loadMessages(boolean older) {
        TIMMessage before = older && !mMessages.isEmpty() ? mMessages.get(0).getTIMMessage() : null;
        mConversationExt.getMessage(PAGE, before, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                srlMessages.setRefreshing(false);
            }

            @Override
            public void onSuccess(List<TIMMessage> page) {
                srlMessages.setRefreshing(false);
                if (older) {
                    for (TIMMessage m : page) {
                        mMessages.add(0, MessageInfoUtil.fromTIMMessage(m));
                    }
                    mAdapter.notifyItemRangeInserted(0, page.size());
                    return;
                }
                TIMMessage shown = newest();
                int fresh = 0;
                while (fresh < page.size() && page.get(fresh) != shown) {
                    fresh++;
                }
                if (fresh == 0) {
                    return;
                }
                if (fresh == page.size()) {
                    mMessages.clear();
                }
                for (int i = fresh - 1; i >= 0; i--) {
                    mMessages.add(MessageInfoUtil.fromTIMMessage(page.get(i)));
                }
                mAdapter.notifyDataSetChanged();
                rvMessages.scrollToPosition(mMessages.size() - 1);
            }
        });
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            holder.bind(mMessages.get(position));
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    }

    private class MessageHolder extends RecyclerView.ViewHolder {
        private final ImageView ivFaceLeft, ivFaceRight, ivImage;
        private final TextView tvTime, tvText;

        MessageHolder(View itemView) {
            super(itemView);
            ivFaceLeft = itemView.findViewById(R.id.iv_chat_face_left);
            ivFaceRight = itemView.findViewById(R.id.iv_chat_face_right);
            ivImage = itemView.findViewById(R.id.iv_chat_image);
            tvTime = itemView.findViewById(R.id.tv_chat_time);
            tvText = itemView.findViewById(R.id.tv_chat_text);
        }

        /**
         * Own messages sit on the right. A text or video card can be forwarded by a long press.
         */
        void bind(MessageInfo info) {
            boolean self = info.isSelf();
            ((LinearLayout) itemView).setGravity(self ? Gravity.END : Gravity.START);
            ivFaceLeft.setVisibility(self ? GONE : VISIBLE);
            ivFaceRight.setVisibility(self ? VISIBLE : GONE);
            TIMUserProfile profile = mProfiles.get(info.getFromUser());
            ImageLoaderUtil.displayPortrait(self ? ivFaceRight : ivFaceLeft, profile == null ? null : profile.getFaceUrl());
            tvTime.setText(DateTimeUtil.getTimeFormatText(new Date(info.getMsgTime())));

            TIMElem elem = info.getTIMMessage().getElement(0);
            boolean image = elem instanceof TIMImageElem;
            ivImage.setVisibility(image ? VISIBLE : GONE);
            tvText.setVisibility(image ? GONE : VISIBLE);
            if (image) {
                Glide.with(ivImage).load(((TIMImageElem) elem).getPath()).into(ivImage);
                itemView.setOnLongClickListener(null);
            } else {
                tvText.setText(info.getExtra() == null ? "" : info.getExtra().toString());
                itemView.setOnLongClickListener(v -> {
                    getContext().startActivity(ForwardMessageActivity.buildIntent(getContext(), info));
                    return true;
                });
            }
        }
    }
}
