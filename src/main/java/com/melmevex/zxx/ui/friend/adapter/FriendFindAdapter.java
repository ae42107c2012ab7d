/*
 * Binds each FriendDto to a listitem_friend_find row showing avatar, title, contact description,
 * gender icon with age, an optional city and a follow button styled by isFocus. BaseQuickAdapter
 * calls convert for each row it shows. Taps on the button and avatar are registered as child
 * clicks, so whoever owns the adapter handles them through the library's child-click listener
 * rather than here.
 */
package com.melmevex.zxx.ui.friend.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.Img;
import com.melmevex.zxx.util.UserUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendFindAdapter extends BaseQuickAdapter<FriendDto, BaseViewHolder> {

    public FriendFindAdapter() {
        super(R.layout.listitem_friend_find);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendDto item) {
        CircleImageView imgIcon = helper.getView(R.id.img_icon);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView btFocus = helper.getView(R.id.bt_focus);
        TextView tvSex = helper.getView(R.id.tv_sex);
        TextView tvCity = helper.getView(R.id.tv_city);

        tvSex.setCompoundDrawablesWithIntrinsicBounds(UserUtils.sex(item.getGender()), null, null, null);
        // A non-positive age leaves only the gender icon: age 0 gives empty text, while age 23
        // gives "23".
        if (item.getAge() <= 0) {
            tvSex.setText("");
        } else {
            tvSex.setText(item.getAge() + "");
        }

        // An empty city hides the view so it takes no space; the VISIBLE branch matters because a
        // recycled row may have been hidden for an earlier item.
        if (TextUtils.isEmpty(item.cityName)) {
            tvCity.setVisibility(View.GONE);
        } else {
            tvCity.setVisibility(View.VISIBLE);
            tvCity.setText(item.cityName);
        }
        Img.img(imgIcon, item.headImage, R.mipmap.avatar_default);

        // A non-empty remark name takes priority over the nickname.
        if (TextUtils.isEmpty(item.getRemarName())) {
            tvTitle.setText(item.getNickName());
        } else {
            tvTitle.setText(item.getRemarName());
        }
        tvName.setText(item.getContactDesc());

        // isFocus 0 shows the red follow style; any other value shows the grey followed style with
        // grey text.
        if (item.isFocus == 0) {
            btFocus.setBackgroundResource(R.drawable.bt_common_red);
            btFocus.setText(FR.str(R.string.focues));
            btFocus.setTextColor(FR.color(R.color.white));
        } else {
            btFocus.setBackgroundResource(R.drawable.bt_gray_f3);
            btFocus.setText(FR.str(R.string.focused));
            btFocus.setTextColor(FR.color(R.color.tva3));
        }
        // Registered on every bind so the owner's child-click listener receives taps on both
        // views.
        helper.addOnClickListener(R.id.bt_focus);
        helper.addOnClickListener(R.id.img_icon);
    }
}
