/*
 * Shows a full-width, 200dp-tall popup at the bottom of the screen holding a horizontal list of
 * filters read through FileHelper. Unlike BeautyMenu, show does not hide the record view, and
 * dismissal only forwards to the listener from setListener. hide() restores the record view
 * itself, so a caller whose popup closes by other means must restore it in its listener.
 */
package com.melmevex.zxx.ui.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qingketv.live.R;

import com.melmevex.zxx.adapter.FilterAdapter;
import com.melmevex.zxx.helper.FileHelper;
import com.melmevex.zxx.util.AndroidUtils;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

public class FilterMenu extends AbstractMenu {

    private PopupWindow mWindow;
    private PopupWindow.OnDismissListener mListener;

    private FilterAdapter mFilterAdapter;

    public FilterMenu(Context context, PLBuiltinFilter[] builtinFilters) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.menu_filter, null);
        int width = AndroidUtils.getScreenWidth(context);
        int height = (int) AndroidUtils.dp2px(context, 200);
        mWindow = new PopupWindow(contentView, width, height);
        // Focusable with a background so outside touches can dismiss it, which fires the
        // forwarding listener below.
        mWindow.setFocusable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Forwards only; a dismissal by an outside touch restores nothing here unless the listener
        // does it.
        mWindow.setOnDismissListener(() -> {
            if (mListener != null) {
                mListener.onDismiss();
            }
        });

        mFilterAdapter = new FilterAdapter(FileHelper.getAllFiltes(context));
        RecyclerView rvFilter = contentView.findViewById(R.id.rvFilter);
        // Horizontal, non-reversed layout so the filters scroll sideways across the strip.
        rvFilter.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvFilter.setAdapter(mFilterAdapter);
    }

    @Override
    public boolean isShowing() {
        return mWindow.isShowing();
    }

    @Override
    public void hide() {
        mWindow.dismiss();
        showRecordView();
    }

    @Override
    public void show(View anchor) {
        // 显示在底部精确到屏幕底部
        mWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void setListener(PopupWindow.OnDismissListener onDismissListener) {
        mListener = onDismissListener;
    }
}
