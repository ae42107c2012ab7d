package com.melmevex.zxx.ui.im.widget.c2c;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.KeyboardUtils;
import com.melmevex.zxx.ui.im.fragment.ChatImageActionFragment;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;

/**
 * Input bar of the chat: a text field with a send button, and a toggle that opens the album strip
 * (ChatImageActionFragment) below it. Every message built here goes out through the MessageHandler.
 */
public class ChatBottomInputGroup extends LinearLayout {

    private final EditText etInput;
    private final View flImageAction;
    private ChatImageActionFragment imageActionFragment;
    private MessageHandler msgHandler;

    public ChatBottomInputGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_chat_bottom_input_group, this);
        etInput = findViewById(R.id.et_chat_input);
        flImageAction = findViewById(R.id.fl_chat_image_action);
        findViewById(R.id.tv_chat_send).setOnClickListener(v -> sendText());
        findViewById(R.id.tv_chat_photo).setOnClickListener(v -> toggleImageAction());
        etInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                flImageAction.setVisibility(GONE);
            }
        });
    }

    public void setMessageHandler(MessageHandler msgHandler) {
        this.msgHandler = msgHandler;
    }

    private void sendText() {
        String text = etInput.getText().toString();
        // Blank input sends nothing and stays in the field.
        if (TextUtils.isEmpty(text.trim()) || msgHandler == null) {
            return;
        }
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        msgHandler.sendMessage(MessageInfoUtil.fromTIMMessage(msg));
        etInput.setText("");
    }

    /**
     * The album strip lives in the hosting fragment's child manager and is created on first open.
     */
    private void toggleImageAction() {
        if (flImageAction.getVisibility() == VISIBLE) {
            flImageAction.setVisibility(GONE);
            return;
        }
        if (imageActionFragment == null) {
            imageActionFragment = new ChatImageActionFragment();
            imageActionFragment.setMsgHandler(msgHandler);
            imageActionFragment.setOnSendImagesListener(() -> flImageAction.setVisibility(GONE));
            FragmentManager.findFragment(this).getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_chat_image_action, imageActionFragment)
                    .commitNowAllowingStateLoss();
        }
        etInput.clearFocus();
        KeyboardUtils.hideSoftInput(etInput);
        flImageAction.setVisibility(VISIBLE);
    }

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }
}
