package com.eg.listener;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnSelectedListener {
    /**
     * Both lists are non-null and carry the selection as URIs and as path strings.
     */
    void onSelected(@NonNull List<Uri> photos, @NonNull List<String> selectedPaths);
}
