/*
 * Shows one piece of music: a header filled from the music detail request and a three-column grid
 * of videos that use it, paged twenty at a time. getData requests page mStart, updateUI appends
 * the page to mDataList and rebinds the grid, onRefresh resets to page zero and onLoadMore
 * advances it. The same response, held in mSearchBean, drives the collect icon and the
 * record-with-this-music button, which downloads the track and then opens the recorder. A collect
 * action marks the screen as changed so that leaving it reports RESULT_OK to the caller.
 */
package com.melmevex.zxx.ui.search;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eagle.refresh.SmartRefreshLayout;
import com.eagle.refresh.api.RefreshLayout;
import com.eagle.refresh.listener.OnRefreshLoadMoreListener;
import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.activity.LoginActivity;
import com.melmevex.zxx.ui.activity.VideoPlayerListActivity;
import com.melmevex.zxx.ui.activity.VideoRecordActivity;
import com.melmevex.zxx.ui.base.MusicPlayerActivity;
import com.melmevex.zxx.ui.search.adapter.TopicDetailAdapter;
import com.melmevex.zxx.ui.search.bean.SearcDetailBean;
import com.melmevex.zxx.ui.search.header.MusicHeader;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.AudioUtils;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.widget.base.GridDivider;
import com.melmevex.zxx.widget.loading.ErrorCallback;
import com.melmevex.zxx.widget.loading.LoadingCallback;

import java.util.ArrayList;
import java.util.List;

