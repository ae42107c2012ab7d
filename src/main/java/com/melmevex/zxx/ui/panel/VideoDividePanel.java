/*
 * A full-screen popup for choosing a sub-range of a video and cutting it out. The constructor
 * builds a row of eight frame thumbnails and a two-thumb range bar; init loads a file, fills the
 * thumbnails and resets the range to the whole clip. Dragging updates the start, end and duration
 * labels. On release the range is kept at least one second long, stored in startTime and endTime,
 * and playback restarts in the hosting activity. Finish trims the file, reloads the panel from the
 * result and posts an EUpdateVideoRange event.
 */
package com.melmevex.zxx.ui.panel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.event.EUpdateVideoRange;
import com.melmevex.zxx.helper.ConfigHelper;
import com.melmevex.zxx.helper.EventBusHelper;
import com.melmevex.zxx.helper.ImageHelper;
import com.melmevex.zxx.ui.activity.VideoEditActivity;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.widget.RangeSeekBar;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.text.DecimalFormat;
import java.util.UUID;

public class VideoDividePanel {

    /**
     * Found with findViewById rather than bound; its leftSB and rightSB currPercent values are
     * fractions of the clip from 0 to 1, read and written directly here.
     */
    private RangeSeekBar rsTimeLine;
    @BindView(R.id.llVideoFrame)
    protected LinearLayout llVideoFrame;
    @BindView(R.id.tvStartTime)
    protected TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    protected TextView tvEndTime;
    @BindView(R.id.tvDuration)
    protected TextView tvDuration;

    @BindView(R.id.llConcatProgress)
    protected LinearLayout llConcatProgress;
    @BindView(R.id.tvConcatProgress)
    protected TextView tvConcatProgress;
    @BindView(R.id.pbConcatProgress)
    protected CircleProgressBar mConcatProgressBar;

    private PopupWindow mWindow;
    private PopupWindow.OnDismissListener mListener;

    /**
     * 轨道开始的时间相对位置(原视频)
     */
    public long startTime = 0L;
    /**
     * 结束轨道的时间相对位置(原视频)
     */
    public long endTime;

    /**
     * Source of the duration and the thumbnails; init replaces it, so after a successful trim it
     * points at the trimmed file.
     */
    private PLMediaFile mediaFile;
    /**
     * Used here only to pause playback before trimming.
     */
    private PLShortVideoEditor mPLShortVideoEditor;

