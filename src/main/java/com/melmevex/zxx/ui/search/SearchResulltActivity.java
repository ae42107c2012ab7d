/*
 * Search result screen with two modes kept in mStep. In STEP_ONE, results show in four pages
 * (video, user, music and topic) under a tab bar. In STEP_TWO, the SearchView candidate overlay is
 * shown over them. The keyword comes from the "kw" extra and is changed by updateKeyWorld. That
 * method hides the keyboard, stores the keyword and notifies only the page that is currently
 * showing, which can read the keyword back through getKeyWorld. Tapping the edit box opens the
 * candidates; picking a candidate, pressing back or pressing the right button returns to results.
 */
package com.melmevex.zxx.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.model.TabTitleVo;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.collect.adapter.FragmentQuickAdapter;
import com.melmevex.zxx.util.KeyboardUtils;
import com.melmevex.zxx.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面 依赖 fragment
 */
public class SearchResulltActivity extends BaseActivity {
    /**
     * mStep starts at the int default 0, which equals STEP_ONE, so the screen begins in result
     * mode before searchStep is ever called.
     */
    public static final int STEP_ONE = 0;//展示搜索结果
    public static final int STEP_TWO = 1;//展示搜索候选列表

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ed_search)
    ClearEditText edSearch;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.lay_right)
    RelativeLayout layRight;
    @BindView(R.id.lay_nav)
    RelativeLayout layNav;
    @BindView(R.id.ctl_tab)
    CommonTabLayout ctlTab;
    @BindView(R.id.view_page)
    ViewPager viewPage;
    @BindView(R.id.lay_search)
    SearchView laySearch;

    private int mStep;

    private String mKeyWorld;

    private ArrayList<CustomTabEntity> commonTabEnties = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * The keyword travels as the "kw" extra; initData reads it back, and it is null if no extra
     * was set.
     */
    public static Intent makeIntent(Context context, String kw) {
        Intent intent = new Intent(context, SearchResulltActivity.class);
        intent.putExtra("kw", kw);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_resullt);
        ButterKnife.bind(SearchResulltActivity.this);
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        // initData must run before initView, because initView copies mKeyWorld into the edit box.
        initData();
        initView();
        initFragment();
    }

    /**
     * 初始化fragment  及相关数据
     */
    private void initFragment() {
        // The tabs are added in the same order as the fragments below, so tab index n and page
        // index n refer to the same category.
        commonTabEnties.add(new TabTitleVo(R.string.sr_video));
        commonTabEnties.add(new TabTitleVo(R.string.sr_user));
        commonTabEnties.add(new TabTitleVo(R.string.sr_music));
        commonTabEnties.add(new TabTitleVo(R.string.sr_topic));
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

        fragments.add(RVideoFragment.newInstance());
        fragments.add(RUserFragment.newInstance());
        fragments.add(RMusicFragment.newInstance());
        fragments.add(RTopicFragment.newInstance());
        FragmentQuickAdapter fragmentPagerAdapter = new FragmentQuickAdapter(fragments, getSupportFragmentManager());
        viewPage.setAdapter(fragmentPagerAdapter);
        // A limit of 4 is more than the 3 other pages on either side, so all four fragments stay
        // alive while the user switches tabs.
        viewPage.setOffscreenPageLimit(4);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (ctlTab.getCurrentTab() != position) {
                    ctlTab.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        ctlTab.setCurrentTab(0);
    }

    private void initView() {
        edSearch.setOnClearEditTextListener(new ClearEditText.ClearEditTextListener() {
            @Override
            public void afterTextChanged4ClearEdit(Editable s) {
                // While the candidate overlay is open, each edit calls searchStep(STEP_TWO) again,
                // which reloads laySearch's data and updates the right button.
                if (mStep == STEP_TWO) {
                    searchStep(STEP_TWO);
                }
            }
        });
        edSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap in result mode opens the candidates; a tap while they are already
                // open does nothing.
                if (mStep == STEP_ONE) {
                    searchStep(STEP_TWO);
                }
            }
        });
        // Setting this text fires the clear-edit listener above, but mStep is still STEP_ONE at
        // this point, so the candidate overlay stays hidden.
        if (!TextUtils.isEmpty(mKeyWorld)) {
            edSearch.setText(mKeyWorld);
            edSearch.setSelection(mKeyWorld.length());
        }

        laySearch.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onSearchCallback(String keyWorld) {
                // An empty candidate keyword is ignored, so neither the keyword nor the mode
                // changes.
                if (TextUtils.isEmpty(keyWorld)) {
                    return;
                }

                // The keyword is stored and the mode is switched back to STEP_ONE before setText,
                // so the text-change listener sees STEP_ONE and does not reopen the overlay.
                updateKeyWorld(keyWorld);
                searchStep(STEP_ONE);
                edSearch.setText(keyWorld);
                edSearch.setSelection(keyWorld.length());
            }
        });
        searchStep(STEP_ONE);//展示搜索结果
    }

    private void initData() {
        mKeyWorld = getIntent().getStringExtra("kw");
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.iv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                // The right button sends whatever the box holds, an empty string included, and
                // then returns to result mode.
                updateKeyWorld(edSearch.getText().toString());
                searchStep(STEP_ONE);
                break;
            case R.id.iv_code:
                break;
        }
    }

    /**
     * 根据输入框内容 控制右侧按钮的显示
     */
    private void updateUI() {
        // The right button is shown only while the box holds at least one character.
        if (!TextUtils.isEmpty(edSearch.getText().toString())) {
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }
    }


    /**
     * 搜索过程控制
     */
    private void searchStep(int step) {
        // mStep is stored before the switch, so an unknown step value is still saved; it changes
        // no overlay visibility, but updateUI still runs.
        mStep = step;
        switch (step) {
            case STEP_ONE:
                laySearch.setVisibility(View.GONE);
                break;
            case STEP_TWO:
                //展示搜索的候选页面
                laySearch.setVisibility(View.VISIBLE);
                laySearch.initData();
                break;
        }
        updateUI();
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(edSearch);
        // Back leaves the screen only in result mode; from STEP_TWO it first returns to results,
        // so leaving takes two presses.
        if (mStep <= STEP_ONE) {
            super.onBackPressed();
        } else {
            mStep = STEP_ONE;
            searchStep(mStep);
        }
    }

    /**
     * 更新搜索内容
     */
    public void updateKeyWorld(String kw) {
        KeyboardUtils.hideKeyboard(edSearch);
        mKeyWorld = kw;
        // Only the page at the current pager index is notified; the cast throws ClassCastException
        // if that fragment is not a BaseSearchFragment.
        BaseSearchFragment baseSearchFragment = (BaseSearchFragment) fragments.get(viewPage.getCurrentItem());
        baseSearchFragment.updateKeyWorld();
    }

    /**
     * 外界 获取当前的 keyword
     */
    public String getKeyWorld() {
        // Returns null when the activity was started without a "kw" extra and no search has been
        // made since.
        return mKeyWorld;
    }
}
