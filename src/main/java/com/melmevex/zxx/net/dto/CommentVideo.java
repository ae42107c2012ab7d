/*
 * Serializable pairing of a VideoVo with a forward id and forward name.
 */
package com.melmevex.zxx.net.dto;

import com.melmevex.zxx.model.VideoVo;

import java.io.Serializable;

public class CommentVideo implements Serializable {
    public int forwardId;
    public String forwardName;
    public VideoVo vedio;
}
