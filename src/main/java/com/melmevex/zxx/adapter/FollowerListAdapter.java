/*
 * Shows followers. Each row has a portrait, nickname, follow time and a follow button whose label,
 * background and text color depend on isFocus. Content is bound only for rows below followerSize,
 * which addFollowerData sets to the full list size after appending. The follow button is reported
 * as a child click, and the portrait opens the follower's detail screen.
 */
package com.melmevex.zxx.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.net.dto.FollowerDto;
import com.melmevex.zxx.ui.userinfo.UserDetailActivity;
import com.melmevex.zxx.ui.utils.DateUtils;
import com.melmevex.zxx.ui.utils.UiUtil;
import com.melmevex.zxx.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 粉丝
 */
public class FollowerListAdapter extends BaseQuickAdapter<FollowerDto,BaseViewHolder> {
    /**
     * Stays -1 until the first addFollowerData call, so before then no row binds its content.
     */
    private int followerSize = -1;
    public FollowerListAdapter() {
        super(R.layout.item_folower_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FollowerDto item) {
        // 只为已加载的粉丝数据绑定内容
        if(helper.getAdapterPosition() < followerSize) {
            ImageLoaderUtil.displayPortrait((ImageView) helper.getView(R.id.iv_portrait), item.headImage);
            helper.setText(R.id.tv_nick, UiUtil.getSafeString(item.nickName));
            // isFocus 1 selects the follow_me_and_other label with the grey style; any other value
            // selects the follow label with the red style and white text.
            helper.setText(R.id.tv_follow_status,item.isFocus == 1 ? R.string.follow_me_and_other : R.string.follow);
            helper.setText(R.id.tv_follow_time, DateUtils.getTimeFormatText(new Date(item.updateTime)));
            TextView tvFollow = helper.getView(R.id.tv_follow_status);
            tvFollow.setBackground(ContextCompat.getDrawable(mContext,item.isFocus == 1 ?R.drawable.shape_grayf3_with_corner2:R.drawable.shape_red_d42c19_with_corner2));
            tvFollow.setTextColor(Color.parseColor(item.isFocus == 1 ?"#a3a3a3":"#ffffff"));
            helper.addOnClickListener(R.id.tv_follow_status);
        }
        helper.getView(R.id.iv_portrait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(UserDetailActivity.makeIntent(mContext,String.valueOf(item.userId)));
            }
        });
    }

    /**
     * Appends straight to mData and calls notifyDataSetChanged rather than using the base addData.
     * Example: adding 20 and then 10 items leaves followerSize at 30. Null data only ensures the
     * list exists.
     */
    public void addFollowerData(List<FollowerDto> data) {
        if(mData == null) {
            mData = new ArrayList<>();
        }
        if(data!=null){
            mData.addAll(data);
            followerSize = mData.size();
            notifyDataSetChanged();
        }
    }
}
