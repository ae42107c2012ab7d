/*
 * A fragment panel with a tag flow plus an empty area and a recommendation list that swap
 * according to the current keyword. The keyword arrives as the "keyworld" argument and can later
 * be replaced through updateKeyWorld, which reapplies the visibility rule in updateUI. initView
 * reads the argument and fills the tags, but visibility is first set only when updateKeyWorld is
 * called.
 */
package com.melmevex.zxx.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.search.adapter.RecommentAdapter;
import com.melmevex.zxx.widget.flow.FlowLayout;
import com.melmevex.zxx.widget.flow.TagAdapter;
import com.melmevex.zxx.widget.flow.TagFlowLayout;

public class SearchingFragment extends BaseFragment {

    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.tagFlow)
    TagFlowLayout tagFlow;
    @BindView(R.id.tv_search_more)
    TextView tvSearchMore;
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    private String mKeyWorld;

    /**
     * Stores the keyword under "keyworld", the same key initView reads, so the two must change
     * together.
     */
    public static SearchingFragment newInstance(String keyWorld) {
        SearchingFragment searchingFragment = new SearchingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyworld", keyWorld);
        searchingFragment.setArguments(bundle);

        return searchingFragment;
    }

    private RecommentAdapter mRecommentAdapter;

    @Override
    protected void initView(View view) {
        // getArguments is null unless arguments were set, as newInstance does, so an instance
        // created any other way fails here.
        mKeyWorld = getArguments().getString("keyworld");

        String[] tags = {"sampletag", "sampletag", "sampletag", "sampletag", "sampletag", "sampletag", "sampletag"};

        // Each string in tags becomes one tag view inflated from tagitem_search.
        tagFlow.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tagitem_search, parent, false);
                tv.setText(s);
                return tv;
            }
        });
    }


    private void updateUI() {

        // An empty or null keyword shows layEmpty and hides rvRecommend, and any other text does
        // the reverse.
        if (TextUtils.isEmpty(mKeyWorld)) {
            layEmpty.setVisibility(View.VISIBLE);
            rvRecommend.setVisibility(View.GONE);

        } else {
            layEmpty.setVisibility(View.GONE);
            rvRecommend.setVisibility(View.VISIBLE);

        }

    }

    /**
     * The views must already be bound, because updateUI touches layEmpty and rvRecommend directly.
     */
    public void updateKeyWorld(String keyWorld) {

        mKeyWorld = keyWorld;
        updateUI();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_searching;
    }

    /**
     * Both ids are routed here by the binding class through debounced click listeners.
     */
    @OnClick({R.id.img_delete, R.id.tv_search_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_delete:
                break;
            case R.id.tv_search_more:
                break;
        }
    }
}
