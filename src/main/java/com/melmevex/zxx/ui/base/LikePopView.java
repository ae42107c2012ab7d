/*
 * Pop-up showing a user's avatar and a line with the nickname followed by a formatted total-likes
 * string; its confirm button closes it as a cancel.
 */
package com.melmevex.zxx.ui.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qingketv.live.R;

import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.ui.utils.FR;

public class LikePopView extends BasePopView2 {
    private TextView tvName;
    private TextView tvSure;
    private ImageView imgAvater;

    public LikePopView(Context context) {
        super(context);
    }

    @Override
    protected void initPopView() {
        imgAvater = findViewById(R.id.img_avater);
        tvName = findViewById(R.id.tvName);
        tvSure = findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });
    }

    public void show(FriendDto userDto) {
        // Text is filled in after super.show(), so it is written into views already attached;
        // calling the plain show() leaves the previous text in place.
        super.show();
        tvName.setText(userDto.getNickName() + FR.str(R.string.user_total_like,userDto.getTotalLikesCount()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_like;
    }
}
