/*
 * Carries startup configuration as plain public fields with no logic: launch images with their
 * linked addresses, the image host, example and default pictures, and the app download address and
 * version.
 */
package com.melmevex.zxx.model;

import java.util.List;

public class InitInfoVo {
    public List<String> indexImage; //启动页图片列表
    public List<String> indexUrl; //启动图片关联链接列表
    public String qiniuHost; //七牛图片服务器域名
    public String handHoldIdcardExample;//手持身份证图片
    public String businessLicenseExample;//营业执照图片
    public String authenticationOfficialTemplate;//授权证明书图片
    public String authenticationOfficialExample;//官方认证示例图片
    public String topicDefaultPic;//话题默认图片
    public String appDownUrl; //应用下载地址
    public String appVersion; //应用版本号
}
