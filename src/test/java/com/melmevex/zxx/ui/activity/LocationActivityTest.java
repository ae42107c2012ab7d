package com.melmevex.zxx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.model.VideoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.qingketv.live.R;

/** Job 40: choose where a video was made, from the publish screen's "add location". */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    private static String name(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void nearbyPlacesThenKeywordMatchesAndTheChoiceIsShown() {
        Activity main = AppHarness.launchMain();
        AppHarness.login("13900050071");
        VideoVo video = new VideoVo();
        video.vedioUrl = main.getCacheDir() + "/none.mp4";
        Activity upload = AppHarness.start(new Intent(main, VideoUploadActivity.class).putExtra("video", video));
        upload.findViewById(R.id.rlAddLocation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity location = AppHarness.next();

        RecyclerView list = location.findViewById(R.id.rvData);
        AppHarness.until(() -> list.getAdapter().getItemCount() > 2);
        assertEquals("Do not show location", name(list, 0));
        assertEquals("深圳市", name(list, 1));
        assertEquals("深圳湾公园", name(list, 2));
        assertEquals("世界之窗", name(list, 3));

        ((EditText) location.findViewById(R.id.edt_search)).setText("公园");
        BaseQuickAdapter<?, ?> places = (BaseQuickAdapter<?, ?>) list.getAdapter();
        AppHarness.until(() -> places.getData().size() == 5 && name(list, 3).equals("莲花山公园"));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(upload).receiveResult(location.getIntent(), shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        assertEquals("莲花山公园", ((TextView) upload.findViewById(R.id.tvLocation)).getText().toString());
    }
}
