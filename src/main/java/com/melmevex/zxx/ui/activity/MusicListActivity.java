package com.melmevex.zxx.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.qingketv.live.R;

import com.melmevex.zxx.adapter.MusicListAdapter;
import com.melmevex.zxx.model.MusicCate;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.base.MusicPlayerActivity;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;

import java.util.ArrayList;

/**
 * All music of one category, paged. A used track goes back to the caller (MusicCenterActivity,
 * request code 2) as the "music" extra.
 */
public class MusicListActivity extends MusicPlayerActivity implements View.OnClickListener {
    private static final String KEY_CATE = "cate";
    private static final int REQUEST_CODE = 2;
    private static final int SIZE = 20;

    private MusicCate mCate;
    private SwipeRefreshLayout swRefresh;
    private MusicListAdapter mAdapter;

    public static void start(Context context, MusicCate cate) {
        Intent intent = new Intent(context, MusicListActivity.class);
        intent.putExtra(KEY_CATE, cate);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_swipe_refresh_list);
        mCate = (MusicCate) getIntent().getSerializableExtra(KEY_CATE);
        initNormalActionBar(R.string.empty_nav, false);
        setBarTitle(mCate.title);

        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MusicListAdapter(new ArrayList<>());
        mAdapter.setOnLoadMoreListener(() -> requestData(mAdapter.getData().size() / SIZE), rvContent);
        rvContent.setAdapter(mAdapter);
        swRefresh = findViewById(R.id.sw_refresh);
        swRefresh.setOnRefreshListener(() -> requestData(0));
        requestData(0);
    }

    /**
     * start is a 0-based page index.
     */
    private void requestData(int start) {
        RequestManager.createRequestService(ApiService.class)
                .musicList(UserInfoManager.getToken(), mCate.id, start, SIZE)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<MusicVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<MusicVo> data) {
                        swRefresh.setRefreshing(false);
                        if (start == 0) {
                            mAdapter.setNewData(data.pageList);
                        } else {
                            mAdapter.addData(data.pageList);
                        }
                        if (data.hasNext) {
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd(false);
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        swRefresh.setRefreshing(false);
                        mAdapter.loadMoreComplete();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMusicContainer:
                setMusicContianer(v);
                break;
            case R.id.tvUseMusic:
                pauseMusic();
                downloadMusic((MusicVo) v.getTag());
                break;
            case R.id.ivCollectMusic:
                collectMusic(v);
                break;
            default:
                break;
        }
    }

    @Override
    protected void downloadMusicSuccess(MusicVo musicVo) {
        Intent intent = new Intent();
        intent.putExtra(KEY_MUSIC, musicVo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
