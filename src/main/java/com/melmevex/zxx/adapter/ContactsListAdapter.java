/*
 * Shows contacts as one data list in two segments: the first friendsSize entries are followed
 * friends, and the rest are sorted by sortLetters with letter headers. friendsSize must stay in
 * step with the data through setNewFriendsData, addFriendData or updateFriendsSize, because
 * convert, getIndexs and getIndexStartPosition all take the segment boundary from it. getIndexs
 * builds the side index, "#" for the friends block followed by each distinct letter, and
 * getIndexStartPosition maps a chosen entry back to the row to scroll to.
 */
package com.melmevex.zxx.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.ui.utils.UiUtil;
import com.melmevex.zxx.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录列表
 */
public class ContactsListAdapter extends BaseQuickAdapter<FriendDto,BaseViewHolder> {

    /**
     * Number of leading rows in the friends segment; rows at index friendsSize and above belong to
     * the letter-sorted segment.
     */
    private int friendsSize = 0;
    public ContactsListAdapter() {
       super(R.layout.item_contacts_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FriendDto item) {
        // Example with friendsSize 3: row 0 shows the friends label, row 2 the divider, and row 3
        // the all-follow label plus its letter header; rows 4 and beyond show a header only when
        // their letter changes.
        int position = helper.getAdapterPosition();
        helper.setGone(R.id.tv_friends,position == 0 && friendsSize > 0);
        helper.setGone(R.id.v_line,position == friendsSize - 1);
        helper.setGone(R.id.tv_all_fucous,position == friendsSize);
        helper.setGone(R.id.tv_index,position >= friendsSize);
        if(position >= friendsSize){
            helper.setText(R.id.tv_index,UiUtil.getSafeString(item.sortLetters));
        }
        // Past the first sorted row, the letter header stays only where
        // sortLetters differs from the row above. sortLetters must not be null here.
        if (position > friendsSize) {
            FriendDto friend = getItem(position - 1);
            helper.setGone(R.id.tv_index,!item.sortLetters.equals(friend.sortLetters));
        }

        ImageLoaderUtil.displayPortrait((ImageView) helper.getView(R.id.iv_portrait), item.headImage);
        String nickNameWithRemark = item.getNickName();
        helper.setText(R.id.tv_user_name, UiUtil.getSafeString(TextUtils.isEmpty(nickNameWithRemark) ? String.valueOf(item.userId) : nickNameWithRemark));
        helper.setText(R.id.tv_sig,UiUtil.getSafeString(item.signature));
        helper.setGone(R.id.tv_sig,!TextUtils.isEmpty(item.signature));

        // These child clicks are delivered to whatever OnItemChildClickListener the owner sets on
        // this adapter.
        helper.addOnClickListener(R.id.iv_chat);
        helper.addOnClickListener(R.id.ll_info);
        helper.addOnClickListener(R.id.iv_portrait);

    }

    /**
     * Only moves the boundary and does not notify, so rows already on screen keep their old labels
     * until they are rebound.
     */
    public void updateFriendsSize(int friendsSize) {
        this.friendsSize = friendsSize;
    }

    public String[] getIndexs() {
        List<String> indexes = new ArrayList<>();
        // 关注为第一个
        if (friendsSize > 0) {
            // "#" stands for the whole friends block, and getIndexStartPosition maps it to row 0.
            indexes.add("#");
        }
        if (mData != null) {
            // The map acts as a set, so each letter is added once, in order of first appearance in
            // the sorted segment.
            Map<String, Boolean> map = new HashMap<>();// 去重
            for (int i = friendsSize, size = mData.size(); i < size; i++) {
                FriendDto friend = mData.get(i);
                if (!map.containsKey(friend.sortLetters)) {
                    indexes.add(friend.sortLetters);
                    map.put(friend.sortLetters, true);
                }
            }
        }
        String[] result = new String[indexes.size()];
        for (int i = 0, size = indexes.size(); i < size; i++) {
            result[i] = indexes.get(i);
        }
        return result;
    }

    public void addFriendData(List<FriendDto> data) {
        if (data != null) {
            // Appended rows go to the end of the list but are counted as friends, so the boundary
            // stays right only while the list holds friends alone.
            friendsSize += data.size();
            addData(data);
        }
    }

    public void setNewFriendsData(List<FriendDto> data) {
        // Replaces the whole list and resets the boundary; a null list gives a boundary of 0.
        friendsSize = data == null ? 0 : data.size();
        setNewData(data);
    }


    public int getIndexStartPosition(String index) {
        if ("#".equals(index)) {
            return 0;
        }
        if (mData != null) {
            // The search starts after the friends block, matches case-insensitively and returns
            // the first hit, or -1 if none matches. index must not be null once this loop runs.
            for (int i = friendsSize, size = mData.size(); i < size; i++) {
                FriendDto friend = mData.get(i);
                if (index.equalsIgnoreCase(friend.sortLetters)) {
                    return i;
                }
            }
        }
        return -1;//不存在
    }
}
