/*
 * Shows a bottom popup grid of twelve built-in stickers for a TrashElementContainerView. Tapping
 * one creates a 50dp square ImageStickerElement from the same drawable. The container's current
 * selection is cleared, the new element is added as selected, and the popup closes. Every
 * dismissal is forwarded to the optional listener from setListener.
 */
package com.melmevex.zxx.ui.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.orhanobut.logger.Logger;
import com.melmevex.zxx.adapter.ImageStickerAdapter;
import com.melmevex.zxx.model.StickerVo;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.widget.ImageStickerElement;
import com.whensunset.sticker.TrashElementContainerView;

import java.util.ArrayList;
import java.util.List;

public class ImageStickerPanel {
    @BindView(R.id.rvDataList)
    protected RecyclerView rvStickerList;

    /**
     * Container that receives new stickers; it is fixed by the constructor.
     */
    protected TrashElementContainerView mStickerContainer;
    private PopupWindow mWindow;
    private PopupWindow.OnDismissListener mListener;

    public ImageStickerPanel(TrashElementContainerView views) {
        mStickerContainer = views;
        final Context context = views.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.panel_list, null);
        view.setBackgroundResource(R.drawable.shape_gray_corner_top);
        ButterKnife.bind(this, view);
        final int width = AndroidUtils.getScreenWidth(context);
        // Full screen width and 320dp tall.
        final int height = (int) AndroidUtils.dp2px(context, 320);
        mWindow = new PopupWindow(view, width, height);
        mWindow.setFocusable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The array order sets the grid order. The click handler indexes this array by adapter
        // position, so the list built below must keep the same length and order.
        int[] ints = new int[]{
                R.mipmap.ic_sticker_00, R.mipmap.ic_sticker_01, R.mipmap.ic_sticker_02, R.mipmap.ic_sticker_03, R.mipmap.ic_sticker_04, R.mipmap.ic_sticker_05,
                R.mipmap.ic_sticker_06, R.mipmap.ic_sticker_07, R.mipmap.ic_sticker_08, R.mipmap.ic_sticker_09, R.mipmap.ic_sticker_10, R.mipmap.ic_sticker_11,
        };
        // Four columns, so the twelve stickers fill three rows.
        rvStickerList.setLayoutManager(new GridLayoutManager(context, 4));
        List<StickerVo> stickerVos = new ArrayList<>();
        for (int i = 0; i < ints.length; i++) {
            stickerVos.add(new StickerVo(ints[i]));
        }
        ImageStickerAdapter imageStickerAdapter = new ImageStickerAdapter(stickerVos);
        imageStickerAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Logger.d("setOnItemClickListener:" + position);
            int size = (int) AndroidUtils.dp2px(context, 50);
            ImageStickerElement imageStickerElement = new ImageStickerElement(size, size, ints[position]);
            // Deselecting first leaves the new element as the only selected one.
            mStickerContainer.unSelectElement();
            mStickerContainer.addSelectAndUpdateElement(imageStickerElement);
            // hide triggers the dismiss listener, which forwards to mListener.
            hide();
        });
        rvStickerList.setAdapter(imageStickerAdapter);
        // Forwards every dismissal, including the one after a sticker pick.
        mWindow.setOnDismissListener(() -> {
            Logger.d("onDismiss");
            if (mListener != null) {
                mListener.onDismiss();
            }
        });
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    public void show(View view) {
        mWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void hide() {
        mWindow.dismiss();
    }

    /**
     * May be null; a later call replaces the earlier listener.
     */
    public void setListener(PopupWindow.OnDismissListener listener) {
        this.mListener = listener;
    }
}
