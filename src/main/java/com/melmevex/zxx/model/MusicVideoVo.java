package com.melmevex.zxx.model;

/**
 * 系统的上传封面和音乐时使用
 */
public class MusicVideoVo {
    /**
     * Title, category and three cover image locations, all strings that stay null until set.
     */
    public String name;//封面标题名字
    public String category;//标题分类
    public String alphaDir;//A封面样式
    public String colorDir;//B封面样式
    public String coverDir;//封面铺图

}
