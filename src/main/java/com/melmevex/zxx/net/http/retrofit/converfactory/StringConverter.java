/*
 * Retrofit converter that returns a response body's whole content as a String; INSTANCE is one
 * shared converter with no state.
 */
package com.melmevex.zxx.net.http.retrofit.converfactory;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringConverter implements Converter<ResponseBody,String> {
    public static final StringConverter INSTANCE=new StringConverter();
    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();
    }
}
