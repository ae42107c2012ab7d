/*
 * Shows a bottom popup with one row of colour swatches for text stickers. It inflates a list
 * layout and binds its RecyclerView. It then fills an eight-column grid with one StickerVo per
 * colour in colorArr. Tapping a swatch clears the current selection in the sticker container, adds
 * a new 100dp by 100dp TextStickerElement in that colour as the selected element, and closes the
 * popup. Closing the popup, by any route, is passed on to the listener set through setListener.
 */
package com.melmevex.zxx.ui.panel;

import android.content.Context;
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
import com.melmevex.zxx.adapter.TextStickerAdapter;
import com.melmevex.zxx.model.StickerVo;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.widget.TextStickerElement;
import com.whensunset.sticker.TrashElementContainerView;

import java.util.ArrayList;
import java.util.List;

public class TextStickerPanel{

    private PopupWindow mWindow;
    protected TrashElementContainerView mStickerContainer;
    @BindView(R.id.rvDataList)
    protected RecyclerView rvStickerList;

    private PopupWindow.OnDismissListener mListener;

    public TextStickerPanel(TrashElementContainerView stickerContainer) {
        this.mStickerContainer = stickerContainer;
        final Context context = stickerContainer.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.panel_list, null);
        // Binding must happen here, before rvStickerList is first used below, because that field
        // is only filled by this call.
        ButterKnife.bind(this,view);
        view.setBackgroundResource(R.color.transparent);
        int width = AndroidUtils.getScreenWidth(context);
        // The popup spans the full screen width and is 150dp tall.
        int height = (int)AndroidUtils.dp2px(context,150f);
        mWindow = new PopupWindow(view,width,height);
        mWindow.setFocusable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable(0));

        // The position of a colour in this array is its position in the grid, and the click
        // handler indexes the array by adapter position, so the list built below must keep the
        // same order and length.
        int[] colorArr = new int[]{
                R.color.stickerYellow,
                R.color.stickerRed,
                R.color.stickerBlue,
                R.color.stickerGreen,
                R.color.stickerOrange,
                R.color.stickerCyan,
                R.color.stickerPurple,
                R.color.stickerBlack,
        };

        // The span count is 8, the same as the number of colours, so all swatches sit in a single
        // row.
        rvStickerList.setLayoutManager(new GridLayoutManager(context, 8));
        List<StickerVo> stickerVoList = new ArrayList<>();
        for (int i = 0; i < colorArr.length; i++) {
            stickerVoList.add(new StickerVo(colorArr[i]));
        }
        TextStickerAdapter stickerAdapter = new TextStickerAdapter(stickerVoList);
        stickerAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Logger.d("setOnItemClickListener:" + position);
            int stickerWidth = (int)AndroidUtils.dp2px(view1.getContext(),100f);
            int stickerHeight = (int)AndroidUtils.dp2px(view1.getContext(),100f);
            TextStickerElement element = new TextStickerElement(stickerWidth,stickerHeight,colorArr[position]);
            // The previous selection is cleared first so that only the new sticker ends up
            // selected after it is added.
            mStickerContainer.unSelectElement();
            mStickerContainer.addSelectAndUpdateElement(element);
            this.hide();
        });
        rvStickerList.setAdapter(stickerAdapter);


        // Dismissal goes through onDismiss, which reads mListener at dismiss time, so setListener
        // may be called after construction.
        mWindow.setOnDismissListener(()->this.onDismiss());
    }

    public boolean isShowing(){
        return mWindow.isShowing();
    }

    public void show(View anchor){
        // Only the anchor's window is used; the popup is placed at the bottom edge with no offset.
        mWindow.showAtLocation(anchor, Gravity.BOTTOM,0,0);
    }

    public void hide(){
        mWindow.dismiss();
    }

    public void setListener(PopupWindow.OnDismissListener listener) {
        this.mListener = listener;
    }

    private void onDismiss() {
        Logger.d("onDismiss");
        // A null listener is allowed and simply means that nothing is notified.
        if (this.mListener != null)
            this.mListener.onDismiss();
    }
}
