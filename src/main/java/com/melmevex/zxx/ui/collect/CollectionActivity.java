/*
 * Collection screen with three tabs (video, topic, music) over a ViewPager holding one fragment
 * per tab. A tab click moves the pager and a page swipe moves the tab strip, each only when the
 * positions differ. The activity extends MusicPlayerActivity so the music tab can ask it to
 * download a track. downloadMusicSuccess then hands the finished track to the recorder.
 */
package com.melmevex.zxx.ui.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.model.TabTitleVo;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.activity.VideoRecordActivity;
import com.melmevex.zxx.ui.base.MusicPlayerActivity;
import com.melmevex.zxx.ui.collect.adapter.FragmentQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends MusicPlayerActivity {

    @BindView(R.id.rl_normal_action_bar)
    RelativeLayout rlNormalActionBar;
    @BindView(R.id.ctl_tab)
    CommonTabLayout ctlTab;
    @BindView(R.id.view_page)
    ViewPager viewPage;

    private List<BaseFragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> commonTabEnties = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .titleBar(R.id.ll_container)
                .statusBarDarkFont(true)
                .init();
        initNormalActionBar(R.string.collect_title, 0);
        initView();
    }

    public static Intent makeIntent(Context context) {
        return new Intent(context, CollectionActivity.class);
    }

    private void initView() {
        // The tab titles must stay in the same order as the fragments added below, so that index n
        // picks the same page in both widgets.
        commonTabEnties = new ArrayList<>();
        commonTabEnties.add(new TabTitleVo(R.string.collect_video));
        commonTabEnties.add(new TabTitleVo(R.string.collect_topic));
        commonTabEnties.add(new TabTitleVo(R.string.collect_music));

        ctlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The equality guard prevents a redundant setCurrentItem, whose page-change
                // callback would otherwise set the tab again.
                if (viewPage.getCurrentItem() != position) {
                    viewPage.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        ctlTab.setTabData(commonTabEnties);
        fragments.add(VideoFragment.newInstance());
        fragments.add(TopicFragment.newInstance());
        fragments.add(MusicFragment.newInstance());
        FragmentQuickAdapter quickAdapter = new FragmentQuickAdapter(fragments, getSupportFragmentManager());
        viewPage.setAdapter(quickAdapter);
        // With three pages, a limit of 3 keeps every page alive. Switching tabs then does not
        // destroy a fragment's view or make it reload its list.
        viewPage.setOffscreenPageLimit(3);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This mirrors the tab listener: the tab moves only when a swipe changes the page,
                // so the two listeners do not keep re-triggering each other.
                if (ctlTab.getCurrentTab() != position) {
                    ctlTab.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The screen starts on the first tab, the video list.
        ctlTab.setCurrentTab(0);
    }

    /** The music tab's "use": the downloaded track goes to the recorder. */
    @Override
    protected void downloadMusicSuccess(MusicVo musicVo) {
        VideoRecordActivity.startWithMusic(this, musicVo);
    }
}
