/*
 * Fresco controller listener that setImageURI attaches when the large cover view loads a file; it
 * only logs once the final image is set, and it holds the panel it was built for.
 */
package com.melmevex.zxx.ui.panel;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.orhanobut.logger.Logger;

  class CoverControllerListener extends BaseControllerListener<ImageInfo> {
    final CoverPreviewPanel coverPanel;

    CoverControllerListener(CoverPreviewPanel coverPreviewPanel) {
      super();
      this.coverPanel = coverPreviewPanel;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
      Logger.d("setImageURI onFinalImageSet over");
    }
  }
