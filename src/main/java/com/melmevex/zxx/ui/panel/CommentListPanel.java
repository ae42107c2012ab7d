/*
 * Drives a bottom-sheet list of one video's comments. show() resets state and requests the first
 * page of top-level comments. loadCommentList flattens each comment into one row list: the
 * comment, then its inline replies, then a placeholder row counting the replies not yet loaded.
 * Clicking a placeholder fetches more replies and inserts them before it. Clicking a comment opens
 * the shared InputCommentPanel, and a sent reply is added just below that comment. mIdSet tracks
 * every loaded id so fetched replies that are already shown are skipped.
 */
package com.melmevex.zxx.ui.panel;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.adapter.CommentListAdapter;
import com.melmevex.zxx.model.CommentVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles its own adapter's item clicks, both for placeholder rows and for comment rows.
 */
public class CommentListPanel implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tvCommentCount)
    protected TextView tvCommentCount;

    @BindView(R.id.rvCommentList)
    protected RecyclerView rvCommentList;

    @BindView(R.id.tvCommentTips)
    protected TextView tvCommentTips;



    private int mVideoId;
    /**
     * Id of the comment to move to the top of the list. Only the second show overload sets it; the
     * first overload leaves the previous value in place.
     */
    private long mCommentId;
    /**
     * Starts from the count the caller passes to show and grows by one for each comment sent here.
     * It is never read from the server response.
     */
    private int mCommentSize;
    /**
     * Index of the highlighted comment in the flattened list, or -1 when it is not on the first
     * page.
     */
    private int mSelectPosition = -1;
    private InputCommentPanel.OnSendListner mOnSendListner;
    private InputCommentPanel mInputCommentPanel;
    /**
     * Ids of every top-level comment and reply loaded since the last show(), used to drop
     * duplicates when more replies arrive.
     */
    private Set<Integer> mIdSet = new HashSet<>();
    private BottomSheetBehavior mBehavior;
    private CommentListAdapter mCommentListAdapter;
    private BaseFragment mContainerFragment;

    /**
     * rootView must contain the bound views. behavior only moves between the expanded and hidden
     * states here, which is how the panel is shown and hidden.
     */
    public CommentListPanel(View rootView, BottomSheetBehavior behavior, BaseFragment containerFragment) {
        mBehavior = behavior;
        ButterKnife.bind(this, rootView);
        rvCommentList.setLayoutManager(new LinearLayoutManager(rvCommentList.getContext()));
        mCommentListAdapter = new CommentListAdapter(new ArrayList<>());
        mCommentListAdapter.setOnItemClickListener(this);
        rvCommentList.setAdapter(mCommentListAdapter);
        mContainerFragment = containerFragment;
    }

    @OnClick(R.id.clForComment)
    protected void pressComment(View view) {
        // A new top-level comment goes in at row 0, then the caller's listener runs and the list
        // scrolls to the top.
        InputCommentPanel.OnSendListner onSendListner = (commentVo) -> {
            addComment(commentVo, 0);
            if (mOnSendListner != null) {
                mOnSendListner.onSuccess(commentVo);
            }
            rvCommentList.smoothScrollToPosition(0);
        };
        // Passing commentId 0 makes showInputCommentPanel use the plain top-level show.
        showInputCommentPanel(view, mVideoId, 0, 0, false, onSendListner, null);
    }


    @OnClick(R.id.ibClose)
    protected void pressClose() {
        hide();
    }

    /**
     * Requests page 0 with 10 top-level comments, then passes parentId 0 so loadCommentList
     * rebuilds the whole list.
     */
    private void requestVideoCommentList(BaseActivity activity, int videoId) {
        String token = "";
        UserInfoBean userInfoBean = UserInfoManager.getUserInfo();
        if (userInfoBean != null) {
            token = userInfoBean.accessToken;
        }
        int page = 0;
        int pageSize = 10;
        RequestManager.createRequestService(ApiService.class)
                .commentList(page, pageSize, String.valueOf(videoId), token)
                .compose(RxSchedulersHelper.io_main())
                .as(activity.bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<CommentVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<CommentVo> basePageInfoDto) {
                        Logger.d("requestCommentList:" + basePageInfoDto);
                        loadCommentList(basePageInfoDto.pageList, 0, 0);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        Logger.d("requestCommentList:" + msg);
                        // On failure, the empty-state tip appears only if nothing is already in
                        // the list, and the header keeps the locally held count.
                        tvCommentTips.setVisibility(mCommentListAdapter.getItemCount() <= 0 ? View.VISIBLE : View.INVISIBLE);
                        tvCommentCount.setText(tvCommentCount.getContext().getString(R.string.commentCount, mCommentSize));
                    }
                });
    }

    public int getCommentSize() {
        return mCommentSize;
    }

    /**
     * position is the placeholder row. onItemClick passes the placeholder's next reply page.
     */
    private void requestCommentCommentList(BaseActivity activity, int videoId, int parentId, int position, int page) {
        final String[] token = {""};
        UserInfoBean userInfoBean = UserInfoManager.getUserInfo();
        if (userInfoBean != null) {
            token[0] = userInfoBean.accessToken;
        }
        int pageSize = 10;
        RequestManager.createRequestService(ApiService.class)
                .commentList(page, pageSize, String.valueOf(videoId), String.valueOf(parentId),token[0])
                .compose(RxSchedulersHelper.io_main())
                .as(activity.bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<CommentVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<CommentVo> basePageInfoDto) {
                        Logger.d("requestCommentList:" + basePageInfoDto);
                        loadCommentList(basePageInfoDto.pageList, parentId, position);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        Logger.d("requestCommentList:" + msg);
                    }
                });
    }

    /**
     * parentId 0 means a first page of top-level comments that replaces the list. Any other
     * parentId means a page of replies inserted at position, the placeholder row.
     */
    private void loadCommentList(List<CommentVo> list, int parentId, int position) {
        if (list != null && !list.isEmpty()) {
            if (parentId == 0) {
                int listSize;
                tvCommentTips.setVisibility(View.INVISIBLE);
                // Reset so a highlight from an earlier load cannot carry over.
                mSelectPosition = -1;
                List<CommentVo> commentVoList = new ArrayList<>();
                for(int i = 0; i < list.size(); i++) {
                    CommentVo optItem = list.get(i);
                    if (mCommentId == optItem.id) {
                        // index in the flattened list, which also holds the replies
                        mSelectPosition = commentVoList.size();
                    }
                    commentVoList.add(optItem);
                    mIdSet.add(optItem.id);
                    if(optItem.sonVedioComment != null && !optItem.sonVedioComment.isEmpty()) {
                        for (CommentVo item : optItem.sonVedioComment) {
                            mIdSet.add(item.id);
                        }
                        commentVoList.addAll(optItem.sonVedioComment);
                        // Example: sonCommentCount 5 with 2 inline replies gives a placeholder
                        // with moreCommentCount 3. A comment with no inline replies gets no
                        // placeholder, whatever its count.
                        listSize = optItem.sonCommentCount - optItem.sonVedioComment.size();
                        if (listSize > 0) {
                            // placeholder item that loads the remaining replies when clicked
                            CommentVo commentVo = new CommentVo();
                            commentVo.moreCommentCount = listSize;
                            commentVo.vedioId = optItem.vedioId;
                            commentVo.parentId = optItem.id;
                            // The placeholder shares the parent's inline reply list object instead
                            // of copying it.
                            commentVo.sonVedioComment = optItem.sonVedioComment;

                            commentVoList.add(commentVo);
                        }
                    }
                }

                // Example: if the highlighted comment sits at flat index 4, it moves to index 0
                // and rows 0–3 shift down by one. Its replies stay where they were.
                if (mSelectPosition != -1) {
                    CommentVo commentVo = commentVoList.remove(mSelectPosition);
                    commentVoList.add(0, commentVo);
                    mCommentListAdapter.setSelectPositon(0);
                }
                mCommentListAdapter.setNewData(commentVoList);
                tvCommentCount.setText(tvCommentCount.getContext().getString(R.string.commentCount, mCommentSize));
            } else {
                List<CommentVo> commentVoList = new ArrayList<>();
                for (CommentVo optItem : list) {
                    if (mIdSet.contains(optItem.id)) {
                        continue;
                    }
                    commentVoList.add(optItem);
                    mIdSet.add(optItem.id);
                }

                // If every fetched reply was a duplicate, nothing changes. The placeholder's
                // sonStart was still advanced in onItemClick, so the next click asks for the page
                // after this one.
                if(commentVoList.size() <= 0) {
                    return;
                }

                // Example: moreCommentCount 3 and 2 new replies leave 1, so the placeholder stays
                // and the replies are inserted above it. At 0 or below it is removed first, and
                // the replies take its position.
                CommentVo commentVo = mCommentListAdapter.getItem(position);
                commentVo.moreCommentCount -= commentVoList.size();
                if (commentVo.moreCommentCount <= 0) {
                    mCommentListAdapter.remove(position);
                }
                mCommentListAdapter.addData(position, commentVoList);
            }
        } else {
            if (parentId == 0) {
                tvCommentTips.setVisibility(mCommentListAdapter.getItemCount() <= 0 ? View.VISIBLE : View.INVISIBLE);
                // An empty first page also replaces the count text with the noComment string, even
                // when mCommentSize is above 0.
                tvCommentCount.setText(FR.str(R.string.noComment));
            } else {
                ToastUtils.showLong(FR.str(R.string.loadMoreCommentFailed));
            }
        }

    }

    private void addComment(CommentVo commentVo, int position) {
        // Counts locally only; the header text is rebuilt from the new count.
        mCommentSize++;
        mCommentListAdapter.addData(position, commentVo);
        rvCommentList.smoothScrollToPosition(position);
        tvCommentCount.setText(tvCommentCount.getContext().getString(R.string.commentCount, mCommentSize));
    }

    public boolean isShowing() {
        // Only the expanded state counts as showing, so a collapsed or dragging sheet reports
        // false.
        return mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    public void show(View view,int videoId, int commentSize, InputCommentPanel inputCommentPanel, InputCommentPanel.OnSendListner onSendListner) {
        mVideoId = videoId;
        mCommentSize = commentSize;
        mOnSendListner = onSendListner;
        mInputCommentPanel = inputCommentPanel;
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // The state is cleared before the request so stale ids and rows cannot mix with the new
        // video's comments. notifyDataSetChanged is needed because clear() acts on the backing
        // list directly.
        mIdSet.clear();
        mCommentListAdapter.getData().clear();
        mCommentListAdapter.notifyDataSetChanged();
        requestVideoCommentList((BaseActivity) view.getContext(), videoId);
    }

    /**
     * Same as the other show, and it also records commentId so that comment is moved to the top
     * when the first page loads.
     */
    public void show(View view, int videoId, int commentSize, InputCommentPanel inputCommentPanel, long commentId, InputCommentPanel.OnSendListner onSendListner) {
        mVideoId = videoId;
        mCommentSize = commentSize;
        mOnSendListner = onSendListner;
        mInputCommentPanel = inputCommentPanel;
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mIdSet.clear();
        mCommentId = commentId;
        mCommentListAdapter.getData().clear();
        mCommentListAdapter.notifyDataSetChanged();
        requestVideoCommentList((BaseActivity) view.getContext(), videoId);
    }

    public void hide() {
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the backing list directly; position must be a current row index.
        CommentVo item = mCommentListAdapter.getData().get(position);
        if(item.moreCommentCount > 0) {
            // Advances the placeholder's page before each request, so every click asks for the
            // next page of replies.
            item.sonStart += 1;
            requestCommentCommentList((BaseActivity)view.getContext(), item.vedioId, item.parentId, position, item.sonStart);
            return;
        }
        InputCommentPanel.OnSendListner onSendListner = (commentVo) -> {
            // The reply goes in directly below the clicked row, at position + 1.
            addComment(commentVo, position +1);
            if (mOnSendListner != null) {
                mOnSendListner.onSuccess(commentVo);
            }
        };
        // A row whose id is 0 falls through to the top-level input mode in showInputCommentPanel.
        showInputCommentPanel(view, item.vedioId, item.id, item.userId, false, onSendListner, item.nickName);
    }


    private void showInputCommentPanel(View view, int videoId, int commentId, int commentUserId, boolean clickFromSofe, InputCommentPanel.OnSendListner onSendListner, String nickName) {
        // The shared input panel holds only one listener, so each call replaces the one set
        // before. mInputCommentPanel is assigned only in show, which must run before any click
        // here.
        mInputCommentPanel.mOnSendListner = onSendListner;

        if (commentId == 0) {
            mInputCommentPanel.show(view, videoId, clickFromSofe, mContainerFragment);
        } else {
            mInputCommentPanel.show(view, videoId, commentId, commentUserId, nickName, mContainerFragment);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only after show has supplied an input panel.
        if (mInputCommentPanel != null) {
            mInputCommentPanel.onActivityResult(requestCode, resultCode, data);
        }
    }
}
