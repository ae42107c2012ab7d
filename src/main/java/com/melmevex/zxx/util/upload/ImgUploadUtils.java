/*
 * Compresses a local image and uploads it to Qiniu cloud storage, emitting the stored picture
 * name. Both public methods first fetch upload credentials (a QiniuDto) from the app API with the
 * current user token. Then, inside flatMap, they compress the image with Luban and pass the
 * resulting path to an upload source. uploadImge subscribes for the caller, working on the IO
 * scheduler and delivering on the Android main thread. getImgObserable returns an unscheduled
 * Observable whose upload blocks the subscribing thread.
 */
package com.melmevex.zxx.util.upload;

import com.melmevex.zxx.LiveApplication;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpResult;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.FileUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import top.zibin.luban.Luban;

public class ImgUploadUtils {
    public static final String QINIUDOMAIN = "http://cdn.upload.example/";
    // 上传图片
    public static void uploadImge(final String path, Observer<String> observer) {
        // The returned instance is discarded, and the token is then read through a static call.
        UserInfoManager.shareInstance();
        String token = UserInfoManager.getToken();
        // Compression and upload in flatMap start only after the credential request emits.
        // subscribeOn(io) puts both the request and the Luban work off the main thread.
        RequestManager.createRequestService(ApiService.class).qiniuInfo(token)
                .flatMap(new Function<BaseHttpResult<QiniuDto>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(BaseHttpResult<QiniuDto> qiniuDtoBaseHttpResult) throws Exception {

                        // Luban compresses synchronously here. With ignoreBy(100), images under
                        // 100 KB are not compressed.
                        List<File> files = Luban.with(LiveApplication.getApp())
                                .ignoreBy(100)
                                .load(path)                                 // 传人要压缩的图片
                                .setTargetDir(FileUtils.getSDCardDir())     // 缓存压缩图片路径
                                .get();
                        // When Luban returns null or an empty list, the original uncompressed path
                        // is uploaded instead.
                        String filePath = path;
                        if (files != null && files.size() > 0) {
                            filePath = files.get(0).getAbsolutePath();
                        }
                        // This upload finishes through Qiniu's asynchronous callback, so the
                        // result does not arrive on this IO thread.
                        return uploadFile(qiniuDtoBaseHttpResult, filePath);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // 上传图片
    public static Observable<String> getImgObserable(final String path) {
        UserInfoManager.shareInstance();
        String token = UserInfoManager.getToken();
        // No schedulers are applied here. The caller's subscribeOn decides which thread runs the
        // request, the compression and the blocking upload.
        return RequestManager.createRequestService(ApiService.class).qiniuInfo(token)
                .flatMap(new Function<BaseHttpResult<QiniuDto>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(BaseHttpResult<QiniuDto> qiniuDtoBaseHttpResult) throws Exception {

                        List<File> files = Luban.with(LiveApplication.getApp())
                                .ignoreBy(100)
                                .load(path)                                 // 传人要压缩的图片
                                .setTargetDir(FileUtils.getSDCardDir())     // 缓存压缩图片路径
                                .get();
                        String filePath = path;
                        if (files != null && files.size() > 0) {
                            filePath = files.get(0).getAbsolutePath();
                        }
                        // The blocking upload emits its result on the same thread that ran the
                        // compression.
                        return uploadFileSync(qiniuDtoBaseHttpResult, filePath);
                    }
                });
    }


    /**
     * Wraps Qiniu's callback-based put in a raw ObservableSource, so each subscription starts a
     * new upload.
     */
    private static ObservableSource<String> uploadFile(BaseHttpResult<QiniuDto> o, final String filePath) {
        final QiniuDto qiniuDto = o.getReturnObj();
        return new ObservableSource<String>() {
            @Override
            public void subscribe(Observer<? super String> observer) {
                UploadManager uploadManager = new UploadManager();
                // The storage key comes from getPictureName and carries a user id prefix, but
                // onNext emits the bare pictureName field. For example, with user id 42 and
                // picture a.jpg, the file is stored as 42a.jpg while a.jpg is emitted.
                uploadManager.put(filePath, qiniuDto.getPictureName(), qiniuDto.picUpToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // On failure, Qiniu's error text becomes the message of a plain Throwable.
                        // onComplete follows only a successful onNext.
                        if (info.isOK()) {
                            observer.onNext(qiniuDto.pictureName);
                            observer.onComplete();
                        } else {
                            observer.onError(new Throwable(info.error));
                        }
                    }
                }, null);
            }
        };
    }

    //同步上传
    private static ObservableSource<String> uploadFileSync(BaseHttpResult<QiniuDto> o, final String filePath) {
        final QiniuDto qiniuDto = o.getReturnObj();
        return new ObservableSource<String>() {
            @Override
            public void subscribe(Observer<? super String> observer) {
                UploadManager uploadManager = new UploadManager();
                // syncPut blocks the subscribing thread until Qiniu responds and returns the
                // ResponseInfo directly, so all events are emitted on that thread.
                ResponseInfo info = uploadManager.syncPut(filePath, qiniuDto.getPictureName(), qiniuDto.picUpToken, null);
                if (info.isOK()) {
                    observer.onNext(qiniuDto.pictureName);
                    observer.onComplete();
                } else {
                    observer.onError(new Throwable(info.error));
                }
            }
        };
    }
}
