/*
 * Pager adapter over MusicVo pages that inflates item_photo for each page and clips its ivPhoto to
 * an outline; no field of the MusicVo is read.
 */
package com.melmevex.zxx.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.qingketv.live.R;

import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.util.ViewUtils;

import java.util.List;

public class PhotoPagerAdapter extends ViewPagerAdapter<MusicVo> {

    public PhotoPagerAdapter(List<MusicVo> listData) {
        super(R.layout.item_photo, listData);
    }

    @Override
    protected void bindData(ViewGroup container, List<MusicVo> datas, int position) {
        ImageView ivPhoto = container.findViewById(R.id.ivPhoto);
        Context context = ivPhoto.getContext();
        // The values passed are screen width minus 40dp, 135dp and 4dp, all in pixels; on a
        // 1080px, density-3 screen they are 960, 405 and 12.
        ViewUtils.setClipToOutline(ivPhoto,
                (int) (AndroidUtils.getScreenWidth(context) - AndroidUtils.dp2px(context, 40)),
                (int) AndroidUtils.dp2px(context, 135), (int) AndroidUtils.dp2px(ivPhoto.getContext(), 4));
    }
}
