/*
 * Lets the user pick music: three tabs swap a find, local or collected panel inside one container,
 * a search panel opens on demand, and a chosen track is returned to the caller. Clicks on views
 * with the ids llMusicContainer, tvUseMusic and ivCollectMusic reach onClick and go to inherited
 * player methods, one of which starts a download. A successful download lands in
 * downloadMusicSuccess, which sets the result and finishes. A result from an activity started with
 * request code 2 takes the same exit.
 */
package com.melmevex.zxx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.ui.base.MusicPlayerActivity;
import com.melmevex.zxx.ui.panel.FindMusicPanel;
import com.melmevex.zxx.ui.panel.LocalMusicPanel;
import com.melmevex.zxx.ui.panel.MineCollectPanel;
import com.melmevex.zxx.ui.panel.SearchMusicPanel;

public class MusicCenterActivity extends MusicPlayerActivity implements View.OnClickListener {
    @BindView(R.id.tvFindMusic)
    protected TextView tvFindMusic;
    @BindView(R.id.tvLocalMusic)
    protected TextView tvLocalMusic;
    @BindView(R.id.tvMineCollect)
    protected TextView tvMineCollect;
    @BindView(R.id.flPanelContainer)
    protected FrameLayout flPanelContainer;

    /**
     * The find panel exists from onCreate on; the local and collect panels stay null until their
     * tab is first pressed and are then reused.
     */
    protected FindMusicPanel mFindMusicPanel;
    protected LocalMusicPanel mLocalMusicPanel;
    protected MineCollectPanel mMineCollectPanel;
    private SearchMusicPanel mSearchMusicPanel;

    /**
     * The caller gets the chosen MusicVo under the extra "music" in its onActivityResult for this
     * request code.
     */
    public static void launchForResult(Activity activity, int request) {
        Intent intent = new Intent(activity, MusicCenterActivity.class);
        activity.startActivityForResult(intent, request);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.WHITE);
        setStatusBarTextBlackColor();
        setContentView(R.layout.activity_music_center);
        ButterKnife.bind(this);
        // The find tab is selected directly here because setSelectedView only runs on tab presses.
        tvFindMusic.setSelected(true);
        mFindMusicPanel = new FindMusicPanel(this);
        mFindMusicPanel.show(flPanelContainer);
    }

    @OnClick(R.id.tvFindMusic)
    protected void pressFindMusic() {
        setSelectedView(tvFindMusic);
        mFindMusicPanel.show(flPanelContainer);
    }

    @OnClick(R.id.tvLocalMusic)
    protected void pressLocalMusic() {
        setSelectedView(tvLocalMusic);
        // Lazy creation builds each panel at most once per activity instance, while show is called
        // on every press, including repeat presses on the tab already selected.
        if (mLocalMusicPanel == null) {
            mLocalMusicPanel = new LocalMusicPanel(this);
        }
        mLocalMusicPanel.show(flPanelContainer);
    }

    @OnClick(R.id.tvMineCollect)
    protected void pressMineCollect() {
        setSelectedView(tvMineCollect);
        if (mMineCollectPanel == null) {
            mMineCollectPanel = new MineCollectPanel(this);
        }
        mMineCollectPanel.show(flPanelContainer);
    }

    /**
     * Compares by identity, so exactly one of the three tabs ends up selected; passing a view that
     * is none of them clears all three.
     */
    private void setSelectedView(View targetView) {
        tvFindMusic.setSelected(tvFindMusic == targetView);
        tvLocalMusic.setSelected(tvLocalMusic == targetView);
        tvMineCollect.setSelected(tvMineCollect == targetView);
    }

    @OnClick(R.id.llSearch)
    protected void pressSearchMusic(View view) {
        // Built with the pressed view's context and shown against the pressed view rather than the
        // panel container.
        if (mSearchMusicPanel == null) {
            mSearchMusicPanel = new SearchMusicPanel(view.getContext());
        }
        mSearchMusicPanel.show(view);
    }

    @OnClick(R.id.ivClose)
    protected void pressClose() {
        finish();
    }

    @Override
    protected void cancelCelloct(MusicVo musicVo) {
        // The collect panel is updated only while its tab is selected; that tab becomes selected
        // only in pressMineCollect, which creates the panel in the same call, so the field is
        // non-null here.
        if (tvMineCollect.isSelected()) {
            mMineCollectPanel.cancelCelloct(musicVo);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMusicContainer:
                setMusicContianer(v);
                break;
            case R.id.tvUseMusic:
                pauseMusic();
                // The view's tag must hold a MusicVo, or the cast throws; playback is paused
                // before the download starts.
                downloadMusic((MusicVo) v.getTag());
                break;
            case R.id.ivCollectMusic:
                collectMusic(v);
                break;
            default:
                break;
        }
    }

    @Override
    protected void downloadMusicSuccess(MusicVo musicVo) {
        Intent intent = new Intent();
        // The key matches the one onActivityResult reads, so a track coming back from another
        // screen is passed on under the same name.
        intent.putExtra("music", musicVo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results are ignored before the request code is even checked.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 2: {
                MusicVo musicVo;
                // A result without a "music" extra is dropped; one that has it ends this screen
                // exactly as a finished download does.
                if ((musicVo = (MusicVo) data.getSerializableExtra("music")) != null) {
                    downloadMusicSuccess(musicVo);
                }
            }
            break;
            default:
                break;
        }
    }
}
