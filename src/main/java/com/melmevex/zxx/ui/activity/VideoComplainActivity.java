/*
 * Shows complaint reasons and returns the chosen one to the caller. Each reason view's id maps to
 * its position in sIdArray, and a click puts that position as an Integer under KEY_COMPLAIN with
 * RESULT_OK before finishing. ivBack finishes without a result.
 */
package com.melmevex.zxx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.BaseActivity;

public class VideoComplainActivity extends BaseActivity implements View.OnClickListener {
    private static final String KEY_COMPLAIN = "complain";
    /**
     * Array order is the result value: R.id.tvDaoYong at index 6 returns 6, so reordering changes
     * what callers receive.
     */
    private static final int[] sIdArray = new int[] {
            R.id.tvSeQingDiSu,
            R.id.tvZhengZhiMinGan,
            R.id.tvWeiFaFanZui,
            R.id.tvGuangGaoJiaHuo,
            R.id.tvZaoYaoQiZha,
            R.id.tvWuRuManMa,
            R.id.tvDaoYong,
            R.id.tvQinFanQuanYi,
            R.id.tvBuDangXingWei,
            R.id.tvBuShiHeGuanKan,
            R.id.tvYinRenBuShi,
            R.id.tvZiWoShangHai,
            R.id.tvYouDao,
            R.id.tvOther,
    };

    private TextView[] mComplainArray = new TextView[sIdArray.length];
    private ArrayMap<Integer, Integer> mIdMap = new ArrayMap<>();

    public static void startForResult(Activity activity, int code) {
        Intent intent = new Intent(activity, VideoComplainActivity.class);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_complain);
        findViewById(R.id.ivBack).setOnClickListener(this);

        for (int i = 0; i < sIdArray.length; i++) {
            // Every id must exist in activity_video_complain, or setOnClickListener below throws
            // on a null view.
            mComplainArray[i] = findViewById(sIdArray[i]);
            mComplainArray[i].setOnClickListener(this);

            // Reverse lookup from view id to index, used by onClick.
            mIdMap.put(sIdArray[i], i);
        }
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ivBack){
            finish();
        } else {
            Integer complainReason = mIdMap.get(v.getId());
            // Ids not in the map are ignored and the screen stays open.
            if (complainReason != null) {
                Intent intent = new Intent();
                intent.putExtra(KEY_COMPLAIN, complainReason);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
