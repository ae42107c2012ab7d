/*
 * Base activity for picking music. It toggles a selected row, plays previews through a single
 * lazily created MediaPlayer, toggles a track's collected state on the server, and downloads a
 * track to a local file keyed by user and URL. A download first checks the track's filePath and a
 * path saved in SpUtils, then fetches through OkHttp and copies the body to disk on an io thread
 * while timed progress drives the dialog. Subclasses get the finished track through
 * downloadMusicSuccess and may react to un-collecting through cancelCelloct.
 */
package com.melmevex.zxx.ui.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.adapter.MusicPagerAdapter;
import com.melmevex.zxx.helper.ConfigHelper;
import com.melmevex.zxx.helper.FileHelper;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.dialog.ProgressDialog;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.AudioUtils;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.util.SpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class MusicPlayerActivity extends BaseActivity implements MediaPlayer.OnPreparedListener{
    public static final String KEY_MUSIC = "music";

    /**
     * Last row selected through setMusicContianer; cleared only when that row is toggled off.
     */
    private MusicPagerAdapter.ViewHolder mSelectedHolder;
    private ProgressDialog mProgressDialog;
    /**
     * Called once a local copy is ready: on the calling thread when a cached file is found, but on
     * an io scheduler thread after a fresh download.
     */
    protected abstract void downloadMusicSuccess(MusicVo musicVo);

    @Override
    protected void onPause() {
        super.onPause();
        pauseMusic();
        unSelectView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    public static MusicVo getMusic(Intent intent) {
        return (MusicVo) intent.getSerializableExtra(KEY_MUSIC);
    }

    protected void collectMusic(View v) {
        final MusicVo music = (MusicVo) v.getTag();
        UserInfoBean userInfo = UserInfoManager.getUserInfo();
        if (userInfo == null) {
            return;
        }

        // A track with id 0 sends its URL as the path; any other id sends null and is identified
        // by its id alone.
        int musicId = music.id;
        String musicPath = music.id == 0 ? music.getMusicUrl() : null;

        RequestManager.createRequestService(ApiService.class)
                .collect(musicId, 1, music.isCollection, musicPath, userInfo.accessToken)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Logger.d("collectMusic:" + s);
                        // The local flag flips only after the server call succeeds, e.g. 0 becomes
                        // 1 and the view is shown selected; on failure nothing changes.
                        music.isCollection = music.isCollection == 0 ? 1 : 0;
                        v.setSelected(music.isCollection == 1);
                        if (music.isCollection == 0) {
                            cancelCelloct(music);
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {

                    }
                });
    }

    protected void cancelCelloct(MusicVo music) {}

    protected void setMusicContianer(final View view) {
        MusicPagerAdapter.ViewHolder holder = (MusicPagerAdapter.ViewHolder) view.getTag();
        // Selection is read from the use-button's visibility, not from mSelectedHolder, so tapping
        // a visible row always toggles it off.
        boolean isSelected = holder.tvUseMusic.getVisibility() == View.VISIBLE;

        if (!isSelected) {
            // Clears the previous row's visuals before taking the new one, so at most one row
            // shows as selected.
            unSelectView();
            mSelectedHolder = holder;
            mSelectedHolder.tvUseMusic.setVisibility(View.VISIBLE);
            mSelectedHolder.ivMusicActtion.setSelected(true);
            // The track comes from the action icon's tag, while the row holder comes from the
            // container's tag.
            playMusic((MusicVo) holder.ivMusicActtion.getTag());
        } else {
            mSelectedHolder = null;
            holder.tvUseMusic.setVisibility(View.GONE);
            holder.ivMusicActtion.setSelected(false);
            pauseMusic();
        }
    }


    public void unSelectView() {

        if (mSelectedHolder != null) {
            mSelectedHolder.ivMusicActtion.setSelected(false);
            mSelectedHolder.tvUseMusic.setVisibility(View.GONE);
        }
    }

    /**
     * Also clears mCurrentMusicUrl, so the next playMusic does a full reset and prepare instead of
     * resuming.
     */
    protected void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentMusicUrl = null;
        }
    }

    private String mCurrentMusicUrl;
    private MediaPlayer mMediaPlayer;
    protected void playMusic(MusicVo musicVo) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(this);
        }

        String url = AudioUtils.getDataSource(musicVo);
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showLong(FR.str(R.string.musicUrlCannotBeNull));
            return;
        }

        // The same URL as last prepared resumes from the paused position without re-preparing; a
        // different URL goes through reset and async preparation, and onPrepared starts playback.
        if (url.equals(mCurrentMusicUrl)) {
            mMediaPlayer.start();
            return;
        }

        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }

        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mCurrentMusicUrl = url;
            // mCurrentMusicUrl is recorded only after setDataSource succeeds; an IOException
            // leaves the previous value and only prints the error.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pauseMusic() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    private OkHttpClient mOkHttpClient;
    public void downloadMusic(MusicVo musicVo) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }

        // A visible dialog means a download is already running, so repeated taps are ignored.
        if (mProgressDialog.isShown()) {
            return;
        }
        mProgressDialog.show();

        // First cache level: a filePath already set on the track whose file still exists.
        if (!TextUtils.isEmpty(musicVo.filePath)) {
            File file = new File(musicVo.filePath);
            if (file.exists()) {
                downloadMusicSuccess(musicVo);
                mProgressDialog.hide();
                return;
            }
        }

        // Second cache level: the path saved for this user and URL by an earlier saveToLocal,
        // reused if the file is still there.
        String key = musicVo.userId + musicVo.getMusicUrl();
        String localPath = (String) SpUtils.get(key, "");
        if (new File(localPath).exists()) {
            musicVo.filePath = localPath;
            downloadMusicSuccess(musicVo);
            mProgressDialog.hide();
            return;
        }

        if (mOkHttpClient == null) {
            mOkHttpClient = RequestManager.getClient();
        }
        String musicUrl = AudioUtils.getDataSource(musicVo);
        Logger.d("downloadMusic:" + musicUrl);
        Request request = new Request.Builder()
                .get()
                .url(musicUrl)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the main thread; updateProgress(-1) posts the dialog
                // hide to the main thread.
                Logger.d("pressSave error : " + e.getMessage());
                updateProgress(-1L);
                ToastUtils.showLong(FR.str(R.string.musicDownloaddFailed));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx response or a missing body counts as failure, and a present body is
                // closed before returning.
                if (body == null || !response.isSuccessful()) {
                    if (body != null) {
                        body.close();
                    }
                    updateProgress(-1L);
                    ToastUtils.showLong(FR.str(R.string.musicDownloaddFailed));
                    return;
                }

                InputStream inputStream = body.byteStream();
                // The body stream is handed to saveToLocal, which closes it both on its early
                // return and at the end of its io-thread copy.
                saveToLocal(inputStream, musicVo);
            }
        });
    }

    @SuppressLint("AutoDispose")
    private void saveToLocal(final InputStream input, final MusicVo musicVo) {
        String key = musicVo.userId + musicVo.getMusicUrl();
        final File file = new File(ConfigHelper.getMusicDir(), key + ".mp3");
        // Compares canonical paths, so a URL whose .. segments resolve outside the music directory
        // is refused before anything is written.
        if (!isInsideDir(new File(ConfigHelper.getMusicDir(), ""), file)) {
            FileHelper.closeStream(input);
            updateProgress(-1L);
            ToastUtils.showLong(FR.str(R.string.saveLocalFailed));
            return;
        }
        final File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        // Emits 0 through 98 every 80 ms, about 7.9 s of progress not tied to bytes received; it
        // is disposed when the copy ends.
        final Disposable disposable = Observable.intervalRange(0, 99, 80, 80, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progress -> {
                    updateProgress(progress);
                });

        Schedulers.io().scheduleDirect(() -> {
            Logger.d("saveToLocal start");
            OutputStream outputStream = null;
            boolean success = false;
            try {
                outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int size = 0;

                while ((size = input.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, size);
                }

                outputStream.flush();
                success = true;
            } catch (Throwable e) {
                Logger.e("saveToLocal failed : " + e.getMessage());
            } finally {
                Logger.d("saveToLocal finish");
                FileHelper.closeStream(input);
                FileHelper.closeStream(outputStream);
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
                // Runs on success and failure alike, hiding the dialog once the copy stops.
                updateProgress(-1L);
            }

            if (!success) {
                ToastUtils.showLong(FR.str(R.string.saveLocalFailed));
                return;
            }

            // The final path is saved under the same user-plus-URL key that downloadMusic checks,
            // so the next request skips the network.
            musicVo.filePath = file.getAbsolutePath();
            String key2 = musicVo.userId + musicVo.getMusicUrl();
            SpUtils.put(key2, musicVo.filePath);
            downloadMusicSuccess(musicVo);
        });
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            // Appending the separator stops a sibling such as music2 from matching the prefix
            // music.
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void updateProgress(long progress) {
        // Values of 99 and above are dropped; any negative value hides the dialog, and 0 to 98
        // update it on the main thread.
        if (progress >= 99) {
            return;
        }

        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (progress >= 0) {
                mProgressDialog.update((int) progress);
            } else {
                mProgressDialog.hide();
            }
        });
    }
}
