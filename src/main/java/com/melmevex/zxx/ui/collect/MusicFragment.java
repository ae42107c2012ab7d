/*
 * Lists the user's collected music one page at a time, shows loading, empty and error states
 * through LoadSir, and previews tracks with one shared MediaPlayer. The first fetch is lazy:
 * setUserVisibleHint and initView each trigger onRefresh when the fragment is visible and the
 * loader exists. isFirstVisble ensures only one of them does. getData sends each response or
 * failure to updateUI, which appends to mDataList and gives the list to the adapter. Playback
 * state is split between mMediaPlayer, mCurrentMusicUrl and the adapter's selected position. The
 * player is paused in onPause and released in onDestroy.
 */
package com.melmevex.zxx.ui.collect;

import android.app.Activity;
import android.content.Intent;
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
import com.eagle.refresh.listener.OnRefreshLoadMoreListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.base.MusicPlayerActivity;
import com.melmevex.zxx.ui.collect.adapter.CollectMusicAdapter;
import com.melmevex.zxx.ui.search.MusicDetailActivity;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.AudioUtils;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.widget.loading.EmptyCallback;
import com.melmevex.zxx.widget.loading.ErrorCallback;
import com.melmevex.zxx.widget.loading.LoadingCallback;

import java.io.IOException;
import java.util.ArrayList;

public class MusicFragment extends BaseFragment implements OnRefreshLoadMoreListener, android.media.MediaPlayer.OnPreparedListener {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private CollectMusicAdapter mAdapter = new CollectMusicAdapter();
    private ArrayList<MusicVo> mDataList = new ArrayList<>();

    private LoadService mLoader;
    /**
     * Stays true until the first load has been started, by whichever of the two entry points gets
     * there first.
     */
    private boolean isFirstVisble = true;

    private MediaPlayer mMediaPlayer;
    /**
     * Holds the URL last loaded into the player, or null after a reset or a failed setDataSource.
     * playMusic compares against it to resume instead of preparing the same track again.
     */
    private String mCurrentMusicUrl;

