package com.melmevex.zxx.ui.common.picture.internal.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.common.picture.internal.entity.Album;
import com.melmevex.zxx.ui.common.picture.internal.entity.IncapableCause;
import com.melmevex.zxx.ui.common.picture.internal.entity.Item;
import com.melmevex.zxx.ui.common.picture.internal.entity.SelectionSpec;
import com.melmevex.zxx.ui.common.picture.internal.model.AlbumMediaCollection;
import com.melmevex.zxx.ui.common.picture.internal.model.SelectedItemCollection;
import com.melmevex.zxx.ui.common.picture.internal.ui.widget.CheckRadioView;
import com.melmevex.zxx.ui.common.picture.internal.ui.widget.CheckView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through an album from the tapped image, checking and unchecking images. It always
 * returns RESULT_OK with the selection bundle, the original flag, and whether Apply was pressed.
 */
public class AlbumPreviewActivity extends AppCompatActivity implements AlbumMediaCollection.AlbumMediaCallbacks {
    public static final String EXTRA_ALBUM = "extra_album";
    public static final String EXTRA_ITEM = "extra_item";
    public static final String EXTRA_DEFAULT_BUNDLE = "extra_default_bundle";
    public static final String EXTRA_RESULT_BUNDLE = "extra_result_bundle";
    public static final String EXTRA_RESULT_APPLY = "extra_result_apply";
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";

    private final AlbumMediaCollection mAlbumMediaCollection = new AlbumMediaCollection();
    private final List<Item> mItems = new ArrayList<>();
    private SelectionSpec mSpec;
    private SelectedItemCollection mSelectedCollection;
    private ViewPager mPager;
    private CheckView mCheckView;
    private CheckRadioView mOriginal;
    private TextView mApply;
    private boolean mOriginalEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSpec = SelectionSpec.getInstance();
        setRequestedOrientation(mSpec.orientation);
        setContentView(R.layout.picker_activity_preview);
        Intent intent = getIntent();
        mSelectedCollection = new SelectedItemCollection(this);
        mSelectedCollection.onCreate(savedInstanceState != null ? savedInstanceState
                : intent.getBundleExtra(EXTRA_DEFAULT_BUNDLE));
        mOriginalEnable = savedInstanceState != null ? savedInstanceState.getBoolean(EXTRA_RESULT_ORIGINAL_ENABLE)
                : intent.getBooleanExtra(EXTRA_RESULT_ORIGINAL_ENABLE, false);

        mPager = findViewById(R.id.picker_pager);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                Item item = mItems.get(position);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                if (item.isGif()) {
                    mSpec.imageEngine.loadGifImage(AlbumPreviewActivity.this, metrics.widthPixels,
                            metrics.heightPixels, imageView, item.getContentUri());
                } else {
                    mSpec.imageEngine.loadImage(AlbumPreviewActivity.this, metrics.widthPixels,
                            metrics.heightPixels, imageView, item.getContentUri());
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateCheck();
            }
        });
        mCheckView = findViewById(R.id.picker_check);
        mCheckView.setCountable(mSpec.countable);
        mCheckView.setOnClickListener(v -> toggleCheck());
        mOriginal = findViewById(R.id.picker_original_check);
        mOriginal.setChecked(mOriginalEnable);
        findViewById(R.id.picker_original).setOnClickListener(v -> toggleOriginal());
        mApply = findViewById(R.id.picker_apply);
        mApply.setOnClickListener(v -> {
            setPreviewResult(true);
            finish();
        });
        findViewById(R.id.picker_back).setOnClickListener(v -> onBackPressed());
        updateBottomToolbar();

        mAlbumMediaCollection.onCreate(this, this);
        mAlbumMediaCollection.load((Album) intent.getParcelableExtra(EXTRA_ALBUM), false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putAll(mSelectedCollection.getDataWithBundle());
        outState.putBoolean(EXTRA_RESULT_ORIGINAL_ENABLE, mOriginalEnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAlbumMediaCollection.onDestroy();
    }

    @Override
    public void onBackPressed() {
        setPreviewResult(false);
        super.onBackPressed();
    }

    @Override
    public void onAlbumMediaLoad(Cursor cursor) {
        Item start = getIntent().getParcelableExtra(EXTRA_ITEM);
        int startPosition = 0;
        mItems.clear();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            Item item = Item.valueOf(cursor);
            if (item.equals(start)) {
                startPosition = mItems.size();
            }
            mItems.add(item);
        }
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(startPosition, false);
        updateCheck();
    }

    @Override
    public void onAlbumMediaReset() {
        mItems.clear();
        mPager.getAdapter().notifyDataSetChanged();
    }

    private void toggleCheck() {
        if (mItems.isEmpty()) {
            return;
        }
        Item item = mItems.get(mPager.getCurrentItem());
        if (mSelectedCollection.isSelected(item)) {
            mSelectedCollection.remove(item);
        } else {
            IncapableCause cause = mSelectedCollection.isAcceptable(item);
            IncapableCause.handleCause(this, cause);
            if (cause != null) {
                return;
            }
            mSelectedCollection.add(item);
        }
        updateCheck();
        updateBottomToolbar();
    }

    private void updateCheck() {
        if (mItems.isEmpty()) {
            return;
        }
        Item item = mItems.get(mPager.getCurrentItem());
        if (mSpec.countable) {
            mCheckView.setCheckedNum(mSelectedCollection.checkedNumOf(item));
        } else {
            mCheckView.setChecked(mSelectedCollection.isSelected(item));
        }
    }

    private void updateBottomToolbar() {
        int count = mSelectedCollection.count();
        mApply.setEnabled(count > 0);
        mApply.setText(count == 0 ? getString(R.string.picker_apply) : getString(R.string.picker_apply_count, count));
    }

    private void toggleOriginal() {
        IncapableCause cause = mOriginalEnable ? null : mSelectedCollection.isOriginalAcceptable();
        IncapableCause.handleCause(this, cause);
        if (cause == null) {
            mOriginalEnable = !mOriginalEnable;
            mOriginal.setChecked(mOriginalEnable);
        }
    }

    private void setPreviewResult(boolean apply) {
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_BUNDLE, mSelectedCollection.getDataWithBundle());
        data.putExtra(EXTRA_RESULT_APPLY, apply);
        data.putExtra(EXTRA_RESULT_ORIGINAL_ENABLE, mOriginalEnable);
        setResult(RESULT_OK, data);
    }
}
