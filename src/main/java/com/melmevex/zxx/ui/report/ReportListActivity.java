/*
 * Lists the reasons a user can pick when reporting a video, comment or user. onCreate reads the
 * type and target id, picks a title, and loads reasons through reportList. updateUI flattens each
 * response group's reason list into mDatalist and switches the LoadSir wrapper between error,
 * empty and content. Tapping a row opens ReportActivity for a result with that reason, type and
 * id, and onActivityResult closes this screen unless RESULT_OK comes back.
 */
package com.melmevex.zxx.ui.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eagle.refresh.SmartRefreshLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.report.adapter.RelistAdapter;
import com.melmevex.zxx.ui.report.bean.Reason;
import com.melmevex.zxx.ui.report.bean.ReportReaSon;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.widget.loading.EmptyCallback;
import com.melmevex.zxx.widget.loading.ErrorCallback;
import com.melmevex.zxx.widget.loading.LoadingCallback;

import java.util.ArrayList;
import java.util.List;

public class ReportListActivity extends BaseActivity {

    /**
     * Type codes shared with ReportActivity and sent as the type in both the list and report
     * requests.
     */
    public static final int RE_ALL = 0;
    public static final int RE_VIDEO = 1;
    public static final int RE_COMMENT = 2;
    public static final int RE_USER = 3;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    int mType;

    private ArrayList<Reason> mDatalist = new ArrayList<>();
    private RelistAdapter mAdapter;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private LoadService mLoader;
    private String mId;

    public static Intent makeIntent(Context context, int type, String id) {
        Intent open = new Intent(context, ReportListActivity.class);
        open.putExtra("type", type);
        open.putExtra("id", id);
        return open;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);
        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .titleBar(R.id.ll_container)
                .statusBarDarkFont(true)
                .init();

        // A missing extra falls back to RE_ALL and the generic list title.
        mType = getIntent().getIntExtra("type", RE_ALL);
        mId = getIntent().getStringExtra("id");

        int s = R.string.report_list;
        if (mType == RE_ALL) {
            s = R.string.report_list;
        } else if (mType == RE_COMMENT) {
            s = R.string.report_comment;
        } else if (mType == RE_USER) {
            s = R.string.report_user;
        } else if (mType == RE_VIDEO) {
            s = R.string.report_video;
        }

        initNormalActionBar(s, 0);
        initView();

        // The loader wraps the refresh layout; its retry callback shows loading and calls getData
        // again.
        mLoader = LoadSir.getDefault().register(refresh, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoader.showCallback(LoadingCallback.class);
                getData();
            }
        });
        getData();
    }

    private void getData() {
        RequestManager.createRequestService(ApiService.class)
                .reportList(UserInfoManager.getToken(), mType)
                .compose(RxSchedulersHelper.io_main())
                .as(this.bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        updateUI(s);
                    }

                    @Override
                    public void onFail(String code, String desc) {
                        super.onFail(code, desc);
                        // Failure goes through updateUI with null so the error view shows.
                        updateUI(null);
                    }
                });
    }

    private void updateUI(String s) {

        // A null or empty body covers both failure and an empty reply, and both show the error
        // view.
        if (TextUtils.isEmpty(s)) {
            mLoader.showCallback(ErrorCallback.class);
            return;
        }

        // A parse failure or a null groups list is caught and printed, then falls through to the
        // empty check below, so malformed data shows the empty view instead of crashing.
        try {
            List<ReportReaSon> reportReaSons = JSON.parseArray(s, ReportReaSon.class);
            if (reportReaSons == null) {
                mLoader.showCallback(ErrorCallback.class);
                return;
            }
            // Each response item holds groups, and each group holds a reason list. All reasons are
            // appended in order; for example, two groups with 3 and 2 reasons give 5 rows.
            for (int i = 0; i < reportReaSons.size(); i++) {
                for (int j = 0; j < reportReaSons.get(i).groups.size(); j++) {
                    mDatalist.addAll(reportReaSons.get(i).groups.get(j).getReasonList());
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (mDatalist.size() == 0) {
            mLoader.showCallback(EmptyCallback.class);
            return;
        }

        mLoader.showSuccess();
        mAdapter.setNewData(mDatalist);
    }

    private void initView() {

        // Pull-to-refresh and load-more are both off, so reloading happens only through the
        // loader's retry.
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);

        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over mDatalist itself, and updateUI later passes that same list to
        // setNewData.
        mAdapter = new RelistAdapter(mDatalist);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.lay_click:
                        // Request code 1 is not checked in onActivityResult, so any result from
                        // the report screen takes the same branch.
                        startActivityForResult(ReportActivity.makeIntent(ReportListActivity.this, mAdapter.getData().get(position), mType, mId), 1);
                        break;
                    default:
                        break;
                }

            }

        });
        rvContent.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ReportActivity sets RESULT_OK only from its back button. A successful report finishes
        // without a result, so this screen closes too and the user goes back past the list.
        if (resultCode != Activity.RESULT_OK) {
            finish();
        }
    }
}
