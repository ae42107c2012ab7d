package com.eg.listener;

import android.net.Uri;

import java.util.ArrayList;

/**
 * Callback that receives the collected image URIs as an ArrayList.
 */
public interface ImageCallback {
    void onSuccess(ArrayList<Uri> imageUrls);
}
