/*
 * Presents a bottom-anchored popup strip, as wide as the screen and 200 dp tall, that lists music
 * videos in a horizontal RecyclerView. The list is read from FileHelper.getAllMusicVideo() once,
 * in the constructor, so videos found later appear only in a newly built panel. show() places the
 * strip at the bottom of the parent's window, and dismissals are forwarded to the optional
 * listener.
 */
package com.melmevex.zxx.ui.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.orhanobut.logger.Logger;
import com.melmevex.zxx.adapter.MusicVideoAdapter;
import com.melmevex.zxx.helper.FileHelper;
import com.melmevex.zxx.model.MusicVideoVo;
import com.melmevex.zxx.util.AndroidUtils;

import java.util.List;

public class MusicVideoPanel {

    @BindView(R.id.rvDataList)
    protected RecyclerView rvMusicVideo;

    private PopupWindow mWindow;
    private PopupWindow.OnDismissListener mListener;

    private MusicVideoAdapter mAdapter;

    public MusicVideoPanel(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.panel_list, null);
        rootView.setBackgroundResource(R.drawable.shape_gray_corner_top);
        ButterKnife.bind(this, rootView);

        int width = AndroidUtils.getScreenWidth(context);
        int height = (int) AndroidUtils.dp2px(context, 200);
        mWindow = new PopupWindow(rootView, width, height);
        mWindow.setFocusable(true);
        // A transparent but non-null background lets the focusable popup close on an outside touch
        // or the back key.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setOnDismissListener(() -> {
            if (mListener != null) {
                Logger.d("onDismiss");
                mListener.onDismiss();
            }
        });

        rvMusicVideo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Loaded synchronously on the constructing thread, before the panel is ever shown.
        List<MusicVideoVo> list = FileHelper.getAllMusicVideo(context);
        mAdapter = new MusicVideoAdapter(list);
        rvMusicVideo.setAdapter(mAdapter);
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    public void show(View parent) {
        // Bottom gravity with zero offsets pins the strip to the bottom edge of the parent's
        // window.
        mWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void hide() {
        mWindow.dismiss();
    }

    public void setListener(PopupWindow.OnDismissListener listener) {
        mListener = listener;
    }
}
