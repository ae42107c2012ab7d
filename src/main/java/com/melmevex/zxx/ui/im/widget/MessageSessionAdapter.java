package com.melmevex.zxx.ui.im.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.qingketv.live.R;

import com.melmevex.zxx.net.dto.SystemMessageDto;
import com.melmevex.zxx.net.http.retrofit.converfactory.JsonUtil;
import com.melmevex.zxx.ui.utils.UiUtil;
import com.melmevex.zxx.util.ImageLoaderUtil;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.api.session.ISessionAdapter;
import com.tencent.qcloud.uikit.api.session.ISessionProvider;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.model.SessionProvider;
import com.tencent.qcloud.uikit.common.BackgroundTasks;
import com.tencent.qcloud.uikit.common.utils.DateTimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Session list adapter that keeps the system session first, hides the "melmevex" session and loads
 * peer profiles asynchronously per row.
 */
public class MessageSessionAdapter extends ISessionAdapter {

  private List<SessionInfo> mDataSource = new ArrayList<>();

  OnDataChangedListener onDataChangedListener;

  @Override
  public void setDataProvider(ISessionProvider provider) {
    // The adapter keeps and reorders the list object returned by the provider instead of building
    // its own.
    this.mDataSource = provider.getDataSource();
    if (provider instanceof SessionProvider) {
      provider.attachAdapter(this);
    }
    notifyDataSetChanged();
  }

