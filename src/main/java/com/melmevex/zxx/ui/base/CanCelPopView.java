package com.melmevex.zxx.ui.base;

import android.content.Context;
import android.view.View;

import cn.qingketv.live.R;

/**
 * Bottom popup confirming a delete. Delete dismisses with isCancel false; cancel, back and an
 * outside touch dismiss with true.
 */
public class CanCelPopView extends BasePopView2 {

    public CanCelPopView(Context context) {
        super(context);
    }

    @Override
    protected void initPopView() {
        findViewById(R.id.tv_pop_delete).setOnClickListener(this);
        findViewById(R.id.tv_pop_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss(v.getId() != R.id.tv_pop_delete);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_cancel;
    }
}
