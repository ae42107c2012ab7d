package com.melmevex.zxx.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.util.ViewUtils;

import java.io.File;
import java.util.List;

/**
 * 填写资料添加照片
 */

public class ChoosePhotoAdapter extends BaseQuickAdapter<File, BaseViewHolder> {
    public ChoosePhotoAdapter(@Nullable List<File> data) {
        super(R.layout.item_complain_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {

        ImageView imgPhoto = helper.getView(R.id.ivPhoto);

        int screenWidth = AndroidUtils.getScreenWidth(imgPhoto.getContext());
        int interval = (int) AndroidUtils.dp2px(imgPhoto.getContext(), 76f);
        // Four square thumbnails per row after 76dp of total spacing. For example, 1080px at 3x
        // density gives (1080 - 228) / 4 = 213px each.
        int width = (screenWidth - interval) / 4;

        ViewGroup.LayoutParams layoutParams = imgPhoto.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        imgPhoto.setLayoutParams(layoutParams);

        ViewUtils.setClipToOutline(imgPhoto, 6);
    }
}
