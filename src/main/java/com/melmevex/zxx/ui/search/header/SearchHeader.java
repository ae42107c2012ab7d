/*
 * Builds the search page header with two lists: a three-column grid of hot search entries and a
 * horizontal strip of hot videos. The constructor inflates the layout, wires the click handlers
 * and adapters, then starts both requests through SearchManager; each response fills its adapter
 * when it arrives, bound to the activity's lifecycle. Tapping a hot entry hands its key back to
 * the host SearchActivity, tapping a video opens the player list, and the two more links open the
 * full hot and views screens. The host must be both a SearchActivity and a BaseActivity, because
 * the click handlers cast it to each.
 */
package com.melmevex.zxx.ui.search.header;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.activity.VideoPlayerListActivity;
import com.melmevex.zxx.ui.search.SearchActivity;
import com.melmevex.zxx.ui.search.SearchHotActivity;
import com.melmevex.zxx.ui.search.SearchViewsActivity;
import com.melmevex.zxx.ui.search.adapter.SearchHotAdapter;
import com.melmevex.zxx.ui.search.adapter.SearchViewsAdapter;
import com.melmevex.zxx.ui.search.manager.SearchManager;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.widget.base.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class SearchHeader implements View.OnClickListener {

    public FragmentActivity mActivity;

    private View mMainView;

    private TextView tvHotMore;
    private RecyclerView rvHot;

    private TextView tvMore;
    private RecyclerView rvMore;
    /**
     * Caps the hot grid at six entries, two rows of three, and is also handed to the video player
     * list when a video is opened.
     */
    private static final int MAXCOUNT = 6;

    private SearchHotAdapter mAhotadapter;
    private SearchViewsAdapter mViedoadapter;

    public SearchHeader(FragmentActivity activity) {
        mActivity = activity;
        mMainView = LayoutInflater.from(activity).inflate(R.layout.hear_search, null);
        initView();

    }

    public View getMainView() {
        return mMainView;
    }

    private void initView() {
        tvHotMore = mMainView.findViewById(R.id.tv_hot_more);
        rvHot = mMainView.findViewById(R.id.rv_hot);

        tvMore = mMainView.findViewById(R.id.tv_more);
        rvMore = mMainView.findViewById(R.id.rv_more);

        tvHotMore.setOnClickListener(this);
        tvMore.setOnClickListener(this);

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mActivity, 3);
        rvHot.setLayoutManager(mGridLayoutManager);
        // Spacing for the grid; its column count must match the span of 3 given to the
        // GridLayoutManager above.
        rvHot.addItemDecoration(new GridDivider(3, FR.id2Pix(R.dimen.divider_picwidth), false));

        mAhotadapter = new SearchHotAdapter();
        mAhotadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoVo videoVo = mAhotadapter.getData().get(position);
                // Passes the tapped entry's key to the host activity as search step 2.
                getMainActivity().searchStep(2, videoVo.getKey());
            }
        });
        rvHot.setAdapter(mAhotadapter);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMore.setLayoutManager(mLayoutManager);

        mViedoadapter = new SearchViewsAdapter();
        rvMore.setAdapter(mViedoadapter);
        mViedoadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands the whole current adapter list and the tapped index to the player screen,
                // along with 1 and MAXCOUNT; the cast requires the host to extend BaseActivity.
                VideoPlayerListActivity.startForResult((BaseActivity) mActivity, mViedoadapter.getData(), position,
                        1, MAXCOUNT);
            }
        });
        // Both requests start only after the adapters exist, since their callbacks write straight
        // into mAhotadapter and mViedoadapter.
        getHotList();
        getVideoList();
    }

    private void getHotList() {
        SearchManager.shareInstance().getHotList(new BaseHttpObserver<BasePageInfoDto<VideoVo>>() {
            @Override
            public void onSuccess(BasePageInfoDto<VideoVo> data) {
                // A null body or page list leaves the grid as it was instead of clearing it.
                if (data != null && data.pageList != null) {
                    List<VideoVo> videoVos = new ArrayList<>();
                    // Keeps at most MAXCOUNT items: a page of 10 yields its first 6, while a page
                    // of 4 is copied whole.
                    if (data.pageList.size() > MAXCOUNT) {
                        for (int i = 0; i < MAXCOUNT; i++) {
                            videoVos.add(data.pageList.get(i));
                        }
                    } else {
                        videoVos.addAll(data.pageList);
                    }
                    mAhotadapter.setNewData(videoVos);
                }
            }
        }, mActivity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hot_more:
                mActivity.startActivity(SearchHotActivity.makeIntent(mActivity));
                break;
            case R.id.tv_more:
                mActivity.startActivity(SearchViewsActivity.makeIntent(mActivity));
                break;
        }
    }

    /**
     * Throws ClassCastException when the header is hosted by any activity other than
     * SearchActivity.
     */
    public SearchActivity getMainActivity() {
        return (SearchActivity) mActivity;
    }

    public void getVideoList() {
        SearchManager.shareInstance().getHotVideoList(new BaseHttpObserver<BasePageInfoDto<VideoVo>>() {

            @Override
            public void onSuccess(BasePageInfoDto<VideoVo> data) {
                if (data != null && data.pageList != null) {
                    // Unlike the hot grid, the video strip shows the whole returned page with no
                    // MAXCOUNT cap.
                    mViedoadapter.setNewData(data.pageList);
                }
            }
        }, mActivity);
    }
}
