/*
 * Drives one video post through a fixed sequence: fetch upload tokens, upload the cover image,
 * upload the video file, optionally poll a processing job, then call the publish API. Each stage
 * starts from the callback of the one before. mStep records the current stage so that file
 * progress can be scaled into a 0–100 figure. The singleton shares its request, token and status
 * fields across all these callbacks, and release clears them once success or failure has been
 * reported. Listeners receive EvUploadStatus objects through the default EventBus rather than
 * through a direct callback.
 */
package com.melmevex.zxx.util.video;

import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.melmevex.zxx.LiveApplication;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.model.PrefopStatusVo;
import com.melmevex.zxx.model.QiniuVo;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.HandlerUtils;
import com.melmevex.zxx.util.JsonUtils;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Registers itself as both the progress and the result listener of the one uploader, so cover,
 * video and other uploads all report through the same callbacks.
 */
public class UploadVideoManager implements PLUploadProgressListener, PLUploadResultListener {
    /**
     * Stage index used as the multiplier in notifyUploadProgress: 0 while the token is fetched, 1
     * for the cover, 2 for the video file, 3 for publishing.
     */
    private int mStep;
    private static UploadVideoManager instance;
    private VideoRequest mRequest;
    private PLShortVideoUploader mShortVideoUploader;
    /**
     * Non-null only while the processing-status poll runs; used both to stop it and as the guard
     * against starting a second one.
     */
    Disposable mDisposable;
    private QiniuVo mQiniu;
    private static final int STEP = 4;
    /**
     * 100 / STEP is integer division giving 25, stored as 25.0f, so each stage fills one 25-point
     * band.
     */
    private float progressDelt = 100 / STEP;
    private static final int MAXPROGRESS = 100;
    /**
     * Last computed overall percentage; success and error reset it to 0, and hasUploading reads
     * it.
     */
    private int mProgress;
    private EvUploadStatus mEvUploadStatus;

    private UploadVideoManager() {
        initUploadSettings();
    }

    public static UploadVideoManager getInstance() {
        // Created lazily on first call; the constructor configures the shared uploader once.
        if (instance == null) instance = new UploadVideoManager();
        return instance;
    }

