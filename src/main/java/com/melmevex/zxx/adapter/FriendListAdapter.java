/*
 * Binds a friend list where each row shows an avatar, the remark name or else the nickname, and an
 * action icon. The picture and click meaning of that icon follow one adapter-wide mode. In chat
 * mode the icon opens a one-to-one chat. In edit mode it opens a shared text dialog whose text
 * goes to the remark-name service call; on success the row's remarkName is set in place and only
 * that row is rebound. Tapping the avatar opens the friend's profile in either mode.
 */
package com.melmevex.zxx.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.dialog.InputTextDialog;
import com.melmevex.zxx.ui.im.activity.ChatActivity;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.userinfo.UserDetailActivity;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.Img;
import com.melmevex.zxx.util.RxSchedulersHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FriendListAdapter extends BaseQuickAdapter<FriendDto, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public static final int MODE_CHAT = 0;
    public static final int MODE_EDIT = 1;
    /**
     * One mode applies to every row at once. Only MODE_CHAT and MODE_EDIT set an icon, so any
     * other value leaves whatever image the recycled view last had.
     */
    private int mCurrentMode = MODE_CHAT;
    /**
     * Created on the first edit tap and reused for later rows. Its listener is replaced on each
     * show, so a result always goes to the row tapped last.
     */
    private InputTextDialog mInputTextDialog;

    public FriendListAdapter(@Nullable List<FriendDto> data) {
        super(R.layout.item_friend, data);
        // The adapter listens to its own child clicks, which routes the ivAction and cvHeadPhoto
        // clicks registered in convert to onItemChildClick.
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendDto item) {
        Img.img((CircleImageView) helper.getView(R.id.cvHeadPhoto), item.headImage, R.mipmap.avatar_default);
        // A null or empty remarkName falls back to the nickname, so clearing a remark shows the
        // nickname again.
        if (TextUtils.isEmpty(item.remarkName)) {
            helper.setText(R.id.tvNickname, item.getNickName());
        } else {
            helper.setText(R.id.tvNickname, item.remarkName);
        }
        if (mCurrentMode == MODE_CHAT) {
            helper.setImageResource(R.id.ivAction, R.mipmap.contact_message);
        } else if (mCurrentMode == MODE_EDIT) {
            helper.setImageResource(R.id.ivAction, R.mipmap.ic_contact_edit_big);
        }
        // Child click ids must be registered on every bind; without them onItemChildClick never
        // fires for these two views.
        helper.addOnClickListener(R.id.ivAction);
        helper.addOnClickListener(R.id.cvHeadPhoto);
    }

    public int getAdapterMode() {
        return mCurrentMode;
    }

    public void setAdapterMode(int mode) {
        // An unchanged mode skips a full rebind. A change rebinds all rows so every action icon
        // swaps together.
        if (mode == mCurrentMode) {
            return;
        }
        mCurrentMode = mode;
        notifyDataSetChanged();
    }

    private void showInputTextDialog(View targetView, FriendDto data, int position) {
        if (mInputTextDialog == null) {
            mInputTextDialog = new InputTextDialog(targetView.getContext());
        }
        // The dialog is prefilled with the nickname, not with the current remark.
        mInputTextDialog.show(targetView, data.getNickName());
        // The lambda captures this tap's row data, position and view, and passes them on with the
        // entered text.
        mInputTextDialog.setListener((remark) -> setRemarkName(remark, data, position, targetView));
    }

    private void setRemarkName(String text, FriendDto friendDto, int adapterPosition, View targetView) {
        // With no logged-in user the request goes out with the empty token.
        String accessToken = "";
        UserInfoBean userInfo = UserInfoManager.getUserInfo();
        if (userInfo != null) {
            accessToken = userInfo.accessToken;
        }
        // The row view's context is cast to BaseActivity, which throws ClassCastException for any
        // other host. The request is tied to that activity's lifecycle through bindLifeCircle.
        BaseActivity activity = (BaseActivity) targetView.getContext();
        ApiService service = RequestManager.createRequestService(ApiService.class);
        service.setRemarkName(text, friendDto.userId, accessToken)
                .compose(RxSchedulersHelper.io_main())
                .as(activity.bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Logger.d("setRemarkName:" + s);
                        // The local model changes only after the server accepts. notifyItemChanged
                        // with a payload then redraws just the captured position.
                        friendDto.remarkName = text;
                        FriendListAdapter.this.notifyItemChanged(adapterPosition, friendDto);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        Logger.d("setRemarkName:" + message);
                        // On failure the server message is shown as a toast and the row keeps its
                        // old name.
                        ToastUtils.showLong(message);
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final FriendDto data = getItem(position);
        switch (view.getId()) {
            case R.id.ivAction:
                if (mCurrentMode == MODE_EDIT) {
                    showInputTextDialog(view, data, position);
                } else if (mCurrentMode == MODE_CHAT) {
                    // Chat is keyed by melmevexId, while the profile below is keyed by userId.
                    ChatActivity.startC2CChat(view.getContext(), String.valueOf(data.melmevexId));
                }
                break;
            case R.id.cvHeadPhoto:
                // The profile is keyed by userId turned into a string.
                mContext.startActivity(UserDetailActivity.makeIntent(mContext, data.userId + ""));
                break;
        }
    }
}
