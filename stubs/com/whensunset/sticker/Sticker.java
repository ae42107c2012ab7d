/* Stand-in for the whensunset StickerView library, which no registry serves: library set-up. */
package com.whensunset.sticker;

import android.content.Context;
import android.content.res.Resources;

public final class Sticker {

    private static Context sContext;

    private Sticker() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    static float dp(float value) {
        Resources res = sContext != null ? sContext.getResources() : Resources.getSystem();
        return value * res.getDisplayMetrics().density;
    }
}
