/*
 * Shows the signed-in user's profile screen: a collapsible header with avatar, counts, signature
 * and location, above a three-page pager of works, moments and likes lists. Resuming, being shown
 * again and finishing an upload all call initData, which fetches the profile with the saved token.
 * updateUI then fills the header and tab titles, and updateList compares the new counts with the
 * cached profile to refresh only the child lists whose counts changed, before the cache is
 * replaced. The tab strip and pager keep each other's selection in step, and app bar offsets drive
 * the title bar's look and the custom behavior's scroll offset. EventBus upload-progress events
 * drive a progress bar for the fragment's whole lifetime.
 */
package com.melmevex.zxx.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.helper.LocationHelper;
import com.melmevex.zxx.model.TabTitleVo;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.activity.FollowerListActivity;
import com.melmevex.zxx.ui.activity.FoucListActivity;
import com.melmevex.zxx.ui.activity.LikeListActivity;
import com.melmevex.zxx.ui.activity.LoginActivity;
import com.melmevex.zxx.ui.collect.CollectionActivity;
import com.melmevex.zxx.ui.common.picture.imageEngine.impl.GlideEngine;
import com.melmevex.zxx.ui.friend.FriendActivity;
import com.melmevex.zxx.ui.userinfo.EditUserInfoActivity;
import com.melmevex.zxx.ui.userinfo.SettingAcitvity;
import com.melmevex.zxx.ui.userinfo.area.AreaBean;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.util.video.UploadVideoManager;
import com.melmevex.zxx.widget.AutofitViewPager;
import com.melmevex.zxx.widget.behavior.OffsetAppBarBehavior;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    @BindView(R.id.bar)
    View mBar;
    @BindView(R.id.iv_add_friend)
    ImageView ivAddFriend;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.civ_portrait)
    CircleImageView civPortrait;
    @BindView(R.id.tv_likes_num)
    TextView tvLikesNum;
    @BindView(R.id.lay_like)
    LinearLayout layLike;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_focus_num)
    TextView tvFocusNum;
    @BindView(R.id.lay_focus)
    LinearLayout layFocus;
    @BindView(R.id.tv_followers_num)
    TextView tvFollowersNum;
    @BindView(R.id.lay_fans)
    LinearLayout layFans;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.ll_numbers)
    LinearLayout llNumbers;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_location)
    QMUIRoundButton tvLocation;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_dou_id)
    TextView tvDouId;
    @BindView(R.id.tv_edit_info)
    TextView tvEditInfo;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ctl_tab)
    CommonTabLayout ctlTab;
    @BindView(R.id.view_page)
    AutofitViewPager viewPage;
    @BindView(R.id.lay_minHeight)
    FrameLayout layMinHeight;
    @BindView(R.id.iv_bg_banner)
    ImageView ivBgBanner;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lay_nav)
    LinearLayout layNav;

    @BindView(R.id.upload_progress)
    ProgressBar uploadProgress;

    /**
     * Starts with label-only entries from initView; updateUI clears and refills it with titles
     * that carry counts.
     */
    private ArrayList<CustomTabEntity> commonTabEnties = new ArrayList<>();

    /**
     * Fixed order set in initView: index 0 works, 1 moments, 2 likes. updateList, updataCurrentUI
     * and onHiddenChanged address pages by these indexes.
     */
    private List<BaseMineFragment> fragments = new ArrayList<>();
    private TextView tvWork;
    private TextView tvMoments;
    private TextView tvLikes;
    private Unbinder unbinder;
    /**
     * Read from the app bar's CoordinatorLayout params in initView; the cast needs the layout to
     * attach an OffsetAppBarBehavior, otherwise it throws ClassCastException.
     */
    private OffsetAppBarBehavior mBehavior;

    public MineFragment() {
        // Required empty public constructor
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Binding must come before initView, which reads the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        ImmersionBar.with(this)
                .statusBarView(mBar)
                .statusBarDarkFont(true)
                .init();
        // Posted so layNav has been laid out; before layout its height is 0 and the minimum height
        // would be useless.
        view.post(new Runnable() {
            @Override
            public void run() {
                layMinHeight.setMinimumHeight(layNav.getHeight());
            }
        });
        // The guard matters because unregistering happens only in onDestroy, so a recreated view
        // finds the fragment still registered; EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // With no logged-in user no request is made, and the header keeps whatever it last showed.
        if (!UserInfoManager.isLogined()) {
            return;
        }
        RequestManager.createRequestService(ApiService.class)
                .mineInfo(UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<FriendDto>() {
                    @Override
                    public void onSuccess(FriendDto dto) {
                        // Order matters: updateList must read the cached profile before
                        // updateFriendDto overwrites it, or every count would compare equal to
                        // itself.
                        MineFragment.this.updateUI(dto);
                        updateList(dto, UserInfoManager.shareInstance().getFriendDto());
                        UserInfoManager.shareInstance().updateFriendDto(dto);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        super.onFail(code, message);
                        // A failure code of "9992" opens the login screen; other codes get only
                        // the base observer's handling.
                        if (code.equals("9992")) {
                            startActivity(LoginActivity.buildIntent(getActivity(), true));
                        }
                    }
                });
    }

    /**
     * Returns early when either profile is null, e.g. when there is no cached profile yet. If the
     * video count goes from 3 to 4 while the other counts stay the same, only page 0 reloads.
     */
    private void updateList(FriendDto dto, FriendDto last) {
        if (dto == null || last == null) {
            return;
        }
        if (dto.getVedioNumber() != last.getVedioNumber()) {
            fragments.get(0).updateUI();
        }
        if (dto.getDynamicNumber() != last.getDynamicNumber()) {
            fragments.get(1).updateUI();
        }
        if (dto.getLikesNumber() != last.getLikesNumber()) {
            fragments.get(2).updateUI();
        }
    }

    /**
     * Shows loading and reloads the likes page (index 2) whatever tab is selected.
     */
    @Override
    public void updataCurrentUI() {
        showLoading();
        fragments.get(2).updateUI();
    }

    /**
     * The ID line is the qkh string followed directly by the id. For example, a prefix "ID:" and
     * id 123 give "ID:123".
     */
    private void updateUI(FriendDto dto) {
        GlideEngine.loadImage(civPortrait, dto.getHeadImage(), R.mipmap.avatar_default);
        tvNickName.setText(dto.getNickName());
        tvTitle.setText(dto.getNickName());
        tvDouId.setText(FR.str(R.string.qkh) + dto.getMelmevexId());
        tvLikesNum.setText(dto.getTotalLikesCount() + "");
        tvFocusNum.setText(dto.getFocusCount() + "");
        tvFollowersNum.setText(dto.getFansCount() + "");

        if (!TextUtils.isEmpty(dto.getSignature())) {
            tvTip.setText(dto.getSignature());
        } else {
            tvTip.setText(FR.str(R.string.user_empty_signature));
        }
        tvSex.setCompoundDrawablesWithIntrinsicBounds(dto.getSexDrawale(), null, null, null);
        // An age of 0 or less leaves the text blank, but the sex icon, color and background set
        // around it still apply.
        if (dto.getAge() <= 0) {
            tvSex.setText("");
        } else {
            tvSex.setText(dto.getAge() + "");
        }
        tvVip.setCompoundDrawablesWithIntrinsicBounds(dto.getVipDrawable(), null, null, null);
        tvVip.setText(dto.getVipStr());
        tvSex.setTextColor(dto.getSexColor());
        tvSex.setBackground(dto.getSexbg());

        // The location is resolved asynchronously from the country and city ids; an empty address
        // or any error shows the city_empty placeholder.
        LocationHelper.getLocationStr(new Observer<AreaBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AreaBean result) {
                if (TextUtils.isEmpty(result.getAddress())) {
                    tvLocation.setText(FR.str(R.string.city_empty));
                } else {
                    tvLocation.setText(result.getAddress());
                }
            }

            @Override
            public void onError(Throwable e) {
                tvLocation.setText(FR.str(R.string.city_empty));
            }

            @Override
            public void onComplete() {

            }
        }, dto.getCountryId(), dto.getCityId());
        // Titles are the label with the count appended, e.g. the works label plus 12 for twelve
        // videos; setTabData redraws the strip.
        commonTabEnties.clear();
        commonTabEnties.add(new TabTitleVo(FR.str(R.string.work) + dto.getVedioNumber()));
        commonTabEnties.add(new TabTitleVo(FR.str(R.string.moments) + dto.getDynamicNumber()));
        commonTabEnties.add(new TabTitleVo(FR.str(R.string.likes) + dto.getLikesNumber()));
        ctlTab.setTabData(commonTabEnties);
    }

    /**
     * Runs when the host shows or hides this fragment without destroying it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The moments page gets an explicit hide or show only while its tab is selected.
        if (ctlTab.getCurrentTab() == 1) {
            if (hidden) {
                fragments.get(1).hide();
            } else {
                fragments.get(1).show();
            }
        }
        // Becoming visible refetches the profile, just as onResume does.
        if (!hidden) {
            initData();
        }
        // Passes the change on to the current pager page; any exception is printed and swallowed
        // so the fragment's own handling still completes.
        try {
            fragments.get(viewPage.getCurrentItem()).onHiddenChanged(hidden);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs inside onCreateView right after binding, so every bound view is available here.
     */
    @Override
    public void initView(View view) {
        mBehavior = (OffsetAppBarBehavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        commonTabEnties = new ArrayList<>();
        commonTabEnties.add(new TabTitleVo(R.string.work));
        commonTabEnties.add(new TabTitleVo(R.string.moments));
        commonTabEnties.add(new TabTitleVo(R.string.likes));
        ctlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Checking the current item avoids re-entering the pager and tab listeners, which
                // would otherwise call each other back.
                if (viewPage.getCurrentItem() != position) {
                    viewPage.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        ctlTab.setTabData(commonTabEnties);
        // Title views exist only after setTabData has built the tabs, so these lookups must follow
        // it.
        tvWork = ctlTab.getTitleView(0);
        tvMoments = ctlTab.getTitleView(1);
        tvLikes = ctlTab.getTitleView(2);

        // Order here defines the page indexes used elsewhere; each page is created with a null
        // argument.
        fragments.add(WorksFragment.newInstance(null));
        fragments.add(MomentsFragment.newInstance(null));
        fragments.add(LikesFragment.newInstance(null));


        // The adapter holds this same list, and child fragments live in this fragment's child
        // manager.
        MyAdapter adapter = new MyAdapter(fragments, getChildFragmentManager());
        viewPage.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page alive when switching.
        viewPage.setOffscreenPageLimit(3);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (ctlTab.getCurrentTab() != position) {
                    ctlTab.setCurrentTab(position);
                }
                // Only the selected page gets show(); every other page gets hide().
                for (int i = 0; i < fragments.size(); i++) {
                    if (position == i) {
                        fragments.get(i).show();
                    } else {
                        fragments.get(i).hide();
                    }
                }
                // Each page switch re-expands the header and recomputes the behavior's scroll
                // offset, since the pager's height may change with the page.
                appBarLayout.setExpanded(true);
                updateViewPagerHeight();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selects the first tab to match the pager's initial item 0.
        ctlTab.setCurrentTab(0);
        // Both this listener and the behavior's own listener feed updateTitleOffset, so offsets
        // reported either way restyle the title bar.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                updateTitleOffset(verticalOffset);
                Log.i("minFragment", "appBarLayout=====>" +
                        "verticalOffset:" + verticalOffset +
                        ",height=" + appBarLayout.getHeight() +
                        ",rang=" + appBarLayout.getTotalScrollRange() +
                        ",offset=" + mBehavior.getMaxDragOffset(appBarLayout) +
                        ",scrolloffset=" + mBehavior.getScrollOffset());
            }
        });


        mBehavior.setBaseOnOffsetChangedListener(new OffsetAppBarBehavior.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                updateTitleOffset(verticalOffset);
                Log.i("minFragment", "verticalOffset:" + verticalOffset +
                        ",height=" + appBarLayout.getHeight() +
                        ",rang=" + appBarLayout.getTotalScrollRange() +
                        ",offset=" + mBehavior.getMaxDragOffset(appBarLayout) +
                        ",scrolloffset=" + mBehavior.getScrollOffset());
            }
        });
        updateViewPagerHeight();

    }

    /**
     * Treated as collapsed once the offset reaches minus the full scroll range. With a range of
     * 400, an offset of -400 is collapsed and -399 is not. When collapsed, the settings icon turns
     * black, the title shows and the nav bar turns white; otherwise the icon is white, the title
     * is hidden and the bar is transparent.
     */
    private void updateTitleOffset(int verticalOffset) {
        int distance = appBarLayout.getTotalScrollRange();
        int height = layNav.getHeight();
        boolean isCollaped = (verticalOffset + distance) <= 0;
        ivSet.setColorFilter(isCollaped ? 0xff000000 : 0xffffffff);
        tvTitle.setVisibility(isCollaped ? View.VISIBLE : View.GONE);
        layNav.setBackgroundColor(FR.color(isCollaped ? R.color.white : R.color.transparent));
    }

    /**
     * Posted so all heights are measured. The rest height is the coordinator height minus the app
     * bar height. If that is smaller than the pager, the offset is range minus pager plus rest;
     * otherwise it is the app bar height. With a coordinator of 1800, an app bar of 900, a pager
     * of 1200 and a range of 700, rest is 900 and the offset is 700 - 1200 + 900 = 400. With a
     * pager of 600 instead, the offset is 900.
     */
    public void updateViewPagerHeight() {
        viewPage.post(new Runnable() {
            @Override
            public void run() {
                int coorHeight = coordinator.getHeight();
                int appbarHeight = appBarLayout.getHeight();
                int pagerHeight = viewPage.getHeight();
                int restHeight = coorHeight - appbarHeight;
                int maxDragOffset = appBarLayout.getTotalScrollRange();


                int value = restHeight < pagerHeight ? maxDragOffset - pagerHeight + restHeight : appbarHeight;
                mBehavior.setScrollOffset(value);
            }
        });
    }

    /**
     * Space left in the coordinator below the app bar; the result is only meaningful after layout.
     */
    public int getRestHeight() {
        int coorHeight = coordinator.getHeight();
        int appbarHeight = appBarLayout.getHeight();
        return coorHeight - appbarHeight;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding in onDestroyView releases the bound views, but the EventBus registration stays
        // until onDestroy.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * The comments below give each view's destination. Only edit-info starts a screen for a
     * result, with request code 4, which onActivityResult checks.
     */
    @OnClick({R.id.iv_add_friend, R.id.tv_edit_info, R.id.lay_like, R.id.lay_focus, R.id.lay_fans, R.id.iv_like, R.id.iv_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_friend://主页好友
                startActivity(FriendActivity.makeIntent(getActivity()));
                break;
            case R.id.tv_edit_info://编辑资料
                Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                startActivityForResult(intent, 4);
                break;
            case R.id.lay_like://我喜欢的人
                startActivity(LikeListActivity.buildIntent(getContext(), null, false));
                break;
            case R.id.lay_focus://关注
                startActivity(FoucListActivity.makeIntent(getActivity(), null));
                break;
            case R.id.lay_fans://粉丝
                startActivity(FollowerListActivity.buildIntent(getActivity(), null, false));
                break;
            case R.id.iv_like://我收藏的
                startActivity(CollectionActivity.makeIntent(getActivity()));
                break;
            case R.id.iv_set://设置页
                startActivity(SettingAcitvity.makeIntent(getActivity()));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        getActivity();
        // Only a successful return from the edit screen (code 4) redraws the header, using
        // UserInfoManager's cached profile rather than a new request.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4) {
                updateUI(UserInfoManager.shareInstance().getFriendDto());
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches the profile; initData returns at once when the user is logged
        // out.
        initData();
    }


    /**
     * Delivered on the main thread so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void watchUploadProgress(UploadVideoManager.EvUploadStatus status) {
        // A finished upload at 100 refetches the profile so counts and lists refresh, then toasts
        // success. A finished upload below 100 toasts its message, if there is one. An unfinished
        // upload shows the bar at the reported progress.
        if (status.isFinish) {
            uploadProgress.setVisibility(View.GONE);
            if (status.progress == 100) {
                initData();
                ToastUtils.showShort(FR.str(R.string.success));
            } else {
                if (!TextUtils.isEmpty(status.msg)) {
                    ToastUtils.showShort(status.msg);
                }
            }
        } else {
            uploadProgress.setVisibility(View.VISIBLE);
            uploadProgress.setProgress(status.progress);
        }
    }

    /**
     * State pager adapter over the fragment's own page list, shared by reference, so pages added
     * to that list show up here.
     */
    static class MyAdapter extends FragmentStatePagerAdapter {
        private List<BaseMineFragment> fragments;

        public MyAdapter(List<BaseMineFragment> fragments, FragmentManager fm) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fragments == null ? 0 : fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles are just index strings; the visible labels come from the
            // CommonTabLayout.
            return String.valueOf(position);
        }
    }
}
