/*
 * Shows two list pages in a ViewPager under a two-tab bar and keeps the tab bar and the pager on
 * the same index. Each tab has a fragment at the same position: index 0 is the hot list and index
 * 1 is the positive list. Selecting a tab moves the pager, and swiping the pager moves the tab.
 * Each side acts only when the other side is on a different index, which stops the two listeners
 * from calling each other in a loop. The more button in the action bar opens a web page with a
 * rules page.
 */
package com.melmevex.zxx.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.model.TabTitleVo;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.base.BaseWebActivity;
import com.melmevex.zxx.ui.collect.adapter.FragmentQuickAdapter;
import com.melmevex.zxx.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 热搜列表的主页
 */
public class SearchHotActivity extends BaseActivity {
    @BindView(R.id.ctl_tab)
    CommonTabLayout ctlTab;
    @BindView(R.id.view_page)
    ViewPager viewPage;

    private ArrayList<CustomTabEntity> commonTabEnties = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * The intent carries no extras; the page builds all its content locally.
     */
    public static Intent makeIntent(Context context) {
        return new Intent(context, SearchHotActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_hot);
        ButterKnife.bind(SearchHotActivity.this);
        // Offsets the view with id ll_container below the status bar and switches the status bar
        // icons to a dark colour.
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initNormalActionBar(R.string.shot_title, false);
        initView();
    }

    @Override
    protected void onClickMore() {
        //跳转至相应的规则页面
        BaseWebActivity.startMyself(this, "", FileUtils.getRuleHtml());
    }

    private void initView() {
        // The list is rebuilt here, and tabs are added in the same order as the fragments below,
        // so tab index n always matches page n.
        commonTabEnties = new ArrayList<>();
        commonTabEnties.add(new TabTitleVo(R.string.stap_hotlist));
        commonTabEnties.add(new TabTitleVo(R.string.stap_positive));
        ctlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Acts only when the pager is on another index; for example, tapping tab 1 while
                // on page 1 does nothing.
                if (viewPage.getCurrentItem() != position) {
                    viewPage.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        ctlTab.setTabData(commonTabEnties);

        fragments.add(HotListFragment.newInstance());
        fragments.add(PositiveListFragment.newInstance());
        FragmentQuickAdapter fragmentPagerAdapter = new FragmentQuickAdapter(fragments, getSupportFragmentManager());
        viewPage.setAdapter(fragmentPagerAdapter);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Mirrors the tab-listener guard in the other direction, so a pager change caused
                // by a tab tap does not set the tab again.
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
        // Starts on the first tab; the pager also starts at item 0, so both sides agree from the
        // start.
        ctlTab.setCurrentTab(0);
    }
}
