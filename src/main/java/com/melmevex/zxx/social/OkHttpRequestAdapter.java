/*
 * Gives the social library an OkHttp-based upload that sends one file plus text fields as a
 * multipart form. The constructor builds one client, and every postData call reuses it. postData
 * runs synchronously and returns the response body as a string, or null when there is no file path
 * or the call fails.
 */
package com.melmevex.zxx.social;

import android.text.TextUtils;

import com.zfy.social.core.adapter.impl.DefaultRequestAdapter;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequestAdapter extends DefaultRequestAdapter {

    /**
     * Built once in the constructor and shared by every upload, so its connection pool and
     * timeouts apply to all requests from this adapter.
     */
    private OkHttpClient mOkHttpClient;

    public OkHttpRequestAdapter() {
        mOkHttpClient = buildOkHttpClient();
    }

    private OkHttpClient buildOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, read and write each time out after 5 seconds.
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        builder.readTimeout(5000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(5000, TimeUnit.MILLISECONDS);
        builder.retryOnConnectionFailure(true);

        return builder.build();
    }



    @Override
    public String postData(String url, Map<String, String> textMap, String fileKey, String path) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart(fileKey, file.getName(), fileBody);
            builder.setType(MultipartBody.FORM);
            // textMap is only read on this branch, so it must be non-null whenever a path is
            // given. A null value here is passed straight to addFormDataPart.
            for (String key : textMap.keySet()) {
                builder.addFormDataPart(key, textMap.get(key));
            }
            RequestBody body = builder.build();
            Request request = new Request.Builder().url(url).post(body).build();
            try {
                Response response = mOkHttpClient.newCall(request).execute();
                // Returns the body text for any status code the server sends, not only for
                // successful ones.
                return response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached for an empty or null path and after an IOException.
        return null;
    }

}