    public VideoDividePanel(Context context, String videoPath, PLShortVideoEditor plShortVideoEditor) {
        View view = LayoutInflater.from(context).inflate(R.layout.panel_video_divide,null);
        ButterKnife.bind(this,view);
        int width = AndroidUtils.getScreenWidth(context);
        // The popup fills the screen except for the status bar.
        int height = AndroidUtils.getScreenHeight(context) - AndroidUtils.getStatusBarHeight(context);
        mWindow = new PopupWindow(view,width,height);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(false);
        mWindow.setBackgroundDrawable(null);

        // Dismissal is forwarded to the listener given to setListener; if none is set, nothing
        // runs here.
        mWindow.setOnDismissListener(()-> {
            if (mListener != null) {
                Logger.d("VideoDividePanel onDismiss");
                mListener.onDismiss();
                pressCancel(view);
            }
        });

        //单张图片宽高
        int imageHeight = (int)AndroidUtils.dp2px(context,80f);
        // Eight thumbnails share the width minus 60dp. For example, a 1080px screen at density 3
        // loses 180px, leaving 900 / 8 = 112px per image.
        int imageWidth = (int)((width - AndroidUtils.dp2px(context,60f)) / 8);

        // init later reads children 0 to 7 of llVideoFrame as ImageViews, so these must be the
        // container's first eight children.
        for (int i = 0; i < 8; i++) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth,imageHeight);
            llVideoFrame.addView(iv,params);
        }

        rsTimeLine = view.findViewById(R.id.rsTimeLine);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rsTimeLine.getLayoutParams();
        // The range bar is made 20dp narrower than the screen.
        params.width = (int) (width - AndroidUtils.dp2px(context,20f));
        rsTimeLine.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, int isFromUser) {
                // Thumb fractions become milliseconds of the clip. With a 10000ms clip, left 0.2
                // and right 0.5 give start 2000ms, end 5000ms and duration 3000ms, shown as 2.0s,
                // 5.0s and 3.0s.
                long totalDuration = mediaFile.getDurationMs();
                Logger.d("RangeSeekBar totalDuration : " + totalDuration);
                float videoStartTime = totalDuration * leftValue;
                Logger.d("RangeSeekBar videoStartTime : " + videoStartTime);
                setTime(tvStartTime,videoStartTime / 1000);

                float videoEndTime = totalDuration * rightValue;
                Logger.d("RangeSeekBar videoEndTime : " + videoEndTime);
                setTime(tvEndTime,videoEndTime / 1000);

                float videoDuration = videoEndTime - videoStartTime;
                Logger.d("RangeSeekBar videoDuration : " + videoDuration);
                setTime(tvDuration,videoDuration / 1000);
                // 只在抬起时处理
                if (isFromUser != 1) {
                    return;
                }
                Logger.d("RangeSeekBar ACTION_UP");
                // A range under one second is widened to exactly one second by moving the thumb
                // that was just dragged. For example, with a 10000ms clip, the end left at 5000ms
                // and the start dragged to 4400ms, the left thumb is set to 4000 / 10000 = 0.4 and
                // the start becomes 4000ms.
                if (videoDuration < 1000f){
                    // The stored percents come from the last release or from show, so a thumb
                    // whose value equals its stored one is treated as not having moved.
                    boolean isMinPercent = leftValue == lastStartPercent;
                    boolean isMaxPercent = rightValue == lastEndPercent;
                    Logger.d("RangeSeekBar lastStartPercent : " + lastStartPercent + " -- min : " + leftValue);
                    Logger.d("RangeSeekBar lastEndPercent : " + lastEndPercent + " -- max : " + rightValue);
                    //结束轨道未动
                    if (isMaxPercent){
                        //开始轨道移到结束前1s
                        rsTimeLine.leftSB.currPercent = (videoEndTime - 1000) / totalDuration;
                        Logger.d("RangeSeekBar leftSB.currPercent : " + rsTimeLine.leftSB.currPercent);
                        setTime(tvStartTime,(videoEndTime - 1000) / 1000);
                        videoStartTime = videoEndTime - 1000;
                    }else if (isMinPercent){
                        //结束轨道移到开始后1s
                        rsTimeLine.rightSB.currPercent = (videoStartTime + 1000) / totalDuration;
                        Logger.d("RangeSeekBar rightSB.lastStartPercent : " + rsTimeLine.rightSB.currPercent);
                        setTime(tvEndTime,(videoStartTime + 1000) / 1000);
                        videoEndTime = videoStartTime + 1000;
                    }
                    // The duration label shows 1.0s whenever the short-range branch is entered.
                    setTime(tvDuration,1f);
                }
                // The thumb positions after any clamping become the reference for the next
                // release. After that, the range is saved in milliseconds and the hosting activity
                // replays; the seek bar's context must be a VideoEditActivity, or the cast fails.
                lastStartPercent = rsTimeLine.leftSB.currPercent;
                Logger.d("RangeSeekBar lastStartPercent : " + lastStartPercent);
                lastEndPercent = rsTimeLine.rightSB.currPercent;
                Logger.d("RangeSeekBar lastEndPercent : " + lastEndPercent);
                // The cast to long drops the fractional milliseconds.
                startTime = (long) videoStartTime;
                Logger.d("RangeSeekBar startTime : " + startTime);
                endTime = (long)videoEndTime;
                Logger.d("RangeSeekBar endTime : " + endTime);
                //轨道下落,重播
                Logger.d("RangeSeekBar onRangeChanged : "+ leftValue + " - " + rightValue);
                ((VideoEditActivity) view.getContext()).play();
            }
        });

        // init does not use the editor, so assigning it afterwards is harmless to construction;
        // pressFinish is the only reader.
        init(videoPath);
        this.mPLShortVideoEditor = plShortVideoEditor;
    }

    /**
     * Runs both from the constructor and after a successful trim, resetting the thumbnails,
     * thumbs, range and labels for the given file.
     */
    final void init(String videoPath){
        mediaFile = new PLMediaFile(videoPath);
        for (int i = 0; i < 8; i++) {
            ImageView iv = (ImageView) llVideoFrame.getChildAt(i);
            ImageHelper.loadVideoFrame(mediaFile,iv,i);
        }

        rsTimeLine.leftSB.currPercent = 0f;
        rsTimeLine.rightSB.currPercent = 1f;

        startTime = 0;
        // The default range is the whole clip, which is the case pressFinish checks for to skip
        // trimming.
        endTime = mediaFile.getDurationMs();

        setTime(tvStartTime,startTime / 1000f);
        setTime(tvEndTime,endTime / 1000f);
        setTime(tvDuration,(endTime - startTime) / 1000f);
    }

    private void setTime(TextView textView,float s){
        // The pattern gives one decimal place followed by a literal s; 12.34 seconds is shown as
        // 12.3s.
        DecimalFormat format = new DecimalFormat("0.0s");
        textView.setText(format.format(s));
    }

    /**
     * 剪切视频轨道
     */
    @OnClick(R.id.tvFinish)
    protected void pressFinish(View view) {
        String videoPath = mediaFile.getFilepath();
        // An untouched range, from 0 to the full duration, just closes the panel without writing a
        // file.
        if (startTime == 0 && endTime == mediaFile.getDurationMs()){
            this.hide();
        }else {
            showConcatProgressBar(0);
            mPLShortVideoEditor.pausePlayback();
            // The output name is a random UUID with its dashes removed, plus .mp4, inside the edit
            // cache directory.
            String editVideoPath = ConfigHelper.getEditVideoCacheDir(view.getContext()) + UUID.randomUUID().toString().replace("-","")+".mp4";
            // The trimmer is built on the first trim with this call's source and destination
            // paths, and is then kept in mPLShortVideoTrimmer.
            if (mPLShortVideoTrimmer == null){
                mPLShortVideoTrimmer = new PLShortVideoTrimmer(view.getContext(),videoPath,editVideoPath);
            }
            mPLShortVideoTrimmer.trim(startTime, endTime, new PLVideoSaveListener() {
                @Override
                public void onSaveVideoSuccess(String videoPath) {
                    // The result is handled on the main looper so that the view changes made in
                    // init and hide run on the UI thread.
                    mHandler.post(()->{
                        // init resets startTime to 0 and endTime to the trimmed file's duration
                        // before the event is built, so the event carries those values together
                        // with the new path.
                        init(videoPath);
                        hideConcatProgressBar();
                        hide();
                        EventBusHelper.post(new EUpdateVideoRange(startTime,endTime,videoPath));
                    });
                }

                @Override
                public void onSaveVideoFailed(int i) {
                    Logger.d("onSaveVideoFailed : " + i);
                    hideConcatProgressBar();
                }

                @Override
                public void onSaveVideoCanceled() {
                    Logger.d("onSaveVideoCanceled");
                    hideConcatProgressBar();
                }

                @Override
                public void onProgressUpdate(float v) {
                    Logger.d("onProgressUpdate : " + v);
                    // The fraction is turned into a whole percent, so 0.456 shows 45%; at 1.0 the
                    // percent is 100 and the overlay is left as it was.
                    int percent = (int) (v * 100);
                    if (percent < 100) {
                        showConcatProgressBar(percent);
                    }
                }
            });
        }
    }
    private PLShortVideoTrimmer mPLShortVideoTrimmer;

    float lastStartPercent;
    float lastEndPercent;

    /**
     * A handler on the main looper, used by the trim callback to return to the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    public boolean isShowing(){
        return mWindow.isShowing();
    }

    public void show(View anchor){
        // The thumb positions are recorded on show, so the first release can tell which thumb
        // moved.
        lastStartPercent = rsTimeLine.leftSB.currPercent;
        lastEndPercent = rsTimeLine.rightSB.currPercent;
        mWindow.showAtLocation(anchor, Gravity.BOTTOM,0,0);
        //监听对话框的返回键
        mWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    return true;//拦截返回键
                }
                return false;
            }
        });
    }

    @OnClick(R.id.tvCancel)
    protected void pressCancel(View view) {
        this.hide();
    }

    public void hide(){
        mWindow.dismiss();
    }


    public void setListener(PopupWindow.OnDismissListener listener) {
        this.mListener = listener;
    }

    /**
     * The update is posted through the progress bar's view queue, so this method may be called
     * from the trimmer's progress callback.
     */
    final void showConcatProgressBar(int progress){
        mConcatProgressBar.post(()-> {
            mConcatProgressBar.setProgress(progress);
            tvConcatProgress.setText(progress + "%");
            llConcatProgress.setVisibility(View.VISIBLE);
        });
    }

    final void hideConcatProgressBar(){
        mConcatProgressBar.post(()-> {
            // INVISIBLE keeps the overlay's space in the layout while hiding it.
            llConcatProgress.setVisibility(View.INVISIBLE);
        });
    }
}
