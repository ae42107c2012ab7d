package com.melmevex.zxx.widget;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.dialog.InputTextDialog;
import com.qiniu.pili.droid.shortvideo.PLTextView;
import com.whensunset.sticker.DecorationElement;

/**
 * Text sticker in the picked color. Once placed, it asks for its text; the editor burns the text
 * view into the video.
 */
public class TextStickerElement extends DecorationElement {
    private final int colorId;
    private PLTextView textView;

    /**
     * colorId is a color resource id, used for the text.
     */
    public TextStickerElement(int width, int height, int colorId) {
        super(width, height);
        this.colorId = colorId;
    }

    @Override
    protected View initView() {
        textView = new PLTextView(mElementContainerView.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(22);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorId));
        textView.setShadowLayer(2, 1, 1, 0x80000000);
        textView.setText(R.string.textStickerDefault);
        InputTextDialog dialog = new InputTextDialog(textView.getContext());
        dialog.setListener(text -> {
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            }
        });
        mElementContainerView.post(() -> dialog.show(mElementContainerView, ""));
        return textView;
    }

    public PLTextView getTextView() {
        return textView;
    }
}
