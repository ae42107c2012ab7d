/* Stand-in for PLImageView of Qiniu's short-video SDK (not served): an image overlay for the editor. */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.widget.ImageView;

public class PLImageView extends ImageView {
    public PLImageView(Context context) {
        super(context);
    }
}
