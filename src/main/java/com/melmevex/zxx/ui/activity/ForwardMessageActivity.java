/*
 * Lets the user pick one contact, or up to five, and then either forwards a text, image or video
 * payload to them over the IM SDK or hands the picked contacts back to the caller as an activity
 * result. The static builders put one payload key, or a mode type, into the Intent. onCreate reads
 * all of them back, and initView wires up search, paging and selection. The list fills first from
 * paged friend results and then from paged focus results, and searchSeq plus the stored page infos
 * decide which responses are still current. Sending goes through a confirmation dialog, then
 * doSend, then optionally sendExtraData for the note typed in that dialog.
 */
package com.melmevex.zxx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.adapter.ForwardMessageListAdapter;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.dto.VideoForwardDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.http.retrofit.converfactory.JsonUtil;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.utils.UiUtil;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.JsonUtils;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.widget.FowardMsgDialog;
import com.melmevex.zxx.widget.area.SideBar;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMBatchOprDetailInfo;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.imsdk.ext.message.TIMSendMsgToMultiUserCallback;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转发给朋友
 */
public class ForwardMessageActivity extends BaseActivity {

    /**
     * Intent extra keys for the payload; when several are present, doSend uses text first, then
     * image, then video.
     */
    private final static String KEY_TEXT = "TEXT";
    private final static String KEY_IMAGE = "IMAGE";
    private final static String KEY_TYPE = "TYPE";

    private final static String KEY_VIDEO = "VIDEO";

    private final static String KEY_FRIEND_LIST = "friend_list";

    /**
     * TYPE_FORWARD_MESSAGE is the default when no KEY_TYPE extra is given; TYPE_SELECTED_FRIEND
     * makes a choice return the contacts through setResult instead of sending anything.
     */
    private final static int TYPE_FORWARD_MESSAGE = 0;
    public final static int TYPE_SELECTED_FRIEND = 1;

    public static Intent buildIntentWithImage(Context context, String image) {
        Intent intent = new Intent(context, ForwardMessageActivity.class);
        intent.putExtra(KEY_IMAGE, image);
        return intent;
    }

    public static Intent buildIntent(Context context, VideoForwardDto videoDto) {
        Intent intent = new Intent(context, ForwardMessageActivity.class);
        intent.putExtra(KEY_VIDEO, videoDto);
        return intent;
    }

    /**
     * Routes by message type: 32 goes to the image builder and 0 to the text builder, and every
     * other type is read as a custom element whose first element holds VideoForwardDto JSON.
     * getExtra() is dereferenced before the branch, so it must be non-null for every type.
     */
    public static Intent buildIntent(Context context, MessageInfo message) {
        String msgExtra = message.getExtra().toString();
        if (message.getMsgType() == 32) {
            return ForwardMessageActivity.buildIntentWithImage(context, msgExtra);
        } else if (message.getMsgType() == 0){
            return ForwardMessageActivity.buildIntentWithText(context, msgExtra);
        } else {
            TIMCustomElem customElem = (TIMCustomElem)message.getTIMMessage().getElement(0);
            VideoForwardDto videoDto = JsonUtil.parseObject(new String(customElem.getData()), VideoForwardDto.class);
            return ForwardMessageActivity.buildIntent(context, videoDto);
        }
    }


    public static Intent buildIntentWithText(Context context, String text) {
        Intent intent = new Intent(context, ForwardMessageActivity.class);
        intent.putExtra(KEY_TEXT, text);
        return intent;
    }


