/*
 * Provides a full-screen drawing overlay for a short-video editor: while the popup shows, touches
 * outside the size seek bar go to a PLPaintView that draws over the video. show() creates that
 * paint view once, applies the last chosen colour and stroke size, enables it and adds it to the
 * editor. The eight colour swatches and the seek bar change the paint view's colour and stroke
 * size. Finish keeps the drawing by dropping the panel's reference before hiding; cancel and any
 * other dismissal clear the drawing and remove it from the editor, then the optional listener is
 * notified.
 */
package com.melmevex.zxx.ui.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.orhanobut.logger.Logger;
import com.melmevex.zxx.util.AndroidUtils;
import com.qiniu.pili.droid.shortvideo.PLPaintView;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;

public class PaintStickerPanel implements SeekBar.OnSeekBarChangeListener, PopupWindow.OnDismissListener {

    @BindView(R.id.sbPaintSize)
    protected SeekBar sbPaintSize;
    @BindView(R.id.llStickerList)
    LinearLayout llStickerList;
    @BindView(R.id.ivPaintSize)
    protected ImageView ivPaintSize;

    private PLPaintView mPLPaintView;
    private PopupWindow mWindow;
    private PopupWindow.OnDismissListener mListener;

    /**
     * Indexed in step with the drawables array in the constructor, so both must have the same
     * length and order.
     */
    private static final int[] sColorArray = new int[]{
            R.color.stickerYellow,
            R.color.stickerRed,
            R.color.stickerBlue,
            R.color.stickerGreen,
            R.color.stickerOrange,
            R.color.stickerCyan,
            R.color.stickerPurple,
            R.color.stickerBlack};

    protected PLShortVideoEditor mShortVideoEditor;
    private int mWidth;
    private int mHeight;
    /**
     * The selected swatch; once selected, a swatch's tag holds its colour value, which show()
     * reads back.
     */
    private View mSelectedView;

    @SuppressLint("ClickableViewAccessibility")
    public PaintStickerPanel(Context context, PLShortVideoEditor shortVideoEditor) {
        mShortVideoEditor = shortVideoEditor;
        mWidth = AndroidUtils.getScreenWidth(context);
        // The height excludes the navigation bar, so the overlay and the paint view built with the
        // same size cover only the area above it.
        mHeight = AndroidUtils.getScreenHeight(context) - AndroidUtils.getNavigationBarHeight(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.panel_sticker_paint, null);
        // Consumes every touch on the overlay; a touch whose raw screen position lies inside the
        // seek bar's screen rectangle is not passed to the paint view.
        rootView.setOnTouchListener((view, event) -> {
            Logger.d("onTouchEvent");
            if (!calcViewScreenLocation(sbPaintSize).contains(event.getRawX(), event.getRawY())) {
                mPLPaintView.onTouchEvent(event);
            }
            return true;
        });

        ButterKnife.bind(this, rootView);

        sbPaintSize.setOnSeekBarChangeListener(this);

        mWindow = new PopupWindow(rootView, mWidth, mHeight);
        mWindow.setOutsideTouchable(true);
        mWindow.setFocusable(true);
        mWindow.setTouchable(true);
        mWindow.setOnDismissListener(this);

        int[] drawables = new int[]{
                R.drawable.shape_sticker_yellow,
                R.drawable.shape_sticker_red,
                R.drawable.shape_sticker_blue,
                R.drawable.shape_sticker_green,
                R.drawable.shape_sticker_orange,
                R.drawable.shape_sticker_cyan,
                R.drawable.shape_sticker_purple,
                R.drawable.shape_sticker_black
        };

        // Each swatch is a 30 dp square with 4 dp padding; a weight-1 spacer after each one
        // spreads the swatches evenly across the row.
        int width = (int) AndroidUtils.dp2px(context, 30);
        int padding = (int) AndroidUtils.dp2px(context, 4);
        for (int i = 0; i < sColorArray.length; i++) {
            final int color = context.getResources().getColor(sColorArray[i]);

            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            imageView.setImageResource(drawables[i]);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setBackgroundResource(R.drawable.selector_sticker);
            imageView.setSelected(i == 0);
            // The tag starts as the index, but a swatch's tag is replaced by its colour as soon as
            // it becomes selected, so only the selected view's tag is read as a colour.
            imageView.setTag(i);

            if (i == 0) {
                mSelectedView = imageView;
                //此处用于保存该view上次选中的颜色
                mSelectedView.setTag(color);
            }

            llStickerList.addView(imageView, params);
            // Selecting a swatch recolours the paint view at once, which relies on show() having
            // created it.
            imageView.setOnClickListener((view) -> {
                mSelectedView.setSelected(false);
                view.setSelected(true);
                mSelectedView = view;
                mPLPaintView.setPaintColor(color);
                mSelectedView.setTag(color);
            });
            View view = new View(context);
            params = new LinearLayout.LayoutParams(0, -1);
            params.weight = 1;
            llStickerList.addView(view, params);
        }
        // The initial preview scale 0.2 equals (17 + 3) / 100, the scale onProgressChanged gives
        // for a progress of 17.
        ivPaintSize.setScaleX(0.2F);
        ivPaintSize.setScaleY(0.2F);
    }

