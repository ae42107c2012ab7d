package com.melmevex.zxx.ui.common.picture.internal.entity;

import android.content.pm.ActivityInfo;

import com.melmevex.zxx.ui.common.picture.MimeType;
import com.melmevex.zxx.ui.common.picture.imageEngine.ImageEngine;
import com.melmevex.zxx.ui.common.picture.imageEngine.impl.GlideEngine;

import java.util.Set;

/**
 * The picker configuration shared by the builder, the loaders and the screens.
 */
public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public int orientation;
    public boolean countable;
    public int maxSelectable;
    public int maxImageSelectable;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public ImageEngine imageEngine;
    public boolean originalable;
    public int originalMaxSize;

    private SelectionSpec() {
        reset();
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    public static SelectionSpec getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    private void reset() {
        mimeTypeSet = MimeType.ofImage();
        mediaTypeExclusive = true;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        countable = false;
        maxSelectable = 1;
        maxImageSelectable = 0;
        capture = false;
        captureStrategy = null;
        imageEngine = new GlideEngine();
        originalable = false;
        originalMaxSize = Integer.MAX_VALUE;
    }

    /**
     * The image limit wins when set; otherwise the general one applies.
     */
    public int maxCount() {
        return maxImageSelectable > 0 ? maxImageSelectable : maxSelectable;
    }
}
