/*
 * Groups one music category's metadata with its MusicVo tracks. It is Serializable, and so are the
 * tracks, apart from their transient pageList.
 */
package com.melmevex.zxx.model;

import java.io.Serializable;
import java.util.List;

public class MusicCate implements Serializable {
    public String createTime;
    public long headImage;
    public int id;
    public int sortNum;
    public int state;
    public String title;
    public String updateTime;
    public List<MusicVo> musicList;
}
