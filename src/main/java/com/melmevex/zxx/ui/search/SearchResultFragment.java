/*
 * Builds a four-category search result screen from a tab strip and a ViewPager that are given the
 * same four entries in the same order. Each one listens to the other, so tapping a tab pages the
 * pager and swiping the pager highlights the matching tab. Tab index i and page index i must name
 * the same category, so the title list and the fragment list have to be kept in the same order.
 */
package com.melmevex.zxx.ui.search;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.qingketv.live.R;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melmevex.zxx.model.TabTitleVo;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.collect.adapter.FragmentQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment {

    /**
     * Tab titles, where position i must correspond to the fragment at position i in fragments.
     */
    private ArrayList<CustomTabEntity> commonTabEnties = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    @BindView(R.id.ctl_tab)
    CommonTabLayout ctlTab;
    @BindView(R.id.view_page)
    ViewPager viewPage;

    public static SearchResultFragment newInstance(String keyWord){
        return new SearchResultFragment();
    }

    @Override
    protected void initView(View view) {


        commonTabEnties.add(new TabTitleVo(R.string.sr_video));
        commonTabEnties.add(new TabTitleVo(R.string.sr_user));
        commonTabEnties.add(new TabTitleVo(R.string.sr_music));
        commonTabEnties.add(new TabTitleVo(R.string.sr_topic));

        ctlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The pager is only moved when it shows a different page, so a tab change caused
                // by a swipe does not set the same page again.
                if (viewPage.getCurrentItem() != position) {
                    viewPage.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        ctlTab.setTabData(commonTabEnties);


        // These are added in the same order as the titles above, pairing tab 0 with page 0 through
        // tab 3 with page 3.
        fragments.add(RVideoFragment.newInstance());
        fragments.add(RUserFragment.newInstance());
        fragments.add(RMusicFragment.newInstance());
        fragments.add(RTopicFragment.newInstance());

        FragmentQuickAdapter adapter = new FragmentQuickAdapter(fragments,getChildFragmentManager());
        viewPage.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every other page within range of whichever page is
        // selected. For example, on page 0 the pages 1 to 3 are all within 3.
        viewPage.setOffscreenPageLimit(3);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This mirrors the tab listener's check, so the tab is only changed when a swipe
                // lands on a page it does not already show.
                if (ctlTab.getCurrentTab() != position) {
                    ctlTab.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts on the first tab, which matches the pager's initial page 0.
        ctlTab.setCurrentTab(0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_searchresult;
    }

    public void updateKeyWorld(String keyWord) {

    }
}
