/*
 * Shows a bottom popup with a comment box used to forward a video, comment on it or reply to a
 * comment. show stores the target video, parent and reply ids and the share flag. The send button
 * then sends one of three requests. On success each request notifies mOnSendListner and dismisses
 * the popup. The constructor casts the context to BaseActivity and registers for its keyboard
 * callbacks, which move the input row above the keyboard. Dismissing the popup hides the keyboard
 * and restores the window opacity that show lowered.
 */
package com.melmevex.zxx.ui.panel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.model.CommentVo;
import com.melmevex.zxx.model.TopicVo;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.activity.ForwardMessageActivity;
import com.melmevex.zxx.ui.activity.LoginActivity;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.widget.SpannedTextView;

import java.util.List;

public class InputCommentPanel implements BaseActivity.OnSoftKeyboardChangeListener, TextWatcher {
    /**
     * Request code for both the login screen and the friend picker started from pressAt;
     * onActivityResult reads any result under this code as a friend list.
     */
    public static final int REQUEST_CODE_FRIEND = 10_001;

    /**
     * onActivityResult reads a serializable "topic" extra from results under this code.
     */
    private static final int REQUEST_CODE_TOPIC = 3;//跳转话题

    @BindView(R.id.rlInputComment)
    protected View rlInputComment;
    @BindView(R.id.etComment)
    protected SpannedTextView etComment;
    @BindView(R.id.ivSend)
    protected ImageView ivSend;
    @BindView(R.id.tvCommentAndForward)
    protected TextView tvCommentAndForward;

    private PopupWindow mWindow;
    /**
     * Target of the next send, set by show. mParentId 0 makes pressSend add a top-level comment;
     * any other value sends a reply that also carries mReplyId.
     */
    private int mVideoId;
    private int mParentId;
    private int mReplyId;
    /**
     * When true, send forwards the video instead of commenting. The constructor's call to
     * pressCommendAndForward flips this initial true to false, and each show overwrites it.
     */
    private boolean isNeededShare   = true;
    /**
     * Kept current by the keyboard callbacks so hideInput only toggles the keyboard while it is
     * up; toggling while it is hidden would open it.
     */
    private boolean isKeyBoardShown = false;
    /**
     * Read from the layout at construction so show can restore it after a reply hint has replaced
     * it.
     */
    private CharSequence mDefaultHint;

    /**
     * Told after any of the three send requests succeeds; may be left null.
     */
    public OnSendListner    mOnSendListner;
    /**
     * pressAt starts the login or friend screen from this fragment, so those results come back to
     * it.
     */
    private BaseFragment mContainerFragment;

    public InputCommentPanel(Context context) {
        // Inflated with no parent; the PopupWindow built below becomes its container.
        View view = LayoutInflater.from(context).inflate(R.layout.panel_comment, null);
        ButterKnife.bind(this, view);
        mDefaultHint = etComment.getHint();

        // The popup spans the full screen width and is 115dp tall.
        int    width  = AndroidUtils.getScreenWidth(context);
        int    height = (int) AndroidUtils.dp2px(context, 115);
        mWindow = new PopupWindow(view, width, height);
        // Focusable so the EditText can take input; with the background drawable set below,
        // touches outside dismiss the popup.
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        int color = context.getResources().getColor(R.color.transparentDark);
        mWindow.setBackgroundDrawable(new ColorDrawable(color));

        // Runs on every dismissal, including hide and outside touches: the keyboard is hidden and
        // the window goes back to full opacity after show dimmed it to 0.5.
        mWindow.setOnDismissListener(() -> {
            hideInput(etComment);
            setBackgroundAlpha((Activity) context, 1f);
        });

        ((BaseActivity) context).setOnSoftKeyboardChangeListener(this);

        // Feeds afterTextChanged, which keeps the send button enabled only while there is text.
        etComment.addTextChangedListener(this);

        // Flips isNeededShare from true to false and draws the matching icon, so a new panel
        // starts in comment mode.
        pressCommendAndForward(tvCommentAndForward);
    }

    /**
     * 转发视频
     */
    private void requestShareVideo(View view, int videoId, String comment) {
        // Friends mentioned in the field are sent along with the text.
        String     friendList = etComment.getFriendList();
        BaseActivity activity   = (BaseActivity) view.getContext();
        // The result arrives on the main thread, bound to the activity's lifecycle. On success the
        // listener is told and the popup closes; on failure only a log line is written and the
        // popup stays open.
        RequestManager.createRequestService(ApiService.class).forwardVideo(String.valueOf(videoId), comment, friendList, UserInfoManager.getToken()).compose(RxSchedulersHelper.io_main()).as(activity.bindLifeCircle()).subscribe(new BaseHttpObserver<CommentVo>() {

            @Override
            public void onSuccess(CommentVo data) {
                Logger.d("requestShareVideo:" + data);
                if (mOnSendListner != null) {
                    mOnSendListner.onSuccess(data);
                }
                hide();
            }

            @Override
            public void onFail(String code, String message) {
                Logger.d("requestLikeVideo:" + message);
            }
        });
    }

