/* Stand-in for PLDroidPlayer's AVOptions (Qiniu player SDK, not served): named integer options for the player. */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    public static final String KEY_START_POSITION = "start-position";

    private final Map<String, Integer> mValues = new HashMap<>();

    public void setInteger(String key, int value) {
        mValues.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Integer value = mValues.get(key);
        return value == null ? defaultValue : value;
    }
}
