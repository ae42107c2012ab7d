/*
 * Lists music search results for the current keyword a page at a time, and plays a track with one
 * lazily created MediaPlayer. A search starts on first visibility, on keyword change, on pull-down
 * or on reload from the error page. Results accumulate in mDataList through updateUI while mStart
 * tracks the page. Tapping a row's img_avater view records the row in the adapter, playMusic
 * prepares the URL asynchronously, and onPrepared starts sound and marks the row as playing.
 */
package com.melmevex.zxx.ui.search;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eagle.refresh.SmartRefreshLayout;
import com.eagle.refresh.api.RefreshLayout;
import com.eagle.refresh.listener.OnLoadMoreListener;
import com.eagle.refresh.listener.OnRefreshListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.ui.search.adapter.RMusicAdapter;
import com.melmevex.zxx.ui.search.manager.SearchManager;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.AudioUtils;
import com.melmevex.zxx.widget.loading.EmptyCallback;
import com.melmevex.zxx.widget.loading.ErrorCallback;
import com.melmevex.zxx.widget.loading.LoadingCallback;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 搜索音乐结果列表
 */
public class RMusicFragment extends BaseSearchFragment implements OnRefreshListener, OnLoadMoreListener,
        MediaPlayer.OnPreparedListener {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;


    private RMusicAdapter mAdapter;
    private ArrayList<VideoVo> mDataList = new ArrayList<>();
    private LoadService mLoader;
    private MediaPlayer mMediaPlayer;
    private String mCurrentMusicUrl;

    public static RMusicFragment newInstance() {
        RMusicFragment fragment = new RMusicFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isFirstVisible, an inherited flag, limits this automatic search to the first time the
        // page becomes visible.
        if (isVisibleToUser && isFirstVisible) {
            onRefresh(null);
            isFirstVisible= false;
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(manager);
        mAdapter = new RMusicAdapter(mDataList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens the detail screen with the item's id and musicUrl; only taps on
                // the img_avater view play audio.
                VideoVo vo = mAdapter.getData().get(position);
                startActivity(MusicDetailActivity.makeIntent(getActivity(), vo.id,vo.musicUrl));
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VideoVo vo = mAdapter.getData().get(position);
                if (view.getId() == R.id.img_avater) {
                    // Tapping the row already playing pauses it and clears the selection, while
                    // any other row switches the selection and plays its track.
                    // setSelectedPosition gets false here and true once playback starts in
                    // onPrepared.
                    if (position == mAdapter.getPlayPosition()) {
                        pauseMusic();
                        mAdapter.setSelectedPosition(-1, false);
                    } else {
                        mAdapter.setSelectedPosition(position, false);
                        playMusic(AudioUtils.make(vo));
                    }
                }
            }
        });
        rvContent.setAdapter(mAdapter);

        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
        refresh.setEnableLoadMore(false);
        // LoadSir wraps the refresh layout with loading, empty and error pages; a reload shows the
        // loading page and searches again from the first page.
        mLoader = LoadSir.getDefault().register(refresh, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoader.showCallback(LoadingCallback.class);
                onRefresh(null);
            }
        });

    }

    @Override
    public void updateKeyWorld() {
        // With no rows yet, the loading page is shown and the search runs directly; otherwise
        // autoRefresh shows the pull indicator and reaches onRefresh through the listener.
        if (mDataList.size() == 0) {
            mLoader.showCallback(LoadingCallback.class);
            onRefresh(null);
        } else {
            refresh.autoRefresh();
        }
    }

    private void search() {
        SearchManager.shareInstance().search(getKeyWorld(), SearchActivity.MUSIC, mStart, new BaseHttpObserver<BasePageInfoDto<VideoVo>>() {
            @Override
            public void onSuccess(BasePageInfoDto<VideoVo> dto) {
                updateUI(dto);
            }

            @Override
            public void onFail(String code, String message) {
                super.onFail(code, message);
                mLoader.showCallback(ErrorCallback.class);
            }
        }, this);
    }

    private void updateUI(BasePageInfoDto<VideoVo> dto) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // Load more stays on only while the server reports another page.
        refresh.setEnableLoadMore(dto.hasNext);
        if (dto.pageList != null && dto.pageList.size() > 0) {
            // Pages are appended, so each load-more extends the list; a refresh starts from an
            // empty list because onRefresh clears it first.
            mDataList.addAll(dto.pageList);
        }
        if (mDataList.size() == 0) {
            mLoader.showCallback(EmptyCallback.class);
        } else {
            mLoader.showSuccess();
            mAdapter.setNewData(mDataList);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Old rows are cleared and shown cleared before the new request; mAdapter is null until
        // initView has run.
        mDataList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mStart = 0;
        search();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page index is raised before the request: after a refresh asked for page 0, load more
        // asks for 1, then 2, and the next refresh resets it to 0.
        mStart++;
        search();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 这里有一个异常需要捕获一下
        try {
            releasePlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio when the fragment leaves the foreground; the adapter's selection is left as
        // it is.
        pauseMusic();
    }

    protected void playMusic(MusicVo vo) {
        // The player is made on first use and reused for every later track, with this fragment as
        // its prepared listener.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(this);
        }

        String url = AudioUtils.getDataSource(vo);
        // An empty URL clears the row selection and shows a message without touching the player.
        if (TextUtils.isEmpty(url)) {
            mAdapter.setSelectedPosition(-1, false);
            ToastUtils.showLong(FR.str(R.string.musicUrlCannotBeNull));
            return;
        }
        // 相同的音乐需要跳过
        if (url.equals(mCurrentMusicUrl)) {
            // The same URL resumes the already prepared player from where it paused instead of
            // loading it again.
            mAdapter.setSelectedPosition(mAdapter.getPlayPosition(), true);
            mMediaPlayer.start();
            return;
        }

        // 停止当前播放音乐
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        try {
            // reset returns the player to its idle state, the only state in which setDataSource is
            // allowed.
            mMediaPlayer.reset();
            mCurrentMusicUrl = null;
            mMediaPlayer.setDataSource(url);
            // Stored before preparing. If setDataSource throws, no URL stays recorded.
            mCurrentMusicUrl = url;
            // prepareAsync returns at once; playback starts later in onPrepared.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            mAdapter.setSelectedPosition(-1, false);
            // On a load failure the selection is cleared; String.valueOf turns a null message into
            // text.
            ToastUtils.showLong(String.valueOf(e.getMessage()));
        }
    }


    public void pauseMusic() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    protected void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Nulling the field makes the next playMusic build a fresh player.
            mMediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
        // The row recorded by the tap is now marked as playing.
        mAdapter.setSelectedPosition(mAdapter.getPlayPosition(), true);
    }
}
