/*
 * Holds one page of a user's VideoZoneVo items with paging fields and the owner's profile.
 * getPageList stamps the owner's headImage and nickName onto every item in place, on each call. It
 * therefore needs userInfo to be non-null whenever pageList has items. A null pageList is returned
 * as null.
 */
package com.melmevex.zxx.ui.userinfo.model;

import com.melmevex.zxx.model.VideoZoneVo;

import java.util.List;

public class DynamicBean {
    public UserInfoBean userInfo;
    public boolean hasNext;
    public int totalCount;
    public int pageSize;
    public int totalPages;
    public int pageNo;
    public int isFocus;
    public List<VideoZoneVo> pageList;

    public List<VideoZoneVo> getPageList() {
        if (pageList != null) {
            if (pageList.size() > 0) {
                for (int i = 0; i < pageList.size(); i++) {
                    VideoZoneVo zoneVo = pageList.get(i);
                    zoneVo.headImage = userInfo.headImage;
                    zoneVo.nickName = userInfo.nickName;
                }
            }
            return pageList;
        }
        return null;
    }


    public static class UserInfoBean {
        public long melmevexId;
        public int userId;
        public int authenticationType;
        public int melmevexChangeNum;
        public String headImage;
        public String nickName;
    }

}
