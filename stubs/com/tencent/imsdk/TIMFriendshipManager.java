/* Stand-in for the Tencent IM SDK 4.x (no registry serves it): profile calls, answered from TIMCloud. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager sInstance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return sInstance;
    }

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> callback) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            TIMCloud.post(() -> callback.onError(6014, "not logged in"));
        } else {
            TIMUserProfile profile = TIMCloud.profile(self);
            TIMCloud.post(() -> callback.onSuccess(profile));
        }
    }

    /** Profiles in the order of identifiers; there is no local cache, so forceUpdate changes nothing. */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callback) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            TIMCloud.post(() -> callback.onError(6014, "not logged in"));
        } else if (identifiers == null || identifiers.isEmpty()) {
            TIMCloud.post(() -> callback.onError(6017, "no identifiers"));
        } else {
            List<TIMUserProfile> profiles = new ArrayList<>();
            for (String id : identifiers) {
                profiles.add(TIMCloud.profile(id));
            }
            TIMCloud.post(() -> callback.onSuccess(profiles));
        }
    }

    /** Keys are standard ("Tag_Profile_IM_...") or custom ("Tag_Profile_Custom_...") profile tags. */
    public void modifySelfProfile(HashMap<String, Object> profile, TIMCallBack callback) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            TIMCloud.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        for (String key : profile.keySet()) {
            if (!key.startsWith("Tag_Profile_IM_") && !key.startsWith("Tag_Profile_Custom_")) {
                TIMCloud.post(() -> callback.onError(6017, "unknown profile tag " + key));
                return;
            }
        }
        TIMCloud.modifyProfile(self, profile);
        TIMCloud.post(callback::onSuccess);
    }
}
