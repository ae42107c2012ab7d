package com.melmevex.zxx.util;

public class Constants {
    /**
     * Backend root, ending with "/". Set with -Dqingke.host=http://host:port/
     */
    public static final String API_BASE_URL = System.getProperty("qingke.host", "http://localhost:8686/");

    /**
     * Tencent IM SDKAppID; placeholder, the real one comes from the IM console.
     */
    public static final int TIM_APP_ID = 0;
}
