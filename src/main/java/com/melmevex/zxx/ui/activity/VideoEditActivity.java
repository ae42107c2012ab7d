/*
 * Lets the user edit a recorded short video before upload. It reads the video, optional music and
 * a mix-record flag from the launching intent, then builds a PLShortVideoEditor that plays the
 * source into the GLSurfaceView with a user watermark. Menus and panels change music, filter, MV
 * effect, stickers, trim range and cover; most of them report back through EventBus events that
 * are handled on the main thread and forwarded to the editor. Opening a panel hides the top
 * controls, and each panel's dismiss listener shows them again. Pressing next moves the on-screen
 * stickers into the editor and saves; the save callbacks drive a progress dialog and, on success,
 * open the upload screen, whose OK result finishes this activity with OK.
 */
package com.melmevex.zxx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.event.ESetMusic;
import com.melmevex.zxx.event.ESetVolume;
import com.melmevex.zxx.event.EUpdateFilter;
import com.melmevex.zxx.event.EUpdateMusicPosition;
import com.melmevex.zxx.event.EUpdateMusicVideo;
import com.melmevex.zxx.event.EUpdateVideoRange;
import com.melmevex.zxx.helper.ConfigHelper;
import com.melmevex.zxx.helper.EventBusHelper;
import com.melmevex.zxx.helper.ImageHelper;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.dialog.ProgressDialog;
import com.melmevex.zxx.ui.menu.FilterMenu;
import com.melmevex.zxx.ui.panel.ChooseMusicPanel;
import com.melmevex.zxx.ui.panel.CoverPreviewPanel;
import com.melmevex.zxx.ui.panel.EditMusicPanel;
import com.melmevex.zxx.ui.panel.ImageStickerPanel;
import com.melmevex.zxx.ui.panel.MusicVideoPanel;
import com.melmevex.zxx.ui.panel.PaintStickerPanel;
import com.melmevex.zxx.ui.panel.TextStickerPanel;
import com.melmevex.zxx.ui.panel.VideoDividePanel;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.util.AudioUtils;
import com.melmevex.zxx.widget.ImageStickerElement;
import com.melmevex.zxx.widget.TextStickerElement;
import com.qiniu.pili.droid.shortvideo.PLDisplayMode;
import com.qiniu.pili.droid.shortvideo.PLImageView;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLTextView;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoPlayerListener;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.qiniu.pili.droid.shortvideo.PLWatermarkSetting;
import com.sunfusheng.marqueeview.MarqueeView;
import com.whensunset.sticker.Sticker;
import com.whensunset.sticker.TrashElementContainerView;
import com.whensunset.sticker.WsElement;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the editor's save listener (success, failure, cancel, progress) and as its player
 * listener, whose completion callback does nothing here.
 */
public class VideoEditActivity extends BaseActivity implements PLVideoSaveListener, PLVideoPlayerListener {
    @BindView(R.id.svPlayback)
    protected GLSurfaceView svPlayback;
    @BindView(R.id.tvStickerContainer)
    protected TrashElementContainerView tvStickerContainer;
    @BindView(R.id.tvMusic)
    protected MarqueeView tvMusic;
    @BindView(R.id.ivClose)
    protected ImageView ivClose;
    @BindView(R.id.llMusic)
    protected LinearLayout ivMusic;
    @BindView(R.id.llEditMenu)
    protected LinearLayout llEditMenu;
    @BindView(R.id.tvNext)
    protected TextView tvNext;
    private PLShortVideoEditor mShortVideoEditor;
    private VideoVo mVideo;
    private MusicVo mMusic;
    private FilterMenu mFilterMenu;
    private MusicVideoPanel mMusicVideoPanel;
    private CoverPreviewPanel mCoverPreviewPanel;
    private PaintStickerPanel mPaintStickerPanel;
    private ImageStickerPanel mImageStickerPanel;
    private TextStickerPanel mTextStickerPanel;
    /**
     * True only when the activity was launched without music; updateEditMusic then keeps the
     * original audio at 0.5 instead of muting it to 0.0.
     */
    private boolean hasForegroundVolume = false;
    private ChooseMusicPanel mChooseMusicPanel;
    /**
     * Intent extra keys: the video is read as a Parcelable, the music as a Serializable and the
     * mix flag as a boolean defaulting to false.
     */
    private static final String VIDEO = "video";
    private static final String MUSIC = "music";
    private static final String KEY_MIX_RECORD = "mix_record";
    /**
     * Matched in onActivityResult, where the returned intent is read with
     * MusicCenterActivity.getMusic.
     */
    public static final int REQUEST_CODE_MUSIC = 1;
    /**
     * Request code for the upload screen; its OK result is passed on to this activity's caller.
     */
    private static final int REQUEST_CODE_UPLOAD = 2;
    private ProgressDialog mProgressDialog;
    private boolean isMixRecord;
    private VideoDividePanel mVideoDividePanel;
    private EditMusicPanel mEditMusicPanel;
    /**
     * Destination path for edited output: the edit cache directory plus the source file's name,
     * reused when a new trim range replaces the source.
     */
    private String mEditVideoCache;
    /**
     * Main-looper handler used only by the trim-range polling loop, so clearing all its callbacks
     * stops that loop.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Same as the full overload with isMixRecord false.
     */
    public static void startForResult(Activity activity, VideoVo video, MusicVo music, int requestCode) {
        startForResult(activity, video, music, false, requestCode);
    }

