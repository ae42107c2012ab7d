/*
 * A bottom popup for picking background music and setting two volume levels. The horizontal list
 * always starts with a music-center entry at index 0. An optional preset track sits at index 1,
 * and the first page of hot music fetched from the server is appended after them. Two tabs switch
 * between the list and a pair of sliders. Slider values from 0 to 100 are stored on the adapter as
 * 0 to 1 and posted as an ESetVolume event. The context passed in must be a BaseActivity for the
 * request, and a VideoEditActivity for the edit button.
 */
package com.melmevex.zxx.ui.panel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.adapter.ChooseMusicAdapter;
import com.melmevex.zxx.event.ESetVolume;
import com.melmevex.zxx.helper.EventBusHelper;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.activity.VideoEditActivity;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.util.RxSchedulersHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the listener for both sliders; onRangeChanged tells them apart by comparing view
 * references.
 */
public class ChooseMusicPanel implements OnRangeChangedListener {


    @BindView(R.id.rvDataList)
    protected RecyclerView rvMusic;
    @BindView(R.id.llMusicVolume)
    protected LinearLayout llMusicVolume;
    @BindView(R.id.llChooseMusic)
    protected LinearLayout llChooseMusic;
    @BindView(R.id.rbBackgroundVolume)
    protected RangeSeekBar rbBackgroundVolume;
    @BindView(R.id.rbForegroundVolume)
    protected RangeSeekBar rbForegroundVolume;

    @BindView(R.id.ivEditMusic)
    protected ImageView ivEditMusic;

    @BindView(R.id.tvSoundMusic)
    protected TextView tvSoundMusic;

    /**
     * Created once in the constructor; show, hide and isShowing all act on this same window.
     */
    private PopupWindow mWindow;
    private ChooseMusicAdapter mAdapter;

    /**
     * Called from the window's own dismiss callback, and only when it has been set.
     */
    private PopupWindow.OnDismissListener mListener;


    /**
     * Dismisses the popup first, then hands the selected adapter item to the activity. The cast
     * throws ClassCastException unless the view's context is a VideoEditActivity. The edit icon is
     * shown only while mSelectedIndex is above 0, so the click normally passes a real track rather
     * than the index-0 entry.
     */
    @OnClick(R.id.ivEditMusic)
    protected void pressEditMusic(View view) {
        hide();
        ((VideoEditActivity) view.getContext()).showEditMusicPanel(mAdapter.getItem(mAdapter.mSelectedIndex));
    }

    @OnClick(R.id.tvSoundMusic)
    protected void pressSoundMusic() {
        // INVISIBLE, unlike GONE, keeps the hidden layout's space, so switching tabs does not
        // change the popup's layout.
        llChooseMusic.setVisibility(View.INVISIBLE);
        llMusicVolume.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tvBackgroundMusic)
    protected void pressBackgroundMusic() {
        llChooseMusic.setVisibility(View.VISIBLE);
        llMusicVolume.setVisibility(View.INVISIBLE);
    }

    public ChooseMusicPanel(Context context) {
        this(context, null);
    }

