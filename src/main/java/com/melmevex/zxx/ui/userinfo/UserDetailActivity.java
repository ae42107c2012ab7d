/*
 * Shows a user's profile screen. It reads a user id from the launching intent, builds three tabbed
 * pages for that id, and fetches the profile from the network to fill the header. When the profile
 * arrives, updateUI compares that id with the signed-in user's id and sets isMyself, which then
 * steers the click handler between own-profile actions (edit, collection, settings) and visitor
 * actions (follow toggle, chat, more options). The follow button sends a request, flips the cached
 * isFocus value on success and redraws the button. App bar offsets drive the title bar colours,
 * and the pager's height sets the offset passed to the app bar behaviour.
 */
package com.melmevex.zxx.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.event.EventUtils;
import com.melmevex.zxx.helper.LocationHelper;
import com.melmevex.zxx.model.TabTitleVo;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.activity.FollowerListActivity;
import com.melmevex.zxx.ui.activity.FoucListActivity;
import com.melmevex.zxx.ui.activity.FriendListActivity;
import com.melmevex.zxx.ui.activity.LikeListActivity;
import com.melmevex.zxx.ui.base.LikePopView;
import com.melmevex.zxx.ui.collect.CollectionActivity;
import com.melmevex.zxx.ui.common.picture.imageEngine.impl.GlideEngine;
import com.melmevex.zxx.ui.fragment.BaseMineFragment;
import com.melmevex.zxx.ui.fragment.LikesFragment;
import com.melmevex.zxx.ui.fragment.MomentsFragment;
import com.melmevex.zxx.ui.fragment.WorksFragment;
import com.melmevex.zxx.ui.im.activity.ChatActivity;
import com.melmevex.zxx.ui.userinfo.area.AreaBean;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.widget.AutofitViewPager;
import com.melmevex.zxx.widget.behavior.OffsetAppBarBehavior;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详情(有编辑页面)
 */

public class UserDetailActivity extends BaseActivity {

