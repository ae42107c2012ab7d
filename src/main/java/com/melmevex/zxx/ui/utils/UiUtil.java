/*
 * Static UI helpers working from the application's resources. They cover strings, screen size, dp
 * and sp to pixel conversion, long toasts, masking phone numbers, short date labels and an
 * empty-state view.
 */
package com.melmevex.zxx.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;

import cn.qingketv.live.R;

import com.melmevex.zxx.LiveApplication;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class UiUtil {

    public static String getString(@StringRes int resId) {
        return LiveApplication.getApp().getString(resId);
    }

    public static int getScreenHeight() {
        return LiveApplication.getApp().getResources().getDisplayMetrics().heightPixels;
    }


    public static int getScreenWidth() {
        return LiveApplication.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Adds 0.5 before truncating to round. For example, 10dp at density 2.75 is 27.5 + 0.5, which
     * gives 28.
     */
    public static int dp2px(float dpValue) {
        Resources r = LiveApplication.getApp().getResources();
        float px = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                        r.getDisplayMetrics());
        return (int) (px + 0.5f);
    }

    public static void toast(@StringRes int resId) {
        UIUtils.toastLongMessage(LiveApplication.getApp().getString(resId));
    }

    /**
     * Null or empty text shows no toast.
     */
    public static void toast(String resId) {
        if (!TextUtils.isEmpty(resId)) {
            UIUtils.toastLongMessage(resId);
        }
    }

    public static float sp2px(float spVal) {
        Resources res = LiveApplication.getApp().getApplicationContext().getResources();
        // Rounded to a whole pixel despite the float return. For example, 14sp at scaled density
        // 3.0 gives 42.0.
        return (int) (spVal * res.getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Characters at indices 4 through 7 become '*', so "13812345678" gives "1381****678". Shorter
     * input masks only what exists, and null gives "".
     */
    public static String getSafeMobile(String mobile) {
        StringBuilder sb = new StringBuilder();
        if (null != mobile) {
            for (int i = 0; i < mobile.length(); i++) {
                if (i >= 4 && i < 8) {
                    sb.append("*");
                } else {
                    sb.append(mobile.charAt(i));
                }
            }
        }
        return sb.toString();
    }

    public static String getSafeString(String target) {
        return target==null?"":target;
    }



    public static String getTimeStr(long millis) {
        String result = "";
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // The current year is read first, because the same calendar is then moved to millis.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int nowYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(millis);
        int strYear = calendar.get(Calendar.YEAR);
        SimpleDateFormat mdf;
        // A time in the current year shows "MM-dd", and any other year shows "yyyy-MM-dd".
        if (nowYear == strYear) {
            mdf = new SimpleDateFormat("MM-dd");
        } else {
            mdf = new SimpleDateFormat("yyyy-MM-dd");
        }
        result = mdf.format(calendar.getTime());
        return result;
    }

    public static View getEmptyView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout linearLayout = new LinearLayout(context);
        // The temporary LinearLayout supplies layout params for inflation, but attachToRoot is
        // false, so the returned view has no parent.
        return inflater.inflate(R.layout.layout_empty, linearLayout, false);
    }
}