    /**
     * When musicVo is not null it is inserted at index 1 and preselected, the foreground slider
     * starts at 0 and is disabled, and the background slider is enabled.
     */
    public ChooseMusicPanel(Context context, MusicVo musicVo) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.panel_choose_music, null);
        ButterKnife.bind(this, contentView);


        int width = AndroidUtils.getScreenWidth(context);
        // The popup spans the full screen width and is a fixed 230dp tall.
        int height = (int) AndroidUtils.dp2px(context, 230);
        mWindow = new PopupWindow(contentView, width, height);

        mWindow.setFocusable(true);
        // A fully transparent drawable (color 0) is set as the window background.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));

        mWindow.setOnDismissListener(()->{
            if (mListener != null) {
                Logger.d("onDismiss");
                mListener.onDismiss();
            }
        });
        rvMusic.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        List<MusicVo> musicList = new ArrayList<>();
        MusicVo musicFirst = new MusicVo();
        musicFirst.musicName = context.getString(R.string.musicCenter);
        // The music-center entry is a MusicVo with only a name, and it always occupies index 0.
        musicList.add(0, musicFirst);
        if(musicVo != null) {
            musicList.add(1, musicVo);
        }
        mAdapter = new ChooseMusicAdapter(musicList);
        rvMusic.setAdapter(mAdapter);

        if (musicVo != null) {
            mAdapter.mSelectedIndex = 1;

            // With a preset track the foreground slider starts at 0. Otherwise it starts at 50,
            // which matches the 0.5 that setForegroundVolumeEnable(true) stores below.
            initRangeSeekBar(rbForegroundVolume, 0);
        } else {
            initRangeSeekBar(rbForegroundVolume, 50);
        }
        initRangeSeekBar(rbBackgroundVolume, 50);

        // Asynchronous; its results are appended after the entries already added here.
        requestMusicList();
        mAdapter.setOnIndexChangeListner(position->{
            // Index 0 is the music-center entry, so any higher position counts as a real track.
            // Selecting one sets mBackgroundVolume to 0.5, and going back to 0 sets it to 0.
            boolean isEnable = position > 0;
            setBackgroundVolumeEnable(isEnable);

            if (isEnable) {
                ivEditMusic.setVisibility(View.VISIBLE);
            } else {
                ivEditMusic.setVisibility(View.INVISIBLE);

            }
        });

        // These calls run after the sliders are set up and overwrite the adapter volumes. Without
        // a preset, the foreground is 0.5 and the background is 0 even though its slider shows 50.
        setForegroundVolumeEnable(musicVo == null);
        setBackgroundVolumeEnable(musicVo != null);

        // Hidden here even when a track is preselected; show() checks mSelectedIndex again each
        // time the popup opens.
        ivEditMusic.setVisibility(View.INVISIBLE);
    }

    /**
     * Fetches only page 0 with 10 items, and sends an empty token when no user is logged in. The
     * slider's context must be a BaseActivity, whose lifecycle binding keeps the request from
     * delivering results after the activity ends.
     */
    private void requestMusicList() {
        String token = "";
        UserInfoBean userInfo = UserInfoManager.getUserInfo();
        if (userInfo != null) {
            token = userInfo.accessToken;
        }
        int page = 0;
        int pageSize = 10;
        BaseActivity activity = (BaseActivity) rvMusic.getContext();
        RequestManager.createRequestService(ApiService.class)
                .hotMusicList(page, pageSize, token)
                .compose(RxSchedulersHelper.io_main())
                .as(activity.bindLifeCircle())
                .subscribe(new BaseHttpObserver<BasePageInfoDto<MusicVo>>() {
                    @Override
                    public void onSuccess(BasePageInfoDto<MusicVo> basePageInfoDto) {
                        Logger.d("requestMusicList:" + basePageInfoDto);
                        loadMusicList(basePageInfoDto.pageList);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        Logger.d("requestMusicList:" + msg);
                    }
                });
    }

    private void loadMusicList(List<MusicVo> pageList) {
        // A null or empty page leaves the list unchanged; a failure is only logged.
        if (pageList == null || pageList.isEmpty()) {
            return;
        }
        mAdapter.addData(pageList);
    }

    public void setBackgroundVolumeEnable(boolean enable) {
        rbBackgroundVolume.setEnabled(enable);
        // Enabling resets the stored volume to 0.5 whatever the slider shows. For example, a
        // slider at 80 that is disabled and then enabled leaves the adapter volume at 0.5, not
        // 0.8.
        mAdapter.mBackgroundVolume = enable ? 0.5F : 0;
    }

    public void setForegroundVolumeEnable(boolean enable) {
        rbForegroundVolume.setEnabled(enable);
        // Only the disable path changes the color, to redDark; enabling does not change it.
        if(!enable) {
            int color = rbForegroundVolume.getResources().getColor(R.color.redDark);
            rbForegroundVolume.setProgressColor(color);
        }
        mAdapter.mForegroundVolume = enable ? 0.5F : 0;
    }

    private void initRangeSeekBar(RangeSeekBar rangeSeekBar, int value) {
        rangeSeekBar.setValue(value);
        rangeSeekBar.setIndicatorText(String.valueOf(value));
        // The listener is registered after setValue, so this initial value posts no ESetVolume
        // event.
        rangeSeekBar.setOnRangeChangedListener(this);
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float value, float v1, boolean isFromUser) {
        // Worked example: value 73.6 gives the label "73" and a stored volume of 0.736. isFromUser
        // is not checked, so changes made in code also post the event.
        view.setIndicatorText(String.valueOf((int) value));
        if (view == rbBackgroundVolume) {
            mAdapter.mBackgroundVolume = value / 100F;

        } else if (view == rbForegroundVolume) {
            mAdapter.mForegroundVolume = value / 100F;
        }

        // Both volumes are posted on each change, including the one from the slider that did not
        // move.
        EventBusHelper.post(new ESetVolume(mAdapter.mForegroundVolume, mAdapter.mBackgroundVolume));

    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }



    public boolean isShowing() {
        return mWindow.isShowing();
    }

    public void show(View view) {
        // Anchors to the bottom of the window that holds view, with no offset.
        mWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        if (mAdapter.mSelectedIndex > 0) {
            ivEditMusic.setVisibility(View.VISIBLE);
        } else {
            ivEditMusic.setVisibility(View.INVISIBLE);
        }
    }

    public void hide() {
        mWindow.dismiss();
    }

    public void setListener(PopupWindow.OnDismissListener listener) {
        mListener = listener;
    }

    /**
     * Marks the track as selected and moves it to index 1. If indexOf, which relies on MusicVo's
     * equals, finds an earlier copy anywhere except index 0, that copy is removed first. Example:
     * [center, A, B, C] plus B becomes [center, A, C], then [center, B, A, C].
     */
    public void addMusic(MusicVo musicVo) {
        musicVo.isSelected = true;
        int newPosition = mAdapter.getData().indexOf(musicVo);
        if (newPosition != -1 && newPosition != 0) {
            mAdapter.getData().remove(newPosition);
        }
        mAdapter.mSelectedIndex = 1;
        mAdapter.addData(1, musicVo);
        ivEditMusic.setVisibility(View.VISIBLE);
        // Both enable calls reset the two adapter volumes to 0.5, whatever the sliders show.
        setBackgroundVolumeEnable(true);
        setForegroundVolumeEnable(true);
        // Needed because the remove above changes the backing list directly, without telling the
        // adapter.
        mAdapter.notifyDataSetChanged();
    }
}
