/*
 * Adapter that binds each music category to a row of the listem_music_cate layout, showing the
 * category title and loading its header image through Img once the image path is joined into a
 * URL.
 */
package com.melmevex.zxx.ui.music;

import android.widget.ImageView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.model.MusicCate;
import com.melmevex.zxx.util.Img;

public class MusicHeaderAdapter extends BaseQuickAdapter<MusicCate, BaseViewHolder> {

    public MusicHeaderAdapter() {
        super(R.layout.listem_music_cate);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicCate item) {
        helper.setText(R.id.tvHotMusic, item.title);
        ImageView ivIcon = helper.getView(R.id.img_icon);
        // Appending "" turns headImage into a String, so a null value becomes the text null rather
        // than a null argument.
        Img.img(ivIcon, Img.joinNoIdUrl(item.headImage + ""));
    }
}
