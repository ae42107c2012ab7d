package com.melmevex.zxx.ui.dialog;

import android.app.Activity;

import cn.qingketv.live.R;

/**
 * Asked when leaving a recording that has sections: tvDelete re-records (drops the sections),
 * tvConfirm leaves; both reach the listener given to setNegativeButton.
 */
public class ExitOrRecordDialog extends TipsDialog {

    public ExitOrRecordDialog(Activity activity) {
        super(activity, R.layout.dialog_exit_or_record);
    }
}
