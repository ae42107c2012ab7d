/*
 * Drives an existing view holding five speed buttons: pressing one marks it alone as selected with
 * a white circle background and posts an EUpdateSpeed with the matching factor. show and hide only
 * switch the root view's visibility, and the anchor is ignored. Normal speed is selected at
 * construction, but no event is posted for it.
 */
package com.melmevex.zxx.ui.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.melmevex.zxx.event.EUpdateSpeed;

import org.greenrobot.eventbus.EventBus;

public class SpeedMenu extends AbstractMenu {
    private View mRootView;

    @OnClick({R.id.tvSlower, R.id.tvSlow, R.id.tvNormal, R.id.tvFast, R.id.tvFaster})
    void pressSpeed(View view) {
        // Every button is compared with the clicked one, which keeps exactly one selected.
        setSelected(tvSlower, view);
        setSelected(tvSlow, view);
        setSelected(tvNormal, view);
        setSelected(tvFast, view);
        setSelected(tvFaster, view);
        EventBus.getDefault().post(new EUpdateSpeed(getRecordSpeed()));
    }

    /**
     * Maps the selected button to a factor, e.g. tvFast gives 2.0; with none selected it falls
     * back to 1.
     */
    private double getRecordSpeed() {
        if (tvSlower.isSelected()) {
            return 0.25;
        } else if (tvSlow.isSelected()) {
            return 0.5;
        } else if (tvNormal.isSelected()) {
            return 1;
        } else if (tvFast.isSelected()) {
            return 2;
        } else if (tvFaster.isSelected()) {
            return 4;
        } else {
            return 1;
        }
    }

    private static void setSelected(TextView tv, View clicked) {
        // Compared by reference, so only the clicked view itself is selected.
        tv.setSelected(tv == clicked);
        if (tv.isSelected()) {
            tv.setBackgroundResource(R.mipmap.ic_white_circle);
        } else {
            tv.setBackground(null);
        }
    }

    @BindView(R.id.tvSlower)
    protected TextView tvSlower;

    @BindView(R.id.tvSlow)
    protected TextView tvSlow;

    @BindView(R.id.tvNormal)
    protected TextView tvNormal;

    @BindView(R.id.tvFast)
    protected TextView tvFast;

    @BindView(R.id.tvFaster)
    protected TextView tvFaster;

    public SpeedMenu(View view) {
        mRootView = view;
        ButterKnife.bind(this, view);
        setSelected(tvNormal, tvNormal);
    }

    @Override
    public boolean isShowing() {
        // isShown also requires every ancestor to be visible and the view to be attached to a
        // window.
        return mRootView.isShown();
    }

    @Override
    public void hide() {
        mRootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void show(View anchor) {
        mRootView.setVisibility(View.VISIBLE);
    }
}
