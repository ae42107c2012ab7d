/*
 * Carries music lists for several categories and hands them to the UI either keyed by localized
 * label or as a fixed-order list.
 */
package com.melmevex.zxx.event;

import android.content.Context;
import android.util.ArrayMap;

import cn.qingketv.live.R;

import com.melmevex.zxx.model.MusicVo;

import java.util.ArrayList;
import java.util.List;

public class EGetFindMusic implements EBase {
    public boolean isAppend;
    public List<MusicVo> recommendMusicList;
    public List<MusicVo> hotMusicList;
    public List<MusicVo> coverMusicList;
    public List<MusicVo> riseMusicList;
    public List<MusicVo> newMusicList;

    /**
     * Keys come from string resources, so they follow the device locale; coverMusicList is left
     * out, and null lists are stored as null values.
     */
    public ArrayMap<String, List<MusicVo>> getMap(Context context) {
        ArrayMap<String, List<MusicVo>> musiclist = new ArrayMap<>();
        musiclist.put(context.getString(R.string.recommend), recommendMusicList);
        musiclist.put(context.getString(R.string.hotMusicList), hotMusicList);
        musiclist.put(context.getString(R.string.riseList), riseMusicList);
        musiclist.put(context.getString(R.string.newest), newMusicList);
        return musiclist;
    }

    /**
     * Always returns four entries in the fixed order recommend, hot, rise, newest, with a new
     * empty list replacing any null, so callers can index 0 to 3 without null checks;
     * coverMusicList is not included.
     */
    public List<List<MusicVo>> getList() {
        List<List<MusicVo>> musiclists = new ArrayList<>();
        musiclists.add(0, recommendMusicList == null ? new ArrayList<MusicVo>() : recommendMusicList);

        musiclists.add(1, hotMusicList == null ? new ArrayList<MusicVo>() : hotMusicList);

        musiclists.add(2, riseMusicList == null ? new ArrayList<MusicVo>() : riseMusicList);

        musiclists.add(3, newMusicList == null ? new ArrayList<MusicVo>() : newMusicList);
        return musiclists;
    }


}
