/*
 * Holds a MusicVo list and an int type; unlike most events here it does not implement EBase.
 */
package com.melmevex.zxx.event;

import com.melmevex.zxx.model.MusicVo;

import java.util.List;

public class EUpdateMusicList {
    public List<MusicVo> list;
    public int type;
}
