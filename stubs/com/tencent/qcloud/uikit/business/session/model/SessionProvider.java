/*
 * Stand-in for the early Tencent TUIKit module (never published): the signed-in user's sessions,
 * read from the IM SDK stand-in and reloaded (in the same list object) whenever its store changes.
 */
package com.tencent.qcloud.uikit.business.session.model;

import android.text.TextUtils;

import com.tencent.imsdk.TIMCloud;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.qcloud.uikit.api.session.ISessionAdapter;
import com.tencent.qcloud.uikit.api.session.ISessionProvider;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class SessionProvider implements ISessionProvider {
    private final List<SessionInfo> mDataSource = new ArrayList<>();
    private final List<ISessionAdapter> mAdapters = new ArrayList<>();
    private final Runnable mReload = this::load;

    public SessionProvider() {
        load();
    }

    @Override
    public List<SessionInfo> getDataSource() {
        return mDataSource;
    }

    @Override
    public void attachAdapter(ISessionAdapter adapter) {
        if (mAdapters.isEmpty()) {
            TIMCloud.addChangeListener(mReload);
        }
        if (!mAdapters.contains(adapter)) {
            mAdapters.add(adapter);
        }
    }

    /** Reads the sessions again and notifies the attached adapters. */
    public void load() {
        mDataSource.clear();
        for (TIMConversation c : TIMManagerExt.getInstance().getConversationList()) {
            TIMConversationExt ext = new TIMConversationExt(c);
            SessionInfo info = new SessionInfo();
            info.peer = c.getPeer();
            String nick = TIMCloud.profile(c.getPeer()).getNickName();
            info.title = TextUtils.isEmpty(nick) ? c.getPeer() : nick;
            info.unRead = (int) ext.getUnreadMessageNum();
            TIMMessage last = ext.getLastMsg();
            info.lastMessage = last == null ? null : MessageInfoUtil.fromTIMMessage(last);
            mDataSource.add(info);
        }
        for (ISessionAdapter adapter : mAdapters) {
            adapter.notifyDataSetChanged();
        }
    }
}