    /**
     * Gets the nav bar's measured height as its minimum height once layout has run (see onCreate).
     */
    @BindView(R.id.lay_minHeight)
    FrameLayout layMinHeight;
    @BindView(R.id.iv_bg_banner)
    ImageView ivBgBanner;
    @BindView(R.id.lay_nav)
    LinearLayout layNav;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.civ_portrait)
    CircleImageView civPortrait;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_location)
    QMUIRoundButton tvLocation;
    @BindView(R.id.tv_dou_id)
    TextView tvDouId;
    @BindView(R.id.tv_likes_num)
    TextView tvLikesNum;
    @BindView(R.id.lay_like)
    LinearLayout layLike;
    @BindView(R.id.tv_focus_num)
    TextView tvFocusNum;
    @BindView(R.id.lay_focus)
    LinearLayout layFocus;
    @BindView(R.id.tv_followers_num)
    TextView tvFollowersNum;
    @BindView(R.id.lay_fans)
    LinearLayout layFans;
    @BindView(R.id.ll_numbers)
    LinearLayout llNumbers;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.iv_add_friend)
    ImageView ivAddFriend;
    @BindView(R.id.tv_edit_info)
    TextView tvEditInfo;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.ctl_tab)
    CommonTabLayout ctlTab;

    @BindView(R.id.view_page)
    AutofitViewPager viewPage;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.bar)
    View mBar;
    /**
     * Title views of tabs 0, 1 and 2, read from the tab layout after the first setTabData call.
     */
    private TextView tvWork, tvMoments, tvLikes;
    private Unbinder unbinder;

    /**
     * Id taken from the "userid" extra; it keys the profile request, all three fragments and the
     * focus, fan and like list screens.
     */
    private String mUserId;

    /**
     * Set when a visitor taps the follow button; back navigation then returns RESULT_OK.
     */
    private boolean isChanged;
    /**
     * Becomes true only in updateUI when the signed-in id equals mUserId, so before the profile
     * loads every click takes the visitor branch.
     */
    private boolean isMyself;

    /**
     * Filled with plain titles in initView, then replaced in updateUI with titles that have counts
     * appended.
     */
    private ArrayList<CustomTabEntity> commonTabEnties = new ArrayList<>();
    /**
     * The same list instance is handed to MyAdapter; the page-change listener shows the selected
     * fragment and hides the others.
     */
    private List<BaseMineFragment> fragments = new ArrayList<>();
    /**
     * Read from the app bar's layout params; the cast needs the layout to declare
     * OffsetAppBarBehavior on that view.
     */
    private OffsetAppBarBehavior mBehavior;
    /**
     * Latest profile; null until the first request succeeds or an edit returns.
     */
    private FriendDto mUser;
    /**
     * Created on the first visitor tap on the likes area and reused after that.
     */
    private LikePopView likePopView;

    /**
     * The "userid" key must match the one onCreate reads.
     */
    public static Intent makeIntent(Context context, String userId) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("userid", userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        // Views must be bound before initView touches them, and mUserId is read before initView
        // because the fragments are built with it.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarView(mBar).statusBarDarkFont(true).init();

        mUserId = getIntent().getStringExtra("userid");
        initView();
        // Posted so the height is read after layout; read directly here it would still be 0.
        layNav.post(new Runnable() {
            @Override
            public void run() {
                layMinHeight.setMinimumHeight(layNav.getHeight());
            }
        });
        initData();
    }

    /**
     * Requests the profile for mUserId with the current token, switches results to the main thread
     * through io_main, binds the call through bindLifeCircle, and hands a successful result to
     * updateUI.
     */
    private void initData() {
        RequestManager.createRequestService(ApiService.class)
                .mineInfo(UserInfoManager.getToken(), mUserId)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<FriendDto>() {
                    @Override
                    public void onSuccess(FriendDto mUserInfo) {
                        updateUI(mUserInfo);
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        super.onFail(errCode, errMsg);
                    }
                });
    }

    /**
     * Toggles the follow state of the loaded user and does nothing until the profile exists.
     * Example: isFocus 0 sends type 0, and on success isFocus becomes 1.
     */
    private void foucus() {

        if (mUser == null) {
            return;
        }
        // Any nonzero isFocus counts as followed and maps to 1.
        int type = mUser.isFocus == 0 ? 0 : 1; //1取消关注，0关注

        RequestManager.createRequestService(ApiService.class)
                .followUser(String.valueOf(mUser.userId), UserInfoManager.getToken(), type)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Logger.d("requestLikeVideo:" + s);

                        // Local state flips only after the server accepts the request, so a failed
                        // call leaves the button as it was.
                        if (mUser.isFocus == 0) {
                            mUser.isFocus = 1;
                        } else {
                            mUser.isFocus = 0;

                        }
                        // Publishes the new state with the user id through EventUtils before this
                        // screen's button is redrawn.
                        EventUtils.focus(mUser.userId, mUser.isFocus);
                        updateFocus();
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        super.onFail(errCode, errMsg);
                    }
                });
    }

    /**
     * Fills the header from a profile, both on first load and after an edit returns. The parameter
     * shadows the field, so it is stored first, and updateFocus and the click handler read that
     * same object.
     */
    private void updateUI(FriendDto mUser) {
        this.mUser = mUser;
        // Compares against the id from the intent, not the profile's own id. There is no else
        // branch, so for visitors these views keep their layout defaults.
        if (UserInfoManager.getUserId().equals(mUserId)) {
            isMyself = true;
            tvEditInfo.setText(FR.str(R.string.user_editinfo));
            tvEditInfo.setBackground(FR.drawable(R.drawable.shape_balck_border));
            tvEditInfo.setTextColor(Color.parseColor("#ff333333"));
            tvEditInfo.setText(FR.str(R.string.user_editinfo));
            // On the own profile this icon is the collection entry; for visitors the same view
            // opens a chat.
            ivLike.setImageResource(R.mipmap.personal_collection);
            ivLike.setVisibility(View.VISIBLE);
            ivAddFriend.setVisibility(View.VISIBLE);
            ivSet.setVisibility(View.GONE);
        }

        GlideEngine.loadImage(civPortrait, mUser.getHeadImage(), R.mipmap.avatar_default);
        tvNickName.setText(mUser.getNickName());
        tvTitle.setText(mUser.getNickName());
        // Shows a string prefix followed by the melmevexId, not the internal user id.
        tvDouId.setText(FR.str(R.string.qkh) + mUser.getMelmevexId());
        tvLikesNum.setText(mUser.getTotalLikesCount() + "");
        tvFocusNum.setText(mUser.getFocusCount() + "");
        tvFollowersNum.setText(mUser.getFansCount() + "");

        // TextUtils.isEmpty also treats null as empty, so a null signature hides the line.
        if (!TextUtils.isEmpty(mUser.getSignature())) {
            tvTip.setText(mUser.getSignature());
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
        }

        tvSex.setCompoundDrawablesWithIntrinsicBounds(mUser.getSexDrawale(), null, null, null);
        // An age of 0 or less is shown as blank text, while the sex icon, colour and background
        // are still set.
        if (mUser.getAge() <= 0) {
            tvSex.setText("");
        } else {
            tvSex.setText(mUser.getAge() + "");
        }
        tvVip.setCompoundDrawablesWithIntrinsicBounds(mUser.getVipDrawable(), null, null, null);
        tvVip.setText(mUser.getVipStr());

        tvSex.setTextColor(mUser.getSexColor());
        tvSex.setBackground(mUser.getSexbg());

        // Returns at once on the own profile, so the edit-info label set above is kept.
        updateFocus();

        // Turns the country and city ids into an address asynchronously. An empty address or an
        // error hides the location chip, and the disposable is not kept.
        LocationHelper.getLocationStr(new Observer<AreaBean>() {
            @Override
            public void onNext(AreaBean areaBean) {
                if (TextUtils.isEmpty(areaBean.getAddress())) {
                    tvLocation.setVisibility(View.GONE);
                } else {
                    tvLocation.setText(areaBean.getAddress());
                    tvLocation.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                tvLocation.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        }, mUser.getCountryId(), mUser.getCityId());

        // Clearing first keeps exactly three entries across repeated calls. Example: a
        // getVedioNumber of 12 gives the works title with 12 appended.
        commonTabEnties.clear();
        commonTabEnties.add(new TabTitleVo(FR.str(R.string.work) + mUser.getVedioNumber()));
        commonTabEnties.add(new TabTitleVo(FR.str(R.string.moments) + mUser.getDynamicNumber()));
        commonTabEnties.add(new TabTitleVo(FR.str(R.string.likes) + mUser.getLikesNumber()));
        ctlTab.setTabData(commonTabEnties);

    }

    /**
     * Visitor only. When not followed, it shows the follow label and hides the chat icon; when
     * followed, it shows the cancel label and shows the icon. It needs mUser to be non-null.
     */
    private void updateFocus() {
        if (isMyself) return;
        if (mUser.isFocus == 0) {
            tvEditInfo.setText(FR.str(R.string.userdetial_focus));
            ivLike.setVisibility(View.GONE);
        } else {
            tvEditInfo.setText(FR.str(R.string.focus_cancel));
            ivLike.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Wires the tabs, pager and app bar before any data arrives, so the tabs start with plain
     * titles.
     */
    public void initView() {
        mBehavior = (OffsetAppBarBehavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();

        // Replaces the list created by the field initializer; updateUI later clears and refills
        // this new list.
        commonTabEnties = new ArrayList<>();
        commonTabEnties.add(new TabTitleVo(R.string.work));
        commonTabEnties.add(new TabTitleVo(R.string.moments));
        commonTabEnties.add(new TabTitleVo(R.string.likes));
        // The tab and page listeners each check the current index before setting it, so selecting
        // one does not bounce back through the other.
        ctlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (viewPage.getCurrentItem() != position) {
                    viewPage.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        ctlTab.setTabData(commonTabEnties);
        // Read after setTabData, which builds the tabs these views belong to.
        tvWork = ctlTab.getTitleView(0);
        tvMoments = ctlTab.getTitleView(1);
        tvLikes = ctlTab.getTitleView(2);
        // Order must match the tab titles: works, moments, likes.
        fragments.add(WorksFragment.newInstance(mUserId));
        fragments.add(MomentsFragment.newInstance(mUserId));
        fragments.add(LikesFragment.newInstance(mUserId));
        MyAdapter adapter = new MyAdapter(fragments, getSupportFragmentManager());
        viewPage.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every fragment alive off screen.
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
                // Each fragment gets an explicit show or hide call rather than relying only on
                // pager visibility.
                for (int i = 0; i < fragments.size(); i++) {
                    if (position == i) {
                        fragments.get(i).show();
                    } else {
                        fragments.get(i).hide();
                    }
                }
                // Pages differ in height, so the bar is expanded and the scroll offset is
                // recomputed on each switch.
                appBarLayout.setExpanded(true);
                updateViewPagerHeight();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ctlTab.setCurrentTab(0);
        // Both the AppBarLayout listener and the behaviour's own listener feed updateTitleOffset,
        // so either source keeps the title bar in step.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                updateTitleOffset(verticalOffset);
            }
        });
        mBehavior.setBaseOnOffsetChangedListener(new OffsetAppBarBehavior.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                updateTitleOffset(verticalOffset);
            }
        });

        updateViewPagerHeight();
    }

    /**
     * verticalOffset runs from 0 down to minus the total scroll range. With a range of 300, an
     * offset of -300 gives 0 <= 0, so the bar is treated as collapsed: dark icons, title visible,
     * white background. At -299 the icons stay white over a transparent bar.
     */
    private void updateTitleOffset(int verticalOffset) {
        boolean isColor = verticalOffset + appBarLayout.getTotalScrollRange() <= 0;

        ivSet.setColorFilter(isColor ? Color.BLACK : Color.WHITE);
        ivBack.setColorFilter(isColor ? Color.BLACK : Color.WHITE);
        tvTitle.setVisibility(isColor ? View.VISIBLE : View.GONE);
        layNav.setBackgroundColor(FR.color(isColor ? R.color.white : R.color.transparent));
    }

    /**
     * Posted so the coordinator, app bar and pager heights are measured before use.
     */
    public void updateViewPagerHeight() {
        viewPage.post(new Runnable() {
            @Override
            public void run() {
                int bodyHeight = coordinator.getHeight();
                int appBarHeight = appBarLayout.getHeight();
                int viewPagerCurHeight = viewPage.getHeight();

                // 根据剩余高度与页面高度计算 AppBar 的滚动偏移
                int boundHeight = bodyHeight - appBarHeight;
                int scrollRange = appBarLayout.getTotalScrollRange();

                int offset;
                // Example: body 2000, app bar 800, pager 1500 and range 600 give a boundHeight of
                // 1200, which is less than 1500, so offset = 600 - 1500 + 1200 = 300. With a pager
                // of 1000 the else branch gives 800, the app bar height.
                if (boundHeight < viewPagerCurHeight) {
                    offset = scrollRange - viewPagerCurHeight + boundHeight;
                } else {
                    offset = appBarHeight;
                }
                mBehavior.setScrollOffset(offset);
            }
        });
    }

    /**
     * The branches depend on isMyself, which stays false until the profile has loaded.
     */
    @OnClick({R.id.iv_add_friend, R.id.iv_back, R.id.iv_like, R.id.iv_set, R.id.lay_fans,
            R.id.tv_edit_info, R.id.lay_focus, R.id.lay_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_friend:
                FriendListActivity.start(UserDetailActivity.this);
                break;
            case R.id.lay_like:
                // The own profile opens the likes list; a visitor sees a popup built from the
                // loaded profile.
                if (isMyself) {
                    startActivity(LikeListActivity.buildIntent(this, mUserId, false));
                } else {
                    if (likePopView == null) {
                        likePopView = new LikePopView(this);
                    }
                    likePopView.show(mUser);
                }

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_like:
                // The own profile opens the collection screen.
                if (isMyself) {
                    startActivity(CollectionActivity.makeIntent(UserDetailActivity.this));

                } else {
                    // Chat is addressed by melmevexId, not userId.
                    ChatActivity.startC2CChat(UserDetailActivity.this, mUser.melmevexId);
                }
                break;
            case R.id.iv_set:
                // The own profile opens settings; a visitor opens the more-options screen, but
                // only once the profile exists.
                if (isMyself) {
                    startActivity(SettingAcitvity.makeIntent(UserDetailActivity.this));
                } else {
                    if (mUser != null) {
                        startActivity(UserMoreActivity.makeIntent(this, mUser));
                    }
                }
                break;
            case R.id.tv_edit_info:
                // The own profile opens the editor for a result; a visitor marks the screen as
                // changed, then toggles follow.
                if (isMyself) {
                    Intent intent = new Intent(UserDetailActivity.this, EditUserInfoActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SETINFO);
                } else {
                    isChanged = true;
                    foucus();
                }
                break;
            case R.id.lay_focus:
                startActivity(FoucListActivity.makeIntent(UserDetailActivity.this, mUserId));
                break;
            case R.id.lay_fans:
                startActivity(FollowerListActivity.buildIntent(UserDetailActivity.this, mUserId, false));
                break;

        }
    }

    /**
     * Matched in onActivityResult to detect a return from the profile editor.
     */
    private static final int REQUEST_CODE_SETINFO = 0x04;

    /**
     * Ignores any result other than RESULT_OK. After an edit, it redraws from the profile held by
     * UserInfoManager instead of sending a new request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SETINFO:
                updateUI(UserInfoManager.shareInstance().getFriendDto());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After a follow tap, it returns RESULT_OK to the opener before finishing; otherwise it
        // uses the default back behaviour.
        if (isChanged) {
            setResult(RESULT_OK);
            this.finish();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Serves the activity's prebuilt fragments by index and never creates new ones. Page titles
     * are just index strings, because the visible titles come from the tab layout.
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
            // A null list yields zero pages instead of throwing.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return String.valueOf(position);
        }

    }


}
