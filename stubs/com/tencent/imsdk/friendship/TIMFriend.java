/* Stand-in for the Tencent IM SDK 4.x (no registry serves it): a friend entry around a profile. */
package com.tencent.imsdk.friendship;

import com.tencent.imsdk.TIMUserProfile;

public class TIMFriend {
    private final TIMUserProfile profile;

    public TIMFriend(TIMUserProfile profile) {
        this.profile = profile;
    }

    public String getIdentifier() {
        return profile.getIdentifier();
    }

    public TIMUserProfile getTimUserProfile() {
        return profile;
    }
}
