/*
 * Offers a set of report reasons for a comment, each shown as a TextView. Tapping a reason maps
 * the tapped view's id to its index in sIdArray and passes that index to requestComplain. The back
 * icon closes the screen.
 */
package com.melmevex.zxx.ui.activity;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.BaseActivity;

/**
 * 评论举报
 */
public class CommentComplainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order matters: a reason's position in this array is the index passed to requestComplain.
     */
    private static final int[] sIdArray = {
            R.id.tvSeQingDiSu, R.id.tvZhengZhiMinGan, R.id.tvWeiFaFanZui, R.id.tvSheXianQiZha,
            R.id.tvZaoYaoChuanYao, R.id.tvLaJiGuangGao, R.id.tvManMa, R.id.tvSaoRao
    };

    private TextView[] mComplainArray = new TextView[sIdArray.length];
    /**
     * Reverse lookup from view id to array index. It is filled in onCreate so that onClick needs
     * no scan.
     */
    private ArrayMap<Integer, Integer> mIdMap = new ArrayMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_complain);

        findViewById(R.id.ivBack).setOnClickListener(this);

        for (int i = 0; i < sIdArray.length; i++) {
            mComplainArray[i] = findViewById(sIdArray[i]);
            mComplainArray[i].setOnClickListener(this);

            mIdMap.put(sIdArray[i], i);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        } else {
            // An id not in the map gives null and the click is ignored.
            Integer index = mIdMap.get(v.getId());
            if (index != null) {
                requestComplain(index);
            }
        }
    }

    private void requestComplain(int complainIndex) {

    }
}
