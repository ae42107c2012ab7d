/* Stand-in for the zfy SocialSdk login/share library (JitPack only): what is shared; only web pages here. */
package com.zfy.social.core.model;

public class ShareObj {
    private String title;
    private String summary;
    private String thumbImagePath;
    private String targetUrl;

    public static ShareObj buildWebObj(String title, String summary, String thumbImagePath, String targetUrl) {
        ShareObj obj = new ShareObj();
        obj.title = title;
        obj.summary = summary;
        obj.thumbImagePath = thumbImagePath;
        obj.targetUrl = targetUrl;
        return obj;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public String toString() {
        return "ShareObj{title=" + title + ", summary=" + summary + ", thumb=" + thumbImagePath + ", url=" + targetUrl + "}";
    }
}
