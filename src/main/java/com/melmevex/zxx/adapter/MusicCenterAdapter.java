/*
 * Binds each music category to a row with its title, a view-all link that opens that category's
 * full list, and a ViewPager showing its songs three to a page.
 */
package com.melmevex.zxx.adapter;

import androidx.viewpager.widget.ViewPager;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.model.MusicCate;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.ui.activity.MusicListActivity;

import java.util.List;

public class MusicCenterAdapter extends BaseQuickAdapter<MusicCate, BaseViewHolder> {

    public MusicCenterAdapter() {
        super(R.layout.item_music_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicCate item) {
        helper.setText(R.id.tvTitle, item.title);
        setMusicPager(helper, item.musicList);
        helper.getView(R.id.tvViewAll).setOnClickListener((view) -> MusicListActivity.start(view.getContext(), item));
    }

    private void setMusicPager(BaseViewHolder helper, List<MusicVo> data) {
        ViewPager vpMusic = helper.itemView.findViewById(R.id.vpMusic);
        // A recycled row keeps its pager adapter. A rebind feeds the new list to the existing
        // MusicPagerAdapter, and only the first bind creates one.
        MusicPagerAdapter adapter = (MusicPagerAdapter) vpMusic.getAdapter();
        if (adapter == null) {
            vpMusic.setAdapter(new MusicPagerAdapter(data));
        } else {
            adapter.setNewData(data);
        }
    }
}
