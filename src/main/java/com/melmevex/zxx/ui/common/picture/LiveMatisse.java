package com.melmevex.zxx.ui.common.picture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eg.listener.ImageCallback;
import com.melmevex.zxx.ui.common.picture.internal.ui.MatisseActivity;

import java.util.ArrayList;

/**
 * Opens the picker with the chat defaults (images, numbered, up to nine) and hands the chosen
 * Uris to the callback through a headless fragment, so the host needs no onActivityResult.
 */
public final class LiveMatisse {
    private static final int REQUEST_CODE_CHOOSE = 0x51;
    private static final String TAG = "LiveMatisse";

    private LiveMatisse() {
    }

    public static void defaultFrom(Activity activity, ImageCallback callback) {
        Matisse.from(activity)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .maxSelectable(9);
        ResultFragment fragment = new ResultFragment();
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitNow();
        fragment.startActivityForResult(new Intent(activity, MatisseActivity.class), REQUEST_CODE_CHOOSE);
    }

    public static class ResultFragment extends Fragment {
        private ImageCallback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK && callback != null) {
                callback.onSuccess(new ArrayList<Uri>(Matisse.obtainResult(data)));
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
