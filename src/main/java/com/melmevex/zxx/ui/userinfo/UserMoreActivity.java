package com.melmevex.zxx.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.dialog.InputTextDialog;
import com.melmevex.zxx.ui.report.ReportListActivity;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;

/**
 * "More" page of another user's profile: set a remark name for them, or report them.
 */
public class UserMoreActivity extends BaseActivity {
    private static final String KEY_USER = "user";
    private FriendDto mUser;
    private TextView tvRemark;
    private InputTextDialog mInputTextDialog;

    public static Intent makeIntent(Context context, FriendDto user) {
        Intent intent = new Intent(context, UserMoreActivity.class);
        intent.putExtra(KEY_USER, user);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_more);
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initNormalActionBar(R.string.user_more, 0);
        mUser = getIntent().getParcelableExtra(KEY_USER);
        tvRemark = findViewById(R.id.tv_remark);
        showRemark();
        findViewById(R.id.lay_remark).setOnClickListener(this::editRemark);
        findViewById(R.id.lay_report).setOnClickListener(v -> startActivity(
                ReportListActivity.makeIntent(this, ReportListActivity.RE_USER, String.valueOf(mUser.userId))));
    }

    private void showRemark() {
        tvRemark.setText(TextUtils.isEmpty(mUser.remarkName) ? mUser.getNickName() : mUser.remarkName);
    }

    private void editRemark(View anchor) {
        if (mInputTextDialog == null) {
            mInputTextDialog = new InputTextDialog(this);
            mInputTextDialog.setListener(this::setRemarkName);
        }
        mInputTextDialog.show(anchor, tvRemark.getText().toString());
    }

    /**
     * An empty text clears the remark on the server; the page shows the nickname again.
     */
    private void setRemarkName(final String remark) {
        RequestManager.createRequestService(ApiService.class).setRemarkName(remark, mUser.userId, UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        mUser.remarkName = remark;
                        showRemark();
                        ToastUtils.showShort(R.string.success);
                    }
                });
    }
}