    /**
     * Despite its name, this builder carries no text, only the mode type read into mType.
     */
    public static Intent buildIntentWithText(Context context, int type) {
        Intent intent = new Intent(context, ForwardMessageActivity.class);
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_ok)
    TextView tvOk;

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
    /**
     * text, image and videoFowardDto hold the payload from the Intent; only one is normally set.
     */
    private String text;
    private String image;
    /**
     * Holds the last friends page seen; its pageList is dropped after use, so only pageNo and
     * hasNext matter to loadMore.
     */
    BasePageInfoDto<FriendDto> friendsPageInfo = null;
    /**
     * Null means focus paging has not started for the current search; doSearch resets it to null.
     */
    BasePageInfoDto<FriendDto> focusPageInfo = null;
    /**
     * Current search keyword sent to both endpoints; it stays null until the first search, so the
     * first load is unfiltered.
     */
    private String name;
    /**
     * Bumped by every search; loadFocus compares its captured copy with this to discard responses
     * from older searches.
     */
    private int searchSeq;
    private ForwardMessageListAdapter contactsListAdapter = new ForwardMessageListAdapter();


    private boolean multiSelected = false;
    ApiService apiService;

    private int mType;
    private VideoForwardDto videoFowardDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_message);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // A missing KEY_TYPE falls back to the forward mode.
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_FORWARD_MESSAGE);
        text = getIntent().getStringExtra(KEY_TEXT);
        image = getIntent().getStringExtra(KEY_IMAGE);
        videoFowardDto = (VideoForwardDto)getIntent().getSerializableExtra(KEY_VIDEO);
        apiService = RequestManager.apiService();
        initView();
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While in multi-select, back only leaves choose mode and resets the title and button,
        // without closing the screen.
        if (multiSelected) {
            multiSelected = false;
            updateTitlte(multiSelected);
            updateOkText(0);
            contactsListAdapter.setChooseMode(multiSelected);
            return;
        }
        super.onBackPressed();
    }

    @OnClick(R.id.tv_ok)
    public void onClickOK() {
        // In multi-select, OK submits the selection; an empty selection does nothing, and
        // updateOkText keeps the button disabled in that case anyway.
        if (multiSelected) {
            ArrayList<FriendDto> selectList = contactsListAdapter.getSelectedList();
            if (selectList.size() > 0) {
                if (mType == TYPE_SELECTED_FRIEND) {
                    doSelectedFriend(selectList);
                } else {
                    doChoosed(selectList);
                }
            }
            return;
        }
        // multiSelected is always false here, so this toggle always enters multi-select.
        multiSelected = !multiSelected;
        if (multiSelected) {
            updateOkText(0);
            updateTitlte(true);
            contactsListAdapter.setChooseMode(multiSelected);
        }
    }

    /**
     * The button is enabled outside multi-select or when at least one contact is chosen. For
     * example, 3 chosen gives the strong color and the ok_cnt_format text with 3; 0 chosen gives a
     * disabled button with the paler color.
     */
    private void updateOkText(int selectCount) {
        tvOk.setEnabled(!multiSelected || selectCount>0);
        if (multiSelected) {
            tvOk.setTextColor(Color.parseColor(selectCount > 0 ? "#D42C19" : "#E3948B"));
            tvOk.setText(selectCount > 0 ? getString(R.string.ok_cnt_format, selectCount) : getString(R.string.ok));
        } else {
            tvOk.setTextColor(Color.parseColor("#333333"));
            tvOk.setText(R.string.multi_select);
        }
    }

    public void updateTitlte(boolean multiSelected) {
        tvTitle.setText(multiSelected ? R.string.choose_multi_person : R.string.choose_one_person);
    }

    private void initView() {
        updateTitlte(multiSelected);
        updateOkText(0);
        sidebar.setTextView(tvToast);
        // Scrolling to the end triggers loadMore, which pages through friends and then focus
        // results.
        contactsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvContent);

        contactsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            // Cap on how many contacts one forward can target.
            private int maxSelected = 5;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (multiSelected) {
                    String clickedId = contactsListAdapter.getItem(position).melmevexId;
                    boolean checked = false;
                    // Checks whether the clicked contact is already selected, so that one can
                    // always be unselected even at the cap. For example, with 5 selected, tapping
                    // a sixth shows the tip, while tapping one of the five unselects it.
                    for (FriendDto selected : contactsListAdapter.getSelectedList()) {
                        if (TextUtils.equals(selected.melmevexId, clickedId)) {
                            checked = true;
                        }
                    }
                    if (!checked && contactsListAdapter.getSelectedList().size() >= maxSelected) {
                        UiUtil.toast(getString(R.string.max_forward_tip, maxSelected));
                    } else {
                        contactsListAdapter.toggleChecked(contactsListAdapter.getItem(position).melmevexId);
                        updateOkText(contactsListAdapter.getSelectedList().size());
                    }
                } else {
                    // In single mode, a tap acts at once on a one-item list.
                    ArrayList<FriendDto> list = new ArrayList<FriendDto>();
                    list.add(contactsListAdapter.getItem(position));
                    if (mType == TYPE_SELECTED_FRIEND) {
                        doSelectedFriend(list);
                    } else {
                        doChoosed(list);
                    }
                }
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(contactsListAdapter);

        ivSearchClear.setOnClickListener((view) -> {
            edtSearch.setText("");
        });

        // Throttles typed searches to at most one every 500 ms, with a trailing search so the last
        // edit is never lost.
        edtSearch.addTextChangedListener(new TextWatcher() {

            // Time of the last search fired from typing.
            private long preTime;

            // Deferred search that reads the text as it is when it runs; the isFinishing guard
            // stops it from loading after the screen closes.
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
                // Cancels any earlier deferred search, so at most one is pending and it reflects
                // the latest edit.
                edtSearch.removeCallbacks(pendingSearch);
                // Clearing the box searches at once, which reloads the unfiltered list.
                if (editable.toString().isEmpty()) {
                    doSearch();
                } else {
                    // 限制搜索频率：距上次搜索超过500毫秒才再次搜索
                    if (System.currentTimeMillis() - preTime > 500) {
                        preTime = System.currentTimeMillis();
                        doSearch();
                    } else {
                        // Waits out the rest of the window. For example, with the last search at
                        // t=1000 and an edit at t=1200, the search is posted 300 ms later and runs
                        // at t=1500.
                        edtSearch.postDelayed(pendingSearch, 500 - (System.currentTimeMillis() - preTime));
                    }
                }
            }
        });
        // The keyboard search action searches at once, without the throttle.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch();
                return true;
            }
            return false;
        });
        // Jumps to the first item under the touched index letter; a negative index means no item
        // starts there.
        sidebar.setOnTouchingLetterChangedListener(s -> {
            int index = contactsListAdapter.getIndexStartPosition(s);
            if (index >= 0) {
                rvContent.scrollToPosition(index);
            }
        });

        loadRecent();
    }

    /**
     * Returns the chosen contacts under KEY_FRIEND_LIST and closes; callers read them back with
     * getFriendList.
     */
    private void doSelectedFriend(ArrayList<FriendDto> friendList) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(KEY_FRIEND_LIST, friendList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns null when the result carries no list, for example if the screen was closed without
     * choosing.
     */
    public static ArrayList<FriendDto> getFriendList(Intent intent) {
        return intent.getParcelableArrayListExtra(KEY_FRIEND_LIST);
    }


    private void doChoosed(List<FriendDto> list) {
        List<String> heads = new ArrayList<>();
        List<String> users = new ArrayList<>();
        Map<String, Boolean> visited = new HashMap<>();

        // This de-duplicates by melmevexId and keeps the first entry's head image, so heads and
        // users stay index-aligned.
        for (FriendDto user : list) {
            String uid = user.melmevexId;
            if (!visited.containsKey(uid)) {
                visited.put(uid, true);
                users.add(uid);
                heads.add(user.headImage);
            }
        }

        // The dialog preview is the video cover for a video, otherwise the image path, which is
        // null when forwarding text.
        String coverUrl = videoFowardDto != null ? videoFowardDto.coverUrl : image;

        // The dialog shows the recipients' heads and the payload; pressing send passes the
        // de-duplicated ids and the note typed in the dialog to doSend.
        new FowardMsgDialog.Builder(ForwardMessageActivity.this)
                .heads(heads)
                .imgUrl(coverUrl)
                .text(text)
                .onClickSendListener(new FowardMsgDialog.OnClickSendListener() {
                    @Override
                    public void onClickSend(String extraText) {
                        doSend(users, extraText);
                    }
                }).build().show();
    }

    /**
     * Fetches the logged-in user's own IM profile and writes it, or the error message, to the
     * error log.
     */
    private void test() {
        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.e(msg);
            }

            @Override
            public void onSuccess(TIMUserProfile timUserProfile) {
                LogUtils.e(timUserProfile.toString());
            }
        });
    }

    /**
     * Builds a one-element message from the payload in priority order text, image, video; for
     * example, an Intent with only IMAGE set yields an image element whose path is that string.
     */
    private void doSend(List<String> users, String extraText) {
        showLoading();
        TIMMessage msg = new TIMMessage();
        TIMElem elem;
        if (!TextUtils.isEmpty(text)) {
            elem = new TIMTextElem();
            TIMTextElem textElem = (TIMTextElem) elem;
            textElem.setText(text);
        } else if (!TextUtils.isEmpty(image)) {
            elem = new TIMImageElem();
            TIMImageElem imageElem = (TIMImageElem) elem;
            imageElem.setPath(image);
        } else if (videoFowardDto != null) {
            elem = new TIMCustomElem();
            TIMCustomElem customElem = (TIMCustomElem) elem;
            // The video is sent as UTF-8 JSON, the same form that buildIntent(MessageInfo) parses
            // back from a custom element.
            customElem.setData(JsonUtils.toJson(videoFowardDto).getBytes(StandardCharsets.UTF_8));
            customElem.setDesc(this.getString(R.string.forward_video));
        } else {
            LogUtils.e("消息类型不对，只支持文字、图片");
            return;
        }

        // A non-zero result from addElement means the element was not added, so nothing is sent.
        if (msg.addElement(elem) != 0) {
            LogUtils.e("addElement failed");
            return;
        }
        // Sends to all recipients in one batch call. On success the screen either closes or chains
        // the note as a second message after the payload; on error the SDK message is shown and
        // the screen stays open so the user can retry.
        TIMManagerExt.getInstance().sendMessageToMultiUsers(users, msg, new TIMSendMsgToMultiUserCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                if (TextUtils.isEmpty(extraText)) {
                    finish();
                } else {
                    sendExtraData(users, extraText);
                }
            }

            @Override
            public void onError(int i, String s, TIMBatchOprDetailInfo timBatchOprDetailInfo) {
                ToastUtils.showLong(UiUtil.getSafeString(s));
                hideLoading();
            }
        });
    }

    /**
     * Sends the dialog note as a separate text message to the same recipients. Loading was already
     * hidden by doSend's success callback, so this send runs without the indicator, and the screen
     * closes only when it succeeds.
     */
    private void sendExtraData(List<String> users, String extraText) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(extraText);
        if (msg.addElement(elem) != 0) {
            LogUtils.e("addElement failed");
            return;
        }
        TIMManagerExt.getInstance().sendMessageToMultiUsers(users, msg, new TIMSendMsgToMultiUserCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                finish();
            }

            @Override
            public void onError(int i, String s, TIMBatchOprDetailInfo timBatchOprDetailInfo) {
                ToastUtils.showLong(UiUtil.getSafeString(s));
                hideLoading();
            }
        });
    }

    /**
     * The first load uses name while it is still null, so it is unfiltered.
     */
    private void loadRecent() {
        loadFriends(1);
    }


    /**
     * Starts a new search generation: older focus responses are then ignored, focus paging
     * restarts, and friends page 1 replaces the list.
     */
    private void doSearch() {
        name = edtSearch.getText().toString();
        searchSeq++;
        focusPageInfo = null;
        loadFriends(1);
    }


    /**
     * Pages through friends first, then through focus results. friendsPageInfo must already be
     * set, so a friends page must have loaded before load-more can fire. For example, if friends
     * page 2 has no next page and focus has not started, this loads focus page 1.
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

    /**
     * Page size is 500; the keyword is the current name.
     */
    private void loadFocus(int page) {
        UserInfoBean loginInfo = UserInfoManager.getUserInfo();
        // Captures the search generation this request belongs to.
        final int seq = searchSeq;
        apiService.myFocus(loginInfo.accessToken, loginInfo.userId + "", name, page, 500)
                .compose(RxSchedulersHelper.io_main()).as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<FriendDto>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<FriendDto> basePageInfoDto) {
                        // Accepts a response only for the current search, and only for the first
                        // focus page or the next expected one. For example, after page 2 is stored
                        // only page 3 is taken, so a second loadFocus(1), from loadFriends and
                        // loadMore both starting focus, is dropped.
                        if (seq == searchSeq && (focusPageInfo == null || page == focusPageInfo.pageNo + 1)) {
                            // An empty adapter takes the focus page as new data; otherwise the
                            // page is appended after the friends.
                            if (contactsListAdapter.getData() == null || contactsListAdapter.getData().isEmpty()) {
                                contactsListAdapter.setNewData(basePageInfoDto.pageList);
                            } else if (basePageInfoDto.pageList != null) {
                                contactsListAdapter.addData(basePageInfoDto.pageList);
                            }
                            contactsListAdapter.loadMoreComplete();
                            // No more focus pages ends load-more for this list.
                            if (!basePageInfoDto.hasNext) {
                                contactsListAdapter.loadMoreEnd(true);
                            }
                            focusPageInfo = basePageInfoDto;
                            // The sidebar index is rebuilt from the adapter data after each
                            // accepted focus page.
                            String[] indexs = contactsListAdapter.getIndexs();
                            sidebar.setIndex(indexs);
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        super.onFail(code, message);
                        // Marks load-more as failed so the adapter can let the user retry the same
                        // page.
                        contactsListAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Only the first page shows the full loading indicator; later pages rely on the adapter's
     * load-more footer.
     */
    private void loadFriends(int page) {
        if (page == 1) {
            showLoading();
        }
        apiService.myFriends(UserInfoManager.getToken(), page, name, 500).compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle()).subscribe(new BaseHttpObserver<BasePageInfoDto<FriendDto>>() {
            @Override
            public void onSuccess(BasePageInfoDto<FriendDto> data) {
                if (page == 1) {
                    hideLoading();
                }
                // The sidebar holds only "#" while friends are shown, until an accepted focus page
                // rebuilds it.
                String[] indexs = {"#"};
                ForwardMessageActivity.this.sidebar.setIndex(indexs);
                // Friends page 1 replaces the friend section; later pages are appended to it.
                if (data.pageNo == 1) {
                    ForwardMessageActivity.this.contactsListAdapter.setNewFriendsData(data.pageList);
                } else {
                    ForwardMessageActivity.this.contactsListAdapter.addFriendData(data.pageList);
                }

                if (page > 1) {
                    ForwardMessageActivity.this.contactsListAdapter.loadMoreComplete();
                }
                // When friends run out, focus page 1 starts at once, so focus results follow the
                // friends without another scroll.
                if (!data.hasNext) {
                    ForwardMessageActivity.this.loadFocus(1);
                }
                // Keeps only the paging fields; the page items already live in the adapter.
                friendsPageInfo = data;
                if (ForwardMessageActivity.this.friendsPageInfo != null) {
                    ForwardMessageActivity.this.friendsPageInfo.pageList = null;
                }
            }

            @Override
            public void onFail(String code, String message) {
                super.onFail(code, message);
                // A failed first page just hides loading; a failed later page marks load-more as
                // failed so it can be retried.
                if (page == 1) {
                    hideLoading();
                } else {
                    ForwardMessageActivity.this.contactsListAdapter.loadMoreFail();
                }
            }
        });
    }
}