    /**
     * 获取七牛令牌
     */
    private void requestQiniuToken() {
        // Fetches per-user upload tokens and object names; on success the cover upload starts, and
        // on failure the run ends with an error event.
        RequestManager.createRequestService(ApiService.class).accessKeys(UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main()).subscribe(new BaseHttpObserver<QiniuVo>() {

            @Override
            public void onSuccess(QiniuVo qiniuVo) {
                mQiniu = qiniuVo;
                //获取七牛令牌成功后，先上传封面图片
                startloadCover(mRequest);
            }

            @Override
            public void onFail(String errCode, String errorMsg) {
                notifyUploadError(errCode, errorMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void initUploadSettings() {
        PLUploadSetting setting = new PLUploadSetting();
        // Chunk size is 2 * 1024 * 1024 = 2,097,152 bytes and the put threshold is twice that; the
        // uploader has no extra params.
        setting.setChunkSize(2 * 1024 * 1024)
                .setPutThreshhold(4 * 1024 * 1024)
                .setConnectTimeout(10)
                .setResponseTimeout(60)
                .setHttpsEnabled(true)
                .setParams(null);
        // Built once and reused for every upload of every run.
        mShortVideoUploader = new PLShortVideoUploader(LiveApplication.getApp(), setting);
        mShortVideoUploader.setUploadProgressListener(this);
        mShortVideoUploader.setUploadResultListener(this);
    }

    private void startUpload(String uploadPath, String key, String token) {
        mShortVideoUploader.startUpload(uploadPath, key, token);
    }

    private void startloadCover(VideoRequest videoRequest) {
        startUpload(videoRequest.getCover(), videoRequest.getPicKey(mQiniu), mQiniu.picUpToken);
        // The step is set after the call starts, marking the 25–50 band for the cover.
        mStep = 1;
    }

    public void startUpload(VideoRequest videoRequest) {
        // Reuses or creates the status event, then stores the request and resets the step before
        // the token request, because the later callbacks read these fields.
        initEvent();
        mRequest = videoRequest;
        mStep = 0;
        requestQiniuToken();

    }

    private void startUpLoadVideo() {
        startUpload(mRequest.getVideoUrl(), mRequest.getVideoKey(mQiniu), mQiniu.vedioUpToken);
        mStep = 2;
    }

    private void startUpLoadOther() {
        // Uploads the same local video file as startUpLoadVideo but under the other key and token;
        // it is used when music was chosen, and its success goes straight to publishing.
        startUpload(mRequest.getVideoUrl(), mRequest.getOtherKey(mQiniu), mQiniu.otherUpToken);
        mStep = 2;
    }


    @Override
    public void onUploadVideoFailed(int i, String s) {
        // Any failed upload, cover or video, ends the whole run with an error event.
        notifyUploadError(i + "", s);
    }

    @Override
    public void onUploadProgress(String s, double v) {
        notifyUploadProgress(s, v);
    }

    @Override
    public void onUploadVideoSuccess(JSONObject jsonObject) {
        // The returned key tells which stage finished, since all uploads share this listener; a
        // key matching none of the three is ignored.
        String key = jsonObject.optString("key");
        if (key.equals(mRequest.getPicKey(mQiniu))) {
            if (mRequest.hasMusic()) {
                startUpLoadOther();
            } else {
                startUpLoadVideo();
            }
        } else if (key.equals(mRequest.getVideoKey(mQiniu))) {
            String persistentId = jsonObject.optString("persistentId");
            // A missing persistentId means there is no processing job to wait for, so publishing
            // starts at once.
            if (TextUtils.isEmpty(persistentId)){
                requestPublishVideo();
                return;
            }
            // Polls every second on an io thread until the job is done or has failed. The null
            // check keeps a repeated success from starting a second poll.
            if (mDisposable == null) {
                mDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                        .observeOn(Schedulers.io()).subscribe(interval -> {
                            queryHandleStatus(persistentId);
                        });
            }
        } else if (key.equals(mRequest.getOtherKey(mQiniu))) {
            requestPublishVideo();
        }

    }

    /**
     * Runs on an io thread from the interval, so the blocking execute call is allowed; any failure
     * to fetch, read or parse just returns, and the next tick tries again.
     */
    private void queryHandleStatus(String persistentId) {

        Call call = RequestManager.getClient()
                .newCall(new Request.Builder()
                        .get().url(com.melmevex.zxx.util.Constants.API_BASE_URL + "status/get/prefop?id=" + persistentId).build());

        Response response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            Logger.e("queryHandleStatus error:" + e.getMessage());
        }
        if (response == null) {
            Logger.e("queryHandleStatus Response is null");
            return;
        }
        String string = null;
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            Logger.e("queryHandleStatus ResponseBody is null");
            return;
        }
        try {
            string = responseBody.string();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        Logger.d("queryHandleStatus json : " + string);
        if (TextUtils.isEmpty(string)) {
            Logger.e("queryHandleStatus string is empty");
            return;
        }
        PrefopStatusVo prefopStatusVo = JsonUtils.from(string, PrefopStatusVo.class);
        if (prefopStatusVo == null) {
            Logger.e("queryHandleStatus PrefopStatusVo is null");
            return;
        }
        // 0 is done and 3 is a failed job; any other code leaves the poll running.
        if (prefopStatusVo.code != 0 && prefopStatusVo.code != 3) {
            return;
        }
        // The poll is stopped here, on the io thread, before the result is posted to the main
        // thread for reporting.
        mDisposable.dispose();
        mDisposable = null;
        HandlerUtils.postOnMain(new Runnable() {
            @Override
            public void run() {
                if (prefopStatusVo.code == 3) {
                    notifyUploadError(String.valueOf(prefopStatusVo.code), prefopStatusVo.desc);
                } else {
                    requestPublishVideo();
                }
            }
        });
    }

    private void requestPublishVideo() {
        // Step 3 with percent 0.5 gives 25 * 3 + 25 * 0.5 = 87.5, reported as 87.
        mStep = 3;
        notifyUploadProgress(null, 0.5);
        String soundTrack = mQiniu.vedioMusicName;//原音
        MusicVo musicVo = mRequest.getMusic();
        // For example, a library track with id 12 sends id 12, a null soundTrack and type 2. A
        // user track with id 0 and userId 5 sends its URL, user 5 and type 1. No music keeps the
        // original-audio name and type 0.
        int soundTrackId = 0, soundTrackUser = 0, soundTrackType = 0;//0 原音 1 用户配乐 2 配乐库
        if (musicVo != null) {
            soundTrackId = musicVo.id;
            if (musicVo.id > 0) {
                soundTrack = null;
                soundTrackType = 2;
            } else if (musicVo.userId > 0) {
                soundTrack = musicVo.getMusicUrl();
                soundTrackUser = musicVo.userId;
                soundTrackType = 1;
            }
        }
        // Picks the other name when music was chosen, matching the key the video file was uploaded
        // under.
        String videoUrl = mRequest.getVideoName(mQiniu);
        String content = mRequest.getContent();
        String cityCode = mRequest.getCityCode();
        String cityAddress = mRequest.getCityAddress();
        String topicList = mRequest.getTopicList();
        String frientList = mRequest.getFriendList();
        int permissionType = mRequest.getPermissionType();
        long videoDuration = mRequest.getVideoDuration();
        // Sent without the user-id prefix that the upload keys carry.
        String pictureUrl = mQiniu.pictureName;
        String token = UserInfoManager.getToken();
        RequestManager.createRequestService(ApiService.class).publishVideo(videoUrl, 0, content, cityCode, cityAddress,
                permissionType, soundTrackId, videoDuration, soundTrack, pictureUrl, soundTrackUser, soundTrackType, topicList, frientList, token).compose(RxSchedulersHelper.io_main()).
                subscribe(new BaseHttpObserver<String>() {

                    @Override
                    public void onSuccess(String url) {
                        Logger.d("accessKeys:" + url);
                        notifyUploadSuccess(url);
                    }

                    @Override
                    public void onFail(String errCode, String errorMsg) {
                        notifyUploadError(errCode, errorMsg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void notifyUploadSuccess(String url) {
        // Sets the final progress to 100 and marks the run finished before release drops the event
        // object.
        mProgress = 0;
        mEvUploadStatus.isFinish = true;
        mEvUploadStatus.progress = MAXPROGRESS;
        sendEvent(mEvUploadStatus);
        release();
    }

    private void notifyUploadError(String code, String msg) {
        mProgress = 0;
        mEvUploadStatus.isFinish = true;
        // The code and message come from the token, upload, processing or publish step that
        // failed; progress keeps its last value.
        mEvUploadStatus.code = code;
        mEvUploadStatus.msg = msg;
        sendEvent(mEvUploadStatus);
        release();
    }

    private void release() {
        try {
            // Nulling the event makes the next startUpload create a fresh one; disposing here also
            // stops a poll that is still running when an error is reported.
            mEvUploadStatus = null;
            mRequest = null;
            mQiniu = null;
            if (mDisposable != null) {
                mDisposable.dispose();
                mDisposable = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * double progress	表示当前上传的进度信息，范围：0~1.0
     */
    private void notifyUploadProgress(String filePath, double percent) {
        // Step 2 at 40% gives 25 * 2 + 25 * 0.4 = 60; the int cast drops any fraction.
        mProgress = (int) (progressDelt * mStep + progressDelt * percent);
        mEvUploadStatus.progress = mProgress;
        mEvUploadStatus.isFinish = false;
        sendEvent(mEvUploadStatus);
        Log.i("upprogress", "filePath:" + filePath + " ;total:" + mProgress + ";progress=" + percent + ";progressDelt=" + progressDelt);
    }

    private void sendEvent(EvUploadStatus evUploadStatus) {
        // The same EvUploadStatus instance is posted on every update of a run, so subscribers see
        // one shared object whose fields change.
        EventBus.getDefault().post(evUploadStatus);
    }

    public boolean hasUploading() {
        // False while the token is fetched, since no progress has been computed yet, and again
        // after success or error.
        return mProgress!= 0;
    }

    /**
     * isFinish is true for both success and error; only an error sets code and msg, which stay
     * null on a fresh object.
     */
    public static class EvUploadStatus {
        public int progress;
        public boolean isFinish;
        public String code;
        public String msg;
    }

    /**
     * Returns the event that will be posted, creating one only when none exists, so callers and
     * subscribers share the same object.
     */
    public EvUploadStatus initEvent() {
        if (mEvUploadStatus == null) {
            mEvUploadStatus = new EvUploadStatus();
        }
        return mEvUploadStatus;
    }
}