    /**
     * The music extra is added only when non-null, so onCreate then reads null and starts with
     * hasForegroundVolume true.
     */
    public static void startForResult(Activity activity, VideoVo video, MusicVo music, boolean isMixRecord, int requestCode) {
        Intent intent = new Intent(activity, VideoEditActivity.class);
        intent.putExtra(VIDEO, video);
        if (music != null)
            intent.putExtra(MUSIC, music);
        intent.putExtra(KEY_MIX_RECORD, isMixRecord);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Picks the marquee content: the choose-music text when no music is set, a placeholder for an
     * empty name, a single entry for names of 14 or more characters, and repeated copies for
     * shorter ones.
     */
    private void setMusicNameWidth() {

        if (mMusic == null) {
            String noName = FR.str(R.string.chooseMusic);
            tvMusic.startWithText(noName);
            return;
        }
        String musicName = mMusic.musicName;
        if (TextUtils.isEmpty(musicName)) {
            musicName = FR.str(R.string.noNameMusic);
        }
        // An empty name was already replaced above, so the else branch only sees names of 1 to 13
        // characters.
        if (!(musicName.length() > 0 && musicName.length() < 14)) {
            tvMusic.startWithText(musicName);
        } else {
            // Repeat short names so the marquee has enough text to scroll
            List<String> musics = new ArrayList<>();
            // Copies = 14 / length + 1 with integer division: a 5-character name gives 2 + 1 = 3
            // copies, a 13-character name gives 1 + 1 = 2.
            for (int i = 0; i < 14 / musicName.length() + 1; i++) {
                musics.add(musicName);
            }
            tvMusic.startWithList(musics);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Intent values are read before setMusicNameWidth needs mMusic, and the editor is built
        // before registering for events, so handlers find it. With launch music, updateMusic then
        // runs setMusic; the choose-music panel does not exist yet, so it only applies the music.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
        mVideo = getIntent().getParcelableExtra(VIDEO);
        mMusic = (MusicVo) getIntent().getSerializableExtra(MUSIC);
        isMixRecord = getIntent().getBooleanExtra(KEY_MIX_RECORD, false);
        hasForegroundVolume = mMusic == null;
        setMusicNameWidth();
        Sticker.initialize(this);
        initShortVideoEditor();
        EventBusHelper.register(this);
        startPlayback();
        if (mMusic != null) {
            updateMusic(mMusic);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key does nothing while the trim panel is showing, so that panel can only be
        // closed through its own controls.
        if (mVideoDividePanel != null && mVideoDividePanel.isShowing()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback follows the activity lifecycle: resumed here and paused in onPause.
        resumePlayback2();
    }

    private void resumePlayback2() {
        mShortVideoEditor.resumePlayback();
    }

    private void pausePlayback() {

    }

    private void resumePlayback() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayback2();
    }

    private void pausePlayback2() {
        mShortVideoEditor.pausePlayback();
    }

    @Override
    protected void onDestroy() {
        // stopPlayback also sets the editor to null, so editor calls made after this point would
        // fail.
        super.onDestroy();
        stopPlayback();
        EventBusHelper.unregister(this);
    }

    @OnClick(R.id.ivClose)
    protected void pressClose() {
        finish();
    }

    @OnClick(R.id.btnCover)
    protected void pressCover(View view) {
        if (mCoverPreviewPanel == null) {
            mCoverPreviewPanel = new CoverPreviewPanel(view.getContext());
            mCoverPreviewPanel.setListener(() -> VideoEditActivity.this.showAllMenu());
        }
        // The path is set on every open because onSaveVideoSuccess replaces mVideo.vedioUrl.
        mCoverPreviewPanel.setVideoPath(mVideo.vedioUrl);
        mCoverPreviewPanel.show(view);
        hideAllMenu();
    }

    @OnClick(R.id.btnMusicVideo)
    protected void pressMusicVideo(View view) {
        if (mMusicVideoPanel == null) {
            mMusicVideoPanel = new MusicVideoPanel(view.getContext());
            mMusicVideoPanel.setListener(() -> {
                Logger.d("MusicVideoPanel onDismiss");
                showAllMenu();
            });
        }
        mMusicVideoPanel.show(view);
        hideAllMenu();
    }

    @OnClick(R.id.btnSticker)
    protected void pressSticker(View view) {
        if (mImageStickerPanel == null) {
            // Image stickers are placed in the on-screen container and stay there until saveEdit
            // moves them into the editor.
            mImageStickerPanel = new ImageStickerPanel(tvStickerContainer);
            mImageStickerPanel.setListener(() -> {
                Logger.d("ImageStickerPanel onDismiss");
                showAllMenu();
            });
        }
        mImageStickerPanel.show(view);
        pausePlayback();
        hideAllMenu();
    }

    @OnClick(R.id.btnPaint)
    protected void pressPaint(View view) {
        if (mPaintStickerPanel == null) {
            // The paint panel receives the editor itself, unlike the sticker panels, which only
            // receive the on-screen container.
            mPaintStickerPanel = new PaintStickerPanel(view.getContext(), mShortVideoEditor);
            mPaintStickerPanel.setListener(() -> {
                Logger.d("PaintStickerPanel onDismiss");
                showAllMenu();
                resumePlayback();
            });
        }
        mPaintStickerPanel.show(view);
        pausePlayback();
        hideAllMenu();
    }

    @OnClick(R.id.btnText)
    protected void pressText(View view) {
        if (mTextStickerPanel == null) {
            mTextStickerPanel = new TextStickerPanel(tvStickerContainer);
            mTextStickerPanel.setListener(() -> {
                Logger.d("TextStickerPanel onDismiss");
                showAllMenu();
                resumePlayback();
            });
        }
        mTextStickerPanel.show(view);
        pausePlayback();
        hideAllMenu();
    }

    @OnClick(R.id.llMusic)
    protected void pressMusic(View view) {
        if (mChooseMusicPanel == null) {
            // Built with the music current at first open; music set later reaches the panel
            // through addMusic in updateMusic.
            mChooseMusicPanel = new ChooseMusicPanel(view.getContext(), mMusic);
            mChooseMusicPanel.setListener(() -> {
                showAllMenu();
                resumePlayback();
            });
        }
        mChooseMusicPanel.show(view);
        hideAllMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_MUSIC) {
                MusicVo music = MusicCenterActivity.getMusic(data);
                updateMusic(music);
            } else if (requestCode == REQUEST_CODE_UPLOAD) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Calls the setMusic handler directly instead of posting an event, with the event's second
     * argument as false.
     */
    private void updateMusic(MusicVo music) {
        ESetMusic setMusic = new ESetMusic(music, false);
        if (mChooseMusicPanel != null)
            mChooseMusicPanel.addMusic(music);
        setMusic(setMusic);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMusic(ESetMusic setMusic) {
        Logger.d("setMusic : " + setMusic.music);
        if (mChooseMusicPanel != null && !mChooseMusicPanel.isShowing()) {
            showAllMenu();
            resumePlayback();
        }
        mMusic = setMusic.music;
        if (mMusic != null) {
            try {
                // 先清空已设置的背景音乐
                mShortVideoEditor.setAudioMixFile(null);

                // 设置背景音乐
                mShortVideoEditor.setAudioMixFile(AudioUtils.getDataSource(mMusic));
                // 设置背景音乐起始时间和结束时间，这里的单位是毫秒
                mShortVideoEditor.setAudioMixFileRange(mMusic.position, mMusic.position + mShortVideoEditor.getDurationMs());
                // 设置是否要循环设置背景音乐，就是当背景音乐的长度小于要合成的视频的长度的时候，背景音乐是否要循环拼接
                mShortVideoEditor.setAudioMixLooping(true);
            } catch (Exception e) {
                // When the editor rejects the file no music is mixed, so mMusic is cleared and the
                // shown name falls back to the choose-music text.
                e.printStackTrace();
                mMusic = null;
            }

        }
        setMusicNameWidth();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVolume(ESetVolume volume) {
        // Applies the two volumes from the event directly as the editor's foreground and
        // background mix volumes.
        mShortVideoEditor.setAudioMixVolume(volume.foregroundVolume, volume.backgroundVolume);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFilter(EUpdateFilter event) {
        mShortVideoEditor.setBuiltinFilter(event.filterName);
    }

    @OnClick(R.id.btnFilter)
    void pressFilter(View view) {
        // Toggles the button's selected state on every press, including presses that reopen the
        // menu.
        view.setSelected(!view.isSelected());
        if (mFilterMenu == null) {
            // The menu is built once from the editor's built-in filter list; a choice comes back
            // as an EUpdateFilter event.
            mFilterMenu = new FilterMenu(view.getContext(), mShortVideoEditor.getBuiltinFilterList());
            mFilterMenu.setListener(() -> {
                Logger.d("onDismiss");
                showAllMenu();
            });
        }
        mFilterMenu.show(view);
        hideAllMenu();
    }

    private void hideAllMenu() {
        // INVISIBLE keeps the space these views take, so the layout does not shift while a panel
        // is open.
        ivMusic.setVisibility(View.INVISIBLE);
        ivClose.setVisibility(View.INVISIBLE);
        tvMusic.setVisibility(View.INVISIBLE);
        llEditMenu.setVisibility(View.INVISIBLE);
        tvNext.setVisibility(View.INVISIBLE);

    }

    private void showAllMenu() {
        ivMusic.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);
        tvMusic.setVisibility(View.VISIBLE);
        llEditMenu.setVisibility(View.VISIBLE);
        tvNext.setVisibility(View.VISIBLE);

    }

    private void saveEdit() {
        // The dialog is shown at 0 before any work, and save progress then updates it.
        showConcatProgressBar(0);
        List<WsElement> elements = tvStickerContainer.getElementList();
        if (elements != null && elements.size() > 0) {
            // Move the on-screen stickers into the editor so they are rendered into the saved video
            List<WsElement> newElements = new LinkedList<>(elements);
            for (WsElement element : newElements) {
                tvStickerContainer.deleteElement(element);
                if (element instanceof ImageStickerElement) {
                    ImageStickerElement stickerElement = (ImageStickerElement) element;
                    PLImageView imageView = stickerElement.getImageView();
                    mShortVideoEditor.addImageView(imageView);
                    // Each sticker is shown for the whole video, from 0 to the editor's duration.
                    mShortVideoEditor.setViewTimeline(imageView, 0, mShortVideoEditor.getDurationMs());
                } else if (element instanceof TextStickerElement) {
                    TextStickerElement stickerElement = (TextStickerElement) element;
                    PLTextView textView = stickerElement.getTextView();
                    mShortVideoEditor.addTextView(textView);
                    mShortVideoEditor.setViewTimeline(textView, 0, mShortVideoEditor.getDurationMs());
                }
            }
        }
        // Saving runs asynchronously; its result arrives through onSaveVideoSuccess,
        // onSaveVideoFailed or onSaveVideoCanceled.
        mShortVideoEditor.save();
    }

    @OnClick(R.id.btnEdit)
    protected void pressEdit(View view) {
        if (mVideoDividePanel == null) {
            // The trim panel gets the source path and the editor; on dismiss it stops the
            // range-loop polling that play() starts.
            mVideoDividePanel = new VideoDividePanel(view.getContext(), mVideo.vedioUrl, mShortVideoEditor);
            mVideoDividePanel.setListener(() -> {
                showAllMenu();
                stopTrackPlayProgress();
            });
        }
        mVideoDividePanel.show(view);
        hideAllMenu();
    }

    @OnClick(R.id.tvNext)
    protected void pressNext() {
        saveEdit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMusicVideo(EUpdateMusicVideo event) {
        // Applies the MV effect from the event's colour and alpha directories.
        mShortVideoEditor.setMVEffect(event.colorDir, event.alphaDir);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEditMusic(EUpdateMusicPosition event) {
        updateEditMusic(event.music, event.position);
    }

    /**
     * Takes a raw file path and mixes it from position to position plus the video duration,
     * looping when the music is shorter. Music always plays at 0.5; the original audio stays at
     * 0.5 only for videos launched without music and is otherwise muted.
     */
    private void updateEditMusic(String music, int position) {
        mShortVideoEditor.setAudioMixFile(music);
        mShortVideoEditor.setAudioMixFileRange(position, position + mShortVideoEditor.getDurationMs());
        mShortVideoEditor.setAudioMixLooping(true);
        if (hasForegroundVolume) {
            mShortVideoEditor.setAudioMixVolume(0.5f, 0.5f);
        } else {
            mShortVideoEditor.setAudioMixVolume(0.0f, 0.5f);
        }
        showAllMenu();
        resumePlayback();
    }

    public void showEditMusicPanel(MusicVo music) {
        // The music is stored before the panel opens, so the marquee shows its name; the panel is
        // anchored to the edit menu and created once.
        mMusic = music;
        pausePlayback();
        hideAllMenu();
        if (mEditMusicPanel == null) {
            mEditMusicPanel = new EditMusicPanel(llEditMenu.getContext());
            mEditMusicPanel.setListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showAllMenu();
                    resumePlayback();
                }
            });
        }
        mEditMusicPanel.show(llEditMenu, music);
        setMusicNameWidth();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVideoRange(EUpdateVideoRange event) {
        // Makes the trimmed file the new source while keeping the same cache destination, then
        // restarts playback so the new range is shown.
        PLVideoEditSetting setting = new PLVideoEditSetting();
        setting.setSourceFilepath(event.filePath);
        setting.setDestFilepath(mEditVideoCache);
        mShortVideoEditor.setVideoEditSetting(setting);
        mShortVideoEditor.startPlayback();
    }

    private void initShortVideoEditor() {
        // Only landscape sources (width greater than height) use FIT; portrait and square sources
        // use FULL.
        PLVideoEditSetting setting = new PLVideoEditSetting();
        setting.setSourceFilepath(mVideo.vedioUrl);
        File sourceFile = new File(mVideo.vedioUrl);
        mEditVideoCache = ConfigHelper.getEditVideoCacheDir(getBaseContext()) + sourceFile.getName();
        setting.setDestFilepath(mEditVideoCache);
        mShortVideoEditor = new PLShortVideoEditor(svPlayback);

        PLMediaFile mediaFile = new PLMediaFile(sourceFile.getAbsolutePath());
        if (mediaFile.getVideoWidth() > mediaFile.getVideoHeight()) {
            mShortVideoEditor.setDisplayMode(PLDisplayMode.FIT);
        } else {
            mShortVideoEditor.setDisplayMode(PLDisplayMode.FULL);
        }
        mShortVideoEditor.setVideoEditSetting(setting);

        mShortVideoEditor.setVideoSaveListener(this);
        PLWatermarkSetting watermarkSetting = new PLWatermarkSetting();

        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.login_logo);
        // The watermark combines the login logo with a text label followed by the current user's
        // id.
        String watermarkText = FR.str(R.string.melmevexId2) + UserInfoManager.getUserInfo().melmevexId;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width and height are the screen pixels divided by density in integer arithmetic; for
        // example, 1080 x 2340 at 480 dpi gives 2 and 4.
        int width = (int) (dm.widthPixels / dm.densityDpi + 0.5f);
        int height = (int) (dm.heightPixels / dm.densityDpi + 0.5f);
        // Scale the watermark by the ratio of the video diagonal to the screen size
        double diag = Math.sqrt(Math.pow(mediaFile.getVideoWidth(), 2) + Math.pow(mediaFile.getVideoHeight(), 2));
        // Each term equals its absolute value, so size is width plus height: 6 in the example. A
        // 720 x 1280 video has a diagonal of about 1468.6, so scale is about 1468.6 / 6 / 160 ≈
        // 1.53.
        double size = Math.sqrt(Math.pow(width, 2)) + Math.sqrt(Math.pow(height, 2));
        double scale = diag / size / 160;

        AndroidUtils.dp2px(this, 11);
        watermarkSetting.setBitmap(
                ImageHelper.videoWater(scale, watermarkText, logo));
        // Places the watermark at 2.5% and 10% of the frame, at full opacity.
        watermarkSetting.setPosition(0.025f, 0.1f);
        watermarkSetting.setAlpha(255);
        mShortVideoEditor.setWatermark(watermarkSetting);

        // The same setting is applied to the preview, so the watermark shows during playback as
        // well as in the saved file.
        mShortVideoEditor.updatePreviewWatermark(watermarkSetting);
        // Launch music is applied from its file path here; onCreate later applies it again through
        // setMusic.
        if(mMusic!=null) {
            updateEditMusic(mMusic.filePath, mMusic.position);
        }
    }

    private void startPlayback() {
        mShortVideoEditor.startPlayback();
    }

    private void stopPlayback() {
        mShortVideoEditor.stopPlayback();
        // Nulled here; play() checks for null, but the event handlers and the other helpers do
        // not.
        mShortVideoEditor = null;
    }


    @Override
    public void onSaveVideoSuccess(String vedioUrl) {
        Logger.d("onSaveVideoSuccess " + vedioUrl);
        String cover = null;
        if (mCoverPreviewPanel != null)
            cover = mCoverPreviewPanel.getVideoCover();
        hideConcatProgressBar();
        mVideo.vedioUrl = vedioUrl;
        VideoUploadActivity.startForReuslt(this, mVideo, mMusic, cover, isMixRecord, REQUEST_CODE_UPLOAD);
    }

    @Override
    public void onSaveVideoFailed(int i) {
        hideConcatProgressBar();
        // Any failure code gets the same toast after the dialog is hidden.
        ToastUtils.showLong(FR.str(R.string.saveVideoFailed));
    }

    @Override
    public void onSaveVideoCanceled() {
        hideConcatProgressBar();

    }

    @Override
    public void onProgressUpdate(float v) {
        // Progress is posted to the UI thread before the dialog is touched; a fraction of 0.37
        // shows as 37.
        runOnUiThread(() -> {
            if (mProgressDialog != null) {
                mProgressDialog.update((int) (v * 100));
            }
            Logger.d("onProgressUpdate");
        });
    }

    @Override
    public void onCompletion() {

    }

    private void showConcatProgressBar(int progress) {
        // The dialog is created on the UI thread the first time and reused by later saves.
        runOnUiThread(() -> {
            if (mProgressDialog == null)
                mProgressDialog = new ProgressDialog(VideoEditActivity.this);
            mProgressDialog.update(progress);
            mProgressDialog.show();
            Logger.d("showConcatProgressBar");
        });
    }

    private void hideConcatProgressBar() {
        runOnUiThread(() -> {
            if (mProgressDialog != null) {
                // The dialog is hidden rather than dismissed, so the same instance can be shown
                // again.
                mProgressDialog.hide();
                Logger.d("hideConcatProgressBar");
            }
        });
    }

    private void startTrackPlayProgress() {
        mShortVideoEditor.getDurationMs();
        // Clears pending callbacks first, so repeated calls leave only one polling loop.
        stopTrackPlayProgress();
        // Poll every 100 ms and loop playback back to the start of the selected range
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVideoDividePanel != null) {
                    VideoEditActivity.this.play((int) mVideoDividePanel.startTime, (int) mVideoDividePanel.endTime);
                } else {
                    VideoEditActivity.this.play(0, (int) mShortVideoEditor.getDurationMs());
                }
                mHandler.postDelayed(this, 100);
            }
        }, 100);
    }

    private void play(int startPosition, int endPosition) {
        // Seeks only when playback has reached or passed the end; for a 2000 to 8000 ms range,
        // position 8050 jumps back to 2000.
        if (mShortVideoEditor.getCurrentPosition() >= endPosition) {
            mShortVideoEditor.seekTo(startPosition);
        }
    }

    public void stopTrackPlayProgress() {
        // A null token removes every callback and message queued on mHandler.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void play() {
        // Starts from the trim start when a trim panel exists, otherwise from 0; it does nothing
        // once the editor has been cleared.
        int seekPosition = 0;
        if (mVideoDividePanel != null) {
            seekPosition = (int) mVideoDividePanel.startTime;
        }
        if (mShortVideoEditor != null) {
            mShortVideoEditor.seekTo(seekPosition);
            mShortVideoEditor.startPlayback();
            startTrackPlayProgress();
        }
    }


}
