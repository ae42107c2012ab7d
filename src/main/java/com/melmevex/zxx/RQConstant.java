package com.melmevex.zxx;

/**
 * 权限中心
 */

public class RQConstant {
    public static final int VIDEOCOUNT = 1; //短视频上传次数
    public static final int MUSIC_USE = 2;  //音乐相关权限 （直播时更换背景音乐）
    public static final int LOGINBIND = 3; //（绑定手机，设置密码）
}
