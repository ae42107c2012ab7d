/*
 * Records a duet clip: PLShortVideoMixRecorder shows the camera preview beside a sample video and
 * records in sections that the RecordButton starts and stops. beginRecord and endRecord open and
 * close sections and push cumulative durations onto two stacks, which mirror the breakpoints on
 * the section progress bar. The recorder's section callbacks update those stacks and the delete
 * and concat buttons. Saving shows a progress overlay, and on success the file and the source
 * video's user details go to VideoEditActivity, whose OK result closes this screen. EventBus
 * events, received from onCreate to onDestroy, adjust beauty, filter and record button visibility,
 * or start a section.
 */
package com.melmevex.zxx.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.event.EFaceBeautySetting;
import com.melmevex.zxx.event.EStartRecord;
import com.melmevex.zxx.event.EUpdateFilter;
import com.melmevex.zxx.event.EUpdateRecordView;
import com.melmevex.zxx.helper.CameraHelper;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.dialog.ExitOrRecordDialog;
import com.melmevex.zxx.ui.dialog.TipsDialog;
import com.melmevex.zxx.ui.menu.RecordMenu;
import com.melmevex.zxx.ui.menu.SpeedMenu;
import com.melmevex.zxx.ui.utils.FR;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoMixRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.qiniu.pili.droid.view.SectionProgressBar;

import java.util.Stack;

