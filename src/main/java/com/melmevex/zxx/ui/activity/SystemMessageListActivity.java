/*
 * Lists system messages from one IM conversation, paging back through history with the last
 * message of each page as the start of the next. onCreate opens the conversation, marks it read
 * and loads the first page; later pages come from the adapter's load-more callback, which reuses
 * loadData. For each message whose first element is text, that text is parsed as JSON into a
 * SystemMessageDto with a formatted time. Tapping an item child opens its url in an external
 * viewer.
 */
package com.melmevex.zxx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmevex.zxx.adapter.SystemMessageListAdapter;
import com.melmevex.zxx.net.dto.SystemMessageDto;
import com.melmevex.zxx.ui.base.RefreshLoadingListActivity;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.JsonUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.qcloud.uikit.common.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows system messages from the C2C conversation with peer "melmevex-system", 20 per page, loaded
 * page by page from lastMsg.
 */
public class SystemMessageListActivity extends RefreshLoadingListActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Handed to the base class by getListAdapter, which also wires paging and child clicks back to
     * this activity.
     */
    SystemMessageListAdapter systemMessageListAdapter = new SystemMessageListAdapter();
    private TIMConversationExt timConversation;
    /**
     * Null until the first non-empty page arrives; loadData uses it both as the paging anchor and
     * to tell the first load from a load-more.
     */
    private TIMMessage lastMsg = null;

    public static Intent buildIntent(Context context) {
        Intent intent = new Intent(context, SystemMessageListActivity.class);
        return intent;
    }

    @Override
    protected int getTitleRes() {
        return R.string.system_message;
    }

    @Override
    protected RecyclerView.Adapter getListAdapter() {
        // Besides returning the adapter, sets a vertical layout manager and registers the
        // load-more and child-click listeners on the list view.
        getRvContent().setLayoutManager(new LinearLayoutManager(this));
        systemMessageListAdapter.setOnLoadMoreListener(this, getRvContent());
        systemMessageListAdapter.setOnItemChildClickListener(this);
        return systemMessageListAdapter;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is disabled, so the list only grows through load-more.
        getSwRefresh().setEnabled(false);
        // The conversation is looked up by peer id; the TIMConversationExt wrapper supplies the
        // read-marking and paging calls used below.
        TIMConversation con = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "melmevex-system");
        timConversation = new TIMConversationExt(con);
        upLoadUnread();
        loadData();
    }

    @Override
    protected boolean isShowMoreIcon() {
        return false;
    }

    private void upLoadUnread() {
        // The outcome is only logged; a failure leaves unread state unchanged and the list still
        // loads.
        timConversation.setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("unread", "setReadMessage failed, code: " + code + "|desc: " + desc);
            }

            @Override
            public void onSuccess() {
                Log.d("unread", "setReadMessage succ");
            }

        });
    }


    private void loadData() {
        // Requests up to 20 messages starting from lastMsg; with lastMsg null this is the newest
        // page.
        timConversation.getMessage(20, lastMsg, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                // lastMsg is unchanged, so the next request asks for the same page again. A failed
                // later page lets the load-more row offer a retry.
                ToastUtils.showLong(FR.str(R.string.fine_no_data));
                if (lastMsg != null) {
                    systemMessageListAdapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                // The first page was not started by load-more, so only later pages close the
                // load-more row with loadMoreComplete.
                if (lastMsg != null) {
                    systemMessageListAdapter.loadMoreComplete();
                }

                // A null or empty page ends paging: loadMoreEnd puts the adapter in its end state.
                if (null != timMessages && timMessages.size() > 0) {
                    // 记录最后一条消息，作为下一页的起点
                    lastMsg = timMessages.get(timMessages.size() - 1);

                    List<SystemMessageDto> dtoList = new ArrayList<>();
                    for (TIMMessage timMessage : timMessages) {
                        // Only the first element is read. Messages with no elements, a non-text
                        // first element or text that parses to null are skipped, yet lastMsg still
                        // moves past them; e.g. 20 messages with 3 non-text ones add 17 rows.
                        if (timMessage.getElementCount() > 0) {
                            TIMElem elem = timMessage.getElement(0);
                            if (elem instanceof TIMTextElem) {
                                TIMTextElem textElem = (TIMTextElem) elem;
                                SystemMessageDto messageDto = JsonUtils.from(textElem.getText(), SystemMessageDto.class);

                                if (messageDto != null) {
                                    // timestamp is in seconds and Date takes milliseconds, hence
                                    // the multiply by 1000; e.g. 1000000000 becomes 1000000000000
                                    // ms.
                                    messageDto.time = DateTimeUtil.getTimeFormatText(new Date(timMessage.timestamp() * 1000));
                                    dtoList.add(messageDto);
                                }
                            }
                        }
                    }
                    // addData appends, so pages stack below earlier ones in the order returned.
                    systemMessageListAdapter.addData(dtoList);

                } else {
                    systemMessageListAdapter.loadMoreEnd();
                }
            }
        });

    }


    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SystemMessageDto systemMessageDto = systemMessageListAdapter.getItem(position);
        // Items without a url do nothing; the NEW_TASK flag lets the viewer start in its own task.
        if (!TextUtils.isEmpty(systemMessageDto.url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(systemMessageDto.url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }
}
