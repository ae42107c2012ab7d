/*
 * Event carrying a MusicVo list plus an isAppend flag that defaults to false.
 */
package com.melmevex.zxx.event;

import com.melmevex.zxx.model.MusicVo;

import java.util.List;

public class EGetMineMusic implements EBase {
    public boolean isAppend = false;
    public List<MusicVo> musicList;
}
