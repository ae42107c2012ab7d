/*
 * A forwarding confirmation dialog that previews the message's picture and text, lists recipient
 * avatars horizontally, and lets the user add a note. Builder fills the dialog's fields, and
 * onCreate reads them when the dialog is first shown, so they must be set before show. Send
 * dismisses the dialog and passes the trimmed note to the listener; cancel only dismisses.
 */
package com.melmevex.zxx.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qingketv.live.R;

import com.makeramen.roundedimageview.RoundedImageView;
import com.melmevex.zxx.adapter.MsgFowardHeadListAdapter;
import com.melmevex.zxx.ui.utils.UiUtil;
import com.melmevex.zxx.util.ImageLoaderUtil;

import java.util.List;

public class FowardMsgDialog extends Dialog {
    /**
     * Assigned by the Builder; onCreate hands it to the horizontal layout manager.
     */
    private Context context;
    private String imgUrl;
    private String text;
    private List<String> heads;
    private RoundedImageView rivPic;
    private TextView tvText;
    private RecyclerView rvHeads;
    private EditText edtExtraText;
    private OnClickSendListener onClickSendListener;

    public FowardMsgDialog(@NonNull Context context) {
        super(context, R.style.DialogActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_foward_msg);
        rvHeads = findViewById(R.id.rv_heads);
        rvHeads.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The heads list goes to the adapter as given.
        MsgFowardHeadListAdapter adapter = new MsgFowardHeadListAdapter(heads);
        rvHeads.setAdapter(adapter);
        rivPic = findViewById(R.id.riv_pic);
        // The picture is hidden when imgUrl is null or empty, and the image is loaded only when
        // the picture is visible.
        rivPic.setVisibility(TextUtils.isEmpty(imgUrl) ? View.GONE : View.VISIBLE);
        if (rivPic.getVisibility() == View.VISIBLE) {
            ImageLoaderUtil.display(rivPic, imgUrl);
        }
        tvText = findViewById(R.id.tv_text);
        // The text row is hidden when text is null or empty.
        tvText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tvText.setText(UiUtil.getSafeString(text));
        edtExtraText = findViewById(R.id.edt_extra_text);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_send).setOnClickListener(v -> onClickSend());
    }

    private void onClickSend() {
        // Dismisses first, then gives the listener the trimmed note, which is an empty string when
        // nothing was typed. Without a listener the tap only closes the dialog.
        dismiss();
        if (onClickSendListener != null) {
            onClickSendListener.onClickSend(edtExtraText.getText().toString().trim());
        }
    }


    public interface OnClickSendListener {
        public void onClickSend(String remark);
    }

    public static class Builder {
        private Context context;
        private String imgUrl;
        private String text;
        private List<String> heads;

        private OnClickSendListener onClickSendListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder imgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder heads(List<String> heads) {
            this.heads = heads;
            return this;
        }

        public Builder onClickSendListener(OnClickSendListener onClickSendListener) {
            this.onClickSendListener = onClickSendListener;
            return this;
        }

        /**
         * Creates the dialog and copies every builder field into it. Nothing is shown until the
         * caller calls show.
         */
        public FowardMsgDialog build() {
            FowardMsgDialog fowardMsgDialog = new FowardMsgDialog(context);
            fowardMsgDialog.imgUrl = imgUrl;
            fowardMsgDialog.text = text;
            fowardMsgDialog.heads = heads;
            fowardMsgDialog.context = context;
            fowardMsgDialog.onClickSendListener = onClickSendListener;
            return fowardMsgDialog;
        }
    }

}
