package com.melmevex.zxx.widget.loading;

import com.kingja.loadsir.callback.Callback;

import cn.qingketv.live.R;

/**
 * LoadSir page shown when a list has no data (the app's common empty layout).
 */
public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }
}
