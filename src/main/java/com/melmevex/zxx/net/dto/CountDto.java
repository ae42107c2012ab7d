/*
 * Counters for fans, likes, comments and unread messages, with a combined total.
 */
package com.melmevex.zxx.net.dto;

public class CountDto {
    public int fansCount;
    public int thumbsupCount;
    public int commentCount;
    public long unReadMsgCnt;//未读消息

    /**
     * Adds all four counts into a long, e.g. 2 fans, 3 likes, 4 comments and 10 unread messages
     * give 19.
     */
    public long count() {
        return fansCount + thumbsupCount + commentCount + unReadMsgCnt;
    }
}
