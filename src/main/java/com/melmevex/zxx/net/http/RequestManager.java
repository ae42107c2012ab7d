/*
 * Builds one shared OkHttpClient and one Retrofit instance when the class loads, and hands out
 * service proxies backed by them. Requests go to Constants.API_BASE_URL, replies are converted by
 * a string converter or a JSON converter, and calls can be returned as RxJava 2 types.
 */
package com.melmevex.zxx.net.http;

import com.melmevex.zxx.net.http.retrofit.converfactory.JsonConverterFactory;
import com.melmevex.zxx.net.http.retrofit.converfactory.StringConverterFactory;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.util.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RequestManager {
    private static final String BASE_URL = Constants.API_BASE_URL;

    /**
     * Timeouts are in seconds: 30 for read and write, 15 for connecting.
     */
    private static final int TIMEOUT_READ = 30;
    private static final int TIMEOUT_WRITE = 30;
    private static final int TIMEOUT_CONNECTION = 15;

    /**
     * Static fields initialise in source order, so client must stay above sRetrofit, which reads
     * it; moved below, sRetrofit would get a null client.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
            .build();

    public static OkHttpClient getClient() {
        return client;
    }

    /**
     * Retrofit asks converter factories in the order they are added, so StringConverterFactory
     * gets the first chance at each type and JsonConverterFactory handles what it declines.
     */
    private static final Retrofit sRetrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(StringConverterFactory.create())
            .addConverterFactory(JsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    /**
     * 创建请求服务
     */
    public static <S> S createRequestService(Class<S> service) {
        // Every proxy returned here shares sRetrofit, and with it one client, its timeouts and its
        // connection pool.
        return sRetrofit.create(service);
    }

    public static ApiService apiService() {
        return createRequestService(ApiService.class);
    }

}
