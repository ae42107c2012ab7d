/*
 * Shows a full-screen popup where the user types a keyword and browses matching music, 10 results
 * per page, with more pages fetched as the list scrolls. A search from the button or the keyboard
 * runs searchMusicList(1), which stores the keyword in history and pauses playback. It then
 * requests the first page, and loadMusicList fills or replaces the adapter; the adapter's
 * load-more callback calls searchMusicList with later pages, which reuse mSearchKey. Searched
 * keywords are kept in mSearchSet and written to SharedPreferences. The context passed in is cast
 * to BaseActivity and, whenever playback is stopped, to MusicPlayerActivity, so it must be both.
 */
package com.melmevex.zxx.ui.panel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.adapter.MusicListAdapter;
import com.melmevex.zxx.helper.ConfigHelper;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.base.MusicPlayerActivity;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.util.KeyboardUtils;
import com.melmevex.zxx.util.RxSchedulersHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchMusicPanel implements TextWatcher, BaseActivity.OnSoftKeyboardChangeListener, TextView.OnEditorActionListener {

    /**
     * Used both as the request size and to decide whether another page may exist and which page
     * number comes next.
     */
    private static final int PAGE_SIZE = 10;
    private PopupWindow mWindow;
    @BindView(R.id.etSearch)
    protected EditText etSearch;
    @BindView(R.id.ivClear)
    protected ImageView ivClear;
    @BindView(R.id.tvAction)
    protected TextView tvAction;
    @BindView(R.id.rvMusic)
    protected RecyclerView rvMusic;
    private MusicListAdapter mMusicListAdapter;

    /**
     * Keywords searched so far, seeded from preferences at construction; being a Set, repeated
     * searches of one keyword are stored once.
     */
    private Set<String> mSearchSet = new HashSet<>();


    private static final String KEY_SEARCH_HISTORY = "search_history";
    private boolean isKeyBoardShown = false;

    /**
     * Keyword whose results the list currently shows; later pages are requested with it.
     */
    private String mSearchKey;

    /**
     * Inflates the layout and binds the annotated fields before anything touches etSearch, since
     * every later step, including loading history, goes through it or its context.
     */
    public SearchMusicPanel(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.panel_search_music, null);
        ButterKnife.bind(this, view);
        int width = AndroidUtils.getScreenWidth(context);
        int height = AndroidUtils.getScreenHeight(context);
        // The popup is sized to the whole screen and made focusable so the search field can take
        // keyboard input.
        mWindow = new PopupWindow(view, width, height);
        mWindow.setFocusable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Any dismissal, whether by hide() or otherwise, pauses the music that a result may have
        // started.
        mWindow.setOnDismissListener(()->{
            stopPlay();
        });
        ((BaseActivity) context).setOnSoftKeyboardChangeListener(this);
        etSearch.addTextChangedListener(this);
        etSearch.setOnEditorActionListener(this);
        rvMusic.setLayoutManager(new LinearLayoutManager(rvMusic.getContext()));

        loadSearchHistory();
    }

    /**
     * page counts from 1; the request's start counts from 0. An empty keyword shows a toast and
     * sends no request.
     */
    private void searchMusicList(int page) {
        // Page 1 reads the text field; later pages reuse mSearchKey, so editing the field after a
        // search does not change what load-more fetches. For example, searching "rain" and then
        // scrolling sends page 2 with "rain" even if the field now says "snow".
        String key = page == 1 ? etSearch.getText().toString() : mSearchKey;
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showLong(FR.str(R.string.searchTextCannotBeNull));
            return;
        }
        // The keyword is recorded before the login check and before any response, so it is kept
        // even if no request is sent or nothing is found.
        addSearchHistory(key);

        stopPlay();

        UserInfoBean userInfo = UserInfoManager.getUserInfo();
        // Without a logged-in user the method returns silently, with no toast and no request.
        if (userInfo == null) {
            return;
        }

        BaseActivity activity = (BaseActivity) etSearch.getContext();
        // The server's start index is page - 1, so page 3 is sent as start 2 with size 10; the
        // request runs on an IO thread, the result arrives on the main thread, and the
        // subscription is tied to the activity's lifecycle.
        RequestManager.createRequestService(ApiService.class)
                .searchMusicList(page - 1, PAGE_SIZE, key, userInfo.accessToken)
                .compose(RxSchedulersHelper.io_main())
                .as(activity.bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<MusicVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<MusicVo> data) {
                        Logger.d("searchMusicList:" + data.pageList);
                        // A missing list becomes empty so loadMusicList handles it as "no results"
                        // rather than receiving null.
                        if (data.pageList == null) {
                            data.pageList = new ArrayList<>();
                        }
                        // The keyword is adopted for paging only when a first page actually
                        // returned items; an empty new search leaves both the shown list and
                        // mSearchKey on the previous keyword.
                        if (page == 1 && !data.pageList.isEmpty()) {
                            mSearchKey = key;
                        }
                        loadMusicList(data.pageList, page);
                    }

                    @Override
                    public void onFail(String errno, String errmsg) {
                        ToastUtils.showLong(errmsg);
                        // Stops the load-more indicator after a failed request; loadMoreComplete
                        // checks for a null adapter because a first search can fail before the
                        // adapter exists.
                        loadMoreComplete();
                    }
                });
    }

    private void loadSearchHistory() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences = etSearch.getContext().getSharedPreferences(ConfigHelper.getSharedPreferencesName(), 0);
        Set<String> stringSet = preferences.getStringSet(KEY_SEARCH_HISTORY, null);
        if (stringSet != null && !stringSet.isEmpty()) {
            mSearchSet.addAll(stringSet);
        }
    }

    private void addSearchHistory(String key) {
        mSearchSet.add(key);
        Context c = etSearch.getContext();
        SharedPreferences preferences = c.getSharedPreferences(ConfigHelper.getSharedPreferencesName(), 0);
        SharedPreferences.Editor edit = preferences.edit();
        // The whole set is rewritten under one key after each search; apply() saves without
        // blocking the caller.
        edit.putStringSet(KEY_SEARCH_HISTORY, mSearchSet).apply();
    }


    private void stopPlay() {
        // Clears the selected row, then pauses playback; throws ClassCastException if the context
        // is not a MusicPlayerActivity.
        MusicPlayerActivity activity = (MusicPlayerActivity) etSearch.getContext();
        activity.unSelectView();
        activity.pauseMusic();
    }

    private void loadMoreComplete() {
        if (mMusicListAdapter != null) {
            mMusicListAdapter.loadMoreComplete();
        }
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    public void show(View parent) {
        mWindow.showAtLocation(parent, Gravity.TOP, 0, 0);

        // The keyboard request is posted so it runs after showAtLocation has finished on the UI
        // thread.
        etSearch.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(etSearch);
            }
        });
    }

    public void hide() {
        mWindow.dismiss();
        // Clearing the text fires afterTextChanged, which restores the hint, pauses playback and
        // empties the list.
        etSearch.setText("");
        KeyboardUtils.hideKeyboard(etSearch);
    }

    @OnClick(R.id.ivClose)
    protected void pressClose() {
        hide();
    }

    @OnClick(R.id.ivClear)
    protected void pressClear() {
        etSearch.setText("");
    }


    /**
     * nextPage is the page number that produced pageList; 1 means a fresh search.
     */
    private void loadMusicList(List<MusicVo> pageList, int nextPage) {
        if (pageList == null || pageList.size() <= 0) {

            // An empty first page keeps the old list and shows a toast; an empty later page marks
            // the end of loading. The adapter exists in that branch because later pages are only
            // requested through its load-more callback.
            if (nextPage == 1) {
                ToastUtils.showLong(FR.str(R.string.noMusicData));
            } else {
                mMusicListAdapter.loadMoreEnd();
            }
            return;
        }

        // The adapter is created on the first non-empty result. Its load-more callback derives the
        // next page from the item count, which assumes every earlier page was full: 20 items gives
        // 20 / 10 + 1 = 3.
        if (mMusicListAdapter == null) {
            mMusicListAdapter = new MusicListAdapter(pageList);
            mMusicListAdapter.setOnLoadMoreListener(() -> {
                int next = mMusicListAdapter.getData().size() / PAGE_SIZE + 1;
                Logger.d("onLoadMoreRequested:" + next);
                searchMusicList(next);
            }, rvMusic);
            // Called before the adapter is attached to the RecyclerView.
            mMusicListAdapter.disableLoadMoreIfNotFullPage();
            rvMusic.setAdapter(mMusicListAdapter);
        } else {
            if (nextPage == 1) {
                // A fresh search replaces the rows; a later page is appended below them.
                mMusicListAdapter.replaceData(pageList);
            } else {
                mMusicListAdapter.addData(pageList);
            }
        }

        // A full page means more may follow, so loading stays enabled; a shorter page ends
        // loading. With 7 items, loadMoreEnd runs at once. With exactly 10 items and nothing
        // further, the next request returns empty and the empty branch above ends loading.
        if (pageList.size() >= PAGE_SIZE) {
            mMusicListAdapter.setEnableLoadMore(true);
            mMusicListAdapter.loadMoreComplete();
        } else {
            mMusicListAdapter.loadMoreEnd();
        }

    }

    @OnClick(R.id.tvAction)
    protected void pressAction() {
        // The button's label is set by afterTextChanged: it reads cancel while the field is empty
        // and search otherwise. Comparing the label with the cancel string decides whether to
        // close the panel or to search.
        String action = tvAction.getResources().getText(R.string.cancel).toString();
        String text = tvAction.getText().toString();
        if (action.equals(text)) {
            hide();
        } else {
            searchMusicList(1);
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

        // INVISIBLE rather than GONE keeps the clear icon's space, so the layout does not shift
        // while typing.
        ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        tvAction.setText(s.length() > 0 ? R.string.search : R.string.cancel);

        // When the field becomes empty, the adapter's data list is cleared in place; mSearchKey is
        // left unchanged.
        if (s.length() <= 0) {
            etSearch.setHint(FR.str(R.string.searchMusicContent));
            stopPlay();

            if(mMusicListAdapter != null){
                mMusicListAdapter.getData().clear();
                mMusicListAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void keyBoardShow(int height) {
        // Set from the activity's keyboard callbacks.
        isKeyBoardShown = true;
    }

    @Override
    public void keyBoardHide(int height) {
        isKeyBoardShown = false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a page-1 search and is consumed; any other
        // action returns false so the default handling still applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchMusicList(1);
            return true;
        }
        return false;
    }
}
