/*
 * Shows a bottom popup for choosing where a music track starts. show opens the window, stores the
 * track and starts looping playback. The seek bar, read as a percentage of the track, moves both
 * the audio cut view and the player position. Confirming posts an EUpdateMusicPosition event with
 * the chosen offset in milliseconds and closes the popup. Each dismissal passes through the
 * window's dismiss listener, which releases the player before forwarding to the caller's listener.
 */
package com.melmevex.zxx.ui.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.kkcast.audiocutview.AudioCutView;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.event.EUpdateMusicPosition;
import com.melmevex.zxx.helper.EventBusHelper;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.util.AndroidUtils;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;

import java.io.IOException;

public class EditMusicPanel {
    @BindView(R.id.avMusic)
    protected AudioCutView avMusic;
    @BindView(R.id.sbPosition)
    protected SeekBar sbPosition;

    private PopupWindow mWindow;
    /**
     * Track being edited, set by show; pressConfirm reads its filePath with no null check.
     */
    public MusicVo mMusic;
    /**
     * Created on each play and released by stop; null whenever no playback is active.
     */
    private MediaPlayer mMediaPlayer;
    private PopupWindow.OnDismissListener mListener;
    /**
     * Track length in milliseconds from PLMediaFile, used by pressConfirm to turn the seek bar
     * percentage into an offset.
     */
    private long mMusicDuration;

    public EditMusicPanel(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.panel_edit_music, null);
        ButterKnife.bind(this, view);
        final int width = AndroidUtils.getScreenWidth(context);
        // The popup spans the full screen width and is 230dp tall.
        final int height = (int) AndroidUtils.dp2px(context, 230);
        mWindow = new PopupWindow(view, width, height);
        // Focusable with a background drawable, so the back key and outside touches can dismiss
        // the window through the listener below.
        mWindow.setFocusable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs on every dismissal, whether from hide, pressConfirm or the system, so playback is
        // stopped before the caller's listener hears of it.
        mWindow.setOnDismissListener(() -> {
            Logger.d("EditMusicPanel onDismiss");
            stop();
            if (mListener != null) {
                mListener.onDismiss();
            }
        });
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    private void play(View pv) {
        // Without a track there is nothing to play, so no player is created and the seek bar keeps
        // its old listener.
        if (mMusic == null) {
            return;
        }
        PLMediaFile plMediaFile = new PLMediaFile(mMusic.filePath);
        Logger.d("music duration : " + plMediaFile.getDurationMs());
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Seeking waits until the player is prepared, because seekTo relies on getDuration, which
        // needs a prepared player.
        mMediaPlayer.setOnPreparedListener((mp) -> {
            Logger.d("onPrepared");
            seekTo(sbPosition.getProgress());
            mMediaPlayer.start();
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            Logger.d("onCompletion");
        });
        // Looping keeps the preview running from the start after the track ends.
        mMediaPlayer.setLooping(true);
        // The cut view gets a limit of 30000 next to the track duration in milliseconds; its
        // getMaxProgress later bounds the seek bar.
        avMusic.setMaxVideoDuration(30000);
        avMusic.setAudioDuration(plMediaFile.getDurationMs());
        mMusicDuration = plMediaFile.getDurationMs();

        // The listener is replaced on every play, so it always drives the current player.
        sbPosition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int maxProgress = avMusic.getMaxProgress();
                Logger.d("onProgressChanged:" + maxProgress + "-" + progress);
                // Clamping works through re-entry: setProgress calls this listener again with
                // maxProgress, which then updates the cut view and seeks. Example: max 80 and drag
                // to 95 gives setProgress(80), a callback with 80, and a seek.
                if (progress > maxProgress) {
                    seekBar.setProgress(maxProgress);
                    return;
                }
                avMusic.setCurrentProgress(progress);
                seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        try {
            mMediaPlayer.setDataSource(pv.getContext(), Uri.parse(mMusic.filePath));
            // Preparing is asynchronous. The first seek and start happen in the prepared listener.
            // If setDataSource throws, the panel is closed.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            Logger.e("prepareAsync", Log.getStackTraceString(e));
            hide();
        }

    }

    // progress is a percentage of the track length
    private void seekTo(int progress) {
        // Converts percentage to milliseconds. Example: progress 25 on a 200000 ms track gives
        // 50000.
        int position = (progress * mMediaPlayer.getDuration())/100;
        // SEEK_CLOSEST exists from API 26. It lands on the exact position instead of a nearby sync
        // point; older versions fall back to the plain seekTo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.d("seekTo -- " + position);
            mMediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
        } else {
            mMediaPlayer.seekTo(position);
        }
    }

    @OnClick(R.id.ivConfirm)
    protected void pressConfirm(){
        EUpdateMusicPosition eUpdateMusicPosition = new EUpdateMusicPosition();
        eUpdateMusicPosition.music = mMusic.filePath;
        Logger.d("position : " + sbPosition.getProgress());
        // The product is computed as a long because mMusicDuration is long, then cast back.
        // Example: progress 40 on a 180000 ms track gives 72000.
        eUpdateMusicPosition.position = (int) (sbPosition.getProgress() * mMusicDuration / 100L);
        Logger.d("position : " + eUpdateMusicPosition.position);
        EventBusHelper.post(eUpdateMusicPosition);
        // hide triggers the dismiss listener, which stops and releases the player.
        hide();
    }

    public void show(View view, MusicVo musicVo) {
        // The window is shown before the track is stored and playback starts.
        mWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mMusic = musicVo;
        play(view);
    }

    public void hide() {
        mWindow.dismiss();
    }

    private void stop() {
        if (mMediaPlayer != null) {
            // stop can throw IllegalStateException if the player is not yet prepared or is in an
            // error state. The exception is caught so release still runs.
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                Logger.e("stop", Log.getStackTraceString(e));
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * The listener may be null. It is called after playback has been released, on every dismissal.
     */
    public void setListener(PopupWindow.OnDismissListener listener) {
        mListener = listener;
    }
}
