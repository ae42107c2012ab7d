package com.melmevex.zxx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.jpush.android.api.JPushInterface;
import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.melmevex.zxx.event.ESHasReadMsgEvent;
import com.melmevex.zxx.event.LoginStateChangeEvent;
import com.melmevex.zxx.helper.EventBusHelper;
import com.melmevex.zxx.net.dto.CountDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.fragment.FollowFragment;
import com.melmevex.zxx.ui.fragment.HomeFragment;
import com.melmevex.zxx.ui.fragment.MineFragment;
import com.melmevex.zxx.ui.im.activity.ChatActivity;
import com.melmevex.zxx.ui.im.utils.IMUtil;
import com.melmevex.zxx.ui.im.widget.MessageSessionAdapter;
import com.melmevex.zxx.ui.panel.InputCommentPanel;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.qcloud.uikit.api.IUIKitCallBack;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;
import com.tencent.qcloud.uikit.business.session.model.SessionProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * App shell: Home, Follow, Message and Me tabs with unread badges, and the record button. Every tab
 * but Home, and recording, need a logged-in user.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.ctv_home)
    CheckedTextView ctvHome;
    @BindView(R.id.tv_home_num)
    TextView tvHomeNum;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.ctv_follow)
    CheckedTextView ctvFollow;
    @BindView(R.id.tv_follow_num)
    TextView tvFollowNum;
    @BindView(R.id.rl_follow)
    RelativeLayout rlFollow;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_msg_num)
    TextView tvMsgNum;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.ctv_me)
    CheckedTextView ctvMe;
    @BindView(R.id.tv_me_num)
    TextView tvMeNum;
    @BindView(R.id.rl_me)
    RelativeLayout rlMe;
    @BindView(R.id.main_bottom)
    LinearLayout mainBottom;
    @BindView(R.id.ctv_message)
    CheckedTextView ctvMessage;
    @BindView(R.id.lay_add)
    RelativeLayout layAdd;

    private final Fragment[] fragments = new Fragment[3];
    private View layMessage;
    private MessageSessionAdapter sessionAdapter;
    private final SessionManager.MessageUnreadWatcher unreadWatcher = count -> refreshUnread();

    public static Intent buildIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        EventBusHelper.register(this);
        layMessage = findViewById(R.id.lay_message);
        layMessage.findViewById(R.id.tv_main_fans).setOnClickListener(v -> startActivity(FollowerListActivity.buildIntent(this, null, true)));
        layMessage.findViewById(R.id.tv_main_comment).setOnClickListener(v -> startActivity(CommentAndAtListActivity.buildIntent(this, true)));
        layMessage.findViewById(R.id.tv_main_contacts).setOnClickListener(v -> startActivity(ContactListActivity.buildIntent(this)));
        ListView lvSession = layMessage.findViewById(R.id.lv_session);
        sessionAdapter = new MessageSessionAdapter();
        lvSession.setAdapter(sessionAdapter);
        lvSession.setOnItemClickListener((parent, view, position, id) -> {
            SessionInfo session = sessionAdapter.getItem(position);
            if ("melmevex-system".equals(session.getPeer())) {
                startActivity(SystemMessageListActivity.buildIntent(this));
            } else {
                ChatActivity.startC2CChat(this, session.getPeer());
            }
        });
        showTab(0);
        if (UserInfoManager.isLogined()) {
            IMUtil.updateProfileFromNet();
            bindPush();
        }
        SessionManager.getInstance().addUnreadWatcher(unreadWatcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUnread();
    }

    /**
     * The comment input's text view starts the topic and friend pickers from this activity, so
     * their results are handed on to the tab that shows it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 || requestCode == InputCommentPanel.REQUEST_CODE_FRIEND) {
            for (Fragment fragment : fragments) {
                if (fragment != null && !fragment.isHidden()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        SessionManager.getInstance().removeUnreadWatcher(unreadWatcher);
        super.onDestroy();
    }

    @OnClick({R.id.rl_home, R.id.rl_follow, R.id.rl_message, R.id.rl_me})
    public void onClickFollow(View view) {
        int id = view.getId();
        if (id == R.id.rl_home) {
            showTab(0);
        } else if (checkLogin()) {
            showTab(id == R.id.rl_follow ? 1 : id == R.id.rl_message ? 3 : 2);
        }
    }

    @OnClick(R.id.iv_add)
    public void onClickAdd() {
        if (checkLogin()) {
            startActivity(new Intent(this, VideoRecordActivity.class));
        }
    }

    private boolean checkLogin() {
        if (UserInfoManager.isLogined()) {
            return true;
        }
        startActivity(LoginActivity.buildIntent(this, false));
        return false;
    }

    /**
     * 0 home, 1 follow, 2 me are fragments; 3 is the message list, which lives in this layout.
     */
    private void showTab(int tab) {
        ctvHome.setChecked(tab == 0);
        ctvFollow.setChecked(tab == 1);
        ctvMe.setChecked(tab == 2);
        ctvMessage.setChecked(tab == 3);
        layMessage.setVisibility(tab == 3 ? View.VISIBLE : View.GONE);
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == tab && fragments[i] == null) {
                fragments[i] = i == 0 ? HomeFragment.newInstance() : i == 1 ? FollowFragment.newInstance() : MineFragment.newInstance();
                transaction.add(R.id.main_container, fragments[i]);
            } else if (fragments[i] != null) {
                if (i == tab) {
                    transaction.show(fragments[i]);
                } else {
                    transaction.hide(fragments[i]);
                }
            }
        }
        transaction.commitNowAllowingStateLoss();
        if (tab == 3) {
            SessionManager.getInstance().loadSession(new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    sessionAdapter.setDataProvider((SessionProvider) data);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    ToastUtils.showShort(errMsg);
                }
            });
        }
    }

    private void refreshUnread() {
        if (!UserInfoManager.isLogined()) {
            tvMsgNum.setVisibility(View.GONE);
            return;
        }
        RequestManager.apiService().getUnreadCount(UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<CountDto>() {
                    @Override
                    public void onSuccess(CountDto countDto) {
                        CountDto counts = countDto == null ? new CountDto() : countDto;
                        // the unread chat messages of the conversations that the list shows: not the hidden "melmevex" one
                        counts.unReadMsgCnt = TIMManagerExt.getInstance().getTotalUnreadMessageNum()
                                - new TIMConversationExt(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "melmevex")).getUnreadMessageNum();
                        long count = counts.count();
                        tvMsgNum.setText(String.valueOf(count));
                        tvMsgNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHasReadMsg(ESHasReadMsgEvent event) {
        refreshUnread();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChange(LoginStateChangeEvent event) {
        if (!event.loginOnline) {
            showTab(0);
        } else {
            IMUtil.updateProfileFromNet();
            bindPush();
        }
        refreshUnread();
    }

    /** Tells the server this device's push registration id for the logged-in user. */
    private void bindPush() {
        RequestManager.apiService().bindJpush(UserInfoManager.getToken(), JPushInterface.getRegistrationID(this))
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                    }
                });
    }
}
