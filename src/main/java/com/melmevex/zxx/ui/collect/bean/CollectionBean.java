package com.melmevex.zxx.ui.collect.bean;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.utils.FR;

import java.io.Serializable;

/**
 * A collected topic.
 */
public class CollectionBean implements Serializable {
    public String topic;
    /** number of videos under the topic */
    public int playCount;

    public String getTopic() {
        return topic;
    }

    /**
     * e.g. "1.2w" plus the play-times suffix.
     */
    public String getPlayCountStr() {
        return FR.W(playCount) + FR.str(R.string.topic_playtimes);
    }
}
