/*
 * Shows a topic's page: a header, a three-column grid of videos loaded in pages of 20 from the
 * topic-detail API, a collect toggle, and a join button that leads to recording for the topic.
 * onCreate binds the views, builds the grid and header, reads the topic from the intent, shows a
 * loading state and requests the first page. Each response goes through updateUI, which appends to
 * mDataList and hands that list to the adapter. Pull-to-refresh resets the page counter and the
 * list, while load-more advances the counter. A scroll listener turns the top bar from transparent
 * to white once the header has scrolled under it, and isChange makes back navigation report
 * RESULT_OK after any collect attempt.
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
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.activity.LoginActivity;
import com.melmevex.zxx.ui.activity.VideoPlayerListActivity;
import com.melmevex.zxx.ui.activity.VideoRecordActivity;
import com.melmevex.zxx.ui.search.adapter.TopicDetailAdapter;
import com.melmevex.zxx.ui.search.bean.SearcDetailBean;
import com.melmevex.zxx.ui.search.header.TopicHeader;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.widget.base.GridDivider;
import com.melmevex.zxx.widget.loading.ErrorCallback;
import com.melmevex.zxx.widget.loading.LoadingCallback;

import java.util.ArrayList;

public class TopicDetailActivity extends BaseActivity implements OnRefreshLoadMoreListener {


    /**
     * Topic text from the intent's "topic" extra; it is used for the title, the header label, the
     * API query and the screens opened from here.
     */
    private String mTopic;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private LoadService mLoader;
    /**
     * Holds every loaded page, and the same list is passed to the adapter on each update, so
     * refresh clears it before reloading.
     */
    private ArrayList<VideoVo> mDataList = new ArrayList<>();
    private TopicHeader mHeader;
    /**
     * Page size sent with every request.
     */
    private int PS = 20;
    /**
     * Page counter sent with each request: 0 for the first page, raised by one per load-more and
     * reset to 0 by refresh.
     */
    private int mStart;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.bar)
    View bar;
    @BindView(R.id.lay_bar)
    View lay_bar;
    /**
     * Running sum of the vertical scroll deltas, taken as the grid's current scroll offset.
     */
    private int mDy;
    @BindView(R.id.lay_right)
    LinearLayout layRight;

    @BindView(R.id.img_outside)
    ImageView imgOutside;
    @BindView(R.id.btn_jonin)
    ImageView btnJonin;
    @BindView(R.id.tv_btn_txt)
    TextView tvBtnTxt;
    @BindView(R.id.lay_jonin)
    RelativeLayout layJonin;
    /**
     * Latest successful response, or null before the first one or after a first-page failure;
     * collect() and updateLike() do nothing while it is null.
     */
    private SearcDetailBean mSearchBean;
    /**
     * Set as soon as a collect request is sent, whatever its outcome, so onBackPressed can report
     * a result.
     */
    private boolean isChange;

    /**
     * Builds the launch intent; the "topic" extra it stores is the only input onCreate reads.
     */
    public static Intent makeIntent(Context context, String topic) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topic", topic);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarView(bar)
                .init();
        // initView must run before the next lines because it creates mHeader, whose label is set
        // just below.
        initView();
        mTopic = getIntent().getStringExtra("topic");
        mHeader.tvName.setText("#" + mTopic);
        tvTitle.setText(mTopic);
        refresh.setOnRefreshLoadMoreListener(this);

        // Load-more stays off until a response with hasNext enables it.
        refresh.setEnableLoadMore(false);
        // The loading, error and success states replace the refresh layout; retrying from the
        // error view runs a full refresh, which does not use its layout argument, so null is
        // passed.
        mLoader = LoadSir.getDefault().register(refresh, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onRefresh(null);
            }
        });
        mLoader.showCallback(LoadingCallback.class);
        // mTopic is already set at this point, so the first request carries the topic and page 0.
        getData();
        initAnimator();
    }

    private ObjectAnimator mScaleAnimator;

    /**
     * Pulses imgOutside from full size to 90% and back over 4000 ms; with REVERSE and INFINITE
     * repeat it runs until onDestroy cancels it.
     */
    private void initAnimator() {
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1f);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(imgOutside, scaleXHolder, scaleYHolder);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setDuration(4000);
        objectAnimator.start();
        mScaleAnimator = objectAnimator;
    }

    private void initView() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvList.setLayoutManager(manager);

        // The divider's column count matches the three columns set on the layout manager.
        rvList.addItemDecoration(new GridDivider(3, FR.id2Pix(R.dimen.divider_video), 1, true));
        mHeader = new TopicHeader(this);
        adapter = new TopicDetailAdapter();
        adapter.addHeaderView(mHeader.getMainView());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the player on the adapter's current list at the tapped position, passing
                // the whole list and the topic.
                VideoPlayerListActivity.startByTopic(TopicDetailActivity.this, TopicDetailActivity.this.adapter.getData(), position, 1, mTopic);
            }
        });
        rvList.setAdapter(adapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mDy += dy;
                int color;
                // Once the header's bottom, shifted up by the scroll offset, rises above the
                // bottom of the top bar, the bar turns white and shows the title; for example,
                // header bottom 600, bar bottom 150 and 500 scrolled give 600 - 500 - 150 = -50,
                // so the bar turns white.
                if (mHeader.getBottom() - mDy - lay_bar.getBottom() < 0) {
                    color = FR.color(R.color.white);
                    tvTitle.setVisibility(View.VISIBLE);
                } else {

                    color = FR.color(R.color.transparent);
                    tvTitle.setVisibility(View.GONE);
                }
                // The last applied colour is kept in the bar's tag, so the background is set again
                // only when the colour changes, not on every scroll event.
                if (lay_bar.getTag() != null && (int) lay_bar.getTag() == color) {
                    return;
                }
                lay_bar.setBackgroundColor(color);
                lay_bar.setTag(color);
            }
        });
    }

    private TopicDetailAdapter adapter;

    @OnClick({R.id.iv_back, R.id.iv_collect, R.id.iv_share, R.id.btn_jonin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_collect:
                collect();
                break;
            // Joining needs a signed-in user; otherwise the login screen opens and recording is
            // not started.
            case R.id.btn_jonin:
                if (!UserInfoManager.isLogined()) {
                    startActivity(LoginActivity.buildIntent(this, false));
                    return;
                }
                VideoRecordActivity.startWithTopic(this, mTopic);
                break;
        }
    }

    private void collect() {
        // There is nothing to toggle until the topic details have loaded.
        if (mSearchBean == null) return;
        isChange = true;
        // Sends the current state rather than the wanted one: 0 when not collected, and 1 for any
        // non-zero value.
        int collectFlag = mSearchBean.isCollection == 0 ? 0 : 1;
        RequestManager.createRequestService(ApiService.class)
                .collect(mSearchBean.id, 2, collectFlag, "", UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String bean) {
                        // Local state flips only after the server accepts the request, and then
                        // the icon is redrawn.
                        mSearchBean.isCollection = mSearchBean.isCollection == 0 ? 1 : 0;
                        updateLike();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        // On failure the state is unchanged, so this only redraws the icon from
                        // it.
                        updateLike();

                    }
                });
    }

    private void updateLike() {
        if (mSearchBean == null) return;
        // Any non-zero isCollection shows the active icon.
        if (mSearchBean.isCollection != 0) {
            ivCollect.setImageResource(R.mipmap.qk_collection_ac);
        } else {
            ivCollect.setImageResource(R.mipmap.qk_collect_normal);
        }
    }

    /**
     * Requests page mStart of the topic. Success and a first-page failure both go through
     * updateUI, while a failure on a later page only rolls back the counter.
     */
    public void getData() {
        RequestManager.createRequestService(ApiService.class)
                .getTopicDetail(UserInfoManager.getToken(), mTopic, mStart, PS)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<SearcDetailBean>() {
                    @Override
                    public void onSuccess(SearcDetailBean bean) {
                        updateUI(bean);
                        // The join button appears only once details exist, and it is hidden again
                        // if the first page fails.
                        layJonin.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        if (mStart > 0) {
                            // A later page failed: keep the loaded grid and allow retrying that page.
                            mStart--;
                            refresh.finishLoadMore();
                            return;
                        }
                        updateUI(null);
                        layJonin.setVisibility(View.GONE);
                    }
                });
    }

    private void updateUI(SearcDetailBean bean) {
        mSearchBean = bean;
        // Both are finished because this response may follow either a pull-to-refresh or a
        // load-more.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        layRight.setVisibility(View.VISIBLE);
        updateLike();
        // A null bean means the first page failed, so the whole area switches to the error view,
        // whose reload restarts from page 0.
        if (bean == null) {
            mLoader.showCallback(ErrorCallback.class);
            return;
        }
        mHeader.setData(bean);

        // New items are appended after earlier pages, and the whole list is handed to the adapter
        // again.
        if (bean.pageList != null)
            mDataList.addAll(bean.pageList);
        mLoader.showSuccess();
        // hasNext decides whether another load-more is allowed.
        refresh.setEnableLoadMore(bean.hasNext);
        adapter.setNewData(mDataList);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances to the next page; if that request fails, getData's failure path steps the
        // counter back.
        ++mStart;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The list is emptied and the adapter is notified before the request, so old items are not
        // shown while page 0 loads.
        mDataList.clear();
        adapter.notifyDataSetChanged();
        mStart = 0;
        getData();
    }

    @Override
    public void onBackPressed() {
        // After any collect attempt the caller gets RESULT_OK; otherwise the default back handling
        // runs.
        if (isChange) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the endless pulse started in initAnimator.
        if (mScaleAnimator != null) {
            mScaleAnimator.cancel();
        }
        super.onDestroy();
    }
}
