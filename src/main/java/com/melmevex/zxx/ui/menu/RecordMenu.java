/*
 * Controls the recording toolbar: ButterKnife binds its views and routes their clicks to the press
 * methods. These toggle selection states, open or close the speed, beauty, filter and countdown
 * menus, and report camera and menu actions to an OnActionListner. The caller supplies the speed
 * menu; the other three menus are built on first press and reused. While the beauty or filter
 * popup is open the caller is asked to hide the record menu, and their dismiss listeners ask to
 * show it again. The set methods change the visibility or enabled state of bound views after
 * construction.
 */
package com.melmevex.zxx.ui.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.orhanobut.logger.Logger;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

public class RecordMenu {

    @BindView(R.id.ivFlash)
    protected ImageView ivFlash;

    @BindView(R.id.tvFlash)
    protected TextView tvFlash;

    @BindView(R.id.ivFenping)
    protected ImageView ivFenping;

    @BindView(R.id.tvFenping)
    protected TextView tvFenping;

    @BindView(R.id.ivSpeed)
    protected ImageView ivSpeed;

    @BindView(R.id.tvSpeed)
    protected TextView tvSpeed;

    @BindView(R.id.ivEditMusic)
    protected ImageView ivEditMusic;

    @BindView(R.id.tvEditMusic)
    protected TextView tvEditMusic;

    /**
     * May stay null; each press checks it before calling, so clicks then only change local view
     * state.
     */
    private OnActionListner mListner;
    private FilterMenu mFilterMenu;
    private SpeedMenu mSpeedMenu;
    private BeautyMenu mBeautyMenu;
    private CountDownMenu mCountDownMenu;
    private PLBuiltinFilter[] mFilterArray;
    /**
     * Root of the toolbar, shown or removed from layout by show(boolean).
     */
    private View mConteView;

    public RecordMenu(View contentView, SpeedMenu speedMenu, PLBuiltinFilter[] filterArray) {
        mConteView = contentView;
        mSpeedMenu = speedMenu;
        mFilterArray = filterArray;
        // Must run before any method that touches a bound view; until then those fields are null.
        ButterKnife.bind(this, contentView);
    }


    @OnClick(R.id.ivFlash)
    void pressFlash(View view) {

        // Flips the button's selected state and reports the new value, so selected means flash
        // requested.
        boolean selected = view.isSelected();
        view.setSelected(!selected);
        if (mListner != null) {
            mListner.setFlashEnabled(!selected);

        }
    }

    @OnClick(R.id.ivSpeed)
    void pressSpeed(View view) {
        // The label follows the menu: speedOff while it is open, speedOn after it closes.
        if (mSpeedMenu.isShowing()) {
            mSpeedMenu.hide();
            tvSpeed.setText(R.string.speedOn);
        } else {
            mSpeedMenu.show(view);
            tvSpeed.setText(R.string.speedOff);
        }
    }

    @OnClick(R.id.ivTurn)
    void pressTurn(View view) {
        if (mListner != null) {
            mListner.switchCamera();
        }

        boolean selected = view.isSelected();
        view.setSelected(!selected);

        // selected holds the state before the flip, so the flash controls stay visible only while
        // this button ends up selected.
        if (selected) {
            ivFlash.setVisibility(View.INVISIBLE);
            tvFlash.setVisibility(View.INVISIBLE);
        } else {
            ivFlash.setVisibility(View.VISIBLE);
            tvFlash.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.ivBeauty)
    void pressBeauty(View view) {
        if (mBeautyMenu == null) {
            mBeautyMenu = new BeautyMenu(view.getContext());
            // Called on every dismissal, including outside touches, so the record menu comes back
            // however the popup closes.
            mBeautyMenu.setListener(() -> {
                if (mListner != null) {
                    mListner.showRecordMenu();
                }
            });
        }
        if (mBeautyMenu.isShowing()) {
            // The dismiss listener brings the record menu back.
            mBeautyMenu.hide();
        } else {
            if (mListner != null) {
                mListner.hideRecordMenu();
            }
            mBeautyMenu.show(view);
        }
    }

    @OnClick(R.id.ivFilter)
    void pressFilter(View view) {
        // Toggled on every press, both when opening and when closing the popup.
        view.setSelected(!view.isSelected());

        if (mFilterMenu == null) {
            mFilterMenu = new FilterMenu(view.getContext(), mFilterArray);

            mFilterMenu.setListener(() -> {
                Logger.d("onDismiss");
                mFilterMenu.showRecordView();
                if (mListner != null) {
                    mListner.showRecordMenu();
                }
            });
        }

        if (mFilterMenu.isShowing()) {
            // The dismiss listener brings the record menu back.
            mFilterMenu.hide();
        } else {
            if (mListner != null) {
                mListner.hideRecordMenu();
            }
            // FilterMenu.show leaves the record view alone, so it is hidden here; the dismiss
            // listener restores it.
            mFilterMenu.hideRecordView();
            mFilterMenu.show(view);
        }
    }


    @OnClick(R.id.ivCountdown)
    void pressCountdown(View view) {
        if (mCountDownMenu == null) {
            mCountDownMenu = new CountDownMenu(view.getContext());
        }
        // Presses while a countdown is running are ignored, so the timer is not restarted.
        if (!mCountDownMenu.isShowing()) {
            mCountDownMenu.show(view);
        }
    }

    public void setEditMusicEnabled(boolean editMusicEnabled) {
        tvEditMusic.setEnabled(editMusicEnabled);
        ivEditMusic.setEnabled(editMusicEnabled);
    }

    public void setListner(OnActionListner listner) {
        mListner = listner;
    }

    public void setSpeedEnabled(boolean editSpeedEnabled) {
        // GONE removes the speed button and label from layout rather than leaving a gap.
        ivSpeed.setVisibility(editSpeedEnabled ? View.VISIBLE : View.GONE);
        tvSpeed.setVisibility(editSpeedEnabled ? View.VISIBLE : View.GONE);

    }

    public void setMusicEnabled(boolean musicEnabled) {
        ivEditMusic.setVisibility(musicEnabled ? View.VISIBLE : View.GONE);
        tvEditMusic.setVisibility(musicEnabled ? View.VISIBLE : View.GONE);
    }

    public void setMixEnabled(boolean mixEnabled) {
        ivFenping.setVisibility(mixEnabled ? View.VISIBLE : View.GONE);
        tvFenping.setVisibility(mixEnabled ? View.VISIBLE : View.GONE);
    }

    public void showEditMusic() {
        tvEditMusic.setVisibility(View.VISIBLE);
        ivEditMusic.setVisibility(View.VISIBLE);
    }
    public void show(boolean show) {
        if (show) {
            mConteView.setVisibility(View.VISIBLE);
        } else {
            mConteView.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks for actions the toolbar cannot perform itself; they are invoked from click
     * handlers on the UI thread.
     */
    public interface OnActionListner {
        void setFlashEnabled(boolean enabled);

        void switchCamera();

        void showRecordMenu();

        void hideRecordMenu();
    }
}