    /**
     * Returns the view's bounds in screen pixels, e.g. a 200 x 40 view at screen position (50,
     * 900) gives (50, 900, 250, 940).
     */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    @OnClick(R.id.tvFinish)
    protected void pressFinish() {
        // Dropping the reference before hide() means the dismiss callback's pressCancel() finds
        // null and leaves the finished drawing in the editor; the next show() then creates a fresh
        // paint view.
        if (mPLPaintView != null) {
            mPLPaintView.setPaintEnable(false);
            mPLPaintView = null;
        }
        hide();
    }

    @OnClick(R.id.tvCancel)
    protected void pressCancel() {
        // hide() runs onDismiss(), which calls this method again; the clear, disable and removal
        // below act on the still-held view, which is kept for reuse by the next show().
        hide();
        if (mPLPaintView != null) {
            mPLPaintView.clear();
            mPLPaintView.setPaintEnable(false);

            mShortVideoEditor.removePaintView(mPLPaintView);
        }
    }

    @OnClick(R.id.tvUndo)
    protected void pressUndo() {
        mPLPaintView.undo();
    }

    @OnClick(R.id.tvClear)
    protected void pressClear() {
        mPLPaintView.clear();
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    public void show(View parent) {
        mWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // A view kept after a cancel is reused; a new one is made only on first show or after
        // finish.
        if (mPLPaintView == null) {
            mPLPaintView = new PLPaintView(parent.getContext(), mWidth, mHeight);
        }
        //此处从标签中读取上次选中的颜色值
        mPLPaintView.setPaintColor((int) mSelectedView.getTag());
        // Stroke size comes straight from the seek bar progress, the same value onProgressChanged
        // passes on.
        mPLPaintView.setPaintSize(sbPaintSize.getProgress());
        mPLPaintView.setPaintEnable(true);
        mShortVideoEditor.addPaintView(mPLPaintView);
    }

    public void hide() {
        mWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        Logger.d("PaintStickerPanel onDismiss");
        // Any dismissal, including an outside touch or the back key, discards the drawing unless
        // pressFinish() dropped the reference first.
        pressCancel();
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    public void setListener(PopupWindow.OnDismissListener listener) {
        mListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Values below 5 are pushed back to 5; setProgress re-enters this method with 5, which
        // then applies the size and scale.
        if (i < 5) {
            sbPaintSize.setProgress(5);
            return;
        }
        mPLPaintView.setPaintSize(i);
        // The preview scale grows linearly with progress: 5 gives 0.08, 47 gives 0.5.
        float scale = (i + 3) / 100F;
        ivPaintSize.setScaleX(scale);
        ivPaintSize.setScaleY(scale);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
