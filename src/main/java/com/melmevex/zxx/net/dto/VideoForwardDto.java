/*
 * Serializable entry in a forward list, holding a user's profile fields, forward content, a cover,
 * an id, a focus flag and a video link address.
 */
package com.melmevex.zxx.net.dto;

import java.io.Serializable;

/**
 * Description： 转发列表
 */
public class VideoForwardDto implements Serializable {
    public long userId;
    public String headImage;
    public String melmevexId;
    public String nickName;
    public String content;
    public String coverUrl;
    public long id;
    public int isFocus;
    public String vedioLinkAddress;

}