    private void requestAddVideoComment(View view, int videoId, String comment) {
        UserInfoBean userInfo   = UserInfoManager.getUserInfo();
        // With no stored user the token is an empty string and the request is still sent.
        String       token      = userInfo != null ? userInfo.accessToken : "";
        Logger.d("accessToken:" + token);
        String       friendList = etComment.getFriendList();
        BaseActivity activity   = (BaseActivity) view.getContext();

        // No onFail override is given here, unlike the forward request.
        RequestManager.createRequestService(ApiService.class).addVideoComment(String.valueOf(videoId), comment, friendList, token, "0").compose(RxSchedulersHelper.io_main()).as(activity.bindLifeCircle()).subscribe(new BaseHttpObserver<CommentVo>() {
            @Override
            public void onSuccess(CommentVo data) {
                Logger.d("requestAddComment:" + data);
                if (mOnSendListner != null) {
                    mOnSendListner.onSuccess(data);
                }
                hide();
            }
        });
    }

    private void requestAddCommentComment(View view, int videoId, int parentId, int replyId, String comment) {
        UserInfoBean userInfo   = UserInfoManager.getUserInfo();
        String       token      = userInfo != null ? userInfo.accessToken : "";
        Logger.d("accessToken:" + token);
        String       friendList = etComment.getFriendList();
        BaseActivity activity   = (BaseActivity) view.getContext();

        // Parent and reply ids go out as strings; in this call the token comes before the friend
        // list.
        RequestManager.createRequestService(ApiService.class).addComment(String.valueOf(videoId), comment, token, friendList, String.valueOf(parentId), String.valueOf(replyId), "0").compose(RxSchedulersHelper.io_main()).as(activity.bindLifeCircle()).subscribe(new BaseHttpObserver<CommentVo>() {
            @Override
            public void onSuccess(CommentVo data) {
                Logger.d("requestAddComment:" + data);
                if (mOnSendListner != null) {
                    mOnSendListner.onSuccess(data);
                }
                hide();
            }

        });
    }

    /**
     * Taps on the gesture area, outside the input row, dismiss the panel.
     */
    @OnClick(R.id.vwGesture)
    protected void pressOutside() {
        hide();
    }

    @OnClick(R.id.tvCommentAndForward)
    protected void pressSelected(View view) {
        // The binding calls this before pressCommendAndForward on the same tap, so the view's
        // selected state flips together with the share flag.
        view.setSelected(!view.isSelected());
    }

    /**
     * 发送评论消息
     */
    @OnClick(R.id.ivSend)
    protected void pressSend(View view) {
        // Empty text gets a toast and no request; afterTextChanged also disables the button in
        // that case.
        String comment = etComment.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showLong(R.string.commentNotAllowEmpty);
            return;
        }

