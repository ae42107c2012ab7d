package com.melmevex.zxx.util;

import android.graphics.drawable.Drawable;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.utils.FR;

public class UserUtils {
    /**
     * Sex icon for gender 1 (male) or 2 (female); null when unset.
     */
    public static Drawable sex(int gender) {
        if (gender == 1) {
            return FR.drawable(R.drawable.user_sex_male);
        }
        return gender == 2 ? FR.drawable(R.drawable.user_sex_female) : null;
    }
}
