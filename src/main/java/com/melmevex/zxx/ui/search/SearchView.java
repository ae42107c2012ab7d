/*
 * A FrameLayout that inflates the search panel and offers two sources of keywords: locally stored
 * history shown as tags, and a hot list loaded through SearchManager into a two-column grid.
 * Tapping a history tag or a hot item passes its keyword to the OnSearchListener that the host
 * sets with setOnSearchListener. initView runs from the constructor and only wires the views.
 * Nothing is loaded until the host calls initData, and the hot list request casts the view's
 * Context to LifecycleOwner, so the host context must be one.
 */
package com.melmevex.zxx.ui.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.ui.search.adapter.RecommentAdapter;
import com.melmevex.zxx.ui.search.bean.KeyWordBean;
import com.melmevex.zxx.ui.search.manager.SearchManager;
import com.melmevex.zxx.widget.flow.FlowLayout;
import com.melmevex.zxx.widget.flow.TagAdapter;
import com.melmevex.zxx.widget.flow.TagFlowLayout;

import java.util.List;

public class SearchView extends FrameLayout implements View.OnClickListener {

    private ImageView imgDelete;
    private TagFlowLayout tagFlow;
    private TextView tvSearchMore;
    private RecyclerView rvHot;
    private LinearLayout layEmpty;
    private RecyclerView rvRecommend;
    private LinearLayout layHistory;
    /**
     * Adapter behind the hot grid in rvHot; rvRecommend is only shown or hidden by this view.
     */
    private RecommentAdapter mRecommentAdapter;
    /**
     * History keywords as last read by initData, where a tag's position indexes into this list.
     */
    private List<KeyWordBean> tags;

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public interface OnSearchListener {
        public void onSearchCallback(String keyword);
    }

    OnSearchListener onSearchListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The shorter constructors all end here, so each path inflates the layout through initView.
     */
    public SearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void initView() {

        // Inflates into this view itself, so the findViewById calls below search the panel's
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.pop_search, this);

        layEmpty = (LinearLayout) findViewById(R.id.lay_empty);
        layHistory = (LinearLayout) findViewById(R.id.lay_history);
        imgDelete = (ImageView) findViewById(R.id.img_delete);
        imgDelete.setOnClickListener(this);
        tagFlow = (TagFlowLayout) findViewById(R.id.tagFlow);
        tvSearchMore = (TextView) findViewById(R.id.tv_search_more);
        tvSearchMore.setOnClickListener(this);
        rvHot = (RecyclerView) findViewById(R.id.rv_hot);
        rvRecommend = (RecyclerView) findViewById(R.id.rv_recommend);


        tagFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                if (onSearchListener != null) {
                    // position is the tapped tag's index in tags, the same list the tag adapter
                    // was built from in initData.
                    onSearchListener.onSearchCallback( tags.get(position).keyword);
                }

                return false;
            }
        });

        // Two columns for the hot list.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        rvHot.setLayoutManager(manager);

        mRecommentAdapter = new RecommentAdapter();
        mRecommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped hot item's getKey value becomes the search keyword.
                onSearchListener.onSearchCallback( mRecommentAdapter.getData().get(position).getKey());

            }
        });
        rvHot.setAdapter(mRecommentAdapter);

    }

    private void startActivity(Intent intent) {
        getContext().startActivity(intent);
    }

    /**
     * Rereads the stored history and refreshes the hot list. It also runs after the history is
     * deleted, so it has to handle a null or empty list.
     */
    public  void initData() {
        tags = SearchManager.shareInstance().getLocalKeyWord();
        // With no history, both the tag area and its header are hidden rather than left showing an
        // empty block.
        if (tags != null && tags.size() > 0){

            tagFlow.setVisibility(VISIBLE);
            layHistory.setVisibility(VISIBLE);



            tagFlow.setAdapter(new TagAdapter<KeyWordBean>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, KeyWordBean s) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tagitem_search, parent, false);
                    // A blank keyword still gets a tag view, but a hidden one, so tag positions
                    // keep matching the indexes in tags.
                    if (TextUtils.isEmpty(s.keyword)){
                        tv.setVisibility(GONE);
                    }
                    tv.setText(s.keyword);
                    return tv;
                }
            });
        }else {
            tagFlow.setVisibility(GONE);
            layHistory.setVisibility(GONE);
        }


        // The hot list is requested on every call, whether or not any history exists.
        getHotList();


    }

    private void getHotList() {

        // The request is tied to the Context as a LifecycleOwner, and the cast throws if the host
        // context is not one.
        SearchManager.shareInstance().getHotList(new BaseHttpObserver<BasePageInfoDto<VideoVo>>() {
            @Override
            public void onSuccess(BasePageInfoDto<VideoVo> basePageInfoDto) {
                // A null response or page list leaves the current grid content unchanged.
                if (basePageInfoDto != null && basePageInfoDto.pageList != null){
                    mRecommentAdapter.setNewData(basePageInfoDto.pageList);
                }
            }
        }, (LifecycleOwner) getContext());

    }




    /**
     * An empty or null keyword shows layEmpty and hides rvRecommend, and any other text does the
     * reverse. For example, updateUI("") shows the empty layout.
     */
    public void updateUI(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            layEmpty.setVisibility(VISIBLE);
            rvRecommend.setVisibility(GONE);
        }else {
            layEmpty.setVisibility(GONE);
            rvRecommend.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_delete:
                // After the stored keywords are deleted, initData rereads them, which hides the
                // history area, and requests the hot list again.
                SearchManager.shareInstance().deleteKw();
                initData();

                break;
            case R.id.tv_search_more:

                startActivity(SearchHotActivity.makeIntent(getContext()));

                break;
        }
    }
}
