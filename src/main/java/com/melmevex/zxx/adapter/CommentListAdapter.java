/*
 * Renders a comment thread with three row types registered in the constructor: 0 and 1 are comment
 * rows and 2 is a "more comments" expander. Type 2 rows show only a count; every other type shows
 * like count, nickname, plain or reply text and an avatar. Tapping the like count sends a
 * thumbs-up request, and on success the item's like flag and count are flipped in place and
 * written straight to the same TextView without rebinding the row. Tapping the avatar opens the
 * commenter's detail screen.
 */
package com.melmevex.zxx.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.helper.ImageHelper;
import com.melmevex.zxx.helper.TextHelper;
import com.melmevex.zxx.model.CommentVo;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.userinfo.UserDetailActivity;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;

import java.util.List;

/**
 * 评论
 */
public class CommentListAdapter extends BaseMultiItemQuickAdapter<CommentVo, BaseViewHolder> {
    /**
     * Written by setSelectPositon but never read anywhere in this class.
     */
    private int mSelectPosition;

    public CommentListAdapter(@Nullable List<CommentVo> data) {
        super(data);
        // CommentVo.getItemType must return 0, 1 or 2 so that each row finds its layout here.
        addItemType(0, R.layout.item_comment_head);
        addItemType(1, R.layout.item_comment);
        addItemType(2, R.layout.item_more_comment);
    }

    /**
     * 点赞评论
     *
     * @param textView
     */
    private void requestLikeComment(TextView textView,CommentVo vo) {
        // When no user info is stored, the request is still sent, with an empty token.
        String userToken = "";
        UserInfoBean userInfoBean = UserInfoManager.getUserInfo();
        if (userInfoBean != null) {
            userToken = userInfoBean.accessToken;
        }
        // The row's context must be a BaseActivity; bindLifeCircle ties the subscription to that
        // activity's lifecycle.
        BaseActivity baseActivity = (BaseActivity) textView.getContext();
        // The current isThumsup value is sent unchanged. The response body is not inspected, and
        // success alone triggers the local toggle below.
        RequestManager
                .createRequestService(ApiService.class)
                .thumbsUpComment(String.valueOf(vo.vedioId), String.valueOf(vo.id), userToken, vo.isThumsup)
                .compose(RxSchedulersHelper.io_main()).as(baseActivity.bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Example: isThumsup 1 and likesCount 5 become 0 and 4, and the count view
                        // is deselected; from 0 and 5 they become 1 and 6, and it is selected.
                        if (vo.isThumsup == 1) {
                            vo.isThumsup = 0;
                            vo.likesCount--;
                            textView.setSelected(false);
                        } else {
                            vo.isThumsup = 1;
                            vo.likesCount++;
                            textView.setSelected(true);
                        }
                        textView.setText(String.valueOf(vo.likesCount));
                    }

                    // On failure nothing changes, so the shown count and selection keep their old
                    // values.
                    @Override
                    public void onFail(String errCode, String errMessage) {

                    }
                });
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentVo item) {
        switch (item.getItemType()) {
            case 2: {
                TextView tvMoreComment = helper.getView(R.id.tvMoreComment);
                // moreCommentCount fills the format string; nothing else is bound on expander
                // rows.
                tvMoreComment.setText(tvMoreComment.getContext().getString(R.string.expandMoreCommentFormat, item.moreCommentCount));
                break;
            }
            // Covers types 0 and 1, so both of their layouts must contain tvLikeCount, tvNickname,
            // tvComment and ivHeadPhoto.
            default: {
                TextView tvLikeCount = helper.getView(R.id.tvLikeCount);
                tvLikeCount.setSelected(item.isThumsup == 1);
                tvLikeCount.setText(String.valueOf(item.likesCount));
                // The lambda captures this row's TextView and item; rebinding a recycled view
                // replaces the listener with one for the new item.
                tvLikeCount.setOnClickListener(v -> requestLikeComment(tvLikeCount,item));
                helper.setText(R.id.tvNickname, item.nickName);
                // replyId 0 marks a plain comment; otherwise TextHelper composes the reply
                // nickname, content and time into the same view.
                if (item.replyId == 0) {
                    helper.setText(R.id.tvComment, item.content);
                } else {
                    TextHelper.setReplyText((TextView) helper.getView(R.id.tvComment),item.replyNick,item.content,item.createTime);
                }
                ImageView ivHeadPhoto = helper.getView(R.id.ivHeadPhoto);
                ImageHelper.load(ivHeadPhoto, item.headImage);
                ivHeadPhoto.setOnClickListener(v -> startUserDetail(item));
                break;
            }
        }
    }

    private void startUserDetail(CommentVo comment) {
        mContext.startActivity(UserDetailActivity.makeIntent(mContext, String.valueOf(comment.userId)));
    }

    public void setSelectPositon(int mSelectPosition) {
        this.mSelectPosition = mSelectPosition;
    }
}
