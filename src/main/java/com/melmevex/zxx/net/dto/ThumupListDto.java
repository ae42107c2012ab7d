/*
 * Like-list entry whose lastThumbsup JSON text is parsed into ThumpDto users whenever the setter
 * runs, and which can be turned into a CommentListDto. makeCommentDetail reads the parsed list, so
 * it only sees likers once setLastThumbsup has been called.
 */
package com.melmevex.zxx.net.dto;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class ThumupListDto {
    public long id;
    public long userId;

    public int opType;

    public long commentId;

    public long vedioId;

    public long createTime;

    public long updateTime;

    public String fromHeadImage;

    public String coverUrl;

    public int isRead;

    /**
     * Raw JSON as received; the parsed form lives in lastThumbsup_.
     */
    private String lastThumbsup;

    public List<ThumpDto> lastThumbsup_;

    public String getLastThumbsup() {
        return lastThumbsup;
    }

    /**
     * 保存原始JSON并解析出点赞用户列表，解析失败时忽略
     */
    public void setLastThumbsup(String lastThumbsup) {
        this.lastThumbsup = lastThumbsup;
        // If fastjson throws, the exception is dropped and lastThumbsup_ keeps whatever value it
        // held before.
        try {
            lastThumbsup_ = JSON.parseObject(lastThumbsup, new TypeReference<List<ThumpDto>>() {
            });
        } catch (Exception e) {
        }
    }


    /**
     * Copies ids, read state, creation time and cover into a new CommentListDto marked with uiType
     * 1; updateTime and fromHeadImage are not carried over.
     */
    public CommentListDto makeCommentDetail() {
        CommentListDto commentDetailDto = new CommentListDto();
        commentDetailDto.id = id;
        commentDetailDto.userId = userId;
        commentDetailDto.opType = opType;
        commentDetailDto.commentId = commentId;
        commentDetailDto.vedioId = vedioId;
        // fromId is the first parsed liker's userId; with a null or empty list it stays at the
        // default 0.
        if (lastThumbsup_ != null && lastThumbsup_.size() > 0) {
            commentDetailDto.fromId = lastThumbsup_.get(0).userId;
        }
        commentDetailDto.isRead=isRead;
        commentDetailDto.createTime=createTime;
        commentDetailDto.coverUrl=coverUrl;
        commentDetailDto.uiType=1;
        return commentDetailDto;
    }
}
