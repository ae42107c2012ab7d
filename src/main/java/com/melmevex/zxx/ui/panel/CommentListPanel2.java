/*
 * Popup panel that lists a video's comments in pages, shows nested replies with expandable "more
 * replies" rows, and lets the user post comments or replies. A show overload stores the video,
 * count and listeners, clears the list and starts a refresh. onRefresh and onLoadMore move the
 * page counter and call requestVideoCommentList, whose results go through loadCommentList into
 * mlist and the adapter. Tapping a placeholder row fetches a page of replies through
 * requestCommentCommentList. Tapping any other row opens the shared InputCommentPanel, and a sent
 * comment is inserted by addComment and then passed to the outer listener.
 */
package com.melmevex.zxx.ui.panel;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eagle.refresh.SmartRefreshLayout;
import com.eagle.refresh.api.RefreshLayout;
import com.eagle.refresh.listener.OnRefreshLoadMoreListener;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.adapter.CommentListAdapter;
import com.melmevex.zxx.model.CommentVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.base.BasePopView2;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;

import java.util.ArrayList;
import java.util.List;

public class CommentListPanel2 extends BasePopView2 implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {
    /**
     * Page size for both top-level comment pages and reply pages.
     */
    private static final int PAGESIZE = 10;
    /**
     * One-based page number of top-level comments. It is reset to 1 on refresh, raised before each
     * load-more request and lowered again if that request fails.
     */
    private int mStart = 1;
    private BaseFragment mContainerFragment;
    /**
     * Id of a comment to pin at the top: when a loaded page contains it, loadCommentList moves it
     * to index 0 and marks it selected. Only the second show overload sets it; otherwise it keeps
     * its last value.
     */
    private long mCommentId;

    @Override
    public int getLayoutId() {
        return R.layout.include_comment_list;
    }

    protected RecyclerView rvCommentList;
    protected TextView tvCommentCount;
    protected TextView tvCommentTips;
    private BaseActivity mBaseActivity;
    private int mVideoId;
    private InputCommentPanel.OnSendListner mOnSendListner;
    /**
     * Total shown in the header. It is seeded by show and raised by one for each comment added
     * here; it is not counted from the loaded rows.
     */
    private int mCommentSize;
    private CommentListAdapter mCommentListAdapter;
    /**
     * Index in mlist of the pinned comment found in the current page, or -1 when there is none; it
     * is reset to -1 after the move.
     */
    private int mSelectPosition = -1;
    private LinearLayout llCommentContainer;
    private View vwGesture;
    private ImageView ivClose;
    private TextView tvComment;
    private ImageView ivAt;
    private ImageView ivEmoji;
    private SmartRefreshLayout refresh;
    /**
     * All top-level rows loaded since the last refresh, including reply rows and placeholder rows.
     * Each page is appended, and the whole list is handed to the adapter again.
     */
    private List<CommentVo> mlist = new ArrayList<>();

    public CommentListPanel2(Context context) {
        super(context);
    }

    public CommentListPanel2(Context mContext, BaseFragment baseFragment) {
        super(mContext);
        mContainerFragment = baseFragment;
    }