  @Override
  public void notifyDataSetChanged() {
    // Reordering and the base notify run on the UI thread, because the list is read by getView
    // there.
    BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (mDataSource != null) {
          // Both passes walk from the end, so removing or moving an item does not shift the
          // indices still to be visited.
          int index = mDataSource.size() - 1;
          for (int i = index; i >= 0; i--) {
            if ("melmevex-system".equals(mDataSource.get(i).getPeer())) { // 系统消息会话置顶
              if (i >= 0) {
                SessionInfo systemSession = mDataSource.get(i);
                mDataSource.remove(systemSession);
                mDataSource.add(0, systemSession);
              }
            }
          }

          // 删除 "melmevex" 会话
          for (int i = index; i >= 0; i--) {
            if ("melmevex".equals(mDataSource.get(i).getPeer())) {
              mDataSource.remove(i);
            }
          }
        }

        MessageSessionAdapter.super.notifyDataSetChanged();
        if (onDataChangedListener != null) {
          // Reports whether the list is empty after filtering, so a screen can switch to an
          // empty-state view.
          onDataChangedListener.onDataChanged(getCount() == 0);
        }
      }
    });
  }

  public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
    this.onDataChangedListener = onDataChangedListener;
  }

  @Override
  public int getCount() {
    return mDataSource.size();
  }

  @Override
  public SessionInfo getItem(int position) {
    // A negative position returns null instead of throwing. Positions past the end still throw.
    if (position < 0) {
      return null;
    }
    return mDataSource.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.im_item_message_session_adapter, parent, false);
      viewHolder = new ViewHolder();
      viewHolder.ivPotrait = (CircleImageView) convertView.findViewById(R.id.iv_portrait);
      viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_session_title);
      viewHolder.tvMsg = (TextView) convertView.findViewById(R.id.tv_session_msg);
      viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_session_time);
      viewHolder.tvUnread = (TextView) convertView.findViewById(R.id.tv_session_unread);
      viewHolder.vLine = convertView.findViewById(R.id.v_line);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    final SessionInfo session = mDataSource.get(position);
    MessageInfo lastMessage = session.getLastMessage();

    // Clears the image of a recycled row so the previous session's portrait never shows while the
    // profile loads.
    viewHolder.ivPotrait.setImageDrawable(null);
    if (session.isGroup()) {
      viewHolder.ivPotrait.setImageResource(R.drawable.default_group);
    } else {
      // Tags the portrait with the session so async callbacks can check the row still shows it.
      viewHolder.ivPotrait.setTag(R.id.iv_portrait, session);
      // The system session gets a fixed icon and title, with no profile lookup.
      if ("melmevex-system".equals(session.getPeer())) { // 系统消息，立即处理
        viewHolder.ivPotrait.setImageResource(R.mipmap.ic_official_head);
        viewHolder.tvTitle.setText(R.string.system_message);
      } else {
        List<String> identifiers = new ArrayList<>();
        identifiers.add(session.getPeer());
        final ViewHolder holder = viewHolder;
        TIMFriendshipManager.getInstance().getUsersProfile(identifiers, false, new TIMValueCallBack<List<TIMUserProfile>>() {
          @Override
          public void onError(int code, String desc) {
            // Results are applied only if this row still shows the same session and is on screen.
            // A recycled row may already show another session.
            if (session == holder.ivPotrait.getTag(R.id.iv_portrait) && holder.ivPotrait.isAttachedToWindow()) {
              if ("melmevex-system".equals(session.getPeer())) { // 系统消息
                holder.ivPotrait.setImageResource(R.mipmap.ic_official_head);
                holder.tvTitle.setText(R.string.system_message);
              } else {
                holder.ivPotrait.setImageResource(R.drawable.default_head);
                holder.tvTitle.setText(session.getTitle());
              }
            }
          }

          @Override
          public void onSuccess(List<TIMUserProfile> timUserProfiles) {
            if (session == holder.ivPotrait.getTag(R.id.iv_portrait) && holder.ivPotrait.isAttachedToWindow()) {
              if ("melmevex-system".equals(session.getPeer())) { // 系统消息
                holder.ivPotrait.setImageResource(R.mipmap.ic_official_head);
                holder.tvTitle.setText(R.string.system_message);
              } else {
                // Uses the first profile, since the request asked for exactly one identifier.
                ImageLoaderUtil.displayPortrait(holder.ivPotrait, timUserProfiles.get(0).getFaceUrl());
                holder.tvTitle.setText(timUserProfiles.get(0).getNickName());
              }
            }
          }
        });
      }
    }

    viewHolder.vLine.setVisibility("melmevex-system".equals(session.getPeer()) ? View.INVISIBLE : View.VISIBLE);

    // Cleared first so a recycled row shows no stale text when there is no last message.
    viewHolder.tvMsg.setText("");
    viewHolder.tvTime.setText("");
    if (null != lastMessage) {
      if (lastMessage.getStatus() == 275) { // 消息已撤回
        if (lastMessage.isSelf()) {
          viewHolder.tvMsg.setText(UiUtil.getString(R.string.u_recalled_msg));
        } else if (lastMessage.isGroup()) {
          viewHolder.tvMsg.setText(lastMessage.getFromUser() + UiUtil.getString(R.string.recalled_msg));
        } else {
          viewHolder.tvMsg.setText(UiUtil.getString(R.string.other_recalled_msg));
        }
      } else {
        if (lastMessage.getExtra() != null) {
          if ("melmevex-system".equals(session.getPeer())) {
            // The system session's extra is parsed as JSON. A parse failure or missing title
            // leaves the preview empty.
            SystemMessageDto messageDto = JsonUtil.parseObject(lastMessage.getExtra().toString(), SystemMessageDto.class);
            String title = "";
            if (messageDto != null && messageDto.title != null) {
              title = messageDto.title;
            }
            viewHolder.tvMsg.setText(title);
          } else {
            viewHolder.tvMsg.setText(lastMessage.getExtra().toString());
          }
        }
      }
      viewHolder.tvTime.setText(DateTimeUtil.getTimeFormatText(new Date(lastMessage.getMsgTime())));
    }

    // A zero or negative unread count hides the badge.
    if (session.getUnRead() > 0) {
      viewHolder.tvUnread.setVisibility(View.VISIBLE);

      if ("melmevex-system".equals(session.getPeer())) {
        viewHolder.tvUnread.setText(session.getUnRead() + "");
        viewHolder.tvUnread.setBackgroundResource(R.drawable.shape_red_dot);
      } else {
        viewHolder.tvUnread.setText(session.getUnRead() + "");
        viewHolder.tvUnread.setBackgroundResource(R.drawable.shape_red_dot);
      }

    } else {
      viewHolder.tvUnread.setVisibility(View.GONE);
    }

    return convertView;
  }

  static class ViewHolder {
    CircleImageView ivPotrait;
    TextView tvTitle, tvMsg, tvTime, tvUnread;
    View vLine;
  }

  public interface OnDataChangedListener {
    void onDataChanged(boolean isEmpty);
  }
}
