/*
 * Base contract for popup-style menus: subclasses report, hide and show themselves, and the shared
 * helpers post an EUpdateRecordView event so subscribers can show or hide the record view.
 */
package com.melmevex.zxx.ui.menu;

import android.view.View;

import com.melmevex.zxx.event.EUpdateRecordView;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractMenu {

    public abstract boolean isShowing();

    public abstract void hide();

    public abstract void show(View anchor);

    public void showRecordView() {
        EventBus.getDefault().post(new EUpdateRecordView(View.VISIBLE));
    }

    public void hideRecordView() {
        EventBus.getDefault().post(new EUpdateRecordView(View.INVISIBLE));
    }
}
