/*
 * Builds and posts EventBus events for following or unfollowing a user and for deleting a video.
 */
package com.melmevex.zxx.event;

import com.melmevex.zxx.model.VideoVo;

import org.greenrobot.eventbus.EventBus;

public class EventUtils {
    /**
     * 关注/取关用户
     */
    public static void focus(long userId, int isFocus) {
        // Only isFocus and userId are filled in; videoId, isThumbsup and thumbsupCount keep their
        // -1 defaults.
        EUpdateVideoState event = new EUpdateVideoState();
        event.isFocus = isFocus;
        event.userId = userId;
        event.isUpdateAllUser = true;
        EventBus.getDefault().post(event);
    }

    /**
     * 删除视频
     */
    public static void delelte(VideoVo mVideoPlayVo, int position) {
        // mVideoPlayVo must be non-null, because its id is read directly.
        EUpdateVideoCount event = new EUpdateVideoCount();
        event.position = position;
        event.videoId = mVideoPlayVo.id;
        EventBus.getDefault().post(event);
    }
}
