/*
 * Stand-in for UploadManager of Qiniu's upload SDK (not served). Each upload is one multipart form POST
 * (fields token, key, any option params, and file) to <host>upload, where the host is the
 * "qingke.host" setting (see Configuration). The server's JSON reply and a ResponseInfo go to the
 * completion handler on the main looper; progress goes to the options' handler, also on the main looper.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;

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
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadManager {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpClient mClient;
    private final String mUploadUrl;

    public UploadManager() {
        this(new Configuration.Builder().build());
    }

    public UploadManager(Configuration config) {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
        mUploadUrl = config.upHost + "upload";
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        new Thread(() -> {
            ResponseInfo info = syncPut(filePath, key, token, options);
            MAIN.post(() -> handler.complete(key, info, info.response));
        }, "upload " + key).start();
    }

    public ResponseInfo syncPut(String filePath, String key, String token, UploadOptions options) {
        File file = new File(filePath);
        if (!file.isFile()) return new ResponseInfo(ResponseInfo.InvalidFile, "no such file: " + filePath, null);
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", String.valueOf(token));
        if (key != null) form.addFormDataPart("key", key);
        if (options != null && options.params != null) {
            for (Map.Entry<String, String> param : options.params.entrySet()) form.addFormDataPart(param.getKey(), param.getValue());
        }
        form.addFormDataPart("file", file.getName(), fileBody(file, key, options == null ? null : options.progressHandler));
        Request request = new Request.Builder().url(mUploadUrl).post(form.build()).build();
        try (Response reply = mClient.newCall(request).execute()) {
            String body = reply.body() == null ? "" : reply.body().string();
            JSONObject json = null;
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                // not a JSON object: reported as the error below
            }
            String error = null;
            if (!reply.isSuccessful()) {
                error = json != null && json.has("error") ? json.optString("error") : body;
                if (TextUtils.isEmpty(error)) error = "HTTP " + reply.code();
            } else if (json == null) {
                error = "reply is not a JSON object: " + body;
            }
            return new ResponseInfo(reply.code(), error, json);
        } catch (IOException e) {
            return new ResponseInfo(ResponseInfo.NetworkError, String.valueOf(e), null);
        }
    }

    private static RequestBody fileBody(File file, String key, UpProgressHandler progress) {
        if (progress == null) return RequestBody.create(OCTET_STREAM, file);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return OCTET_STREAM;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = Math.max(1, file.length());
                long done = 0;
                int lastPercent = -1;
                try (Source source = Okio.source(file)) {
                    for (long read; (read = source.read(sink.buffer(), 8192)) != -1; ) {
                        sink.emitCompleteSegments();
                        done += read;
                        int percent = (int) (done * 100 / total);
                        if (percent == lastPercent) continue;
                        lastPercent = percent;
                        double fraction = (double) done / total;
                        MAIN.post(() -> progress.progress(key, fraction));
                    }
                }
            }
        };
    }
}
