package com.melmevex.zxx.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.event.ESetMusic;
import com.melmevex.zxx.helper.ConfigHelper;
import com.melmevex.zxx.helper.EventBusHelper;
import com.melmevex.zxx.helper.FileHelper;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.ui.activity.MusicCenterActivity;
import com.melmevex.zxx.ui.activity.VideoEditActivity;
import com.melmevex.zxx.ui.dialog.ProgressDialog;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.AudioUtils;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Music picker list. Tapping an item reuses the local or cached file, or downloads it, then marks
 * it selected and posts ESetMusic.
 */
public class ChooseMusicAdapter extends BaseQuickAdapter<MusicVo, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * -1 means nothing is selected. Position 0 never becomes selected because it opens the music
     * center.
     */
    public int mSelectedIndex = -1;

    public float mForegroundVolume = 0;
    public float mBackgroundVolume = 0;
    private OnIndexChangeListner mOnIndexChangeListner;
    private OkHttpClient mOkHttpClient;
    private Set<String> mUrlSet = new HashSet<>();
    private ProgressDialog mProgressDialog;


    public void setOnIndexChangeListner(OnIndexChangeListner onIndexChangeListner) {
        mOnIndexChangeListner = onIndexChangeListner;
    }

    public ChooseMusicAdapter(@Nullable List<MusicVo> data) {
        super(R.layout.item_music_video, data);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicVo item) {
        helper.setText(R.id.tvName, item.musicName);
        helper.addOnClickListener(R.id.ivCover);
        helper.getView(R.id.ivCover).setSelected(helper.getAdapterPosition() == mSelectedIndex);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 0 is an entry that opens MusicCenterActivity with request code 1, not a track.
        if (position == 0) {
            MusicCenterActivity.launchForResult((Activity) view.getContext(), VideoEditActivity.REQUEST_CODE_MUSIC);
            return;
        }

        if (mSelectedIndex == position) {
            return;
        }

        // Clears the old selection. The bounds check skips -1 and any index left stale after the
        // list shrinks.
        if (mSelectedIndex > 0 && mSelectedIndex < getData().size()) {
            MusicVo musicVo = getItem(mSelectedIndex);
            musicVo.isSelected = false;
            notifyItemChanged(mSelectedIndex, musicVo);
        }

        MusicVo musicVo = getItem(position);
        downloadMusic(musicVo, view.getContext(), position);
    }

    // 通知播放
    public void notifySetMusic(MusicVo musicVo) {
        ESetMusic eSetMusic = new ESetMusic(musicVo, true);
        eSetMusic.forgroundVolume = mForegroundVolume;
        // The background volume is reset to 0.5 for every new track, overwriting any earlier
        // value.
        mBackgroundVolume = 0.5f;
        eSetMusic.backgroundVolume = mBackgroundVolume;
        EventBusHelper.post(eSetMusic);
    }

    // 下载音乐
    protected void downloadMusic(MusicVo musicVo, Context context, int position) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog((Activity) context);
        }

        // 已有本地文件路径 直接跳转播放
        if (!TextUtils.isEmpty(musicVo.filePath)) {
            downloadMusicSuccess(musicVo, position);
            return;
        }

        // 缓存音乐 直接跳转播放
        String cacheFilePath = (String) SpUtils.get(musicVo.userId + musicVo.getMusicUrl(), "");
        File file = new File(cacheFilePath);
        if (file.exists()) {
            musicVo.filePath = cacheFilePath;
            downloadMusicSuccess(musicVo, position);
            return;
        }

        // While the dialog is showing, further taps are ignored, so only one download runs at a
        // time.
        if (mProgressDialog.isShown()) {
            return;
        }

        mProgressDialog.show();

        // 下载音乐
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder().build();
        }

        String url = AudioUtils.getDataSource(musicVo);
        Logger.d("downloadMusic:" + url);

        Request okHttpRequest = new Request.Builder().get().url(url).build();

        mOkHttpClient.newCall(okHttpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.d("pressSave error : " + e.getMessage());
                updateProgress(-1);
                ToastUtils.showLong(FR.str(R.string.musicDownloaddFailed));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    updateProgress(-1);
                    ToastUtils.showLong(FR.str(R.string.musicDownloaddFailed));
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    return;
                }

                InputStream inputStream = body.byteStream();
                // Runs on the OkHttp callback thread. saveToLocal takes over the stream and closes
                // it.
                saveToLocal(inputStream, musicVo, position);
            }
        });
    }

    @SuppressLint("AutoDispose")
    private void saveToLocal(InputStream input, MusicVo musicVo, int position) {
        // 保存到本地 存储命名规则： userId+URL
        String fileName = musicVo.userId + musicVo.getMusicUrl();
        File file = new File(ConfigHelper.getMusicDir(), fileName + ".mp3");
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        // 以RXJava调度器模拟一个进度值  让下载的进度显示长一些 避免下载速度太快进度条闪烁的问题
        Disposable disposable = Observable.intervalRange(0,
                99, 80, 80, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> updateProgress(aLong));

        // The copy runs on the io scheduler. The finally block closes both streams and stops the
        // ticker on success or failure.
        Schedulers.io().scheduleDirect(() -> {
            boolean saveSucess = false;
            Logger.d("saveToLocal start");
            OutputStream output = null;
            try {
                output = new FileOutputStream(file);
                // 将下载流写入本地文件
                byte[] buffer = new byte[1024];
                int length;
                while ((length = input.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
                output.flush();

                saveSucess = true;
            } catch (Throwable e) {
                Logger.e("saveToLocal failed : " + e.getMessage());
            } finally {
                Logger.d("saveToLocal finish");
                FileHelper.closeStream(input);
                FileHelper.closeStream(output);

                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }

                // -1 is the sentinel that hides the dialog.
                updateProgress(-1);
            }

            if (!saveSucess) {
                ToastUtils.showLong(FR.str(R.string.saveLocalFailed));
                return;
            }

            musicVo.filePath = file.getAbsolutePath();
            // Stored without the ".mp3" suffix so the lookup in downloadMusic finds it.
            SpUtils.put(fileName, musicVo.filePath);
            downloadMusicSuccess(musicVo, position);
        });
    }

    private void downloadMusicSuccess(MusicVo musicVo, int position) {
        // Callers may be on the io thread, so the selection change and the adapter notifications
        // are posted to the main thread.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            mSelectedIndex = position;
            musicVo.isSelected = true;
            notifyItemChanged(position, musicVo);
            notifySetMusic(musicVo);

            if (mOnIndexChangeListner != null) {
                mOnIndexChangeListner.changeIndex(mSelectedIndex);
            }
        });
    }

    private void updateProgress(long value) {
        // Values of 99 and above are ignored, negative values hide the dialog, and 0 to 98 update
        // the progress.
        if (value >= 99) {
            return;
        }

        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (value >= 0) {
                mProgressDialog.update((int) value);
            } else {
                mProgressDialog.hide();
            }
        });
    }

    public interface OnIndexChangeListner {
        void changeIndex(int index);
    }
}