import net.archeryc.douyinrecordbutton.RecordButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoMixRecordActivity extends BaseActivity implements PLRecordStateListener, PLFocusListener, PLVideoSaveListener {
    private static final String VIDEO = "video";
    private static final String MUSIC = "music";
    /**
     * Both limits are in milliseconds: 3000 is the total needed before concat is enabled, and
     * 30000 is the length past which onSectionRecording saves.
     */
    public static final long DEFAULT_MIN_RECORD_DURATION = 1000 * 3;
    public static final long DEFAULT_MAX_RECORD_DURATION = 1000 * 30;

    /**
     * Extras read only when no VideoVo parcelable was passed, that is, after startWithTogether.
     */
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_VIDEO_URL = "video_url";
    private static final String KEY_NICK_NAME = "nick_name";

    private static final int REQUEST_CODE_MUSIC = 1;
    private static final int REQUEST_CODE_VIDEO = 2;
    private static final int REQUEST_CODE_EDIT = 3;

    @BindView(R.id.svSamplePreview)
    protected GLSurfaceView svSamplePreview;
    @BindView(R.id.svCameraPreview)
    protected GLSurfaceView svCameraPreview;
    @BindView(R.id.ivDelete)
    protected View ivDelete;
    @BindView(R.id.ivConcat)
    protected View ivConcat;
    @BindView(R.id.rbRecordVideo)
    protected RecordButton rbRecordVideo;
    @BindView(R.id.tvMusic)
    protected TextView tvMusic;
    @BindView(R.id.llConcatProgress)
    protected LinearLayout llConcatProgress;
    @BindView(R.id.pbConcatProgress)
    protected CircleProgressBar mConcatProgressBar;
    @BindView(R.id.tvConcatProgress)
    protected TextView tvConcatProgress;
    @BindView(R.id.spSection)
    protected SectionProgressBar mSectionProgressBar;

    private PLRecordSetting mRecordSetting = new PLRecordSetting();
    private PLShortVideoMixRecorder mVideoRecorder;
    private PLVideoEncodeSetting mVideoEncodeSetting;
    /**
     * Each entry is the cumulative duration after one section, so the top is the total so far;
     * sections of 2000 ms and 1500 ms give [2000, 3500]. There is one entry per progress-bar
     * breakpoint.
     */
    private Stack<Long> mDurationRecordStack = new Stack<Long>();
    private Stack<Double> mDurationVideoStack = new Stack<Double>();

    private RecordMenu mRecordMenu;
    private SpeedMenu mSpeedMenu;
    private PLFaceBeautySetting mFaceBeautySetting;

    /**
     * Wall-clock start of the open section; it is meaningful only while mSectionBegan is true,
     * which lasts from a successful beginSection to endRecord.
     */
    private long mSectionBeginTSMs;
    private boolean mSectionBegan = false;

    private String mRecordVideoCachePath;
    private ExitOrRecordDialog mExitOrRecordDialog;
    private TipsDialog mDeleteDialog;

    private VideoVo mVideo;

    //合拍
    public static void start(Activity activity, VideoVo video, MusicVo music) {
        Intent intent = new Intent(activity, VideoMixRecordActivity.class);
        intent.putExtra(VIDEO, video);
        if (music != null) {
            intent.putExtra(MUSIC, music);
        }
        activity.startActivity(intent);
    }

    /**
     * Passes no VideoVo; onCreate builds one from these three extras and sets isAtUser to 1.
     */
    public static void startWithTogether(Context context, int userId, String videoUrl, String nickName) {
        Intent intent = new Intent(context, VideoMixRecordActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_VIDEO_URL, videoUrl);
        intent.putExtra(KEY_NICK_NAME, nickName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_mix_record);
        ButterKnife.bind(this);

        tvMusic.setVisibility(View.GONE);
        // This is null when the activity was launched through startWithTogether.
        mVideo = getIntent().getParcelableExtra(VIDEO);
        if (mVideo == null) {
            mVideo = new VideoVo();
            mVideo.vedioUrl = getIntent().getStringExtra(KEY_VIDEO_URL);
            // A missing user id falls back to 0.
            mVideo.userId = getIntent().getIntExtra(KEY_USER_ID, 0);
            mVideo.nickName = getIntent().getStringExtra(KEY_NICK_NAME);
            mVideo.isAtUser = 1;
        }

        rbRecordVideo.setOnRecordStateChangedListener(new RecordButton.OnRecordStateChangedListener() {
            @Override
            public void onRecordStart() {
                beginRecord();
            }

            @Override
            public void onRecordStop() {
                endRecord();
            }

            @Override
            public void onZoom(float percent) {

            }
        });

        mVideoRecorder = new PLShortVideoMixRecorder(this);
        mVideoEncodeSetting = new PLVideoEncodeSetting(this);
        // This runs after ButterKnife.bind because it is handed the bound preview surfaces and
        // progress bar.
        CameraHelper.initMixRecordSettings(this, mVideoRecorder, svCameraPreview, svSamplePreview, mSectionProgressBar, mVideo.vedioUrl);

        mSpeedMenu = new SpeedMenu(findViewById(R.id.llRecordSpeed));
        mRecordMenu = new RecordMenu(findViewById(R.id.llRecordMenu), mSpeedMenu, mVideoRecorder.getBuiltinFilterList());
        // Music, speed and mix options are turned off on this screen.
        mRecordMenu.setMusicEnabled(false);
        mRecordMenu.setSpeedEnabled(false);
        mRecordMenu.setMixEnabled(false);

        mRecordMenu.setListner(new RecordMenu.OnActionListner() {
            @Override
            public void setFlashEnabled(boolean enabled) {
                mVideoRecorder.setFlashEnabled(enabled);
            }

            @Override
            public void switchCamera() {
                mVideoRecorder.switchCamera();
            }

            @Override
            public void hideRecordMenu() {
                hideAllMenu();
            }

            @Override
            public void showRecordMenu() {
                showAllMenu();
            }
        });

        // Registered last and unregistered in onDestroy; every subscriber below runs on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    private void beginRecord() {
        Logger.d("beginRecord " + mSectionBegan);
        // If a section is already open, or the recorder refuses to begin one, no new section
        // starts. Instead the save overlay appears, and one second later onSaveVideoSuccess runs
        // with the last saved path. With no earlier save that path is null, which takes the
        // error-toast branch.
        if (mSectionBegan) {
            showConcatProgressBar();
            mConcatProgressBar.postDelayed(() -> onSaveVideoSuccess(mRecordVideoCachePath), 1000);
        } else {
            if (!mVideoRecorder.beginSection()) {
                showConcatProgressBar();
                mConcatProgressBar.postDelayed(() -> onSaveVideoSuccess(mRecordVideoCachePath), 1000);
            } else {
                // Delete and concat stay hidden while a section is open, and endRecord shows them
                // again.
                ivDelete.setVisibility(View.INVISIBLE);
                ivConcat.setVisibility(View.INVISIBLE);
                mSectionBegan = true;
                mSectionBeginTSMs = System.currentTimeMillis();
                mSectionProgressBar.setCurrentState(SectionProgressBar.State.START);
            }
        }
    }

    private void endRecord() {
        Logger.d("endRecord " + mSectionBegan);
        // This does nothing when no section is open, so a stop without a matching start leaves the
        // stacks unchanged.
        if (mSectionBegan) {
            ivDelete.setVisibility(View.VISIBLE);
            ivConcat.setVisibility(View.VISIBLE);

            // The section length comes from the wall clock here, not from the recorder.
            long sectionIncDuration = System.currentTimeMillis() - mSectionBeginTSMs;
            // The new total is the previous top plus this section: a top of 5000 and a section of
            // 2000 push 7000. Both stacks get the same value because no speed factor is applied.
            long sectionRecordDuration = (mDurationRecordStack.isEmpty() ? 0 : mDurationRecordStack.peek()) + sectionIncDuration;
            double sectionVideoDuration = (mDurationVideoStack.isEmpty() ? 0 : mDurationVideoStack.peek()) + sectionIncDuration;

            mDurationRecordStack.push(sectionRecordDuration);
            mDurationVideoStack.push(sectionVideoDuration);

            // The breakpoint is taken from the video stack when the speed is variable and from the
            // record stack otherwise, and both hold the same total.
            if (mRecordSetting.IsRecordSpeedVariable()) {
                Logger.d("SectionRecordDuration: " + sectionIncDuration + "; " + "sectionVideoDuration: " + (double) sectionIncDuration + "; totalVideoDurationMs: " + sectionVideoDuration + "Section count: " + mDurationVideoStack.size());
                mSectionProgressBar.addBreakPointTime((long) sectionVideoDuration);
            } else {
                mSectionProgressBar.addBreakPointTime(sectionRecordDuration);
            }
            mSectionProgressBar.setCurrentState(SectionProgressBar.State.PAUSE);
            mVideoRecorder.endSection();
            mSectionBegan = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoRecorder.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoRecorder.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoRecorder.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onReady() {
        Logger.d("onReady");
    }

    @Override
    public void onError(int error) {
        Logger.d("onError : " + error);
    }

    @Override
    public void onDurationTooShort() {
        Logger.d("onDurationTooShort");
    }

    @Override
    public void onRecordStarted() {
        Logger.d("onRecordStarted");
    }

    @Override
    public void onSectionRecording(long sectionDurationMs, long videoDurationMs, int sectionCount) {
        Logger.d("onSectionRecording sectionDurationMs: " + sectionDurationMs + "; videoDurationMs: " + videoDurationMs + "; sectionCount: " + sectionCount);
        // Once the recorder reports more than 30000 ms of video, recording is saved as if concat
        // had been pressed.
        if (videoDurationMs > DEFAULT_MAX_RECORD_DURATION) {
            pressConcat();
        }
    }

    @Override
    public void onRecordStopped() {
        Logger.d("onRecordStopped");
    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {
        Logger.d("onSectionIncreased incDuration: " + incDuration + "; totalDuration: " + totalDuration + "; sectionCount: " + sectionCount);
        // The recorder's totalDuration is ignored; the stack top is reported instead, and it
        // becomes the max duration once the top plus incDuration reaches that max.
        double videoDuration = mDurationVideoStack.isEmpty() ? 0 : mDurationVideoStack.peek();
        if (incDuration + videoDuration >= mRecordSetting.getMaxRecordDuration()) {
            videoDuration = mRecordSetting.getMaxRecordDuration();
        }
        onSectionCountChanged(sectionCount, (long) videoDuration);
    }

    private void onSectionCountChanged(int count, long totalDuration) {
        // Posted to the UI thread so that the caller's thread does not matter. Delete needs at
        // least one section, concat needs a total of at least 3000 ms, and music editing is
        // allowed only before the first section.
        runOnUiThread(() -> {
            ivDelete.setEnabled(count > 0);
            ivConcat.setEnabled(totalDuration >= DEFAULT_MIN_RECORD_DURATION);
            tvMusic.setEnabled(count <= 0);
            mRecordMenu.setEditMusicEnabled(count <= 0);
        });
    }

    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount) {
        Logger.d("onSectionDecreased decDuration: " + decDuration + "; totalDuration: " + totalDuration + "; sectionCount: " + sectionCount);
        // This is the number of local entries beyond the recorder's section count. Three entries
        // with sectionCount 2 pop one breakpoint and one entry from each stack, while
        // deleteAllSections with three entries pops all three. If the recorder's count is not
        // below the stack size, the loop does not run.
        int count = mDurationRecordStack.size() - sectionCount;
        for (int i = 0; i < count; i++) {
            mSectionProgressBar.removeLastBreakPoint();
            if (!mDurationVideoStack.isEmpty()) {
                mDurationVideoStack.pop();
            }
            if (!mDurationRecordStack.isEmpty()) {
                mDurationRecordStack.pop();
            }
        }
        // The total is recomputed from the trimmed video stack rather than taken from the
        // callback, and it is 0 once the stack is empty.
        totalDuration = (long) (mDurationVideoStack.isEmpty() ? 0 : mDurationVideoStack.peek());
        onSectionCountChanged(sectionCount, totalDuration);
    }

    @Override
    public void onRecordCompleted() {
        Logger.d("onRecordCompleted");
        // This saves and shows the overlay exactly as pressConcat does, and the outcome arrives
        // through the save-listener callbacks below.
        mVideoRecorder.save(this);
        showConcatProgressBar();
    }

    private void showConcatProgressBar() {
        runOnUiThread(() -> {
            // The record button is reset and the overlay restarts at 0% on each save.
            rbRecordVideo.reset();
            mConcatProgressBar.setProgress(0);
            tvConcatProgress.setText(R.string.defaultProgress);
            llConcatProgress.setVisibility(View.VISIBLE);
        });
    }

    private void hideConcatProgressBar() {
        runOnUiThread(() -> llConcatProgress.setVisibility(View.INVISIBLE));
    }

    @Override
    public void onManualFocusStart(boolean success) {
        Logger.d("onManualFocusStart");
    }

    @Override
    public void onManualFocusStop(boolean success) {
        Logger.d("onManualFocusStop");
    }

    @Override
    public void onManualFocusCancel() {
        Logger.d("onManualFocusCancel");
    }

    @Override
    public void onAutoFocusStart() {
        Logger.d("onAutoFocusStart");
    }

    @Override
    public void onAutoFocusStop() {
        Logger.d("onAutoFocusStop");
    }

    @Override
    public void onSaveVideoSuccess(String filePath) {
        Logger.d("onSaveVideoSuccess -- " + filePath);
        // The path is stored even when it is empty, and beginRecord's fallback reuses it.
        mRecordVideoCachePath = filePath;
        if (TextUtils.isEmpty(filePath)) {
            hideConcatProgressBar();
            ToastUtils.showLong(FR.str(R.string.recordError));
        } else {
            hideConcatProgressBar();
            // The edit screen gets a fresh VideoVo holding only the saved file and the duet user
            // details, and its result returns under REQUEST_CODE_EDIT.
            VideoVo video = new VideoVo();
            video.vedioUrl = filePath;
            // The upload screen prefills "和@nick一起 #合拍" from these.
            video.isAtUser = mVideo.isAtUser;
            video.userId = mVideo.userId;
            video.nickName = mVideo.nickName;
            VideoEditActivity.startForResult(this, video, null, true, REQUEST_CODE_EDIT);
        }
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        Logger.d("onSaveVideoFailed");
        // A failed save only hides the overlay; no message is shown.
        hideConcatProgressBar();
    }

    @Override
    public void onSaveVideoCanceled() {
        Logger.d("onSaveVideoCanceled");
    }

    @Override
    public void onProgressUpdate(float percentage) {
        Logger.d("onProgressUpdate : " + percentage);
        // The fraction is scaled by 100 and truncated, so 0.427 displays as 42%.
        final int progress = (int) (percentage * 100);
        runOnUiThread(() -> {
            mConcatProgressBar.setProgress(progress);
            tvConcatProgress.setText(progress + "%");
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startRecord(EStartRecord startRecord) {
        // Starts the button's clock and then opens a section, the same path a manual press takes.
        rbRecordVideo.startClockRecord();
        beginRecord();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void faceBeautySettings(EFaceBeautySetting faceBeautySetting) {
        // The setting object is built once from the first event's values; every event then
        // overwrites all three levels and pushes them to the recorder.
        if (mFaceBeautySetting == null) {
            mFaceBeautySetting = new PLFaceBeautySetting(faceBeautySetting.meiYanDu, faceBeautySetting.meiBaiDu, faceBeautySetting.hongRunDu);
        }
        mFaceBeautySetting.setBeautyLevel(faceBeautySetting.meiYanDu);
        mFaceBeautySetting.setWhiten(faceBeautySetting.meiBaiDu);
        mFaceBeautySetting.setRedden(faceBeautySetting.hongRunDu);
        mVideoRecorder.updateFaceBeautySetting(mFaceBeautySetting);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordView(EUpdateRecordView updateRecordView) {
        rbRecordVideo.setVisibility(updateRecordView.visibility);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFilter(EUpdateFilter updateFilter) {
        mVideoRecorder.setBuiltinFilter(updateFilter.filterName);
    }

    @OnClick(R.id.ivClose)
    protected void pressClose() {
        finish();
    }

    @OnClick(R.id.ivDelete)
    protected void pressDelete() {
        if (mDeleteDialog == null) {
            mDeleteDialog = new TipsDialog(this);
            mDeleteDialog.setContent(getString(R.string.deleteLastVideo));
            // The dialog is created once and reused. Its negative button deletes the last section,
            // and the recorder's onSectionDecreased then trims the stacks and breakpoints.
            mDeleteDialog.setNegativeButton(view -> mVideoRecorder.deleteLastSection());
        }
        mDeleteDialog.show(ivDelete);
    }

    @OnClick(R.id.ivConcat)
    protected void pressConcat() {
        // Saving reports back through onProgressUpdate and onSaveVideoSuccess or
        // onSaveVideoFailed, because this activity is the save listener.
        mSectionProgressBar.setCurrentState(SectionProgressBar.State.PAUSE);
        mVideoRecorder.save(this);
        showConcatProgressBar();
    }

    /**
     * Called through the record menu listener to clear the screen of recording controls.
     */
    private void hideAllMenu() {
        ivConcat.setVisibility(View.INVISIBLE);
        ivDelete.setVisibility(View.INVISIBLE);
        rbRecordVideo.setVisibility(View.INVISIBLE);
    }

    private void showAllMenu() {
        ivConcat.setVisibility(View.VISIBLE);
        ivDelete.setVisibility(View.VISIBLE);
        rbRecordVideo.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. An edit result passes OK to this activity's caller and closes
        // it, and a chosen video restarts this screen with that video.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_VIDEO) {
                VideoMixRecordActivity.start(this, ChooseVideoActivity.getVideoFile(data), null);
                finish();
            } else if (requestCode == REQUEST_CODE_EDIT) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With no recorded section, back exits at once; otherwise the user must confirm.
        if (mDurationVideoStack.size() <= 0) {
            super.onBackPressed();
        } else {
            showExitTipsDialog();
        }
    }

    private void showExitTipsDialog() {
        if (mExitOrRecordDialog == null) {
            mExitOrRecordDialog = new ExitOrRecordDialog(this);
            // Confirm closes the screen. Delete removes every section, and onSectionDecreased
            // empties the stacks, so the next back press exits directly.
            mExitOrRecordDialog.setNegativeButton(v -> {
                switch (v.getId()) {
                    case R.id.tvConfirm:
                        finish();
                        break;
                    case R.id.tvDelete:
                        mVideoRecorder.deleteAllSections();
                        break;
                }
            });
        }
        // Prevents a second show while the dialog is already visible.
        if (mExitOrRecordDialog.isShowing()) {
            return;
        }
        mExitOrRecordDialog.show(rbRecordVideo);
    }
}
