/*
 * Pages a song list three per page in a ViewPager, and each page layout must hold at least three
 * child views as song rows. The page count rounds up, so slots past the end of a partial last page
 * are hidden. A page container caches its three ViewHolders in its tag. Every song slot sends
 * clicks to the hosting MusicCenterActivity, with the MusicVo as the tag of the clicked view.
 */
package com.melmevex.zxx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.orhanobut.logger.Logger;
import com.melmevex.zxx.helper.ImageHelper;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.ui.activity.MusicCenterActivity;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.util.ViewUtils;

import java.util.List;

public class MusicPagerAdapter extends ViewPagerAdapter<MusicVo> {
    /**
     * The root of pager_music needs at least this many children, because slot i is taken from
     * getChildAt(i).
     */
    private static final int PAGER_PER_SIZE = 3;

    public MusicPagerAdapter(List<MusicVo> data) {
        super(R.layout.pager_music, data);
    }


    @Override
    public int getCount() {
        if (mDataList == null) {
            return 0;
        }
        // Ceiling division: 7 songs give 7 / 3 = 2, and the remainder 1 adds a page, for 3 pages.
        // 6 songs give exactly 2. A null list gives 0.
        int count = mDataList.size() / PAGER_PER_SIZE;
        if (mDataList.size() % PAGER_PER_SIZE != 0) {
            count++;
        }
        return count;
    }

    @Override
    protected void bindData(ViewGroup container, List<MusicVo> items, int position) {
        // Holders are built once per page view and stored in its tag; later binds of the same view
        // reuse them.
        ViewHolder[] vhs = (ViewHolder[]) container.getTag();
        if (vhs == null) {
            vhs = new ViewHolder[PAGER_PER_SIZE];
            container.setTag(vhs);
            for (int i = 0; i < vhs.length; i++) {
                vhs[i] = new ViewHolder(container.getChildAt(i));
            }
        }

        for (int i = 0; i < vhs.length; i++) {
            ViewHolder holder = vhs[i];
            // Slot i of page p shows song p * 3 + i, so page 2 slot 0 is song 6. With 7 songs,
            // slots 1 and 2 of page 2 are past the end and set INVISIBLE, which keeps their space
            // in the layout.
            int cursor = position * PAGER_PER_SIZE + i;
            Logger.d("cursor : " + cursor + " -- " + items.size());
            if (cursor < items.size()) {
                holder.itemView.setVisibility(View.VISIBLE);
                bindData(vhs[i], items.get(cursor));
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void bindData(ViewHolder holder, MusicVo item) {
        int cornerRadius = (int) AndroidUtils.dp2px(holder.ivMusicCover.getContext(), 4);
        ViewUtils.setClipToOutline(holder.ivMusicCover, cornerRadius);
        // The context must be a MusicCenterActivity or the cast throws. Unlike MusicListAdapter,
        // isCollection -1 gets no special case, so the collect icon is never hidden here.
        MusicCenterActivity listener = (MusicCenterActivity) holder.itemView.getContext();
        holder.itemView.setOnClickListener(listener);
        holder.tvMusicName.setText(item.musicName);
        holder.tvMusicIntro.setText(item.nickName);
        holder.ivCollectMusic.setSelected(item.isCollection == 1);
        holder.ivCollectMusic.setTag(item);
        holder.ivCollectMusic.setOnClickListener(listener);
        holder.tvUseMusic.setTag(item);
        holder.tvUseMusic.setOnClickListener(listener);
        holder.ivMusicActtion.setTag(item);
        ImageHelper.load(holder.ivMusicCover, item.musicHead);
    }

    public static class ViewHolder {
        public View itemView;
        @BindView(R.id.ivMusicCover)
        protected ImageView ivMusicCover;
        @BindView(R.id.ivMusicAction)
        public ImageView ivMusicActtion;
        @BindView(R.id.tvMusicName)
        protected TextView tvMusicName;
        @BindView(R.id.tvMusicIntro)
        protected TextView tvMusicIntro;
        @BindView(R.id.tvUseMusic)
        public TextView tvUseMusic;
        @BindView(R.id.ivCollectMusic)
        protected ImageView ivCollectMusic;

        public ViewHolder(View view) {
            this.itemView = view;
            // The holder stores itself in its view's tag before ButterKnife fills the annotated
            // fields.
            itemView.setTag(this);
            ButterKnife.bind(this, view);
        }
    }
}
