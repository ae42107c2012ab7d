package com.melmevex.zxx.ui.common.picture.internal.entity;

import android.content.Context;
import android.widget.Toast;

/**
 * Why a selection was refused; handleCause shows it and ignores null.
 */
public class IncapableCause {
    private final String mMessage;

    public IncapableCause(String message) {
        mMessage = message;
    }

    public static void handleCause(Context context, IncapableCause cause) {
        if (cause != null) {
            Toast.makeText(context, cause.mMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