    public static MusicFragment newInstance() {
        MusicFragment fragment = new MusicFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videos;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //懒加载
        if (isVisibleToUser && isFirstVisble && mLoader != null) {
            // Loading is shown and page 0 is fetched only the first time the fragment becomes
            // visible. If mLoader does not exist yet, initView does this instead.
            mLoader.showCallback(LoadingCallback.class);
            onRefresh(null);
            isFirstVisble = false;
        }
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(layoutManager);
        refresh.setOnRefreshLoadMoreListener(this);
        // onLoadMore, which advances mStart, is still wired up, but load-more is switched off
        // here.
        refresh.setEnableLoadMore(false); //关闭加载更多
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MusicVo vo = mAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.img_detail:
                        // Request code 6 is matched in onActivityResult, which reloads the list
                        // when the detail screen returns RESULT_OK.
                        startActivityForResult(MusicDetailActivity.makeIntent(getActivity(), vo.musicId, vo.getMusicUrlNoId()), 6);
                        break;
                    case R.id.img_avater: //播放音乐
                        // Tapping the avatar of the row at the play position pauses it and clears
                        // the selection. Tapping any other row selects it and plays it. For
                        // example, tapping row 2 while row 2 plays gives pause and selection -1;
                        // tapping row 3 then selects 3 and starts its track.
                        if (position == mAdapter.getPlayPosition()) {
                            pauseMusic();
                            mAdapter.setSelectedPosition(-1, false);
                        } else {
                            mAdapter.setSelectedPosition(position, false);
                            playMusic(vo);
                        }
                        break;
                    case R.id.tv_use:
                        // The host downloads the track, then opens the recorder with its file.
                        ((MusicPlayerActivity) getActivity()).downloadMusic(vo);
                        break;
                }
            }
        });
        rvContent.setAdapter(mAdapter);
        //构建加载框
        mLoader = LoadSir.getDefault().register(refresh, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoader.showCallback(LoadingCallback.class);
                onRefresh(null); //默认直接网络加载
            }
        });
        // This covers the case where the visibility hint arrived before the view existed, when
        // setUserVisibleHint skipped the load because mLoader was still null.
        if (getUserVisibleHint() && isFirstVisble) {
            mLoader.showCallback(LoadingCallback.class);
            onRefresh(null);
            isFirstVisble = false;
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page index moves forward without resetting mDataList, so updateUI appends the new
        // page after the existing rows.
        mStart++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh starts a new list and restarts at page 0, so results are not appended to old
        // rows.
        mDataList = new ArrayList<>();
        mStart = 0;
        getData();
    }

    public void getData() { //获取我喜欢的音乐收藏类型传1
        ApiService service = RequestManager.createRequestService(ApiService.class);
        service.myCollectList(mStart, PS, 1, UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<MusicVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<MusicVo> dto) {
                        updateUI(dto);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        super.onFail(code, message);
                        // Any failure is passed on as null so that updateUI shows the error view.
                        updateUI(null);
                    }
                });
    }

    private void updateUI(BasePageInfoDto<MusicVo> dto) {
        // Both indicators are finished whichever gesture started the request, so neither spinner
        // is left running.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if (dto == null) {
            mLoader.showCallback(ErrorCallback.class);
        } else {
            // A null pageList is treated as an empty page.
            if (dto.pageList != null) {
                mDataList.addAll(dto.pageList);
            }
            // The empty check looks at the accumulated list, so a later empty page keeps the rows
            // already shown. Only an empty total shows the empty view.
            if (mDataList.size() == 0) {
                mLoader.showCallback(EmptyCallback.class);
            } else {
                mLoader.showSuccess();
                // The adapter receives mDataList itself, and onRefresh swaps in a fresh list
                // before the next fetch.
                mAdapter.setNewData(mDataList);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        pauseMusic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    protected void playMusic(MusicVo vo) {
        // The player is created on first use. The prepared listener makes onPrepared start
        // playback once asynchronous preparation finishes.
        if(mMediaPlayer==null){
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(this);
        }
        String dataSource = AudioUtils.getDataSource(vo);
        // With no usable source, the row selection is cleared and a toast is shown, and the player
        // is left untouched.
        if (TextUtils.isEmpty(dataSource)){
            mAdapter.setSelectedPosition(-1, false);
            ToastUtils.showLong(FR.str(R.string.musicUrlCannotBeNull));
            return;
        }
        // The same source as the last one loaded resumes without preparing again. For example,
        // pause a track by tapping its row, which resets the selection to -1, then tap it again:
        // the URL matches, so start() continues from the paused point.
        if (dataSource.equals(mCurrentMusicUrl)){
            mAdapter.setSelectedPosition(mAdapter.getPlayPosition(),true);
            mMediaPlayer.start();
        }else {
            // A different track stops the current one first.
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.stop();
            }

            try {
                // reset returns the player to a state that accepts setDataSource. Clearing
                // mCurrentMusicUrl before the call means a failing setDataSource cannot leave a
                // URL that would send a later tap down the resume path.
                mMediaPlayer.reset();
                mCurrentMusicUrl = null;
                mMediaPlayer.setDataSource(dataSource);
                mCurrentMusicUrl = dataSource;
                // prepareAsync returns at once, and playback begins in onPrepared.
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                mAdapter.setSelectedPosition(-1, false);
                // String.valueOf turns a null exception message into the text "null" instead of
                // passing null to the toast.
                ToastUtils.showLong(String.valueOf(e.getMessage()));
            }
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
            // Nulling the field after release makes the next playMusic build a fresh player.
            mMediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        // The row is marked as playing only after preparation completes, using whatever play
        // position the adapter holds at that moment.
        mAdapter.setSelectedPosition(mAdapter.getPlayPosition(), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Only a RESULT_OK from the detail screen's request code 6 reloads the list, and
                // other results are ignored.
                if (requestCode == 6) {
                    onRefresh(null);
                }
                break;
            default:
                break;
        }
    }

}
