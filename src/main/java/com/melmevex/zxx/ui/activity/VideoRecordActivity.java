/*
 * Drives the short-video recording screen: the Qiniu short-video recorder records camera sections
 * while the record button is held, and the screen keeps its own stacks of section durations in
 * step with the recorder's callbacks. Those stacks decide which buttons are visible or enabled,
 * and they feed the section progress bar, including speed-adjusted timing. Once recording finishes
 * or the user concatenates, the recorder joins the sections and reports progress and the saved
 * file through the save-listener callbacks, which open the edit screen. An imported video is
 * trimmed if needed, then transcoded through the same progress dialog and on to the same edit
 * screen. EventBus events from other components change the speed, filter, face-beauty settings,
 * music position and record-button visibility.
 */
package com.melmevex.zxx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.melmevex.zxx.event.EUpdateMusicPosition;
import com.melmevex.zxx.event.EUpdateRecordView;
import com.melmevex.zxx.event.EUpdateSpeed;
import com.melmevex.zxx.helper.CameraHelper;
import com.melmevex.zxx.helper.FileHelper;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.dialog.ExitOrRecordDialog;
import com.melmevex.zxx.ui.dialog.ProgressDialog;
import com.melmevex.zxx.ui.dialog.TipsDialog;
import com.melmevex.zxx.ui.menu.RecordMenu;
import com.melmevex.zxx.ui.menu.SpeedMenu;
import com.melmevex.zxx.ui.panel.EditMusicPanel;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.HandlerUtils;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.qiniu.pili.droid.view.SectionProgressBar;
import com.sunfusheng.marqueeview.MarqueeView;
import com.sunfusheng.marqueeview.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import net.archeryc.douyinrecordbutton.RecordButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoRecordActivity extends BaseActivity implements PLRecordStateListener, PLFocusListener, PLVideoSaveListener {
    /**
     * Intent extra keys used by startWithMusic and startWithTopic and read back in onCreate; a
     * launch normally carries only one of the two.
     */
    private final static String KEY_MUSIC = "music";
    private final static String KEY_TOPIC = "topic";
    /**
     * Request codes that onActivityResult uses to tell apart results from the music picker, the
     * split-screen video chooser, the edit screen, the import chooser and the trim screen.
     */
    private static final int REQUEST_CODE_MUSIC = 1;
    private static final int REQUEST_CODE_MIX_VIDEO = 2;
    private static final int REQUEST_CODE_EDIT_VIDEO = 3;
    private static final int REQUEST_CODE_LOAD_VIDEO = 4;
    private static final int REQUEST_CODE_TRIM_VIDEO = 5;

    /**
     * Limits in milliseconds: 30000 caps the total video length and the import length, and the
     * clip must pass 3000 before concatenation is offered.
     */
    public static final long DEFAULT_MAX_RECORD_DURATION = 30 * 1000;
    public static final long DEFAULT_MIN_RECORD_DURATION = 3 * 1000;

    @BindView(R.id.rbRecordVideo)
    protected RecordButton rbRecordVideo;
    @BindView(R.id.pbConcatProgress)
    protected CircleProgressBar mConcatProgressBar;
    @BindView(R.id.llConcatProgress)
    protected View llConcatProgress;
    @BindView(R.id.tvConcatProgress)
    protected TextView tvConcatProgress;
    @BindView(R.id.spSection)
    protected SectionProgressBar mSectionProgressBar;
    @BindView(R.id.ivConcat)
    protected View ivConcat;
    @BindView(R.id.ivDelete)
    protected View ivDelete;
    @BindView(R.id.ivLoadVideo)
    protected View ivLoadVideo;
    @BindView(R.id.llMusic)
    protected View llMusic;
    @BindView(R.id.tvMusic)
    protected MarqueeView tvMusic;
    @BindView(R.id.tvEditMusic)
    protected TextView tvEditMusic;
    @BindView(R.id.ivEditMusic)
    protected ImageView ivEditMusic;


    private MusicVo mMusic;
    private String mTopic;

    private ProgressDialog mProgressDialog;

    /**
     * The recorder is created with the activity, configured in onCreate, follows onResume/onPause,
     * and is destroyed in onDestroy.
     */
    private PLShortVideoRecorder mVideoRecorder = new PLShortVideoRecorder();

    private PLCameraSetting mCameraSetting = new PLCameraSetting();
    private PLMicrophoneSetting mMicrophoneSetting = new PLMicrophoneSetting();
    private PLAudioEncodeSetting mAudioEncodeSetting = new PLAudioEncodeSetting();
    /**
     * Built in onCreate, not here, because its constructor needs the activity as a Context.
     */
    private PLVideoEncodeSetting mVideoEncodeSetting;
    private PLRecordSetting mRecordSetting = new PLRecordSetting();
    /**
     * Starts with levels 1.0, 1.0 and 0.4; faceBeautySettings overwrites these three values and
     * pushes the object back to the recorder.
     */
    private PLFaceBeautySetting mFaceBeautySetting = new PLFaceBeautySetting(1.0f, 1.0f, 0.4f);

    /**
     * One entry per finished section, each holding a running total rather than that section's own
     * length. The record stack holds wall-clock milliseconds and the video stack holds
     * speed-adjusted milliseconds. Both are pushed together in endRecord and popped together in
     * onSectionDecreased, so their sizes match.
     */
    private Stack<Long> mDurationRecordStack = new Stack<>();
    private Stack<Double> mDurationVideoStack = new Stack<>();
    /**
     * True between a successful beginSection and endRecord; mSectionBeginTSMs is the wall-clock
     * start used to measure that section.
     */
    private boolean mSectionBegan = false;
    private long mSectionBeginTSMs;
    private double mRecordSpeed = 1.0;


    private SpeedMenu mSpeedMenu;
    private RecordMenu mRecordMenu;

    /**
     * Starts a new section. If a section is already open, or the recorder refuses to begin one,
     * the progress dialog is shown instead, and one second later onSaveVideoSuccess runs with the
     * last saved path. An empty path there shows an error and closes the screen.
     */
    private void beginRecord() {
        Logger.d("beginRecord " + mSectionBegan);

        if (mSectionBegan || !mVideoRecorder.beginSection()) {
            showConcatProgressBar();
            mConcatProgressBar.postDelayed(() -> onSaveVideoSuccess(mRecordVideoCachePath), 1000);
            return;
        }
        // Delete and concat are hidden while a section records, so neither can act on a section
        // that is still open.
        ivDelete.setVisibility(View.INVISIBLE);
        ivConcat.setVisibility(View.INVISIBLE);
        mSectionBegan = true;
        mSectionBeginTSMs = System.currentTimeMillis();
        mSectionProgressBar.setCurrentState(SectionProgressBar.State.START);
    }

    private ExitOrRecordDialog mExitOrRecordDialog;
    private TipsDialog mDeleteDialog;

    private EditMusicPanel mEditMusicPanel;


    /**
     * Closes the open section and records its length. Doing nothing when no section is open makes
     * repeated calls harmless, for example from pressConcat after the button has already stopped.
     */
    private void endRecord() {
        Logger.d("endRecord " + mSectionBegan);
        if (mSectionBegan) {
            ivDelete.setVisibility(View.VISIBLE);
            ivConcat.setVisibility(View.VISIBLE);
            long sectionDuration = System.currentTimeMillis() - mSectionBeginTSMs;

            // Adds the section to the previous total. Example: previous total 5000 ms, section
            // 4000 ms, so the new record total is 9000.
            long totalDurationRecordMs = (mDurationRecordStack.isEmpty() ? 0 : mDurationRecordStack.peek()) + sectionDuration;

            // Video time is wall time divided by speed. At speed 2.0, a 4000 ms section yields
            // 2000 ms of video. If the previous video total was 3000, the new one is 5000.
            double sectionVideoDurationMs = sectionDuration / mRecordSpeed;
            double totalVideoDurationMs = (mDurationVideoStack.isEmpty() ? 0 : mDurationVideoStack.peek()) + sectionVideoDurationMs;

            mDurationRecordStack.push(totalDurationRecordMs);
            mDurationVideoStack.push(totalVideoDurationMs);

            // With variable speed the break point is placed on the video timeline; otherwise it
            // goes on the wall-clock timeline, which matches how updateSpeed scales the bar's
            // total.
            if (mRecordSetting.IsRecordSpeedVariable()) {
                Logger.d("SectionRecordDuration: " + sectionDuration + "; sectionVideoDuration: " + sectionVideoDurationMs + "; totalVideoDurationMs: " + totalVideoDurationMs + "Section count: " + mDurationVideoStack.size());
                mSectionProgressBar.addBreakPointTime((long) totalVideoDurationMs);
            } else {
                mSectionProgressBar.addBreakPointTime(totalDurationRecordMs);
            }

            mSectionProgressBar.setCurrentState(SectionProgressBar.State.PAUSE);
            // The recorder section is ended only after the local stacks and the progress bar are
            // updated, and the flag is cleared last.
            mVideoRecorder.endSection();
            mSectionBegan = false;
        }
    }

    public static void startWithTopic(Context context, String topic) {
        Intent starter = new Intent(context, VideoRecordActivity.class);
        starter.putExtra(KEY_TOPIC, topic);
        context.startActivity(starter);
    }

    public static void startWithMusic(Context context, MusicVo music) {
        Intent starter = new Intent(context, VideoRecordActivity.class);
        starter.putExtra(KEY_MUSIC, music);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature and fullscreen flag are set before super.onCreate and setContentView,
        // because Android rejects requestWindowFeature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        // Only one of these extras is normally present, so the other field stays null. A null
        // mMusic makes updateMusic show the choose-music prompt.
        mMusic = (MusicVo) getIntent().getSerializableExtra(KEY_MUSIC);
        mTopic = getIntent().getStringExtra(KEY_TOPIC);
        rbRecordVideo.setOnRecordStateChangedListener(new RecordButton.OnRecordStateChangedListener() {

            @Override
            public void onRecordStart() {
                beginRecord();
            }

            @Override
            public void onZoom(float percentage) {

            }

            @Override
            public void onRecordStop() {
                endRecord();
            }
        });
        // CameraHelper applies every setting object, the progress bar, the beauty setting and the
        // speed to the recorder. It has to run before the menus are built, since RecordMenu reads
        // the recorder's built-in filter list.
        mVideoEncodeSetting = new PLVideoEncodeSetting(this);
        CameraHelper.initRecordSettings(this, mVideoRecorder, mCameraSetting, mMicrophoneSetting, mVideoEncodeSetting, mAudioEncodeSetting, mRecordSetting, mSectionProgressBar, mFaceBeautySetting, mRecordSpeed);
        mSpeedMenu = new SpeedMenu(findViewById(R.id.llRecordSpeed));
        mRecordMenu = new RecordMenu(findViewById(R.id.llRecordMenu), mSpeedMenu, mVideoRecorder.getBuiltinFilterList());

        // The menu's flash and camera actions go straight to the recorder, and its hide/show
        // actions reuse the same helpers as the music panel.
        mRecordMenu.setListner(new RecordMenu.OnActionListner() {
            @Override
            public void setFlashEnabled(boolean on) {
                mVideoRecorder.setFlashEnabled(on);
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
        // Registered only after all views and menus exist, so event handlers never meet unbound
        // fields. updateMusic comes last because it calls mRecordMenu.
        EventBus.getDefault().register(this);
        updateMusic();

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

    /**
     * Any running transcode is cancelled before the activity and recorder are torn down, so its
     * listener does not fire into a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (mVideoTranscoder != null) {
            mVideoTranscoder.cancelTranscode();
            mVideoTranscoder = null;
        }
        super.onDestroy();
        mVideoRecorder.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onReady() {
        Logger.d("onReady");
    }

    @Override
    public void onError(final int errorCode) {
        Logger.d("onError : " + errorCode);
    }

    @Override
    public void onDurationTooShort() {
        Logger.d("onDurationTooShort");
    }

    /**
     * The recorder calls this when capture starts; showIcons posts to the main thread and hides
     * the record menu and the music bar.
     */
    @Override
    public void onRecordStarted() {
        showIcons(false);
        Logger.d("onRecordStarted");
    }

    /**
     * Runs on the recorder's thread, so the UI work is posted with runOnUiThread. Concat appears
     * once the video passes 3000 ms. Once any video exists, music selection, music editing and
     * import are locked until every section is deleted.
     */
    @Override
    public void onSectionRecording(long sectionDurationMs, final long videoDurationMs, final int sectionCount) {
        Logger.d("onSectionRecording sectionDurationMs: " + sectionDurationMs + "; videoDurationMs: " + videoDurationMs + "; sectionCount: " + sectionCount);
        runOnUiThread(() -> {
            ivConcat.setVisibility(videoDurationMs > DEFAULT_MIN_RECORD_DURATION ? View.VISIBLE : View.INVISIBLE);
            if (videoDurationMs > 0) {
                llMusic.setEnabled(false);
                ivLoadVideo.setVisibility(View.INVISIBLE);
                tvEditMusic.setEnabled(false);
                ivEditMusic.setEnabled(false);
            }
        });
    }

    @Override
    public void onRecordStopped() {
        Logger.d("onRecordStopped");
        showIcons(true);
    }

    /**
     * Picks the duration used to enable concat: the previous video total, or the configured
     * maximum if adding this section at the current speed reaches it. Example: max 30000, previous
     * 28000, incDuration 4000 at speed 1.0 gives 32000 ≥ 30000, so 30000 is used.
     */
    @Override
    public void onSectionIncreased(long incDuration, final long totalDuration, final int sectionCount) {
        Logger.d("onSectionIncreased incDuration: " + incDuration + "; totalDuration: " + totalDuration + "; sectionCount: " + sectionCount);
        double videoDuration = mDurationVideoStack.isEmpty() ? 0 : mDurationVideoStack.peek();
        videoDuration = incDuration / mRecordSpeed + videoDuration >= mRecordSetting.getMaxRecordDuration() ? mRecordSetting.getMaxRecordDuration() : videoDuration;
        onSectionCountChanged(sectionCount, (long) videoDuration);
    }

    /**
     * Delete is enabled while any section exists, and concat once the duration reaches 3000 ms.
     * Music choice and music editing are allowed only when no section remains.
     */
    private void onSectionCountChanged(final int sectionCount, final long videoDuration) {
        runOnUiThread(() -> {
            ivDelete.setEnabled(sectionCount > 0);
            ivConcat.setEnabled(videoDuration >= DEFAULT_MIN_RECORD_DURATION);
            tvMusic.setEnabled(sectionCount <= 0);
            mRecordMenu.setEditMusicEnabled(sectionCount <= 0);


        });
    }

    /**
     * The recorder reports its new section count, and the local stacks and progress bar are
     * trimmed by the difference. Example: three local entries with sectionCount 1 pops two from
     * each stack and removes two break points. The emptiness checks keep a mismatch from throwing.
     */
    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount) {
        Logger.d("onSectionDecreased decDuration: " + decDuration + "; totalDuration: " + totalDuration + "; sectionCount: " + sectionCount);
        int oldSectionCount = mDurationRecordStack.size();
        int removeCount = oldSectionCount - sectionCount;
        for (int i = 0; i < removeCount; i++) {
            mSectionProgressBar.removeLastBreakPoint();
            if (!mDurationVideoStack.isEmpty()) mDurationVideoStack.pop();
            if (!mDurationRecordStack.isEmpty()) mDurationRecordStack.pop();
        }
        double videoDuration = mDurationVideoStack.isEmpty() ? 0 : mDurationVideoStack.peek();
        onSectionCountChanged(sectionCount, (long) videoDuration);
        // With no recorded time left, the screen returns to its starting state. Music editing is
        // re-enabled only when music is actually chosen.
        if (totalDuration <= 0) {
            llMusic.setEnabled(true);
            if (mMusic != null) {
                tvEditMusic.setEnabled(true);
                ivEditMusic.setEnabled(true);
            }

            ivLoadVideo.setVisibility(View.VISIBLE);
            ivConcat.setVisibility(View.INVISIBLE);
            ivDelete.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Posted to the main thread because recorder callbacks such as onRecordStarted and
     * onRecordStopped may arrive on another thread.
     */
    private void showIcons(boolean show) {
        HandlerUtils.postOnMain(new Runnable() {
            @Override
            public void run() {
                mRecordMenu.show(show);
                if (show) {
                    llMusic.setVisibility(View.VISIBLE);
                    llMusic.setEnabled(true);
                } else {
                    llMusic.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Reaching the maximum duration triggers this. The activity is passed as the save listener, so
     * progress and the result come back through onProgressUpdate and onSaveVideoSuccess.
     */
    @Override
    public void onRecordCompleted() {
        Logger.d("onRecordCompleted");
        mVideoRecorder.concatSections(this);
        showConcatProgressBar();
    }

    /**
     * Resets the record button and lazily creates the progress dialog, starting it at 0. This
     * creation is what lets hideConcatProgressBar and onProgressUpdate use mProgressDialog.
     */
    private void showConcatProgressBar() {
        runOnUiThread(() -> {
            rbRecordVideo.reset();
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
            }
            mProgressDialog.update(0);
            mProgressDialog.show();
        });
    }

    private void hideConcatProgressBar() {
        runOnUiThread(() -> mProgressDialog.hide());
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

    private String mRecordVideoCachePath;

    /**
     * Receives the joined clip from concatSections, and is also called directly by beginRecord
     * with the last stored path. An empty path ends the screen with an error toast. Otherwise the
     * clip goes to the edit screen with the topic and music, and that screen's OK result closes
     * this one.
     */
    @Override
    public void onSaveVideoSuccess(String filePath) {
        Logger.d("onSaveVideoSuccess -- " + filePath);
        mRecordVideoCachePath = filePath;
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showLong(FR.str(R.string.recordError));
            finish();
            return;
        }
        hideConcatProgressBar();

        VideoVo videoVo = new VideoVo();
        videoVo.vedioUrl = filePath;
        videoVo.topic = mTopic;
        VideoEditActivity.startForResult(this, videoVo, mMusic, REQUEST_CODE_EDIT_VIDEO);
    }

    /**
     * Every save failure shows the too-short message and dismisses the dialog, whatever the error
     * code.
     */
    @Override
    public void onSaveVideoFailed(int errorCode) {
        Logger.d("onSaveVideoFailed");
        ToastUtils.showLong(FR.str(R.string.videoTooShort));
        hideConcatProgressBar();
    }

    @Override
    public void onSaveVideoCanceled() {
        Logger.d("onSaveVideoCanceled");
    }

    /**
     * Converts a fraction to a whole percent, truncating: 0.375 becomes 37. It serves
     * concatenation, transcoding and copyVideo alike.
     */
    @Override
    public void onProgressUpdate(final float percent) {
        Logger.d("onProgressUpdate : " + percent);
        final int curProgress = (int) (100.0f * percent);
        runOnUiThread(() -> mProgressDialog.update(curProgress));
    }

    /**
     * The record button's clock is started before beginRecord, so the button shows recording even
     * though no touch started it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startRecord(EStartRecord startRecord) {
        rbRecordVideo.startClockRecord();
        beginRecord();
    }

    /**
     * Copies the three event values into the shared setting object, then pushes the whole object
     * to the recorder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void faceBeautySettings(EFaceBeautySetting faceBeautySetting) {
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

    /**
     * Speed change. With variable speed and constant frame rate, the bar advances at the speed
     * itself while the limits stay at 30000/3000. Otherwise the limits are scaled in wall-clock
     * time: speed 0.5 gives max 15000 and first point 1500, and speed 2.0 gives 60000 and 6000.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSpeed(EUpdateSpeed updateSpeed) {
        mRecordSpeed = updateSpeed.speed;
        mVideoRecorder.setRecordSpeed(updateSpeed.speed);
        if (mRecordSetting.IsRecordSpeedVariable() && mVideoEncodeSetting.IsConstFrameRateEnabled()) {
            mSectionProgressBar.setProceedingSpeed(mRecordSpeed);
            mRecordSetting.setMaxRecordDuration(DEFAULT_MAX_RECORD_DURATION);
            mSectionProgressBar.setFirstPointTime(DEFAULT_MIN_RECORD_DURATION);
        } else {
            mRecordSetting.setMaxRecordDuration((long) (DEFAULT_MAX_RECORD_DURATION * mRecordSpeed));
            mSectionProgressBar.setFirstPointTime((long) (DEFAULT_MIN_RECORD_DURATION * mRecordSpeed));
        }

        // The bar's total is set last, from whichever maximum the branch above chose.
        mSectionProgressBar.setTotalTime(this, mRecordSetting.getMaxRecordDuration());
    }

    @OnClick(R.id.ivClose)
    protected void pressClose() {
        finish();
    }

    @OnClick(R.id.ivLoadVideo)
    protected void pressLoadVideo() {
        ChooseVideoActivity.launchForResult(this, REQUEST_CODE_LOAD_VIDEO);
    }

    /**
     * The dialog is built once and reused. Its negative button deletes only the last section, and
     * the recorder then reports the change through onSectionDecreased.
     */
    @OnClick(R.id.ivDelete)
    protected void pressDelete() {
        if (mDeleteDialog == null) {
            mDeleteDialog = new TipsDialog(this);
            mDeleteDialog.setContent(getString(R.string.deleteLastVideo));
            mDeleteDialog.setNegativeButton(view -> mVideoRecorder.deleteLastSection());
        }
        mDeleteDialog.show(ivDelete);
    }

    /**
     * Any open section is closed first, so its duration is recorded before the recorder joins the
     * sections and reports through the save callbacks.
     */
    @OnClick(R.id.ivConcat)
    protected void pressConcat() {
        endRecord();
        mVideoRecorder.concatSections(this);
        showConcatProgressBar();
    }

    @OnClick({R.id.ivFenping, R.id.tvFenping})
    protected void pressFenping() {
        ChooseVideoActivity.launchForResult(this, REQUEST_CODE_MIX_VIDEO);

    }

    @OnClick(R.id.tvMusic)
    protected void pressMusic() {
        Logger.d("pressMusic");
        // Once any section is recorded, the music cannot change, so the recorded audio stays
        // consistent.
        if (!mDurationRecordStack.isEmpty()) return;
        MusicCenterActivity.launchForResult(this, REQUEST_CODE_MUSIC);
    }

    /**
     * The panel is created once. Its listener restores the menus when it closes, and the menus are
     * hidden while it is shown.
     */
    @OnClick({R.id.ivEditMusic, R.id.tvEditMusic})
    protected void pressEditMusic(View view) {
        Logger.d("pressEditMusic");
        if (mEditMusicPanel == null) {
            mEditMusicPanel = new EditMusicPanel(view.getContext());
            mEditMusicPanel.setListener(() -> showAllMenu());
        }
        hideAllMenu();
        ivLoadVideo.setVisibility(View.INVISIBLE);
        mEditMusicPanel.show(view, mMusic);

    }

    private void hideAllMenu() {
        ivConcat.setVisibility(View.INVISIBLE);
        ivDelete.setVisibility(View.INVISIBLE);
        ivLoadVideo.setVisibility(View.INVISIBLE);
        rbRecordVideo.setVisibility(View.INVISIBLE);
    }

    /**
     * Delete and import are mutually exclusive: import appears only when no section exists, and
     * delete only when one does.
     */
    private void showAllMenu() {
        ivConcat.setVisibility(View.VISIBLE);

        if (mDurationRecordStack.isEmpty()) {
            ivLoadVideo.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.INVISIBLE);
        } else {
            ivLoadVideo.setVisibility(View.INVISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
        }
        rbRecordVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Writes into mMusic, so it relies on music having been chosen; the edit controls that open
     * the panel are enabled only in that case. The recorder gets the same file and start position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEditMusic(EUpdateMusicPosition updateMusicPosition) {
        mMusic.filePath = updateMusicPosition.music;
        mMusic.position = updateMusicPosition.position;
        mVideoRecorder.setMusicFile(updateMusicPosition.music);
        mVideoRecorder.setMusicPosition(updateMusicPosition.position);
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker leaves the screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_MUSIC) {
                mMusic = MusicCenterActivity.getMusic(data);
                updateMusic();
            } else if (requestCode == REQUEST_CODE_MIX_VIDEO) {
                VideoVo videoVo = ChooseVideoActivity.getVideoFile(data);
                VideoMixRecordActivity.start(this, videoVo, null);
                finish();
            } else if (requestCode == REQUEST_CODE_EDIT_VIDEO) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == REQUEST_CODE_LOAD_VIDEO) {
                VideoVo videoVo = ChooseVideoActivity.getVideoFile(data);
                if (videoVo.duration > DEFAULT_MAX_RECORD_DURATION) {
                    VideoTrimActivity.startForResult(this, REQUEST_CODE_TRIM_VIDEO, videoVo);
                } else {
                    transcoderVideo(videoVo);
                }
            } else if (requestCode == REQUEST_CODE_TRIM_VIDEO) {
                VideoVo trim = new VideoVo();
                trim.vedioUrl = VideoTrimActivity.getVideoFile(data);
                transcoderVideo(trim);
            }
        }
    }

    private PLShortVideoTranscoder mVideoTranscoder;


    /**
     * Re-encodes an imported file into the app's video cache at the source width and height,
     * passing 3 * 1000 * 1000 = 3000000 as the bitrate argument. Any earlier transcode is
     * cancelled first.
     */
    private void transcoderVideo(VideoVo videoVo) {
        if (mVideoTranscoder != null) {
            mVideoTranscoder.cancelTranscode();
        }
        showConcatProgressBar();
        PLMediaFile mediaFile = new PLMediaFile(videoVo.vedioUrl);
        File videoCacheFile = CameraHelper.getVideoCacheFile(getApplicationContext());
        mVideoTranscoder = new PLShortVideoTranscoder(getApplicationContext(), mediaFile.getFilepath(), videoCacheFile.getAbsolutePath());
        int width = mediaFile.getVideoWidth();
        int height = mediaFile.getVideoHeight();
        // Cancelling the progress dialog cancels the transcode. The dialog becomes cancelable only
        // after 5 seconds, via the main-thread scheduler.
        mProgressDialog.setListner(dialog -> {
            if (mVideoTranscoder != null) {
                mVideoTranscoder.cancelTranscode();
            }
        });
        AndroidSchedulers.mainThread().scheduleDirect(() -> mProgressDialog.setCancelable(true), 5, TimeUnit.SECONDS);
        mVideoTranscoder.transcode(width, height, 3 * 1000 * 1000, new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String s) {
                // Clearing the field marks the transcode finished, so onBackPressed and onDestroy
                // no longer try to cancel it.
                mVideoTranscoder = null;
                hideConcatProgressBar();
                videoVo.vedioUrl = s;
                VideoEditActivity.startForResult(VideoRecordActivity.this, videoVo, mMusic, REQUEST_CODE_EDIT_VIDEO);
            }

            @Override
            public void onSaveVideoFailed(int i) {
                hideConcatProgressBar();
                ToastUtils.showLong(FR.str(R.string.loadVideoFailed));
            }

            @Override
            public void onSaveVideoCanceled() {
                hideConcatProgressBar();
                ToastUtils.showLong(FR.str(R.string.cancelLoadVideoSuccess));
            }

            // Progress is routed through the activity's own handler so the same dialog shows it.
            @Override
            public void onProgressUpdate(float v) {
                VideoRecordActivity.this.onProgressUpdate(v);
            }
        });
    }


    /**
     * Copies the file into the video cache in 4096-byte chunks, reporting the cache file's size
     * over the source size after each write. For example, 8192 of 16384 bytes gives 0.5, shown as
     * 50. The edit screen opens with no music. The finally block closes both streams and hides the
     * dialog whether or not the copy succeeded.
     */
    private void copyVideo(VideoVo videoVo) {
        showConcatProgressBar();
        File file = new File(videoVo.vedioUrl);
        File videoCacheFile = CameraHelper.getVideoCacheFile(getApplicationContext());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(file);
            out = new FileOutputStream(videoCacheFile);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
                onProgressUpdate((float) videoCacheFile.length() / (float) file.length());
            }
            out.flush();
            videoVo.vedioUrl = videoCacheFile.getAbsolutePath();
            VideoEditActivity.startForResult(this, videoVo, null, REQUEST_CODE_EDIT_VIDEO);
        } catch (Throwable e) {
            Logger.e("copyVideo error : " + e.getMessage());
        } finally {
            FileHelper.closeStream(in);
            FileHelper.closeStream(out);
            hideConcatProgressBar();
        }
    }

    /**
     * With no music, the marquee shows the prompt and the edit controls are disabled. With music,
     * the recorder gets the file from position 0 and the edit controls are enabled.
     */
    private void updateMusic() {
        if (mMusic == null) {
            tvMusic.startWithText(FR.str(R.string.chooseMusic));
            tvEditMusic.setEnabled(false);
            ivEditMusic.setEnabled(false);
        } else {
            llMusic.setEnabled(true);
            tvMusic.setTag(mMusic.musicName);
            mVideoRecorder.setMusicFile(mMusic.filePath);
            mVideoRecorder.setMusicPosition(0);
            mRecordMenu.showEditMusic();
            setMusicNameWidth(mMusic.musicName);
            tvEditMusic.setEnabled(true);
            ivEditMusic.setEnabled(true);
        }
    }

    /**
     * Widens the marquee by one 12sp step per character: a 5-character name gets 5 × sp2px(12)
     * pixels. The text is then left-aligned and padded with spaces to at least 14 characters.
     */
    private void setMusicNameWidth(String musicName) {
        ViewGroup.LayoutParams layoutParams = tvMusic.getLayoutParams();
        int sp2px = Utils.sp2px(this, 12 * 1.0f);
        layoutParams.width = musicName.length() * sp2px;
        tvMusic.setLayoutParams(layoutParams);
        String str = String.format("%-14s", musicName);
        tvMusic.startWithText(str);

    }

    /**
     * Back first cancels a running transcode and stays on screen. With no sections it leaves
     * normally; otherwise it asks before discarding recorded sections.
     */
    @Override
    public void onBackPressed() {
        if (mVideoTranscoder != null) {
            mVideoTranscoder.cancelTranscode();
            mVideoTranscoder = null;
            return;
        }
        if (mDurationVideoStack.size() <= 0) {
            super.onBackPressed();
            return;
        }
        showExitTipsDialog();
    }

    /**
     * Built once. Confirm closes the screen, and delete removes every section while staying here.
     * If the dialog is already showing, no second copy is shown.
     */
    private void showExitTipsDialog() {
        if (mExitOrRecordDialog == null) {
            mExitOrRecordDialog = new ExitOrRecordDialog(this);
            mExitOrRecordDialog.setNegativeButton(view -> {
                switch (view.getId()) {
                    case R.id.tvConfirm:
                        finish();
                        break;

                    case R.id.tvDelete:
                        mVideoRecorder.deleteAllSections();
                        break;
                }
            });
        }
        if (mExitOrRecordDialog.isShowing()) {
            return;
        }
        mExitOrRecordDialog.show(rbRecordVideo);
    }


    /**
     * Binding a click handler makes the overlay clickable, so taps on it are consumed instead of
     * reaching the views underneath.
     */
    @OnClick(R.id.llConcatProgress)
    protected void pressProgress() {

    }
}
