/*
 * Full-screen popup in which the user picks one of eight video frames as a cover. setVideoPath
 * opens the media file and decodes eight evenly spaced thumbnails on a background scheduler;
 * tapping a thumbnail moves the selection, which is marked by padding. getVideoCover then decodes
 * the chosen frame, pads it to screen height when it is shorter, saves it to a uniquely named file
 * in the cover cache directory and returns the path. Cancel resets the choice to the first frame,
 * and every dismissal is passed to the optional listener.
 */
package com.melmevex.zxx.ui.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.helper.ConfigHelper;
import com.melmevex.zxx.util.AndroidUtils;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class CoverPreviewPanel implements PopupWindow.OnDismissListener {

    @BindView(R.id.svCover)
    protected SimpleDraweeView svCover;

    /**
     * Sized from sCoverId, which as a static field is ready before this instance field; index i
     * holds the view for sCoverId[i].
     */
    protected ImageView[] ivCoverArray = new ImageView[sCoverId.length];
    private final static int[] sCoverId = new int[]{
            R.id.ivCover0,
            R.id.ivCover1,
            R.id.ivCover2,
            R.id.ivCover3,
            R.id.ivCover4,
            R.id.ivCover5,
            R.id.ivCover6,
            R.id.ivCover7,
    };

    /**
     * Index of the selected thumbnail, from 0 to 7; it also fixes which frame getVideoCover
     * decodes.
     */
    private int mSelectedIndex = 0;
    private PopupWindow mWindow;
    private PopupWindow.OnDismissListener mListener;
    private String mCacheDir;
    /**
     * Created only on the first setVideoPath; later calls keep the first file.
     */
    private PLMediaFile mPLMediaFile;

    public CoverPreviewPanel(Context context) {
        final View root = LayoutInflater.from(context).inflate(R.layout.panel_cover_preview, null);
        ButterKnife.bind(this, root);
        mWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setFocusable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setOnDismissListener(this);
        mCacheDir = ConfigHelper.getVideoCoverCacheDir(context);

        for (int i = 0; i < sCoverId.length; i++) {
            ivCoverArray[i] = root.findViewById(sCoverId[i]);
            // The first thumbnail starts selected, matching mSelectedIndex 0.
            if (i == 0) {
                selectView(ivCoverArray[i]);
            }
            setOnClickListener(ivCoverArray[i], i);
        }
    }

    @OnClick(R.id.tvCancel)
    protected void pressCancel() {
        // Cancel restores the first frame as the choice before closing, while Finish keeps the
        // current one.
        unSelectView(ivCoverArray[mSelectedIndex]);
        mSelectedIndex = 0;
        selectView(ivCoverArray[0]);
        hide();
    }

    @OnClick(R.id.tvFinish)
    protected void pressFinish() {
        hide();
    }

    /**
     * Requires setVideoPath to have run, and uses the same spacing as loadCover so the saved frame
     * matches the tapped thumbnail. Example: 40 key frames gives an interval of 5, so selection 3
     * reads key frame 15. With 6 key frames and 120 frames in all, it reads frame 45 of all
     * frames.
     */
    public String getVideoCover() {
        final int keyFrameCount = mPLMediaFile.getVideoFrameCount(true);
        final boolean isKey = keyFrameCount > 8;
        final float frameInterval = (isKey ? keyFrameCount : mPLMediaFile.getVideoFrameCount(false)) / 8.0F;
        final PLVideoFrame frame = mPLMediaFile.getVideoFrameByIndex((int) (mSelectedIndex * frameInterval), isKey);
        if (frame != null) {
            final Bitmap bitmap = frame.toBitmap();
            String cacheDir = ConfigHelper.getVideoCoverCacheDir(mWindow.getContentView().getContext());
            // A random name makes each call write a new file rather than replace an earlier cover.
            final String uuid = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            final File file = new File(cacheDir, uuid);
            final int screenHeight = AndroidUtils.getScreenHeight(svCover.getContext());
            // center the frame vertically on a screen-high canvas
            int marinTop = (screenHeight - bitmap.getHeight()) / 2;
            // A frame as tall as the screen or taller is saved unchanged. Example: a 1920 screen
            // and a 1080 frame give an offset of 420 on a 1920-high canvas.
            if (marinTop > 0) {
                final Bitmap bg = Bitmap.createBitmap(bitmap.getWidth(), screenHeight, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bg);
                canvas.drawBitmap(bitmap, 0, marinTop, new Paint());
                canvas.save();
                canvas.restore();
                AndroidUtils.saveBitmap(bg, file);
                bg.recycle();
            } else {
                AndroidUtils.saveBitmap(bitmap, file);
            }
            // The frame bitmap is recycled once it is saved; only the file path is returned.
            bitmap.recycle();
            return file.getAbsolutePath();
        }
        // Returns null when the frame cannot be decoded.
        return null;

    }

    private void selectView(View v) {
        // One dp of padding on every side marks the selected thumbnail; unSelectView removes it.
        int border = (int) AndroidUtils.dp2px(v.getContext(), 1);
        v.setSelected(true);
        v.setPadding(border, border, border, border);
    }

    private void unSelectView(View v) {
        v.setSelected(false);
        v.setPadding(0, 0, 0, 0);
    }

    private void setOnClickListener(final ImageView v, final int index) {
        v.setOnClickListener(view -> {
            // Clears the old selection before moving the index, so only one thumbnail is marked.
            unSelectView(ivCoverArray[mSelectedIndex]);
            mSelectedIndex = index;
            selectView(view);
        });
    }

    public void setVideoPath(String path) {
        if (mPLMediaFile == null) {
            mPLMediaFile = new PLMediaFile(path);
        }
        loadCover();
    }

    private void loadCover() {
        final int frameCount = mPLMediaFile.getVideoFrameCount(true);
        Logger.d("keyFrameCount:" + frameCount);
        final int videoFrameCount = mPLMediaFile.getVideoFrameCount(false);
        Logger.d("totalFrameCount:" + videoFrameCount);
        // use key frames when there are more than 8, otherwise all frames
        final float frameInterval = frameCount > 8 ? frameCount / 8.0F : videoFrameCount / 8.0F;
        for (int i = 0; i < sCoverId.length; i++) {
            final ImageView imageView = ivCoverArray[i];
            // The thumbnail's layout size is passed to the decoder as the frame size.
            final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            boolean isKey = frameCount > 8;
            int index = (int) (i * frameInterval);
            // Each frame is decoded in its own computation task, so the thumbnails may fill in any
            // order; setImageBitmap hands each bitmap back to the view's thread.
            Schedulers.computation().scheduleDirect(() -> {
                final long time = System.currentTimeMillis();
                final PLVideoFrame frame = mPLMediaFile.getVideoFrameByIndex(index, isKey, layoutParams.width, layoutParams.height);
                Logger.d("getVideoFrameByIndex true : " + index + " - " + (System.currentTimeMillis() - time));
                if (frame != null) {
                    setImageBitmap(imageView, frame.toBitmap());
                }
            });
        }
    }

    private void setGifCover(PLMediaFile plMediaFile, int index) {
        final String uri = mCacheDir + hashCode() + index + ".webp";
        if (new File(uri).exists()) {
            setImageURI(uri);
            return;
        }
        final int videoFrameCount = plMediaFile.getVideoFrameCount(false);
        Logger.d("frameCount : " + videoFrameCount);
        int frameSize = 10;
        int totalCount = videoFrameCount / sCoverId.length;
        final AtomicInteger writeCount = new AtomicInteger(0);
        for (int i = 0; i < frameSize; i++) {
            int frameIndex = index * totalCount + (totalCount * i / frameSize);
            String filePath = mCacheDir + i + ".webp";
            Logger.d("getVideoFrameByIndex false start : " + frameIndex);
        }
    }

    private void setImageURI(String uri) {
        // Posted to the view so the Fresco controller is built and set on its thread; animations
        // start on their own.
        svCover.post(() -> {
            Logger.d("setImageURI");
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(
                    Uri.fromFile(new File(uri)));
            final PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setImageRequest(builder.build());
            controllerBuilder.setAutoPlayAnimations(true);
            controllerBuilder.setControllerListener(new CoverControllerListener(this));
            svCover.setController(controllerBuilder.build());
        });
    }

    private void setImageBitmap(ImageView imageView, final Bitmap bitmap) {
        // Background decodes reach the view only through this post.
        imageView.post(() -> {
            Logger.d("setImageBitmap");
            imageView.setImageBitmap(bitmap);
        });
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    public void show(View anchor) {
        // Shown at the bottom of the anchor's window; because the popup is full size, it covers
        // the screen.
        mWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void hide() {
        mWindow.dismiss();
    }

    public void setListener(PopupWindow.OnDismissListener listener) {
        mListener = listener;
    }

    @Override
    public void onDismiss() {
        // Runs for every dismissal of the window, whether it comes from hide or from the window
        // itself.
        if (mListener != null) {
            mListener.onDismiss();
        }
    }
}
