/*
 * Binds each comment or mention notice to one row: portrait, a cover built from the user id and
 * cover URL, an "@"-prefixed nickname, the comment text, and a line that joins an action label to
 * a formatted time. Tapping the portrait opens the detail screen of the notice's fromId. addData
 * drops null items so the base list never holds a null row.
 */
package com.melmevex.zxx.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.net.dto.CommentListDto;
import com.melmevex.zxx.ui.userinfo.UserDetailActivity;
import com.melmevex.zxx.ui.utils.UiUtil;
import com.melmevex.zxx.util.ImageLoaderUtil;
import com.melmevex.zxx.util.Img;

/**
 *
 * 评论和@我列表
 */
public class CommentAndAtListAdapter extends BaseQuickAdapter<CommentListDto,BaseViewHolder> {

    public CommentAndAtListAdapter() {
        super(R.layout.item_comment_and_at_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentListDto item) {
        // The cover URL is built from userId, but the portrait click below opens fromId, so the
        // two ids play different roles.
        ImageLoaderUtil.displayPortrait((ImageView) helper.getView(R.id.iv_portrait),item.userHead);
        Img.img((ImageView) helper.getView(R.id.iv_cover),Img.joinIdUrl(item.userId,item.coverUrl),R.color.gray);
        helper.setText(R.id.tv_nick, "@"+UiUtil.getSafeString(item.userNick));
        helper.setText(R.id.tv_comment, UiUtil.getSafeString(item.content));
        StringBuilder sb = new StringBuilder();
        // opType 0, 1 and 2 each pick one string resource. Any other value leaves the builder
        // empty, so the time line then starts with a single space.
        switch (item.opType){
            case 0:
                sb.append(UiUtil.getString(R.string.comment_u_work));
                break;
            case 1:
                sb.append(UiUtil.getString(R.string.at_u_in_work));
                break;
            case 2:
                sb.append(UiUtil.getString(R.string.replay_u_comment));
                break;
        }
        sb.append(" ").append(UiUtil.getTimeStr(item.createTime));
        helper.setText(R.id.tv_comment_time,sb.toString());
        helper.getView(R.id.iv_portrait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(UserDetailActivity.makeIntent(mContext, String.valueOf(item.fromId)));
            }
        });
    }


    @Override
    public void addData(@NonNull CommentListDto data) {
        // The parameter is marked NonNull, yet a null passed anyway is still filtered out here
        // rather than added as a row.
        if(data!=null) {
            super.addData(data);
        }
    }
}
