/*
 * Shows a small anchored popup menu with two actions for one user's entry in a video list:
 * unfollowing that user, or passing a share tap back to the caller. The caller supplies state
 * through show(), which stores the user id, list adapter and click callback, dims the host
 * activity and drops the popup beside the anchor. Unfollowing sends a follow request; on success
 * deleteFollowList() strips every item by that user from the adapter's data, posts an empty-list
 * event if nothing is left, and dismisses. Each dismissal restores full window opacity before
 * notifying the optional dismiss listener.
 */
package com.melmevex.zxx.ui.panel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.orhanobut.logger.Logger;
import com.melmevex.zxx.adapter.VideoZoneListAdapter;
import com.melmevex.zxx.event.EemptyBean;
import com.melmevex.zxx.event.EventUtils;
import com.melmevex.zxx.model.VideoZoneVo;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.util.RxSchedulersHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MoreOpratorPanel implements View.OnClickListener {

    @BindView(R.id.tvCancelFollow)
    protected TextView tvCancelFollow;
    @BindView(R.id.tvShareAndMoreOperator)
    protected TextView tvShareAndMoreOperator;
    private final Context mContext;
    private PopupWindow mWindow;
    private PopupWindow.OnDismissListener mListener;
    private VideoZoneListAdapter mAdapter;
    private View.OnClickListener mOnClickListener;
    /**
     * Id of the user whose menu is open; set by show() and used both as the request argument and
     * to match list items for removal.
     */
    private long mUserId;

    /**
     * The context is later cast to Activity when the popup is dismissed, so it must be an
     * Activity.
     */
    public MoreOpratorPanel(final Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.panel_more_operator, null);
        ButterKnife.bind(this, rootView);
        mContext = context;
        int width = (int) AndroidUtils.dp2px(context, 154);
        int height = (int) AndroidUtils.dp2px(context, 104);
        // Fixed 154 x 104 dp size; the popup does not measure its content.
        mWindow = new PopupWindow(rootView, width, height);
        mWindow.setFocusable(true);
        // A non-null background lets the focusable popup close on an outside touch or the back
        // key.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setOnDismissListener(() -> {
            Logger.d("onDismiss");
            // Undo the 0.75 dimming applied in show() before calling the outside listener, so the
            // listener sees the normal window.
            setBackgroundAlpha((Activity) context, 1f);
            if (mListener != null) {
                mListener.onDismiss();
            }
        });

        //click
        tvCancelFollow.setOnClickListener(this);
        tvShareAndMoreOperator.setOnClickListener(this);
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    /**
     * Must run before any menu click, because the click handlers read the user id, adapter and
     * callback stored here.
     */
    public void show(View anchor, long userId, VideoZoneListAdapter adapter, View.OnClickListener onClickListener) {
        mUserId = userId;
        mAdapter = adapter;
        mOnClickListener = onClickListener;
        // Negative offsets shift the popup 110 dp left and 30 dp up from the anchor's bottom-left
        // corner, so it overlaps the anchor instead of hanging fully below it.
        int xoff = (int) AndroidUtils.dp2px(anchor.getContext(), -110);
        int yoff = (int) AndroidUtils.dp2px(anchor.getContext(), 0 - 30);
        setBackgroundAlpha((Activity) anchor.getContext(), 0.75f);
        mWindow.showAsDropDown(anchor, xoff, yoff);
    }

    private void setBackgroundAlpha(Activity activity, float transparency) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = transparency;
        activity.getWindow().setAttributes(layoutParams);
    }

    public void hide() {
        mWindow.dismiss();
    }

    public void setListener(PopupWindow.OnDismissListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancelFollow:
                // The clicked view's context is cast to BaseActivity so the request can be bound
                // to that activity's lifecycle.
                requestCancelFollowUser((BaseActivity) v.getContext());
                break;
            case R.id.tvShareAndMoreOperator:
                // Dismiss first so the dimming is removed before the caller reacts, then forward
                // the clicked view.
                hide();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
                break;
        }
    }

    /**
     * 取消关注
     *
     * @param activity
     */
    private void requestCancelFollowUser(BaseActivity activity) {
        UserInfoBean userInfo = UserInfoManager.getUserInfo();
        // With no stored user info the request is still sent, with an empty access token.
        String accessToken = "";
        if (userInfo != null) {
            accessToken = userInfo.accessToken;
        }
        // The success path changes the adapter and its views, so the scheduler transform must
        // deliver results on the main thread.
        RequestManager.createRequestService(ApiService.class)
                .followUser(String.valueOf(mUserId), accessToken, 1)
                .compose(RxSchedulersHelper.io_main())
                .as(activity.bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.d("requestLikeVideo:" + result);
                        deleteFollowList();
                    }

                    @Override
                    public void onFail(String Code, String msg) {
                        // Failures leave the list and the popup as they are; only the base
                        // observer's handling runs.
                        super.onFail(Code, msg);
                    }
                });
    }

    /**
     * Playback is stopped before items are removed, and the adapter stored by show() must be
     * non-null here.
     */
    private void deleteFollowList() {
        mAdapter.stopPlay();//停止播放
        EventUtils.focus(mUserId, 0);
        List<VideoZoneVo> data = mAdapter.getData();
        // Walks backwards so removing index i never shifts the items still to be checked; e.g.
        // user ids [5, 7, 5] with mUserId 5: i=2 removes, i=1 keeps, i=0 removes, leaving [7].
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).userId == mUserId) {
                data.remove(i);
            }
        }
        // An empty list is announced by posting an EemptyBean on the default EventBus, so a
        // subscriber can show its empty state.
        if (data.size() == 0) {
            notifyEmptyState();
        }
        mAdapter.notifyDataSetChanged();
        // Hiding last triggers the dismiss listener, which restores the window's opacity.
        hide();
    }

    public void notifyEmptyState() {
        EventBus.getDefault().post(new EemptyBean());
    }
}