public class MusicDetailActivity extends MusicPlayerActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.btn_jonin)
    ImageView btnJonin;
    @BindView(R.id.tv_btn_txt)
    TextView tvBtnTxt;
    @BindView(R.id.lay_jonin)
    RelativeLayout layJonin;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.bar)
    View bar;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_outside)
    ImageView imgOutside;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.lay_right)
    LinearLayout layRight;
    @BindView(R.id.lay_bar)
    View lay_bar;
    /**
     * Music id and url from the launching intent; both go into every detail and collect request
     * and are passed on to the video player list.
     */
    private int mMusicId;
    private String mMusicUrl;

    /**
     * Total vertical scroll of the grid in pixels, summed from each onScrolled delta; used to tell
     * when the header has slid under the top bar.
     */
    private int mDy;
    private SearcDetailBean mSearchBean;
    private MusicHeader mHeader;
    /**
     * Set once a collect request is sent; makes onBackPressed return RESULT_OK.
     */
    private boolean isChange;

    /**
     * All videos loaded so far across pages; cleared on refresh and appended to by updateUI.
     */
    private ArrayList<VideoVo> mDataList = new ArrayList<>();
    /**
     * Zero-based page index sent as the start argument; stepped back by one if a later page fails.
     */
    private int mStart;
    /**
     * Page size sent with each detail request.
     */
    private int PS = 20;
    private LoadService mLoader;
    private TopicDetailAdapter adapter;
    private static final int REQUEST_CODE_PLAY = 1;

    /**
     * The extras keys id and url set here are the ones onCreate reads back.
     */
    public static Intent makeIntent(Context context, int musicId, String musicUrl) {
        Intent inten = new Intent(context, MusicDetailActivity.class);
        inten.putExtra("id", musicId);
        inten.putExtra("url", musicUrl);
        return inten;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarView(bar).init();
        initView();
        // Read after initView, which does not use these fields; a missing id falls back to 0.
        mMusicId = getIntent().getIntExtra("id", 0);
        mMusicUrl = getIntent().getStringExtra("url");
        refresh.setOnRefreshLoadMoreListener(this);
        // Load more stays off until a response reports hasNext.
        refresh.setEnableLoadMore(false);
        // Wraps the refresh layout so it can show loading, error or content states; tapping the
        // error state reruns a full refresh from page zero.
        mLoader = LoadSir.getDefault().register(refresh, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                MusicDetailActivity.this.onRefresh(null);
            }
        });

        // The first request shows the loading state rather than the pull-to-refresh spinner.
        mLoader.showCallback(LoadingCallback.class);
        getData();
        initAnimator();
    }

    private ObjectAnimator mScaleAnimator;

    private void initAnimator() {
        // Scales the image down to 90% and back, four seconds per cycle, without end; onDestroy
        // cancels it.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imgOutside, scaleX, scaleY);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(4000);
        animator.start();
        mScaleAnimator = animator;
    }

    private void initView() {
        tvBtnTxt.setText(FR.str(R.string.music_same));

        // Three columns; the divider decoration uses the same column count so its spacing matches
        // the grid.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        rvList.setLayoutManager(mLayoutManager);
        rvList.addItemDecoration(new GridDivider(3, FR.id2Pix(R.dimen.divider_video), 1, true));
        mHeader = new MusicHeader(this);

        adapter = new TopicDetailAdapter();
        // The music header is an adapter header view, so it scrolls with the grid and its bottom
        // edge moves as the list scrolls.
        adapter.addHeaderView(mHeader.getMainView());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //打开视频列表页
                VideoPlayerListActivity.startByMusic(MusicDetailActivity.this, MusicDetailActivity.this.adapter.getData(), position, REQUEST_CODE_PLAY, mMusicId, mMusicUrl);
            }
        });
        rvList.setAdapter(adapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mDy += dy;
                int color;
                // Example: header bottom 600, bar bottom 150; after 460 px of scroll, 600 - 460 -
                // 150 = -10 < 0, so the bar turns white and the title shows; scrolling back above
                // that point restores the transparent bar and hides the title.
                if (mHeader.getBottom() - mDy - lay_bar.getBottom() < 0) {
                    color = FR.color(R.color.white);
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    color = FR.color(R.color.transparent);
                    tvTitle.setVisibility(View.GONE);
                }
                /**
                 * @bug
                 * @describe 滑动不果断的时候  bottom-dy 一直小于0 会不断的调用
                 */
                if (lay_bar.getTag() != null && ((Integer) lay_bar.getTag()) == color) {
                    return;
                } else {
                    // The tag holds the last color applied, so the background is only set again
                    // when the chosen color changes.
                    lay_bar.setBackgroundColor(color);
                    lay_bar.setTag(color);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The player list hands back its video list; a null or empty result leaves the grid as it
        // was.
        if (requestCode == REQUEST_CODE_PLAY) {
            List<VideoVo> videoList = VideoPlayerListActivity.getVideoList(data);
            if (videoList != null && videoList.size() > 0) {
                adapter.replaceData(videoList);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_collect, R.id.iv_share, R.id.btn_jonin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_jonin:
                // Recording with this music needs a logged-in user; otherwise the login screen
                // opens and nothing else happens.
                if (!UserInfoManager.isLogined()) {
                    startActivity(LoginActivity.buildIntent(view.getContext(), false));
                    return;
                }
                // startWithMusic runs only through the permission check of the base activity.
                actionBeforeCheckPermission(this::startWithMusic);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_collect:
                collect();
                break;
        }
    }

    private void startWithMusic() {
        // Builds the music to download from the loaded detail bean; downloadMusicSuccess then
        // opens the recorder with the result.
        downloadMusic(AudioUtils.make(mSearchBean));
    }


    private void collect() {
        if (mSearchBean == null) {
            return;
        }
        // Set before the request, so even a failed toggle makes back navigation return RESULT_OK.
        isChange = true;
        // Sends the current isCollection value with the music id and url; the local value is
        // flipped only on success.
        RequestManager
                .createRequestService(ApiService.class)
                .collect(mMusicId, 1, this.mSearchBean.isCollection, mMusicUrl,UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // 0 becomes 1 and any other value becomes 0, then the icon is redrawn.
                        mSearchBean.isCollection = mSearchBean.isCollection == 0 ? 1 : 0;
                        updateLike();
                    }

                    @Override
                    public void onFail(String errorCode, String errorMessage) {
                        super.onFail(errorCode, errorMessage);
                        // On failure the value is unchanged, so redrawing keeps the icon matching
                        // the last known state.
                        updateLike();
                    }
                });
    }

    private void updateLike() {
        if (mSearchBean == null) {
            return;
        }
        // 0 means not collected; any other value shows the active icon.
        if (mSearchBean.isCollection == 0) {
            ivCollect.setImageResource(R.mipmap.qk_collect_normal);
        } else {
            ivCollect.setImageResource(R.mipmap.qk_collection_ac);
        }
    }


    public void getData() {
        // Requests page mStart of PS videos for this music with the user token; success and a
        // first-page failure both end in updateUI.
        RequestManager
                .createRequestService(ApiService.class)
                .searchMusicDetail(mStart, PS, mMusicId, mMusicUrl,UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<SearcDetailBean>() {
                    @Override
                    public void onSuccess(SearcDetailBean searchBean) {
                        updateUI(searchBean);
                        // The record button is made visible once detail data has arrived.
                        layJonin.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail(String errorCode, String errorMessage) {
                        super.onFail(errorCode, errorMessage);
                        if (mStart > 0) {
                            // A later page failed: keep the loaded grid and allow retrying that page.
                            mStart--;
                            refresh.finishLoadMore();
                            return;
                        }
                        // A first-page failure clears mSearchBean, shows the error state and hides
                        // the record button.
                        updateUI(null);
                        layJonin.setVisibility(View.GONE);
                    }
                });
    }

    private void updateUI(SearcDetailBean searchBean) {
        // Stored even when null, so collect and updateLike do nothing after a first-page failure.
        mSearchBean = searchBean;
        // Both indicators are finished because this runs after either a refresh or a load more.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        layRight.setVisibility(View.VISIBLE);
        updateLike();
        if (searchBean == null) {
            mLoader.showCallback(ErrorCallback.class);
            return;
        }
        mHeader.setData(searchBean);
        if (searchBean.pageList != null) {
            // Pages accumulate: page 0 with 20 videos then page 1 with 20 gives 40 entries; only
            // onRefresh clears the list.
            mDataList.addAll(searchBean.pageList);
        }
        mLoader.showSuccess();
        // hasNext from the latest page decides whether another load more is allowed.
        refresh.setEnableLoadMore(searchBean.hasNext);
        adapter.setNewData(mDataList);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances to the next page; getData's onFail steps back if that page fails.
        mStart++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Cleared before page zero is fetched so the new first page is not appended to stale
        // results; the adapter is notified at once so the grid empties.
        mDataList.clear();
        adapter.notifyDataSetChanged();
        mStart = 0;
        getData();
    }

    @Override
    protected void onDestroy() {
        if (mScaleAnimator != null) {
            // Stops the endless scale animation started in initAnimator.
            mScaleAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When a collect was attempted the caller gets RESULT_OK; otherwise the default back
        // handling applies.
        if (isChange) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void downloadMusicSuccess(MusicVo musicVo) {
        // Receives the downloaded music and opens video recording with it.
        VideoRecordActivity.startWithMusic(this, musicVo);
    }
}