        // Example: show(container, 7, true, f) forwards video 7. show(container, 7, 12, 15, name,
        // f) replies with parent 12 and reply 15. A show with parentId 0 and sharing off adds a
        // top-level comment.
        if (isNeededShare) {//转发
            requestShareVideo(view, mVideoId, comment);
        } else {//评论
            if (mParentId == 0) {
                requestAddVideoComment(view, mVideoId, comment);
            } else {
                requestAddCommentComment(view, mVideoId, mParentId, mReplyId, comment);
            }
        }
    }

    /**
     * 点击@
     */
    @OnClick(R.id.ivAt)
    protected void pressAt(View view) {
        // Closes the keyboard before another screen opens.
        hideInput(etComment);
        // With no token the login screen opens under REQUEST_CODE_FRIEND, so its result also goes
        // to the friend branch of onActivityResult.
        if (TextUtils.isEmpty(UserInfoManager.getToken())) {
            mContainerFragment.startActivityForResult(LoginActivity.buildIntent(view.getContext(), false), REQUEST_CODE_FRIEND);
        } else {
            Intent intent = ForwardMessageActivity.buildIntentWithText(view.getContext(), 1);
            if (null != mContainerFragment) {
                mContainerFragment.startActivityForResult(intent, REQUEST_CODE_FRIEND);
            }

        }
    }

    @OnClick(R.id.tvCommentAndForward)
    protected void pressCommendAndForward(TextView view) {
        Logger.d("pressCommendAndForward:" + isNeededShare);

        // Runs once from the constructor and again on each tap through the binding.
        isNeededShare = !isNeededShare;

        updateNeedShareUi();
    }

    private void updateNeedShareUi() {
        // Selected icon when sharing is on, gray ring when it is off.
        Drawable drawable = isNeededShare ? tvCommentAndForward.getResources().getDrawable(R.mipmap.ic_selected) : tvCommentAndForward.getResources().getDrawable(R.mipmap.ic_gray_ring);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's own
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvCommentAndForward.setCompoundDrawables(drawable, null, null, null);
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    /**
     * Opens for a video with the caller's share mode. Parent and reply are set to 0, so a send
     * with sharing off adds a top-level comment. No nickname is passed, so the text and the
     * default hint are reset.
     */
    public void show(View container, int videoId, boolean isNeededShare, BaseFragment activity) {
        show(container, videoId, 0, 0, isNeededShare, null, activity);
    }

    /**
     * Reply to a comment. Share mode is always off here, and nickName fills the reply hint.
     */
    public void show(View container, int videoId, int parentId, int replyId, String nickName, BaseFragment fragmentParent) {
        show(container, videoId, parentId, replyId, false, nickName, fragmentParent);
    }

    private void show(View container, int videoId, int parentId, int replyId, boolean isNeededShare, String nickName, BaseFragment activity) {
        // Anchored to the bottom of the container's window.
        mWindow.showAtLocation(container, Gravity.BOTTOM, 0, 0);

        mVideoId = videoId;
        mParentId = parentId;
        mReplyId = replyId;
        // Replaces whatever mode the constructor or an earlier tap left.
        this.isNeededShare = isNeededShare;
        mContainerFragment = activity;

        updateNeedShareUi();
        // An empty nickName clears the text and restores the default hint; a non-empty one only
        // sets the reply hint.
        if (TextUtils.isEmpty(nickName)) {
            etComment.setText("");
            etComment.setHint(mDefaultHint);
        } else {
            etComment.setHint(etComment.getContext().getString(R.string.replyFormat, nickName));
        }
        etComment.clear();
        // Focus and keyboard come up while the activity window is dimmed to half opacity; the
        // dismiss listener sets it back to 1.
        showInput(etComment);
        setBackgroundAlpha((Activity) container.getContext(), 0.5f);
    }

    /**
     * 设置页面的透明度
     *
     * @param bgAlpha 1表示不透明
     */
    private void setBackgroundAlpha(Activity mContext, float bgAlpha) {
        // Alpha of the whole activity window, from 0 (transparent) to 1 (opaque), applied by
        // writing the attributes back.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public void hide() {
        mWindow.dismiss();
    }

    /**
     * 唤起软键盘
     */
    public void showInput(final EditText et) {
        et.requestFocus();
        final InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The request is posted to run after pending work on the view's queue, once focus is set;
        // SHOW_FORCED asks the keyboard to stay up.
        etComment.post(() -> imm.showSoftInput(et, InputMethodManager.SHOW_FORCED));
    }

    /**
     * 隐藏软键盘
     */
    protected void hideInput(EditText et) {
        Logger.d("hideInput");
        // If the keyboard is already hidden, return, because toggleSoftInput would open it.
        if (!isKeyBoardShown) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles rather than hides, so this depends on isKeyBoardShown being correct.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void keyBoardShow(int height) {
        Logger.d("keyBoardShow");

        // Raises the input row by the keyboard height; for example, an 800px keyboard gives an
        // 800px bottom margin. The params are only reapplied when the value changes.
        isKeyBoardShown = true;

        LinearLayout.LayoutParams layoutCenter = (LinearLayout.LayoutParams) rlInputComment.getLayoutParams();
        if (layoutCenter.bottomMargin != height) {
            layoutCenter.bottomMargin = height;
            rlInputComment.setLayoutParams(layoutCenter);
        }
    }

    @Override
    public void keyBoardHide(int height) {
        Logger.d("keyBoardHide");

        // Puts the margin back to 0, again reapplying only on a change.
        isKeyBoardShown = false;

        LinearLayout.LayoutParams layoutCenter = (LinearLayout.LayoutParams) rlInputComment.getLayoutParams();
        if (layoutCenter.bottomMargin != 0) {
            layoutCenter.bottomMargin = 0;
            rlInputComment.setLayoutParams(layoutCenter);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Send is enabled for any non-empty text and disabled once the field is cleared.
        ivSend.setEnabled(s.length() > 0);
    }

    /**
     * Not an Activity or Fragment callback, so the host has to pass its results here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first picked friend is inserted as a mention; a null or empty list leaves the
        // text as it is.
        if (requestCode == REQUEST_CODE_FRIEND) {
            List<FriendDto> friends = ForwardMessageActivity.getFriendList(data);
            if (friends == null || friends.isEmpty()) {
                return;
            }
            etComment.addFriend(friends.get(0));
        }

        // Topic results need non-null data with a "topic" extra, and a found topic is inserted
        // into the text.
        if (requestCode == REQUEST_CODE_TOPIC && data != null) {//获取回调字段
            TopicVo topicVo = (TopicVo) data.getSerializableExtra("topic");
            if (topicVo != null) {
                etComment.addTopic(topicVo);
            }
        }
    }

    /**
     * Receives the comment or forward the server returned after a successful send.
     */
    public interface OnSendListner {
        void onSuccess(CommentVo data);
    }
}
