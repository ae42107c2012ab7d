/*
 * Sets up a screen whose layout holds a RecyclerView, shown as a four-column grid that a
 * ChoosePhotoAdapter fills from a list of four File entries. The layout is inflated first, then
 * views are bound, then the grid's layout manager and adapter are attached.
 */
package com.melmevex.zxx.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.melmevex.zxx.adapter.ChoosePhotoAdapter;
import com.melmevex.zxx.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoComplainDetailActivity extends BaseActivity {

    @BindView(R.id.rvComplainImage)
    protected RecyclerView rvComplainImage;
    private ChoosePhotoAdapter mChoosePhotoAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_complain_detail);
        ButterKnife.bind(this);
        // With a span count of 4, the four entries below sit in a single row.
        rvComplainImage.setLayoutManager(new GridLayoutManager(rvComplainImage.getContext(), 4));
        // Four empty file entries fill the image grid
        List<File> data = new ArrayList<>();
        data.add(new File(""));
        data.add(new File(""));
        data.add(new File(""));
        data.add(new File(""));
        mChoosePhotoAdapter = new ChoosePhotoAdapter(data);
        rvComplainImage.setAdapter(mChoosePhotoAdapter);

    }
}
