/*
 * Event carrying a single MusicVo list, null until assigned.
 */
package com.melmevex.zxx.event;

import com.melmevex.zxx.model.MusicVo;

import java.util.List;

public class EGetLocalMusic implements EBase {
    public List<MusicVo> musicList;
}
