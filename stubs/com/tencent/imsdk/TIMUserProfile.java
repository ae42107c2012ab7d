/* Stand-in for the Tencent IM SDK 4.x (no registry serves it): a snapshot of a user's profile tags. */
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMUserProfile {
    private final String identifier;
    private final Map<String, Object> values;

    TIMUserProfile(String identifier, Map<String, Object> values) {
        this.identifier = identifier;
        this.values = values == null ? new HashMap<>() : new HashMap<>(values);
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return tag("Tag_Profile_IM_Nick");
    }

    public String getFaceUrl() {
        return tag("Tag_Profile_IM_Image");
    }

    public String getSelfSignature() {
        return tag("Tag_Profile_IM_SelfSignature");
    }

    private String tag(String key) {
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }

    @Override
    public String toString() {
        return "TIMUserProfile{identifier=" + identifier + ", " + values + "}";
    }
}
