/* Stand-in for the early Tencent TUIKit module (never published): kit settings; the defaults are one shared instance. */
package com.tencent.qcloud.uikit;

public class BaseUIKitConfigs {
    private static final BaseUIKitConfigs sDefault = new BaseUIKitConfigs();
    private IMEventListener imEventListener;

    public static BaseUIKitConfigs getDefaultConfigs() {
        return sDefault;
    }

    public BaseUIKitConfigs setIMEventListener(IMEventListener listener) {
        imEventListener = listener;
        return this;
    }

    public IMEventListener getIMEventListener() {
        return imEventListener;
    }
}
