package com.melmevex.zxx.widget.loading;

import com.kingja.loadsir.callback.Callback;

import cn.qingketv.live.R;

/**
 * LoadSir page shown when loading failed; a tap on it reloads.
 */
public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_load_error;
    }
}
