/* Stand-in for MarqueeView (sunfusheng), which no registry serves: unit conversion helper. */
package com.sunfusheng.marqueeview;

import android.content.Context;

public class Utils {
    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
