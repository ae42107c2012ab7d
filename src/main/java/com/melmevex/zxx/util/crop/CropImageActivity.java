package com.melmevex.zxx.util.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.ui.BaseActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crop screen started by Crop: shows the centre of the picked image (a square when asked) scaled
 * to the maximum size. Done writes it as JPEG to EXTRA_OUTPUT and returns RESULT_OK with that Uri
 * as data; back returns RESULT_CANCELED.
 */
public class CropImageActivity extends BaseActivity {
    private Bitmap mCropped;
    private Uri mOutput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initNormalActionBar(R.string.crop_title, getString(R.string.auth_finish));
        Intent intent = getIntent();
        mOutput = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            mCropped = crop(intent.getData(), intent.getIntExtra(Crop.EXTRA_MAX_X, 0),
                    intent.getIntExtra(Crop.EXTRA_MAX_Y, 0), intent.getBooleanExtra(Crop.EXTRA_SQUARE, false));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        if (mCropped == null || mOutput == null) {
            ToastUtils.showShort(R.string.crop_failed);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_crop)).setImageBitmap(mCropped);
    }

    private Bitmap crop(Uri source, int maxX, int maxY, boolean square) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Decode at a power-of-two reduction that still keeps the kept area above the maximum.
        int keptW = square ? Math.min(width, height) : width;
        int keptH = square ? keptW : height;
        options.inSampleSize = 1;
        while (maxX > 0 && maxY > 0 && keptW / (options.inSampleSize * 2) >= maxX && keptH / (options.inSampleSize * 2) >= maxY) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (square) {
            int side = Math.min(w, h);
            bitmap = Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side);
            w = h = side;
        }
        float scale = maxX > 0 && maxY > 0 ? Math.min(1f, Math.min((float) maxX / w, (float) maxY / h)) : 1f;
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        return bitmap;
    }

    private Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Done: save and hand the output Uri back.
     */
    @Override
    protected void onClickMore() {
        try (OutputStream out = "file".equals(mOutput.getScheme())
                ? new FileOutputStream(mOutput.getPath()) : getContentResolver().openOutputStream(mOutput)) {
            mCropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            ToastUtils.showShort(R.string.crop_failed);
            return;
        }
        setResult(RESULT_OK, new Intent().setData(mOutput).putExtra(MediaStore.EXTRA_OUTPUT, mOutput));
        finish();
    }
}
