/*
 * Colors the first occurrence of a substring in a SpannableString red.
 */
package com.melmevex.zxx.helper;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpannedStringHelper {
    public static void addTopic(SpannableString ss, String str) {
        // str must occur in ss, otherwise start is -1 and setSpan rejects the range.
        int start = ss.toString().indexOf(str);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#D42C19")),
                start, start + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
