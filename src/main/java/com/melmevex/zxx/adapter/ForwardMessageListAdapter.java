/*
 * Contact picker for forwarding, laid out in three segments in one list: recentFriendsSize recent
 * contacts, then friendsSize friends, then rows sorted by sortLetters with letter headers. In
 * choose mode every row shows a checkbox bound to FriendDto.checked. toggleChecked flips the
 * flags, and getSelectedList and hasChoosed read them. setChooseMode clears all flags whenever the
 * mode changes. The side index and jump lookup work like the plain contacts list, taking the
 * sorted segment to start at friendsSize.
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
public class ForwardMessageListAdapter extends BaseQuickAdapter<FriendDto,BaseViewHolder>  {

    private int friendsSize = 0;
    private boolean multiSelected;
    /**
     * Not assigned anywhere in this class, so it stays 0 and the recent segment is empty.
     */
    private int recentFriendsSize = 0;

    public ForwardMessageListAdapter() {
        super(R.layout.item_forward_contacts_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FriendDto item) {
        // The checkbox is shown only in choose mode.
        helper.setGone(R.id.ctv_check,multiSelected);
        int position = helper.getAdapterPosition();
        // Example with recentFriendsSize 0 and friendsSize 2: row 0 shows the friends label, row 1
        // the divider, and row 2 the all-follow label and a letter header; rows 3 and beyond show
        // a header only when their letter changes from the row above.
        helper.setGone(R.id.tv_recent_friends,position == 0 && recentFriendsSize > 0);
        helper.setGone(R.id.tv_friends,position == recentFriendsSize && friendsSize > 0);
        helper.setGone(R.id.v_line,position == recentFriendsSize + friendsSize - 1);
        helper.setGone(R.id.tv_all_fucous,position == recentFriendsSize + friendsSize);
        helper.setGone(R.id.tv_index,position >= recentFriendsSize + friendsSize);
        if(position >= recentFriendsSize + friendsSize){
            helper.setText(R.id.tv_index,UiUtil.getSafeString(item.sortLetters));
        }
        // sortLetters must be non-null on both rows for this comparison.
        if (position > recentFriendsSize + friendsSize &&  position >  0) {
            FriendDto friend = getItem(position - 1);
            helper.setGone(R.id.tv_index,!item.sortLetters.equals(friend.sortLetters));
        }

        ImageLoaderUtil.displayPortrait((ImageView) helper.getView(R.id.iv_portrait), item.headImage);
        String nickNameWithRemark = item.getNickName();
        // A non-empty remarkName overrides getNickName; if both are empty, the user id is shown
        // instead.
        if(!TextUtils.isEmpty(item.remarkName)){
            nickNameWithRemark = item.remarkName;
        }
        helper.setText(R.id.tv_user_name, UiUtil.getSafeString(TextUtils.isEmpty(nickNameWithRemark) ? String.valueOf(item.userId) : nickNameWithRemark));
        helper.setText(R.id.tv_sig,UiUtil.getSafeString(item.signature));
        helper.setGone(R.id.tv_sig,!TextUtils.isEmpty(item.signature));
        // Checked state is applied only in choose mode, since the checkbox is gone otherwise.
        if(multiSelected) {
            helper.setChecked(R.id.ctv_check, item.checked);
        }
      // Marks rows in the recent and friends segments; setVisible hides the others as INVISIBLE,
      // so their space is kept.
      helper.setVisible(R.id.iv_attentioned,position<recentFriendsSize+friendsSize);

    }

    public void updateFriendsSize(int friendsSize) {
        this.friendsSize = friendsSize;
    }

    public String[] getIndexs() {
        List<String> indexes = new ArrayList<>();
        // 关注为第一个
        if (friendsSize > 0) {
            // "#" stands for the friends block, and getIndexStartPosition maps it to row 0.
            indexes.add("#");
        }
        if (mData != null) {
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
            // Appended rows are counted as friends, so the boundary stays right only while the
            // list holds friends alone.
            friendsSize += data.size();
            addData(data);
        }
    }

    public void setNewFriendsData(List<FriendDto> data) {
        // Replaces the whole list and resets the boundary; null gives 0.
        friendsSize = data == null ? 0 : data.size();
        setNewData(data);
    }


    public int getIndexStartPosition(String index) {
        if ("#".equals(index)) {
            return 0;
        }
        if (mData != null) {
            // Case-insensitive search past the friends block; returns the first matching row or
            // -1. index must not be null here.
            for (int i = friendsSize, size = mData.size(); i < size; i++) {
                FriendDto friend = mData.get(i);
                if (index.equalsIgnoreCase(friend.sortLetters)) {
                    return i;
                }
            }
        }
        return -1;//不存在
    }

    //是否选择联系人模式
    public void setChooseMode(boolean chooseMode) {
        // Switching either way clears every flag, so a selection never carries into the next mode;
        // notifying then rebinds every row.
        this.multiSelected = chooseMode;
        if(mData!=null){
            for(FriendDto f : mData){
                f.checked = false;
            }
        }
        notifyDataSetChanged();
    }
    public ArrayList<FriendDto> getSelectedList() {
        // Builds a new list of the checked entries in list order; it is empty when none are
        // checked or there is no data.
        ArrayList<FriendDto> list = new ArrayList<>();
        if(mData!=null){
            for(FriendDto f : mData){
                if(f.checked){
                    list.add(f);
                }
            }
        }
        return list;
    }
    public boolean hasChoosed(){
        if(mData!=null){
            for(FriendDto f : mData){
                if(f.checked){
                    return true;
                }
            }
        }
        return false;
    }
    //切换选中状态
    public void toggleChecked(String userId) {
        if(userId!=null&&mData!=null){
            for(FriendDto f : mData){
                // Matches on melmevexId, not userId, and flips every entry with that id. A null id
                // or missing data changes nothing and triggers no refresh.
                if(userId.equals(f.melmevexId)){
                    f.checked = !f.checked;
                }
            }
            notifyDataSetChanged();
        }
    }
}
