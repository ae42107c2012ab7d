/*
 * Fills one item_contacts_list row per Tencent IM friend, using the friend's profile for the
 * portrait URL, the displayed name and the self-signature line.
 */
package com.melmevex.zxx.ui.im.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.ui.utils.UiUtil;
import com.melmevex.zxx.util.ImageLoaderUtil;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.friendship.TIMFriend;

public class ContactsListAdapter extends BaseQuickAdapter<TIMFriend, BaseViewHolder> {
    public ContactsListAdapter() {
        super(R.layout.item_contacts_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TIMFriend item) {
        TIMUserProfile timUserProfile = item.getTimUserProfile();
        ImageView ivPortrait = helper.getView(R.id.iv_portrait);
        ImageLoaderUtil.displayPortrait(ivPortrait, timUserProfile.getFaceUrl());

        String nickName = timUserProfile.getNickName();
        // A null or empty nickname falls back to the friend's identifier, so rows for friends
        // without a nickname show their id.
        nickName = (TextUtils.isEmpty(nickName)) ? item.getIdentifier() : nickName;
        helper.setText(R.id.tv_user_name, UiUtil.getSafeString(nickName));
        helper.setText(R.id.tv_sig, UiUtil.getSafeString(timUserProfile.getSelfSignature()));
    }
}
