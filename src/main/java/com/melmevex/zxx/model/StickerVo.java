/*
 * Identifies a sticker only by an id given at construction.
 */
package com.melmevex.zxx.model;

/**
 * 贴图
 */
public class StickerVo {
    public int id;//贴图id

    public StickerVo(int id) {
        this.id = id;
    }
}
