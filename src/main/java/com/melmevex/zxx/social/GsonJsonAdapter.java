/*
 * Plugs the social library's IJsonAdapter into JsonUtil, so its JSON parsing and serialization
 * both go through JsonUtil.
 */
package com.melmevex.zxx.social;

import com.melmevex.zxx.net.http.retrofit.converfactory.JsonUtil;
import com.zfy.social.core.adapter.IJsonAdapter;

public class GsonJsonAdapter implements IJsonAdapter {

    @Override
    public <T> T toObj(String json, Class<T> clz) {
        return JsonUtil.parseObject(json, clz);
    }

    @Override
    public String toJson(Object obj) {
        return JsonUtil.toJson(obj);
    }

}
