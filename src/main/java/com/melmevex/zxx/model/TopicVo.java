package com.melmevex.zxx.model;

import java.io.Serializable;

/**
 * A topic, with its id kept as a String rather than an int.
 */
public class TopicVo implements Serializable {
    public String id;
    //话题内容
    public String topic;

    //	int	查询是否已经收藏（0否1是）
    public int isCollection;
    //	Int	查询此模板关联视频的数量
    public int playCount;
}
