package com.melmevex.zxx.model;

/**
 * 视频源数据/关注/城市/最新-中的推荐关注列表
 */
public class RecommendFollowVo {
}