    /**
     * Fetches page mStart of the video's top-level comments and feeds it to loadCommentList in
     * top-level mode. mBaseActivity must already be set, which both show overloads do before
     * refreshing.
     */
    private void requestVideoCommentList() {
        UserInfoBean userInfo = UserInfoManager.getUserInfo();
        // Without a logged-in user, the request goes out with an empty token.
        String accessToken = "";
        if (userInfo != null) {
            accessToken = userInfo.accessToken;
        }

        RequestManager.createRequestService(ApiService.class)
                .commentList(mStart, PAGESIZE, String.valueOf(mVideoId), accessToken)
                .compose(RxSchedulersHelper.io_main())
                .as(mBaseActivity.bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<CommentVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<CommentVo> data) {
                        Logger.d("requestCommentList:" + data);
                        loadCommentList(data.pageList, 0, 0);
                        // Load more stays enabled only while the server reports another page.
                        refresh.setEnableLoadMore(data.hasNext);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        Logger.d("requestCommentList:" + msg);
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again; page 1 is never lowered.
                        if (mStart > 1) {
                            mStart--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Stops both the refresh and the load-more indicators, whichever one
                        // started this request.
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                    }
                });

    }

    public int getCommentSize() {
        return mCommentSize;
    }

    /**
     * Fetches page sonStart of the replies to commentId and inserts them at the placeholder at
     * position. onItemClick has already raised the placeholder's sonStart.
     */
    private void requestCommentCommentList(BaseActivity context, int videoId, int commentId, int position, int sonStart) {
        RequestManager.createRequestService(ApiService.class)
                .commentList(sonStart, PAGESIZE, String.valueOf(videoId),
                        String.valueOf(commentId), UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main())
                .as(context.bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<CommentVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<CommentVo> data) {
                        Logger.d("requestCommentList:" + data);
                        loadCommentList(data.pageList, commentId, position);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        Logger.d("requestCommentList:" + msg);
                        // Rolls back the page raise only if the row at position still holds this
                        // sonStart, so a newer tap that raised it again is left alone.
                        CommentVo item = mCommentListAdapter.getItem(position);
                        if (item != null && item.sonStart == sonStart) {
                            item.sonStart = sonStart - 1;
                        }
                    }
                });
    }

    /**
     * mCommentId == 0: top-level page of video comments; otherwise replies of that comment,
     * inserted at the "more replies" item at position.
     */
    private void loadCommentList(List<CommentVo> list, int mCommentId, int position) {
        if (list != null && !list.isEmpty()) {
            // The parameter mCommentId selects the mode here; the field this.mCommentId is the
            // comment to pin.
            if (mCommentId == 0) {
                tvCommentTips.setVisibility(View.INVISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    CommentVo userComment = list.get(i);
                    if (this.mCommentId == userComment.id) {
                        // mlist.size() is the index the comment will have once it is added.
                        mSelectPosition = mlist.size();
                    }
                    mlist.add(userComment);
                    if (userComment.sonVedioComment != null && !userComment.sonVedioComment.isEmpty()) {
                        mlist.addAll(userComment.sonVedioComment);
                        // Counts the replies not yet shown. Example: sonCommentCount 5 with 2
                        // embedded replies gives 3, so a placeholder row with moreCommentCount 3
                        // is appended after those replies.
                        int count = userComment.sonCommentCount - userComment.sonVedioComment.size();
                        if (count > 0) {
                            CommentVo commentVo = new CommentVo();
                            commentVo.moreCommentCount = count;
                            commentVo.vedioId = userComment.vedioId;
                            // The placeholder carries vedioId and parentId so onItemClick can
                            // request more replies of the parent.
                            commentVo.parentId = userComment.id;
                            commentVo.sonVedioComment = userComment.sonVedioComment;
                            mlist.add(commentVo);
                        }
                    }
                }
                if (mSelectPosition != -1) {
                    // Moves only the pinned comment to the front; its replies and placeholder stay
                    // where they were.
                    CommentVo remove = mlist.remove(mSelectPosition);
                    mlist.add(0, remove);
                    mCommentListAdapter.setSelectPositon(0);
                    mSelectPosition = -1;
                }
                mCommentListAdapter.setNewData(mlist);
                // The header shows mCommentSize, not the number of loaded rows.
                tvCommentCount.setText(tvCommentCount.getContext().getString(R.string.commentCount, mCommentSize));
            } else {
                if (list.size() <= 0) {
                    return;
                }
                List<CommentVo> insertList = new ArrayList<>();
                CommentVo item = mCommentListAdapter.getItem(position);
                int count = list.size();
                // Takes no more replies than the placeholder still promises. Example:
                // moreCommentCount 3 and a page of 10 inserts 3 and leaves 0.
                if (count > item.moreCommentCount) {
                    count = item.moreCommentCount;
                }
                for (int i = 0; i < count; i++) {
                    insertList.add(list.get(i));
                }
                item.moreCommentCount -= insertList.size();
                mCommentListAdapter.notifyItemChanged(position);
                // When nothing remains, the placeholder is removed and the replies take its slot;
                // otherwise they are inserted before it, pushing it down.
                if (item.moreCommentCount <= 0) {
                    mCommentListAdapter.remove(position);
                }
                mCommentListAdapter.addData(position, insertList);
            }
        } else {
            if (mCommentId == 0) {
                // An empty page keeps the tips text hidden while earlier rows are still shown, and
                // the header switches to the no-comment text either way.
                tvCommentTips.setVisibility(mCommentListAdapter.getItemCount() > 0 ? View.INVISIBLE : View.VISIBLE);
                tvCommentCount.setText(FR.str(R.string.noComment));
            } else {
                // An empty reply page only shows a toast; the placeholder and its counter stay
                // unchanged.
                ToastUtils.showLong(FR.str(R.string.loadMoreCommentFailed));
            }
        }
    }

    /**
     * Inserts a newly sent comment at position, scrolls to it and raises the header count by one.
     */
    private void addComment(CommentVo commentVo, int position) {
        mCommentSize++;
        mCommentListAdapter.addData(position, commentVo);
        rvCommentList.smoothScrollToPosition(position);
        tvCommentCount.setText(tvCommentCount.getContext().getString(R.string.commentCount, mCommentSize));
    }

    @Override
    protected void initPopView() {
        llCommentContainer = findViewById(R.id.llCommentContainer);
        refresh = findViewById(R.id.refresh);
        vwGesture = findViewById(R.id.vwGesture);
        ivClose = findViewById(R.id.ivClose);
        tvComment = findViewById(R.id.tvComment);
        ivAt = findViewById(R.id.ivAt);
        ivEmoji = findViewById(R.id.ivEmoji);
        rvCommentList = findViewById(R.id.rvCommentList);
        tvCommentTips = findViewById(R.id.tvCommentTips);
        tvCommentCount = findViewById(R.id.tvCommentCount);

        tvComment.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        rvCommentList.setLayoutManager(new LinearLayoutManager(context));
        mCommentListAdapter = new CommentListAdapter(new ArrayList<>());
        mCommentListAdapter.setOnItemClickListener(this);
        rvCommentList.setAdapter(mCommentListAdapter);

        refresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                hide();
                break;
            case R.id.tvComment:
                pressComment(v);
                break;
        }
    }


    /**
     * Opens the input panel for a top-level comment; a sent comment goes to row 0 and then to the
     * outer listener.
     */
    protected void pressComment(View v) {
        InputCommentPanel.OnSendListner listner = commentVo -> {
            addComment(commentVo, 0);
            if (mOnSendListner != null) {
                mOnSendListner.onSuccess(commentVo);
            }
            rvCommentList.smoothScrollToPosition(0);
        };
        showInputCommentPanel(v, mVideoId, 0, 0, false, listner, null);
    }


    /**
     * The anchor's context must be a BaseActivity, which is kept for lifecycle-bound requests.
     * This overload leaves mCommentId unchanged.
     */
    public void show(View anchor, int mVideoId, int mCommentSize, InputCommentPanel inputCommentPanel, InputCommentPanel.OnSendListner onSendListner) {
        this.mVideoId = mVideoId;
        this.mCommentSize = mCommentSize;
        this.mOnSendListner = onSendListner;
        this.mInputCommentPanel = inputCommentPanel;
        // Clears the adapter's rows at once so the old video's comments are not shown while the
        // first page loads.
        mCommentListAdapter.getData().clear();
        mCommentListAdapter.notifyDataSetChanged();
        mBaseActivity = (BaseActivity) anchor.getContext();
        // Starts the refresh whose listener, onRefresh, loads page 1, which is why mBaseActivity
        // is assigned before this call.
        refresh.autoRefresh();
        show();
    }

    private InputCommentPanel mInputCommentPanel;

    /**
     * Works like the other overload but also sets the comment to pin at the top when it is loaded.
     */
    public void show(View anchor, int mVideoId, int mCommentSize, InputCommentPanel inputCommentPanel, long mCommentId, InputCommentPanel.OnSendListner onSendListner) {
        this.mVideoId = mVideoId;
        this.mCommentSize = mCommentSize;
        this.mOnSendListner = onSendListner;
        this.mInputCommentPanel = inputCommentPanel;
        this.mCommentId = mCommentId;
        mCommentListAdapter.getData().clear();
        mCommentListAdapter.notifyDataSetChanged();
        mBaseActivity = (BaseActivity) anchor.getContext();
        refresh.autoRefresh();
        show();
    }

    public void hide() {
        dismiss(false);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Placeholder rows are the only rows with moreCommentCount above 0.
        CommentVo commentVo = mCommentListAdapter.getData().get(position);
        if (commentVo.moreCommentCount > 0) {
            // Raised before the request so each tap asks for the next reply page;
            // requestCommentCommentList lowers it again on failure.
            commentVo.sonStart += 1;
            requestCommentCommentList((BaseActivity) view.getContext(), commentVo.vedioId, commentVo.parentId, position, commentVo.sonStart);
            return;
        }
        InputCommentPanel.OnSendListner listner = vo -> {
            if (vo != null) {
                // A sent reply is placed directly under the tapped row.
                addComment(vo, position + 1);
            }
            if (mOnSendListner != null) {
                mOnSendListner.onSuccess(vo);
            }
        };
        showInputCommentPanel(view, commentVo.vedioId, commentVo.id, commentVo.userId, false, listner, commentVo.nickName);
    }

    /**
     * Reuses the input panel passed to show, or creates one on first use. A commentId of 0 opens
     * it for a top-level comment; any other value opens it as a reply to that comment, with the
     * author's id and nickname.
     */
    private void showInputCommentPanel(View anchor, int videoId, int commentId, int userId, boolean isShowRecord, InputCommentPanel.OnSendListner onSendListner, String nickName) {
        if (mInputCommentPanel == null) {
            mInputCommentPanel = new InputCommentPanel(anchor.getContext());
        }
        // The send callback is replaced on each open, so only the most recent caller receives the
        // sent comment.
        mInputCommentPanel.mOnSendListner = onSendListner;
        if (commentId == 0) {
            mInputCommentPanel.show(anchor, videoId, isShowRecord, mContainerFragment);
        } else {
            mInputCommentPanel.show(anchor, videoId, commentId, userId, nickName, mContainerFragment);
        }
    }


    /**
     * The host must forward activity results here so the input panel receives them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mInputCommentPanel != null) {
            mInputCommentPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request; a failure lowers it again in requestVideoCommentList.
        mStart++;
        requestVideoCommentList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mStart = 1;
        // Drops the pages gathered so far so that page 1 starts a fresh list.
        mlist.clear();
        mCommentListAdapter.notifyDataSetChanged();
        requestVideoCommentList();
    }

}
