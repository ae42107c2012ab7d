package com.melmevex.zxx.model;

/**
 * 进入拍摄页面后获取token时使用
 */
public class QiniuVo {
    //===当返回uptoken时下面空间参数字段全数据为空
    //查询
    public String upToken;//string 空间uptoken 给图片空间授权码
    //空间名字
    public String musicName;//string 音乐
    public String vedioName;//string 视频
    public String pictureName;//string 图片
    //=====以下参数只有获取七牛上传授权码：uptoken 的时候才返回===
    /**
     * 空间token参数，返回所有空间的token
     */
    //Token
    public String vedioMusicName;//string 视频音乐空间
    public String musicUpToken;//string 音乐上传授权码
    public String vedioUpToken;//string 视频上传授权码
    /**
     * otherName and otherUpToken form one more space and token pair, like the music, video and
     * picture fields.
     */
    public String otherName;//其他空间
    public String picUpToken;//图片上传授权码
    public String otherUpToken;//其他授权码
}
