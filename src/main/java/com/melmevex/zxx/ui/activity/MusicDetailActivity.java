/*
 * Shows one piece of music: its cover, creator name, use count and a grid of video covers, fetched
 * once in onCreate for the music id passed to start. Two labels switch between a popular and a
 * newest view. Each tap both slides an indicator under the labels and moves the pager to page 0 or
 * 1, because the binding calls two handlers per label. The request runs only for a signed-in user,
 * and its success callback fills the views.
 */
package com.melmevex.zxx.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.orhanobut.logger.Logger;
import com.melmevex.zxx.adapter.VideoCoverListAdapter;
import com.melmevex.zxx.adapter.VideoCoverPagerAdapter;
import com.melmevex.zxx.helper.ImageHelper;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.util.RxSchedulersHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MusicDetailActivity extends BaseActivity {
    /**
     * Intent extra key shared by start and onCreate.
     */
    private static final String KEY_MUSIC_ID = "music_id";
    @BindView(R.id.cvMusicCover)
    protected CircleImageView cvMusicCover;


    @BindView(R.id.tvPopularVideo)
    protected TextView tvPopularVideo;
    @BindView(R.id.tvNewestVideo)
    protected TextView tvNewestVideo;
    @BindView(R.id.flIndicator)
    protected View flIndicator;
    @BindView(R.id.tvMusicCreater)
    protected TextView tvMusicCreater;
    @BindView(R.id.tvUseMusicCount)
    protected TextView tvUseMusicCount;

    @BindView(R.id.vpVideoCover)
    protected ViewPager vpVideoCover;
    @BindView(R.id.rvVideoCover)
    protected RecyclerView rvVideoCover;

    /**
     * Read once in onCreate; without the extra it falls back to 11.
     */
    private int mMusicId;
    private VideoCoverPagerAdapter mVideoCoverPagerAdapter;
    private VideoCoverListAdapter mVideoCoverListAdapter;

    public static void start(Context from, int musicId) {
        Intent intent = new Intent(from, MusicDetailActivity.class);
        intent.putExtra(KEY_MUSIC_ID, musicId);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_detail);
        ButterKnife.bind(this);
        mMusicId = getIntent().getIntExtra(KEY_MUSIC_ID, 11);
        // Popular is the starting state, matching setIndicatorView, where a translation of 0 marks
        // popular.
        tvPopularVideo.setSelected(true);
        requestVideoList();
    }

    @OnClick(R.id.ivCollectMusic)
    protected void pressCollect() {
    }

    @OnClick(R.id.tvPopularVideo)
    protected void pressPopular() {
        // Returning when already selected keeps the indicator from replaying its slide; after
        // either handler runs, the two labels' selected flags are always opposite.
        if (tvPopularVideo.isSelected()) {
            return;
        }
        tvPopularVideo.setSelected(true);
        tvNewestVideo.setSelected(false);
        setIndicatorView(false);
    }

    @OnClick(R.id.tvNewestVideo)
    protected void pressNewest() {
        if (tvNewestVideo.isSelected()) {
            return;
        }
        tvNewestVideo.setSelected(true);
        tvPopularVideo.setSelected(false);
        setIndicatorView(true);
    }


    private void setIndicatorView(boolean toNewest) {
        Logger.d("setIndicatorLayout:" + flIndicator.getTranslationY());
        // The slide distance is a third of the screen width less 100dp, plus 50dp; with a 1080px
        // screen where dp2px gives 300 for 100 and 150 for 50, that is (1080 - 300) / 3 + 150 =
        // 410 pixels.
        final float width = (AndroidUtils.getScreenWidth(this) - AndroidUtils.dp2px(this, 100)) / 3.0F + AndroidUtils.dp2px(this, 50);
        ObjectAnimator animator;
        // The animation always runs between the fixed ends 0 and width rather than from the
        // current offset, so popular rests at 0 and newest at width.
        if (toNewest) {
            animator = ObjectAnimator.ofFloat(flIndicator, "translationX", 0, width);
        } else {
            animator = ObjectAnimator.ofFloat(flIndicator, "translationX", width, 0);
        }
        // The slide lasts 200 ms and eases in and out.
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    private void requestVideoList() {
        // Without a signed-in user no request is made and no loading indicator is shown.
        if (UserInfoManager.getUserInfo() == null) {
            return;
        }
        showLoading();
        String accessToken = "";
        UserInfoBean user = UserInfoManager.getUserInfo();
        if (user != null) {
            accessToken = user.accessToken;
        }
        Logger.d("accessToken:" + accessToken);
        // Sends 0, 10, the music id and the access token; on success loadMusic fills the screen,
        // and onComplete hides the loading indicator shown above.
        RequestManager.createRequestService(ApiService.class).musicDetail(0, 10, mMusicId, accessToken).compose(RxSchedulersHelper.io_main()).as(bindLifeCircle()).subscribe(
                new BaseHttpObserver<MusicVo>() {
                    @Override
                    public void onSuccess(MusicVo musicDetail) {
                        loadMusic(musicDetail);
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                }
        );
    }

    private void loadMusic(MusicVo musicVo) {
        tvMusicCreater.setText(musicVo.nickName);
        // The use count is formatted into the useCountFormat string resource.
        tvUseMusicCount.setText(FR.str(R.string.useCountFormat, musicVo.useCount));
        ImageHelper.load(cvMusicCover, musicVo.musicHead);
        loadVideoList(musicVo.pageList);
    }

    private void loadVideoList(List<VideoVo> videoList) {
        // The adapter and its three-column grid are set up once, with the first list received;
        // when the adapter already exists, this method changes nothing.
        if (mVideoCoverListAdapter == null) {
            mVideoCoverListAdapter = new VideoCoverListAdapter(videoList);
            rvVideoCover.setLayoutManager(new GridLayoutManager(rvVideoCover.getContext(), 3));
            rvVideoCover.setAdapter(mVideoCoverListAdapter);
        }
    }

    @OnClick(R.id.tvPopularVideo)
    protected void pressPopularVideo() {
        // Runs after pressPopular on the same tap; the pager moves only when it is not already on
        // page 0, the popular page.
        if (vpVideoCover.getCurrentItem() != 0) {
            vpVideoCover.setCurrentItem(0);
        }
    }

    @OnClick(R.id.tvNewestVideo)
    protected void pressNewestVideo() {
        // Page 1 is the newest page; the same order and check apply as for popular.
        if (vpVideoCover.getCurrentItem() != 1) {
            vpVideoCover.setCurrentItem(1);
        }
    }
}
