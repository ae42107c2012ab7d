/* Stand-in for the zfy SocialSdk login/share library (JitPack only): JSON conversion the app supplies. */
package com.zfy.social.core.adapter;

public interface IJsonAdapter {
    <T> T toObj(String json, Class<T> clz);

    String toJson(Object obj);
}
