/*
 * Hosts two pages, a friend list and a friend-find page, in a ViewPager that is driven by a
 * two-tab CommonTabLayout. initView builds the tab titles, the page fragments and the adapter in
 * the same order, so tab 0 and tab 1 line up with fragment 0 and fragment 1. Selecting a tab moves
 * the pager, and changing the page moves the tab bar. Each listener first checks that the other
 * side is not already at that position. Both the hardware back key and the back icon go through
 * onBackPressed, which lets the find page leave its search mode first.
 */
package com.melmevex.zxx.ui.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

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

import java.util.ArrayList;
import java.util.List;

public class FriendActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ctl_tab)
    CommonTabLayout ctlTab;
    @BindView(R.id.viewpager)
    ViewPager viewPage;

    /**
     * Rebuilt in initView; the order of entries decides which title belongs to which page.
     */
    private ArrayList<CustomTabEntity> commonTabEnties = new ArrayList<>();


    /**
     * Index 1 must stay the FriendFindFragment, because onBackPressed casts that entry.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    public static Intent makeIntent(Context context) {
        return new Intent(context, FriendActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        // Must follow setContentView so the views exist to bind; initView then relies on the bound
        // fields.
        ButterKnife.bind(this);
        // Treats ll_container as the title bar below the status bar and uses dark status-bar
        // icons.
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initView();
    }


    private void initView() {
        commonTabEnties = new ArrayList<>();
        commonTabEnties.add(new TabTitleVo(R.string.friend_list));
        commonTabEnties.add(new TabTitleVo(R.string.friend_find));


        ctlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The check skips setCurrentItem when the pager listener already caused this tab
                // change.
                if (viewPage.getCurrentItem() != position) {
                    viewPage.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        // Tab data is set before the setCurrentTab(0) call below, which needs the tabs to exist.
        ctlTab.setTabData(commonTabEnties);

        fragments.add(FriendListFragment.newInstance());
        fragments.add(FriendFindFragment.newInstance());
        FragmentQuickAdapter adapter = new FragmentQuickAdapter(fragments, getSupportFragmentManager());
        viewPage.setAdapter(adapter);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Mirrors the tab listener's check, so a page change started by a tab tap does not
                // set the tab a second time.
                if (ctlTab.getCurrentTab() != i) {
                    ctlTab.setCurrentTab(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        ctlTab.setCurrentTab(0);

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Routes the icon through onBackPressed so it follows the same search-aware rule as the
        // hardware key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // On the find tab, back() returns false when it only leaves search mode, so the activity
        // stays open; it closes only when back() returns true.
        if (ctlTab.getCurrentTab() == 1) {
            if (((FriendFindFragment) fragments.get(1)).back()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }
}
