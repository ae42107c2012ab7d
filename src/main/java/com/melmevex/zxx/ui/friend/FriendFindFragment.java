/*
 * Shows a list of recommended users and a user search, and lets the user follow or unfollow an
 * entry, set a remark name, or open a profile. initView starts loading by calling uploadContacts.
 * The recommendation list is requested only when an EContact event with isDone arrives on the main
 * thread, and pull-to-refresh repeats this chain after clearing the list. mStep switches between
 * the recommendation list (STEP_INIT) and the search list (STEP_SEARCH), and search responses that
 * arrive after leaving search mode are dropped. updateUI is the single place that ends the refresh
 * animation and picks the loading, empty, error or content state.
 */
package com.melmevex.zxx.ui.friend;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eagle.refresh.SmartRefreshLayout;
import com.eagle.refresh.api.RefreshLayout;
import com.eagle.refresh.listener.OnRefreshLoadMoreListener;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.event.EContact;
import com.melmevex.zxx.event.EventUtils;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.dialog.InputTextDialog;
import com.melmevex.zxx.ui.friend.adapter.FriendFindAdapter;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.userinfo.UserDetailActivity;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.KeyboardUtils;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.widget.ClearEditText;
import com.melmevex.zxx.widget.loading.EmptyCallback;
import com.melmevex.zxx.widget.loading.ErrorCallback;
import com.melmevex.zxx.widget.loading.LoadingCallback;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendFindFragment extends BaseFragment
                                implements OnRefreshLoadMoreListener {

    @BindView(R.id.ed_search)
    ClearEditText edSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.lay_search)
    LinearLayout laySearch;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.lay_edit)
    LinearLayout layEdit;
    @BindView(R.id.tv_updateTime)
    TextView tvUpdateTime;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private InputTextDialog mInputTextDialog;
    /**
     * Holds the recommendation results. updateUI hands it to the adapter by reference, so clearing
     * it also empties what the adapter shows.
     */
    private ArrayList<FriendDto> mDataList = new ArrayList<>();
    /**
     * Holds the search results, which each response appends; the click handler clears it before
     * every new search so results do not pile up.
     */
    private ArrayList<FriendDto> mDataSearchList = new ArrayList<>();
    /**
     * 显示列表
     */
    private static final int STEP_INIT = 0;
    /**
     * 搜索列表
     */
    private static final int STEP_SEARCH = 1;
    /**
     * Starts at STEP_INIT (0, the int default), becomes STEP_SEARCH when the search box or edit
     * row is tapped, and goes back to STEP_INIT in back().
     */
    private int mStep;


    /**
     * Wraps the refresh layout so its content can be swapped for the loading, empty and error
     * views.
     */
    private LoadService mLoder;

    public static FriendFindFragment newInstance() {
        FriendFindFragment fragment = new FriendFindFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    private FriendFindAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_findlist;
    }


    @Override
    protected void initView(View view) {
        layEdit.setVisibility(View.VISIBLE);
        tvUpdateTime.setVisibility(View.GONE);

        tvUpdateTime.setText(FR.str(R.string.friend_recommend));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(manager);
        // Only pull-to-refresh is used; onLoadMore is empty, so paging stays off.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshLoadMoreListener(this);
        adapter = new FriendFindAdapter();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view1, int position) {
                // Reads the adapter's own data at the clicked position, which is whichever list is
                // currently shown, either recommendations or search results.
                FriendDto friendDto = adapter.getData().get(position);
                if (view1.getId() == R.id.bt_focus) {
                    // A contact the user does not yet follow gets the remark dialog first, and
                    // following then happens through setRemarkName; any other entry toggles follow
                    // directly. For example, isContact 1 with isFocus 0 opens the dialog, while
                    // isContact 0 with isFocus 0 calls foucus.
                    if (friendDto.isContact == 1 && friendDto.isFocus == 0) {
                        showInputTextDialog(edSearch, friendDto, position);
                    } else {
                        foucus(position);
                    }

                } else if (view1.getId() == R.id.img_icon) {
                    startActivity(UserDetailActivity.makeIntent(getActivity(), friendDto.userId + ""));
                }
            }
        });
        rvContent.setAdapter(adapter);
        edSearch.setOnClearEditTextListener(new ClearEditText.ClearEditTextListener() {
            @Override
            public void afterTextChanged4ClearEdit(Editable s) {
                // Shows or hides the tappable search row as the text changes.
                updateUi(s);
            }
        });

        mLoder = LoadSir.getDefault().register(refresh);

        // Registered here and unregistered in onDestroy; uploadContactEvent needs this
        // registration to receive EContact.
        EventBus.getDefault().register(this);

        // Only starts the contact upload; the list loads later, when uploadContactEvent sees
        // isDone.
        uploadContacts();
    }

    /**
     * 关注取消关注
     *
     * @param position
     */
    private void foucus(final int position) {
        final FriendDto item = adapter.getData().get(position);
        // isFocus 0 sends 0 and any other value sends 1. On success the flag flips, so 0 becomes 1
        // and 1 becomes 0.
        final int isCancel = item.isFocus == 0 ? 0 : 1;
        RequestManager.createRequestService(ApiService.class)
                .followUser(String.valueOf(item.userId), UserInfoManager.getToken(), isCancel)
                .compose(RxSchedulersHelper.io_main())
                .as(this.bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.d("requestLikeVideo:" + result);
                        item.isFocus = isCancel == 0 ? 1 : 0;
                        item.remarkName = "";
                        // Publishes the new follow state for this user id through EventUtils.
                        EventUtils.focus(item.userId,item.isFocus);
                        // Passing the item as payload redraws only this row.
                        adapter.notifyItemChanged(position, item);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void recommendList() {
        FriendManger.getInstance().getRecommentList(new BaseHttpObserver<BasePageInfoDto<FriendDto>>() {
            @Override
            public void onSuccess(BasePageInfoDto<FriendDto> friendDtoBasePageInfoDto) {
                // A null page or a null pageList adds nothing; if mDataList is still empty,
                // updateUI then shows the empty view.
                if (friendDtoBasePageInfoDto != null && friendDtoBasePageInfoDto.pageList != null) {
                    mDataList.addAll(friendDtoBasePageInfoDto.pageList);
                }
                updateUI(mDataList);
            }

            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
                // Passing null makes updateUI show the error view.
                updateUI(null);
            }
        }, this);

    }

    public void uploadContacts() {
        FriendManger.getInstance().uploadContacts();
    }

    private void updateUi(Editable editable) {
        // Empty text hides the search row; otherwise the row shows the typed text, ready to tap.
        if (TextUtils.isEmpty(editable.toString())) {
            laySearch.setVisibility(View.GONE);
        } else {
            laySearch.setVisibility(View.VISIBLE);
            tvSearch.setText(editable.toString());
        }
    }


    private void search(final String key) {
        String token = UserInfoManager.shareInstance().getToken();

        KeyboardUtils.hideKeyboard(edSearch);
        // The loading view covers the list until the response arrives.
        mLoder.showCallback(LoadingCallback.class);

        RequestManager.createRequestService(ApiService.class).userSearch(token, key)
                .compose(RxSchedulersHelper.io_main())
                .as(this.bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<FriendDto>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<FriendDto> friendDtoBasePageInfoDto) {
                        // Once back() has left search mode, the response is ignored so it cannot
                        // replace the recommendation list.
                        if (mStep != STEP_SEARCH) {
                            return;
                        }

                        if (friendDtoBasePageInfoDto != null && friendDtoBasePageInfoDto.pageList != null) {
                            mDataSearchList.addAll(friendDtoBasePageInfoDto.pageList);
                        }
                        updateUI(mDataSearchList);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        if (mStep != STEP_SEARCH) {
                            return;
                        }
                        updateUI(null);
                    }
                });
    }


    private void showInputTextDialog(final View view, final FriendDto friend, final int position) {
        // The dialog is created once and reused. Its listener is replaced on every call so the
        // input applies to the latest friend and position.
        if (mInputTextDialog == null) {
            mInputTextDialog = new InputTextDialog(view.getContext());
        }

        mInputTextDialog.setListener(new InputTextDialog.Listener() {
            @Override
            public void input(String text) {
                setRemarkName(text, friend, position, view);
            }
        });

        // Prefills the dialog with the contact's name.
        mInputTextDialog.show(view, friend.getContactName());
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void setRemarkName(final String remarkName1, final FriendDto friend, final int position, View view) {
        // The token stays an empty string when no user info is stored.
        String accessToken = "";
        UserInfoBean userInfoBean = UserInfoManager.getUserInfo();
        if (userInfoBean != null) {
            accessToken = userInfoBean.accessToken;
        }

        // The view's context must be a BaseActivity or this cast throws; the request is tied to
        // that activity's lifecycle rather than the fragment's.
        BaseActivity baseActiviy = (BaseActivity) view.getContext();
        // Sends 0, the same flag that foucus sends for a user who is not yet followed. On success
        // the entry is marked as followed and gets the new remark.
        RequestManager.createRequestService(ApiService.class).followUserRemark("" + friend.userId, accessToken, 0, remarkName1)
                .compose(RxSchedulersHelper.io_main())
                .as(baseActiviy.bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String o) {
                        friend.remarkName = remarkName1;
                        friend.isFocus = 1;
                        adapter.notifyItemChanged(position, friend);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // A failure only shows the server's message; the row stays unchanged.
                        ToastUtils.showLong(msg);
                    }
                });
    }


    private void updateUI(ArrayList<FriendDto> dataList) {
        // Ends both the refresh and the load-more animation, whatever the outcome.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // Undoes the INVISIBLE set when search mode is entered.
        rvContent.setVisibility(View.VISIBLE);
        // null means a failed request and shows the error view. An empty list shows the empty
        // view. Any other list becomes the adapter's data.
        if (dataList == null) {
            mLoder.showCallback(ErrorCallback.class);
            return;
        }
        if (dataList.size() == 0) {
            mLoder.showCallback(EmptyCallback.class);
        } else {
            adapter.setNewData(dataList);
            mLoder.showSuccess();
        }
    }

    @OnClick({R.id.ed_search, R.id.lay_search, R.id.tv_right,R.id.lay_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ed_search:
            case R.id.lay_edit:
                // Entering search mode hides the current list and shows the tv_right button; no
                // request is sent yet.
                rvContent.setVisibility(View.INVISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                mStep = STEP_SEARCH;
                break;
            case R.id.lay_search:
            case R.id.tv_right:
                // Search results are appended, so the list is cleared first. The response is
                // applied only while mStep is STEP_SEARCH.
                mDataSearchList.clear();
                laySearch.setVisibility(View.GONE);
                search(edSearch.getText().toString());
                break;

        }
    }

    /**
     * Returns true when the activity may handle back itself. In search mode it clears the box,
     * restores the recommendation list and returns false, so that back press is used up.
     */
    public boolean back() {
        if (mStep == STEP_SEARCH) {
            KeyboardUtils.hideKeyboard(edSearch);
            edSearch.setText("");
            mStep = STEP_INIT;
            tvRight.setVisibility(View.GONE);
            updateUI(mDataList);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // mDataList may be the adapter's backing list, so the adapter is told at once. The list
        // refills when the next EContact event with isDone triggers recommendList.
        mDataList.clear();
        adapter.notifyDataSetChanged();
        uploadContacts();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadContactEvent(EContact eContact) {
        // Events without isDone are ignored.
        if (eContact.isDone) {
            recommendList();
        }
    }


    public void focusRemark() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hides the keyboard when the page stops being visible, and does nothing when it becomes
        // visible. edSearch is null before the views are bound, hence the check.
        if (!isVisibleToUser) {//只需要 这一个方法不可见的时间
            if (edSearch != null) {
                KeyboardUtils.hideKeyboard(edSearch);
            }

        }
    }
}
