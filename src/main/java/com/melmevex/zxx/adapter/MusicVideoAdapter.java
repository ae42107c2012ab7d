/*
 * Lists music-video effects, each with a name and a cover read from app assets, and posts an
 * EUpdateMusicVideo event on tap. For any position but the first, the item's color and alpha .mp4
 * assets are copied into the external cache and their absolute paths set on the event. Position 0
 * posts the event with neither path set.
 */
package com.melmevex.zxx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.event.EUpdateMusicVideo;
import com.melmevex.zxx.helper.EventBusHelper;
import com.melmevex.zxx.helper.FileHelper;
import com.melmevex.zxx.model.MusicVideoVo;
import com.melmevex.zxx.util.AndroidUtils;

import java.io.File;
import java.util.List;

public class MusicVideoAdapter extends BaseQuickAdapter<MusicVideoVo, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public MusicVideoAdapter(@Nullable List<MusicVideoVo> data) {
        super(R.layout.item_music_video, data);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicVideoVo item) {
        helper.setText(R.id.tvName, item.name);
        // The cover is decoded from the asset mvs/<coverDir>.png on every bind, on the thread
        // running the bind.
        Bitmap cover = AndroidUtils.getBitmapFromAssets(helper.itemView.getContext(), "mvs/" + item.coverDir + ".png");
        helper.setImageBitmap(R.id.ivCover, cover);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        EUpdateMusicVideo event = new EUpdateMusicVideo();
        // the first item clears the music video
        if (position != 0) {
            MusicVideoVo item = (MusicVideoVo) adapter.getData().get(position);
            Context context = view.getContext();
            String colorDir = "mvs/" + item.colorDir + ".mp4";
            // The target mirrors the asset path under the external cache directory, so colorDir
            // "a" becomes <cache>/mvs/a.mp4. The copy runs on the click thread before the event is
            // posted.
            File colorTarget = new File(context.getExternalCacheDir(), colorDir);
            FileHelper.copyAssetsFile(context, colorDir, colorTarget);
            event.colorDir = colorTarget.getAbsolutePath();

            String alphaDir = "mvs/" + item.alphaDir + ".mp4";
            // The alpha file is copied the same way, so the event carries both paths only after
            // both copies have returned.
            File alphaTarget = new File(context.getExternalCacheDir(), alphaDir);
            FileHelper.copyAssetsFile(context, alphaDir, alphaTarget);
            event.alphaDir = alphaTarget.getAbsolutePath();
        }
        EventBusHelper.post(event);
    }
}
