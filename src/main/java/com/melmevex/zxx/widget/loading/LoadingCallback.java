package com.melmevex.zxx.widget.loading;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;

import cn.qingketv.live.R;

/**
 * LoadSir page shown while loading; taps on it do not start another load.
 */
public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_loading;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
