/*
 * Binds rows of a list of ThumupListDto entries. Each row shows a work cover built from the
 * owner's userId and cover URL, the most recent liker's portrait and nick, and a label chosen by
 * opType followed by a formatted time. A portrait tap opens the liker's profile. addData is
 * overridden to ignore a null batch, so paging callers can pass results straight through.
 */
package com.melmevex.zxx.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.net.dto.ThumupListDto;
import com.melmevex.zxx.ui.userinfo.UserDetailActivity;
import com.melmevex.zxx.ui.utils.UiUtil;
import com.melmevex.zxx.util.ImageLoaderUtil;
import com.melmevex.zxx.util.Img;

import java.util.Collection;

public class LikeListAdapter extends BaseQuickAdapter<ThumupListDto, BaseViewHolder> {

    public LikeListAdapter() {
        super(R.layout.item_comment_and_at_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ThumupListDto item) {
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        // The cover URL is joined from the owner's userId and coverUrl, and the gray color
        // resource is passed as the fallback image.
        Img.img(iv_cover, Img.joinIdUrl(item.userId, item.coverUrl), R.color.gray);
        // Only the first entry of lastThumbsup_ is shown. With a null or empty list the portrait,
        // nick and text are cleared in this bind.
        ImageView iv_portrait = helper.getView(R.id.iv_portrait);
        if (item.lastThumbsup_ != null && item.lastThumbsup_.size() > 0) {
            ImageLoaderUtil.displayPortrait(iv_portrait, UiUtil.getSafeString(item.lastThumbsup_.get(0).headImage));
            helper.setText(R.id.tv_nick, "@" + UiUtil.getSafeString(item.lastThumbsup_.get(0).nickName));
            helper.setText(R.id.tv_comment, UiUtil.getString(R.string.like_u_work));
        } else {
            ImageLoaderUtil.displayPortrait(iv_portrait, "");
            helper.setText(R.id.tv_nick, "");
            helper.setText(R.id.tv_comment, "");
        }
        // opType 0, 1 and 2 each put their own label string first. Any other value leaves the
        // builder empty, so the text starts with the space before the time.
        int opType = item.opType;
        StringBuilder timeStr = new StringBuilder();
        switch (opType) {
            case 0:
                timeStr.append(UiUtil.getString(R.string.comment_u_work));
                break;
            case 1:
                timeStr.append(UiUtil.getString(R.string.at_u_in_work));
                break;
            case 2:
                timeStr.append(UiUtil.getString(R.string.replay_u_comment));
                break;
        }
        timeStr.append(" ").append(UiUtil.getTimeStr(item.createTime));
        helper.setText(R.id.tv_comment_time, timeStr.toString());

        // A new listener is set on each bind and replaces the old one, so a recycled view opens
        // the current item's liker. An empty or null liker list makes the tap do nothing.
        helper.getView(R.id.iv_portrait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.lastThumbsup_ == null || item.lastThumbsup_.isEmpty()) {
                    return;
                }
                mContext.startActivity(UserDetailActivity.makeIntent(mContext, String.valueOf(item.lastThumbsup_.get(0).userId)));
            }
        });
    }

    @Override
    public void addData(@NonNull Collection<? extends ThumupListDto> newData) {
        // A null batch is dropped here before it can reach the base addData.
        if (newData != null) {
            super.addData(newData);
        }
    }
}
