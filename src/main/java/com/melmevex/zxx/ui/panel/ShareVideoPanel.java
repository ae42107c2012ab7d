/*
 * Shows a 335 dp bottom popup of actions for one video, whose details show() stores for later use.
 * The panel builds a ShareObj for each social target and hands it to ShareManager. It can also
 * open the report screen, save the video to the DCIM folder, or save it and start a "together"
 * recording. Collect, forward, friend and confirmed delete are passed to the caller's click
 * listener. Saving runs as an OkHttp request, then a file copy on an RxJava IO thread, with
 * progress and the hiding of the ProgressDialog scheduled on the main thread. The activity window
 * is dimmed to half opacity while the panel is open and restored when it closes.
 */
package com.melmevex.zxx.ui.panel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.helper.ConfigHelper;
import com.melmevex.zxx.helper.FileHelper;
import com.melmevex.zxx.helper.ImageHelper;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.activity.LoginActivity;
import com.melmevex.zxx.ui.activity.VideoMixRecordActivity;
import com.melmevex.zxx.ui.base.BasePopView2;
import com.melmevex.zxx.ui.base.CanCelPopView;
import com.melmevex.zxx.ui.base.OnDismissListener;
import com.melmevex.zxx.ui.dialog.ProgressDialog;
import com.melmevex.zxx.ui.report.ReportListActivity;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.util.FileUtils;
import com.melmevex.zxx.util.VideoUtils;
import com.zfy.social.core.listener.OnShareStateListener;
import com.zfy.social.core.manager.ShareManager;
import com.zfy.social.core.model.ShareObj;
import com.zfy.social.core.model.ShareResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ShareVideoPanel {

    private PopupWindow mWindow;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private String mVideoUrl;
    private String mVideoId;
    private long mUserId;
    private String mNickName;
    private String mVideoContent;
    private String mCoverUrl;

    /**
     * A video whose URL is in this set gets a "saved already" toast instead of a download.
     */
    private Set<String> mUrlSet = new HashSet<>();
    @BindView(R.id.tvCollect)
    protected TextView tvCollect;

    private View.OnClickListener mOnClickListener;
    private ProgressDialog mProgressDialog;
    private OkHttpClient mOkHttpClient;
    private CanCelPopView canCelPopView;


    public ShareVideoPanel(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.panel_share_video, null);
        ButterKnife.bind(this, view);
        // When the confirmation popup closes with isOK false, the caller's listener receives
        // tvdelete as the clicked view, so the caller carries out the deletion.
        canCelPopView = new CanCelPopView(context);
        canCelPopView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(BasePopView2 popView, boolean isOK) {
                if (!isOK) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(tvdelete);
                    }
                }
            }
        });
        int width = AndroidUtils.getScreenWidth(context);
        int height = (int) AndroidUtils.dp2px(context, 335);
        mWindow = new PopupWindow(view, width, height);
        mWindow.setFocusable(true);
        // Every dismissal restores the window to full opacity before notifying the optional
        // external listener.
        mWindow.setOnDismissListener(() -> {
            setBackgroundAlpha((Activity) context, 1f);
            if (mOnDismissListener != null) {
                Logger.d("onDismiss");
                mOnDismissListener.onDismiss();
            }
        });
    }

    @OnClick(R.id.tvCancel)
    protected void pressCancel() {
        hide();
    }

    @OnClick(R.id.tvForward)
    protected void pressForward(View view) {

        // The panel is closed first; the caller receives the tapped view and can tell the actions
        // apart by its id.
        hide();
        if (mOnClickListener != null) {
            mOnClickListener.onClick(view);
        }
    }

    @OnClick(R.id.tvFriend)
    protected void pressFriend(View view) {
        hide();
        if (mOnClickListener != null) {
            mOnClickListener.onClick(view);
        }
    }

    @OnClick(R.id.tvCollect)
    protected void pressCollect(View view) {
        hide();
        if (mOnClickListener != null) {
            mOnClickListener.onClick(view);
        }
    }


    /**
     * An empty description falls back to a default string, and that default is written back to the
     * field until the next show().
     */
    private ShareObj getShareObj() {
        if (TextUtils.isEmpty(mVideoContent)) {
            mVideoContent = FR.str(R.string.share_default_content);
        }
        return ShareObj.buildWebObj(FR.str(top.zibin.luban.R.string.app_name), mVideoContent, ImageHelper.getImageUrl(mUserId, mCoverUrl), "http://download.example/share/index.html?v=" + VideoUtils.getVideoUrl(mUserId, mVideoUrl));
    }

    @OnClick(R.id.tvWechat)
    protected void pressWechat(View view) {
        ShareObj shareObj = getShareObj();

        // The panel closes on any share state reported by the callback, whatever the result.
        ShareManager.share((Activity) view.getContext(),
                302,
                shareObj, new OnShareStateListener() {
                    @Override
                    public void onState(Activity activity, ShareResult shareResult) {
                        hide();
                    }
                });


    }

    @OnClick(R.id.tvMoment)
    protected void pressMoment(View view) {

        ShareObj shareObj = getShareObj();

        ShareManager.share((Activity) view.getContext(),
                303,
                shareObj, new OnShareStateListener() {
                    @Override
                    public void onState(Activity activity, ShareResult shareResult) {
                        hide();
                    }
                });

    }

    @BindView(R.id.tvdelete)
    TextView tvdelete;

    @OnClick(R.id.tvTencent)
    protected void pressTencent(View view) {

        ShareObj shareObj = getShareObj();

        ShareManager.share((Activity) view.getContext(),
                300,
                shareObj, new OnShareStateListener() {
                    @Override
                    public void onState(Activity activity, ShareResult shareResult) {
                        hide();
                    }
                });

    }

    @OnClick(R.id.tvReport)
    protected void pressReport(View view) {

        Activity activity = (Activity) view.getContext();
        // A user who is not logged in is sent to the login screen, and the panel stays open.
        if (!UserInfoManager.isLogined()) {
            activity.startActivity(LoginActivity.buildIntent(activity, true));
            return;
        }
        activity.startActivity(ReportListActivity.makeIntent(activity, ReportListActivity.RE_VIDEO, mVideoId));
        hide();
    }

    @OnClick(R.id.tvSave)
    protected void pressSave(View view) {

        // The panel closes at once; the download continues in the background with its own progress
        // dialog.
        downloadVideo((Activity) view.getContext(), false);
        hide();
    }

    @OnClick(R.id.tvTogether)
    protected void pressTogether(View view) {

        Activity activity = (Activity) view.getContext();
        if (!UserInfoManager.isLogined()) {
            activity.startActivity(LoginActivity.buildIntent(activity, true));
            return;
        }
        downloadVideo((Activity) view.getContext(), true);
        hide();
    }

    /**
     * Only one download runs at a time: while the progress dialog is visible, further taps return
     * immediately. The OkHttp client is created on first use and reused afterwards.
     */
    private void downloadVideo(Activity context, boolean isTogether) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        if (mProgressDialog.isShown()) {
            return;
        }


        mProgressDialog.show();
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder().build();
        }
        String url = VideoUtils.getVideoUrl(mUserId, mVideoUrl);

        if (mUrlSet.contains(url)) {
            ToastUtils.showLong(FR.str(R.string.videoHasBeenSaved));
            return;
        }

        Request request = new Request.Builder().get().url(url).build();


        // OkHttp runs these callbacks on a background thread, so every UI change goes through
        // updateProgress, which posts to the main thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.d("pressSave error : " + e.getMessage());
                updateProgress(-1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    updateProgress(-1);
                    ToastUtils.showLong(FR.str(R.string.saveLocalFailed));
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    return;
                }

                InputStream byteStream = body.byteStream();
                // The body stream is handed over to saveToLocal, which closes it when copying
                // ends.
                saveToLocal(byteStream, isTogether, context);

            }
        });
    }

    private void saveToLocal(InputStream inputStream, boolean isTogether, Context context) {
        Date d = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        // The file name is the current time in 14 digits, from year down to seconds.
        String videoName = format.format(d);

        File video = new File(ConfigHelper.getDCIMDir(), videoName + ".mp4");

        // Creates the DCIM folder if it is missing, so the FileOutputStream below can open the
        // file.
        if (!video.getParentFile().exists()) {
            video.getParentFile().mkdirs();
        }

        // Copying runs on an RxJava IO thread, while the caller's OkHttp thread returns at once.
        Schedulers.io().scheduleDirect(() -> {
            boolean saveSucc = false;
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(video);

                // write the inputStream to a FileOutputStream
                byte[] buffer = new byte[1024];
                int read = 0;
                while ((read = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, read);
                    // Progress counts units of 300 KiB written so far: after 3,072,000 bytes,
                    // 3,072,000 / 300 / 1024 = 10. updateProgress drops values of 99 or more, so
                    // the dialog stops advancing once the file passes 99 * 300 * 1024 = 30,412,800
                    // bytes.
                    long downLoadFileSize = (video.length() / 300) / 1024;
                    updateProgress(downLoadFileSize);
                }
                outputStream.flush();
                saveSucc = true;
            } catch (Throwable throwable) {
                Logger.e("saveToLocal failed : " + throwable.getMessage());
            } finally {
                // Both streams are closed whether the copy succeeded or threw.
                FileHelper.closeStream(inputStream);
                FileHelper.closeStream(outputStream);
            }

            // -1 hides the progress dialog whether or not the copy succeeded.
            updateProgress(-1);
            if (!saveSucc) {
                ToastUtils.showLong(FR.str(R.string.saveLocalFailed));
                return;
            }

            // The recording screen opens only after the activity's permission check passes, using
            // the saved file's path; the user id is narrowed from long to int for it.
            if (isTogether) {
                BaseActivity activity = (BaseActivity) context;
                activity.actionBeforeCheckPermission(() -> {
                    int userId = (int) mUserId;
                    VideoMixRecordActivity.startWithTogether(context, userId, video.getAbsolutePath(), mNickName);
                });
            } else {
                ToastUtils.showLong(FR.str(R.string.saveLocalSuccess) + ":\n" + video.getAbsolutePath());
                // On a plain save, the toast shows where the file went, and the file is passed to
                // FileUtils.notifyAlubm.
                FileUtils.notifyAlubm(context, video);
            }


        });
    }

    /**
     * Values of 99 or more are dropped. Any other negative value hides the dialog on the main
     * thread, and 0 to 98 sets the dialog's progress.
     */
    private void updateProgress(long downLoadFileSize) {
        if (downLoadFileSize >= 99) {
            return;
        }
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (downLoadFileSize >= 0) {
                mProgressDialog.update((int) downLoadFileSize);
            } else {
                mProgressDialog.hide();
            }
        });
    }


    public boolean isShowing() {
        return mWindow.isShowing();
    }

    /**
     * show() must run before any action, since the share, report and save handlers read the fields
     * stored here. An isCollected of 1 marks the collect button as selected.
     */
    public void show(View parent, String videoId, int isCollected,
                     long userId, String videoUrl, String nickName,
                     String mVideoContent, String coverUrl, View.OnClickListener onClickListener) {


        mUserId = userId;
        mVideoId = videoId;
        mVideoUrl = videoUrl;
        mNickName = nickName;
        this.mVideoContent = mVideoContent;
        mCoverUrl = coverUrl;
        mOnClickListener = onClickListener;

        mWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        tvCollect.setSelected(isCollected == 1);
        setBackgroundAlpha((Activity) parent.getContext(), 0.5f);
        // The logged-in user's id string is compared with mUserId in decimal, for example "42"
        // against 42 + "", so delete appears only on the user's own videos.
        if (UserInfoManager.getUserId().equals(mUserId + "")) {
            tvdelete.setVisibility(View.VISIBLE);
        } else {
            tvdelete.setVisibility(View.GONE);
        }
    }


    private void setBackgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    public void hide() {
        mWindow.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @OnClick(R.id.tvdelete)
    public void onViewClicked() {
        hide();
        canCelPopView.show();
    }
}
