/*
 * Binds each tile of an image grid as either an add button or a chosen image with its delete
 * control, picked by the item's type.
 */
package com.melmevex.zxx.ui.report.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melmevex.zxx.ui.report.bean.ImgBean;
import com.melmevex.zxx.util.Img;

import java.io.File;

public class ReImgAdapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {
    public ReImgAdapter() {
        super(R.layout.listitem_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgBean item) {
        View layShow = helper.getView(R.id.lay_show);
        RoundedImageView imgShow = helper.getView(R.id.img_show);
        ImageView imgDelete = helper.getView(R.id.img_delete);
        ImageView imgAdd = helper.getView(R.id.img_add);

        // Both child views are registered on every row so the adapter's child click listener
        // receives taps on add and on delete.
        helper.addOnClickListener(R.id.img_add);
        helper.addOnClickListener(R.id.img_delete);

        if (item.type == ImgBean.TYPE_ADD) {
            imgAdd.setVisibility(View.VISIBLE);
            layShow.setVisibility(View.GONE);

        } else {
            layShow.setVisibility(View.VISIBLE);
            imgAdd.setVisibility(View.GONE);
        }
        // Add items made by ImgBean() carry no path, so only image items load a file, with the
        // gray color resource passed along.
        if(!TextUtils.isEmpty(item.filePath)){
            Img.loadImage(imgShow, new File(item.filePath), R.color.gray);
        }
    }
}
