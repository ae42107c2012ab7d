/*
 * Shows or hides the soft keyboard for an EditText through the system InputMethodManager.
 */
package com.melmevex.zxx.helper;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.orhanobut.logger.Logger;

public class InputMethodHelper {
    public static void showSoftInput(EditText editText) {
        Logger.d("showSoftInput:" + editText);
        // Focus is requested first. Posting the show call lets it run after that focus change has
        // been processed.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.post(() -> imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED));
    }

    public static void hideInput(EditText editText) {
        Logger.d("hideInput:" + editText);
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // This uses the view's window token, so the view must be attached to a window for the hide
        // to apply.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
