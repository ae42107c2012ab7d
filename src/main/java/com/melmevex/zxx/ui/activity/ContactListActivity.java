/*
 * Shows the user's contacts as one scrolling list. All friend pages come first, then the followed
 * users, both filtered by the search text in name. loadMore decides which list and page come next
 * from friendsPageInfo and focusPageInfo. A friends response with no next page starts the first
 * follow page by itself. doSearch clears follow state and restarts from friends page 1, and
 * searchSeq lets follow responses from an earlier search be dropped. The side letter bar scrolls
 * to the first row for a letter, using indexes the adapter builds once follow pages arrive.
 */
package com.melmevex.zxx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmevex.zxx.adapter.ContactsListAdapter;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.im.activity.ChatActivity;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.userinfo.UserDetailActivity;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.widget.area.SideBar;

/**
 * 通讯录列表
 */
public class ContactListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Takes no extras.
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, ContactListActivity.class);
    }

    ApiService apiService;
    /**
     * Last friends response, kept only for pageNo and hasNext. Its pageList is cleared after the
     * rows go to the adapter.
     */
    BasePageInfoDto<FriendDto> friendsPageInfo = null;
    /**
     * Last follow page applied. null means the follow list has not started for the current search,
     * and both loadMore and loadFocus check for that.
     */
    BasePageInfoDto<FriendDto> focusPageInfo = null;
    /**
     * Current search text, sent with both requests. It stays null until doSearch first runs, so
     * the first load sends null.
     */
    private String name;
    /**
     * Incremented by each doSearch. A follow request keeps the value it had when sent, and its
     * result is applied only if no search has happened since.
     */
    private int searchSeq;
    private ContactsListAdapter contactsListAdapter = new ContactsListAdapter();


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.rl_normal_action_bar)
    RelativeLayout rlNormalActionBar;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_toast)
    TextView tvToast;
    @BindView(R.id.sidebar)
    SideBar sidebar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        // Must follow setContentView so the @BindView fields can find their views.
        ButterKnife.bind(this);
        apiService = RequestManager.apiService();
        initView();
    }

    private void initView() {
        initNormalActionBar(R.string.contacts, false);
        // While a letter is being touched, sidebar shows it in tvToast.
        sidebar.setTextView(tvToast);
        contactsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvContent);
        contactsListAdapter.setOnItemChildClickListener(this);
        rvContent.setAdapter(contactsListAdapter);
        // Clearing the text fires afterTextChanged with empty text, which searches at once.
        ivSearchClear.setOnClickListener(view -> {
            edtSearch.setText("");
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            // preTime throttles non-empty input to at most one search per 500 ms. Text typed
            // within that window is searched when the window ends. Clearing the box always
            // searches at once.
            private long preTime;

            // Posted to edtSearch, so it runs on the UI thread. It stamps preTime when it runs, so
            // the next window is measured from this search, and it does nothing once the activity
            // is finishing.
            private final Runnable pendingSearch = () -> {
                if (isFinishing()) {
                    return;
                }
                preTime = System.currentTimeMillis();
                doSearch();
            };

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ivSearchClear.setVisibility(editable.toString().isEmpty() ? View.GONE : View.VISIBLE);
                // Any queued delayed search is dropped first, so at most one is pending and it
                // reads the newest text when it runs.
                edtSearch.removeCallbacks(pendingSearch);
                if (editable.toString().isEmpty()) {
                    doSearch();
                } else if (System.currentTimeMillis() - preTime > 500) {
                    preTime = System.currentTimeMillis();
                    doSearch();
                } else {
                    // Example: with preTime 0, an edit at 300 ms posts a 200 ms delay so the
                    // search runs at 500 ms. Another edit at 450 ms cancels that and posts a 50 ms
                    // delay, which still fires at 500 ms.
                    edtSearch.postDelayed(pendingSearch, 500 - (System.currentTimeMillis() - preTime));
                }
            }
        });
        // The keyboard search action skips the throttle and leaves preTime unchanged.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch();
                return true;
            }
            return false;
        });
        sidebar.setOnTouchingLetterChangedListener(letter -> {
            // A negative position means no row starts with that letter.
            int position = contactsListAdapter.getIndexStartPosition(letter);
            if (position >= 0) {
                rvContent.scrollToPosition(position);
            }
        });
        ivMore.setVisibility(View.GONE);
        loadFriends(1);
    }

    /**
     * Chooses the next load-more source: friend pages first, then follows from page 1, then the
     * end. For example, if friends have hasNext false and focusPageInfo is null, it calls
     * loadFocus(1).
     */
    private void loadMore() {
        if (friendsPageInfo.hasNext) {
            loadFriends(friendsPageInfo.pageNo + 1);
        } else {
            if (focusPageInfo != null) {
                if (focusPageInfo.hasNext) {
                    loadFocus(focusPageInfo.pageNo + 1);
                } else {
                    contactsListAdapter.loadMoreEnd();
                }
            } else {
                loadFocus(1);
            }
        }
    }

    private void doSearch() {
        name = edtSearch.getText().toString();
        searchSeq++;
        // Resetting this lets the new search's first follow page be accepted, and makes loadMore
        // restart follows at page 1.
        focusPageInfo = null;
        loadFriends(1);
    }

    private void loadFocus(int page) {
        UserInfoBean userInfo = UserInfoManager.getUserInfo();
        // Captured so the callback can tell whether a newer search started while this request was
        // out.
        final int seq = searchSeq;
        apiService.myFocus(userInfo.accessToken, userInfo.userId + "", name, page, 500)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<FriendDto>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<FriendDto> data) {
                        // The page is applied only for the current search, and only if it is the
                        // first follow page or comes right after the last one applied. Duplicate
                        // or out-of-order pages are ignored. For example, when
                        // focusPageInfo.pageNo is 2, only page 3 is accepted.
                        if (seq == searchSeq && (focusPageInfo == null || page == focusPageInfo.pageNo + 1)) {
                            // With no friend rows present, the follow page replaces the adapter
                            // data. Otherwise it is appended after the friends.
                            if (contactsListAdapter.getData() == null || contactsListAdapter.getData().isEmpty()) {
                                contactsListAdapter.setNewData(data.pageList);
                            } else {
                                if (data.pageList != null)
                                    contactsListAdapter.addData(data.pageList);
                            }
                            contactsListAdapter.loadMoreComplete();
                            if (!data.hasNext) {
                                contactsListAdapter.loadMoreEnd(true);
                            }
                            focusPageInfo = data;
                            // The side index is rebuilt from the adapter on each follow page,
                            // replacing the lone "#" set by loadFriends.
                            String[] a = contactsListAdapter.getIndexs();
                            sidebar.setIndex(a);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        contactsListAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Both branches below test data.pageNo rather than page. A pageNo of 1 replaces the friend
     * rows through setNewFriendsData, and any other value appends through addFriendData.
     */
    private void loadFriends(final int page) {
        if (page == 1)
            showLoading();
        UserInfoBean userInfo = UserInfoManager.getUserInfo();
        apiService.myFriends(userInfo.accessToken, page, name, 500)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<FriendDto>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<FriendDto> data) {
                        if (page == 1)
                            hideLoading();
                        // The sidebar drops back to a single "#" entry until follow pages bring
                        // letter indexes.
                        String[] index = {"#"};
                        sidebar.setIndex(index);
                        if (data.pageNo == 1) {
                            contactsListAdapter.setNewFriendsData(data.pageList);
                        } else {
                            contactsListAdapter.addFriendData(data.pageList);
                        }
                        if (page > 1) {
                            contactsListAdapter.loadMoreComplete();
                        }
                        // When friends run out, the first follow page is fetched at once instead
                        // of waiting for load-more.
                        if (!data.hasNext) {
                            loadFocus(1);
                        }
                        friendsPageInfo = data;
                        if (friendsPageInfo != null) {
                            // Only the paging fields are kept here, because the rows now live in
                            // the adapter.
                            friendsPageInfo.pageList = null;
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // A page-1 failure leaves the current rows in place. A later page reports
                        // failure to the load-more footer.
                        super.onFail(code, msg);
                        if (page == 1)
                            hideLoading();
                        else
                            contactsListAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // The info row and the chat icon both open a one-to-one chat by getMelmevexId. The
            // portrait opens the profile by user id instead.
            case R.id.ll_info:
            case R.id.iv_chat:
                onClickChat(contactsListAdapter.getItem(position));
                break;
            case R.id.iv_portrait:
                startActivity(UserDetailActivity.makeIntent(this, contactsListAdapter.getItem(position).getUserId() + ""));
                break;
        }
    }

    private void onClickChat(FriendDto friendDto) {
        ChatActivity.startC2CChat(this, friendDto.getMelmevexId());
    }
}
