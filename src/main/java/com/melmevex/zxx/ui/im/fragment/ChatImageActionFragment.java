/*
 * Shows a horizontal strip of device images under the chat input, where the user can tick up to
 * nine, preview them or open a full picker, and sends the chosen images as image messages. On
 * attach it resets the shared SelectionSpec, creates the selection collection and starts loading
 * albums. When the album cursor arrives, the current album's media is loaded and its cursor is
 * swapped into the strip adapter. Every send path goes through sendImages, which notifies the
 * listener, passes one message per URI to the message handler, then clears the selection.
 */
package com.melmevex.zxx.ui.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qingketv.live.R;

import com.eg.listener.ImageCallback;
import com.melmevex.zxx.ui.common.picture.LiveMatisse;
import com.melmevex.zxx.ui.common.picture.MimeType;
import com.melmevex.zxx.ui.common.picture.internal.entity.Album;
import com.melmevex.zxx.ui.common.picture.internal.entity.Item;
import com.melmevex.zxx.ui.common.picture.internal.entity.SelectionSpec;
import com.melmevex.zxx.ui.common.picture.internal.model.AlbumCollection;
import com.melmevex.zxx.ui.common.picture.internal.model.AlbumMediaCollection;
import com.melmevex.zxx.ui.common.picture.internal.model.SelectedItemCollection;
import com.melmevex.zxx.ui.common.picture.internal.ui.AlbumPreviewActivity;
import com.melmevex.zxx.ui.common.picture.internal.ui.adapter.AlbumMediaAdapter;
import com.melmevex.zxx.ui.common.picture.internal.ui.widget.CheckRadioView;
import com.melmevex.zxx.ui.common.picture.internal.utils.PathUtils;
import com.melmevex.zxx.ui.im.widget.c2c.ChatBottomInputGroup;
import com.melmevex.zxx.widget.ChatBottomImageListAdapter;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;
import com.tencent.qcloud.uikit.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ChatImageActionFragment extends BaseFragment implements AlbumCollection.AlbumCallbacks, AlbumMediaCollection.AlbumMediaCallbacks, AlbumMediaAdapter.CheckStateListener, AlbumMediaAdapter.OnMediaClickListener {
    public static final int REQUEST_CODE_FILE = 1011;
    /**
     * Request code for the preview activity; onActivityResult only acts on this code.
     */
    private static final int REQUEST_CODE_PREVIEW = 1012;

    private View baseView;

    private RecyclerView rvContent;
    private TextView tvAlbum, tvSend;

    private LinearLayout originalLayout;
    private CheckRadioView ctvOrigin;
    /**
     * Original-image toggle, flipped by the original layout and passed to and read back from the
     * preview activity through its extras.
     */
    private boolean mOriginalEnable;

    private ChatBottomImageListAdapter chatBottomImageListAdapter;
    private final AlbumMediaCollection mAlbumMediaCollection = new AlbumMediaCollection();
    private final AlbumCollection mAlbumCollection = new AlbumCollection();


    /**
     * Holds the ticked items and is shared with the strip adapter, so any overwrite here must be
     * followed by notifyDataSetChanged on that adapter.
     */
    private SelectedItemCollection selectedItemCollection;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The spec is reset before any album or media loading starts.
        initSpec();

        selectedItemCollection = new SelectedItemCollection(context);
        selectedItemCollection.onCreate(null);

        // The context is cast to FragmentActivity, so the host must be one or attaching throws
        // ClassCastException.
        mAlbumCollection.onCreate(((FragmentActivity) context), this);
        // The album list comes back through the AlbumCallbacks methods below.
        mAlbumCollection.loadAlbums();
        // Only registers callbacks here; media is loaded later from onAlbumSelected.
        mAlbumMediaCollection.onCreate(((FragmentActivity) context), this);
    }

    private void initSpec() {
        // getCleanInstance gives a reset shared spec, which is then limited to counted selection
        // of at most nine images.
        SelectionSpec selectionSpec = SelectionSpec.getCleanInstance();
        selectionSpec.countable = true;
        selectionSpec.maxSelectable = 9;  //可以选取几张
        selectionSpec.maxImageSelectable = 9; //设置最大的
        selectionSpec.mimeTypeSet = MimeType.ofImage(); //只能看的类型
        selectionSpec.mediaTypeExclusive = false;
        selectionSpec.orientation = -1;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases both loaders set up in onAttach; attaching again calls their onCreate anew.
        mAlbumCollection.onDestroy();
        mAlbumMediaCollection.onDestroy();
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.chat_bottom_image_action_layout, container, false);
        tvAlbum = baseView.findViewById(R.id.tv_album);
        ctvOrigin = baseView.findViewById(R.id.ctv_origin);
        originalLayout = baseView.findViewById(R.id.originalLayout);
        // Toggling only flips mOriginalEnable and the check mark.
        originalLayout.setOnClickListener(v -> onClickOrigin());

        tvSend = baseView.findViewById(R.id.tv_send_image);
        tvSend.setOnClickListener(v -> sendImage());

        rvContent = baseView.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The adapter gets the same selection collection, so ticks made in the strip are seen by
        // sendImage and updateBottomToolbar.
        chatBottomImageListAdapter = new ChatBottomImageListAdapter(getActivity(), rvContent, selectedItemCollection);
        chatBottomImageListAdapter.setmCheckStateListener(this);
        chatBottomImageListAdapter.setmOnMediaClickListener(this);
        rvContent.setAdapter(chatBottomImageListAdapter);

        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL);
        Drawable mDivider = ContextCompat.getDrawable(getActivity(), R.drawable.shape_white_rect_4dp);
        divider.setDrawable(mDivider);
        rvContent.addItemDecoration(divider);

        tvAlbum.setOnClickListener(v -> onClickAlbum());
        // Sets the starting send state; the selection already exists because onAttach runs before
        // onCreateView.
        updateBottomToolbar();

        return baseView;
    }

    private void sendImage() {
        //直接发送选中图片
        List<Uri> result = selectedItemCollection.asListOfUri();
        // A null or empty selection sends nothing; updateBottomToolbar also disables the button at
        // count 0.
        if (result != null && result.size() > 0) {
            sendImages(result);
        }
    }

    private void updateBottomToolbar() {
        int selectedCount = selectedItemCollection.count();
        // Example: with 3 ticked images the button is enabled and shows send_sure formatted with
        // 3; with 0 it shows plain send and is disabled.
        if (selectedCount == 0) {
            tvSend.setEnabled(false);
            tvSend.setText(getString(R.string.send));
        } else {
            tvSend.setEnabled(true);
            tvSend.setEnabled(true);
            tvSend.setText(getString(R.string.send_sure, selectedCount));
        }
    }

    private void onClickOrigin() {
        mOriginalEnable = !mOriginalEnable;
        ctvOrigin.setChecked(mOriginalEnable);
    }

    private void sendImages(List<Uri> result) {
        if (onSendImagesListener != null) {
            // The listener hears once per batch, before any message goes out.
            onSendImagesListener.onSendImages();
        }

        // Messages are built and handed on in list order; without a message handler none are sent.
        for (int i = 0; i < result.size(); i++) {
            MessageInfo imageInfo = MessageInfoUtil.buildImageMessage(result.get(i), true, false);
            if (msgHandler != null) {
                msgHandler.sendMessage(imageInfo);
            }
        }

        // After a send the spec and selection are reset and the strip redrawn, so no ticks remain
        // and the send button goes back to disabled.
        initSpec();
        selectedItemCollection.overwrite(new ArrayList<Item>(), 0);
        chatBottomImageListAdapter.notifyDataSetChanged();
        updateBottomToolbar();
    }

    private void onClickAlbum() {
        // Images picked in the full picker are sent straight away, bypassing the strip's
        // selection.
        LiveMatisse.defaultFrom(getActivity(), new ImageCallback() {
            @Override
            public void onSuccess(ArrayList<Uri> result) {
                //直接发送选中图片
                sendImages(result);
            }
        });
    }

    private ChatBottomInputGroup.MessageHandler msgHandler;

    public void setMsgHandler(ChatBottomInputGroup.MessageHandler msgHandler) {
        this.msgHandler = msgHandler;
    }

    @Override
    public void onAlbumLoad(final Cursor cursor) {
        // The cursor is read inside a post to the main looper, so album selection and the media
        // load start on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Moves to the stored current album index and reads that row as an Album.
                cursor.moveToPosition(mAlbumCollection.getCurrentSelection());
                Album album = Album.valueOf(cursor);
                if (album.isAll() && SelectionSpec.getInstance().capture) {
                    album.addCaptureCount();
                }
                onAlbumSelected(album);
            }
        });
    }

    @Override
    public void onAlbumReset() {
    }

    private void onAlbumSelected(Album album) {
        // Media loads unless the album is the all-images album and is empty; any other album loads
        // even when empty.
        if (!album.isAll() || !album.isEmpty()) {
            mAlbumMediaCollection.load(album, false);
        }
    }

    @Override
    public void onAlbumMediaLoad(Cursor cursor) {
        // The new media cursor replaces the strip's data; onAlbumMediaReset swaps in null to clear
        // it.
        chatBottomImageListAdapter.swapCursor(cursor);
    }

    @Override
    public void onAlbumMediaReset() {
        chatBottomImageListAdapter.swapCursor(null);
    }

    @Override
    public void onUpdate() {
        // Invoked by the strip adapter on tick changes to refresh the send button count.
        updateBottomToolbar();
    }

    @Override
    public void onMediaClick(Album album, Item item, int adapterPosition) {
        Intent intent = new Intent(getActivity(), AlbumPreviewActivity.class);
        intent.putExtra("extra_album", album);
        intent.putExtra("extra_item", item);
        // The current selection travels as a bundle so the preview opens with the same ticks.
        intent.putExtra("extra_default_bundle", selectedItemCollection.getDataWithBundle());
        intent.putExtra("extra_result_original_enable", mOriginalEnable);
        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the selection and toggle untouched.
        if (resultCode != getActivity().RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_PREVIEW) {
            Bundle resultBundle = data.getBundleExtra("extra_result_bundle");
            ArrayList<Item> selected = resultBundle.getParcelableArrayList("state_selection");
            mOriginalEnable = data.getBooleanExtra("extra_result_original_enable", false);
            int collectionType = resultBundle.getInt("state_collection_type", 0);
            // With apply set, the previewed selection is sent at once; otherwise it replaces the
            // strip's selection. A null selection sends an empty list, so only the listener is
            // notified.
            if (data.getBooleanExtra("extra_result_apply", false)) {
                Intent result = new Intent();
                ArrayList<Uri> selectedUris = new ArrayList<>();
                ArrayList<String> selectedPaths = new ArrayList<>();
                if (selected != null) {
                    for (Item item : selected) {
                        selectedUris.add(item.getContentUri());
                        selectedPaths.add(PathUtils.getPath(getActivity(), item.getContentUri()));
                    }
                }
                sendImages(selectedUris);
            } else {
                // collectionType defaults to 0 when the preview bundle lacks it.
                selectedItemCollection.overwrite(selected, collectionType);
                chatBottomImageListAdapter.notifyDataSetChanged();

                updateBottomToolbar();
            }
        }
    }

    private OnSendImagesListener onSendImagesListener;

    public void setOnSendImagesListener(OnSendImagesListener onSendImagesListener) {
        this.onSendImagesListener = onSendImagesListener;
    }

    /**
     * Lets the host react just before a batch of images is sent.
     */
    public interface OnSendImagesListener {
        void onSendImages();
    }
}
