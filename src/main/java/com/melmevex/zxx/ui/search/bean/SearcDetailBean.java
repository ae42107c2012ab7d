package com.melmevex.zxx.ui.search.bean;

import com.melmevex.zxx.model.VideoVo;

import java.util.List;

/**
 * Header of a music or topic detail page plus one page of its videos.
 */
public class SearcDetailBean {
    public int id;
    /** 0 not collected, 1 collected */
    public int isCollection;
    public int playCount;
    public String musicName;
    public String musicHead;
    public String musicUrl;
    public String nickName;
    public long duration;
    public int useCount;
    /** uploader of a user's music, 0 for library music */
    public int userId;
    public boolean hasNext;
    public List<VideoVo> pageList;

    public String getMusicName() {
        return musicName == null ? "" : musicName;
    }

    public int getPlayCount() {
        return playCount;
    }
}
