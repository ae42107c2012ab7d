package com.melmevex.zxx.ui.common.picture;

import android.app.Activity;
import android.content.Intent;

import com.melmevex.zxx.ui.common.picture.imageEngine.ImageEngine;
import com.melmevex.zxx.ui.common.picture.internal.entity.CaptureStrategy;
import com.melmevex.zxx.ui.common.picture.internal.entity.SelectionSpec;
import com.melmevex.zxx.ui.common.picture.internal.ui.MatisseActivity;

import java.util.Set;

/**
 * Fluent builder over the shared SelectionSpec, which it resets when created.
 */
public final class SelectionCreator {
    private final Activity mActivity;
    private final SelectionSpec mSpec;

    SelectionCreator(Activity activity) {
        mActivity = activity;
        mSpec = SelectionSpec.getCleanInstance();
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        mSpec.mimeTypeSet = mimeTypes;
        mSpec.mediaTypeExclusive = mediaTypeExclusive;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        mSpec.countable = countable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        mSpec.capture = enable;
        return this;
    }

    /**
     * Only image types exist, so the list always shows a single media type.
     */
    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        mSpec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mSpec.imageEngine = imageEngine;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mSpec.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mSpec.orientation = orientation;
        return this;
    }

    /**
     * Thumbnails are sized by the grid adapter, which shares the chat strip's fixed size.
     */
    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        mSpec.originalable = enable;
        return this;
    }

    /**
     * Largest image, in MB, that may be sent as original.
     */
    public SelectionCreator maxOriginalSize(int size) {
        mSpec.originalMaxSize = size;
        return this;
    }

    public void forResult(int requestCode) {
        mActivity.startActivityForResult(new Intent(mActivity, MatisseActivity.class), requestCode);
    }
}
