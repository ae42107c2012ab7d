/*
 * Lets the user pick a topic and returns it to the caller as a Serializable TopicVo under
 * KEY_TOPIC. On open it fetches hot topics, showing them and caching them in mHotTopic. Each edit
 * of the search box either restores that cache, when the box is empty, or sends a search whose
 * result replaces the list. A tapped row or the typed text becomes the result with RESULT_OK,
 * while back and the no-topic button finish without one; callers read the result with getTopic.
 */
package com.melmevex.zxx.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.adapter.TopicListAdapter;
import com.melmevex.zxx.model.TopicVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;

import java.util.ArrayList;
import java.util.List;

public class TopicListActivity extends BaseActivity implements TextWatcher, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rvTopic)
    protected RecyclerView rvTopic;
    @BindView(R.id.etSearch)
    protected EditText etSearch;

    private TopicListAdapter mTopicAdapter;

    /**
     * Filled only by the hot-topic response and shown again whenever the search box is emptied;
     * empty until that response arrives.
     */
    private List<TopicVo> mHotTopic = new ArrayList<>();

    /**
     * Shared by setResult and getTopic, so both sides read and write the same extra.
     */
    private static final String KEY_TOPIC = "topic";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Binding must follow setContentView, since it looks up rvTopic, etSearch and the click
        // targets in the inflated layout.
        ButterKnife.bind(this);

        rvTopic.setLayoutManager(new LinearLayoutManager(rvTopic.getContext()));
        mTopicAdapter = new TopicListAdapter();
        rvTopic.setAdapter(mTopicAdapter);
        mTopicAdapter.setOnItemClickListener(this);

        // Added after the adapter exists, because afterTextChanged writes to it.
        etSearch.addTextChangedListener(this);

        requestHotTopicList();
    }

    @OnClick(R.id.ivBack)
    protected void pressBack() {
        finish();
    }

    @OnClick(R.id.tvFinish)
    protected void pressFinish() {
        // Text is used as typed, without trimming, so a box holding only spaces passes the empty
        // check.
        String topic = etSearch.getText().toString();

        if (TextUtils.isEmpty(topic)) {
            ToastUtils.showLong(FR.str(R.string.topicCannotBeNull));
            return;
        }

        TopicVo topicVo = new TopicVo();
        topicVo.topic = topic;

        // A typed topic carries only its text; other TopicVo fields stay at their defaults.
        setResult(topicVo);
    }

    @OnClick(R.id.tvNoTopic)
    protected void pressNoTopic(TextView textView) {
        // setCompoundDrawables does not size the drawable itself, so its bounds are set from its
        // minimum size first.
        Drawable drawable = textView.getResources().getDrawable(R.mipmap.ic_selected);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);

        // Finishing without setResult gives the caller RESULT_CANCELED and no data.
        finish();
    }

    private void requestHotTopicList() {
        // With no logged-in user the request goes out with an empty token.
        String accessToken = "";

        UserInfoBean userInfoBean = UserInfoManager.getUserInfo();
        if (userInfoBean != null) {
            accessToken = userInfoBean.accessToken;
        }

        showLoading();

        // Only whether a token exists is logged, not the token itself.
        Logger.d("accessToken present:" + !TextUtils.isEmpty(accessToken));
        RequestManager.createRequestService(ApiService.class)
                .hotTopic(accessToken).compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<TopicVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<TopicVo> topicVoBasePageInfoDto) {
                        Logger.d("requestTopicList:" + topicVoBasePageInfoDto);
                        // Shown first, then cached; a null pageList clears the list and leaves the
                        // cache as it is.
                        loadTopicList(topicVoBasePageInfoDto.pageList);
                        if (topicVoBasePageInfoDto.pageList != null) {
                            mHotTopic.addAll(topicVoBasePageInfoDto.pageList);
                        }
                    }

                    @Override
                    public void onFail(String errorNo, String strMsg) {
                        // Failure is only logged, leaving the list as it was.
                        Logger.d("requestTopicList:" + strMsg);
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    private void requestSearchTopicList(final String keyword) {
        showLoading();

        // Runs on every text change. Only a response for the text still in the box replaces
        // the list.
        RequestManager.createRequestService(ApiService.class).searchTopic(keyword, 4)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<TopicVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<TopicVo> topicVoBasePageInfoDto) {
                        Logger.d("requestTopicList:" + topicVoBasePageInfoDto);
                        if (!keyword.equals(etSearch.getText().toString())) {
                            return;
                        }
                        loadTopicList(topicVoBasePageInfoDto.pageList);
                    }

                    @Override
                    public void onFail(String errorNo, String strMsg) {
                        // A failed search keeps whatever list was shown before.
                        Logger.d("requestTopicList:" + strMsg);
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    private void loadTopicList(List<TopicVo> topicVoList) {
        // A null or empty result clears the adapter's own list in place and redraws it, so a
        // search with no match shows an empty list.
        if (topicVoList == null || topicVoList.isEmpty()) {
            mTopicAdapter.getData().clear();
            mTopicAdapter.notifyDataSetChanged();
            return;
        }

        mTopicAdapter.replaceData(topicVoList);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String keyword = editable.toString();
        // Empty text restores the cached hot topics without a request; any other text, even one
        // character, sends a search.
        if (TextUtils.isEmpty(keyword)) {
            mTopicAdapter.replaceData(mHotTopic);
        } else {
            requestSearchTopicList(keyword);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's BaseViewHolder is read from the view tag; if there is none the check icon is
        // skipped but the result is still returned.
        BaseViewHolder holder = (BaseViewHolder) view.getTag();
        if (holder != null) {
            holder.setImageResource(R.id.ivSelect, R.mipmap.ic_selected);
        }
        // The item comes from the adapter's current data, which holds either the hot topics or the
        // last search result that was accepted.
        setResult(mTopicAdapter.getData().get(position));
    }

    private void setResult(TopicVo topicVo) {
        Intent intent = new Intent();
        intent.putExtra(KEY_TOPIC, topicVo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Expects the result Intent from this activity; with no KEY_TOPIC extra it returns null, and a
     * null data argument throws.
     */
    public static TopicVo getTopic(Intent data) {
        return (TopicVo) data.getSerializableExtra(KEY_TOPIC);
    }
}
