package com.melmevex.zxx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.model.VideoVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.qingketv.live.R;

/** Job 41: choose a topic for a video, from the publish screen's "# topic". */
@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

    private static int sTests;

    private Activity upload;

    @Before
    public void openPublishScreen() {
        Activity main = AppHarness.launchMain();
        // a mobile per test: logging in again would void the earlier test's token
        AppHarness.login("1390005008" + ++sTests);
        VideoVo video = new VideoVo();
        video.vedioUrl = main.getCacheDir() + "/none.mp4";
        upload = AppHarness.start(new Intent(main, VideoUploadActivity.class).putExtra("video", video));
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity openTopics() {
        click(upload.findViewById(R.id.tvTopic));
        return AppHarness.next();
    }

    private void back(Activity topics) {
        shadowOf(upload).receiveResult(topics.getIntent(), shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
    }

    private String caption() {
        return ((TextView) upload.findViewById(R.id.etInput)).getText().toString();
    }

    private static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String name(RecyclerView rv, int pos) {
        return ((TextView) row(rv, pos).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void hotTopicsThenSearchAndThePickIsInserted() {
        Activity topics = openTopics();
        RecyclerView list = topics.findViewById(R.id.rvTopic);
        AppHarness.until(() -> list.getAdapter().getItemCount() >= 2);
        ((EditText) topics.findViewById(R.id.etSearch)).setText("旅");
        AppHarness.until(() -> list.getAdapter().getItemCount() >= 1 && name(list, 0).contains("旅"));
        String picked = name(list, 0);
        click(row(list, 0));
        assertTrue(topics.isFinishing());
        back(topics);
        assertEquals("#" + picked + " ", caption());
    }

    @Test
    public void typedTopicIsKeptAnEmptyOneRefusedAndNoTopicLeavesTheCaption() {
        Activity topics = openTopics();
        click(topics.findViewById(R.id.tvFinish));
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Topic cannot be empty", ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        assertFalse(topics.isFinishing());
        ((EditText) topics.findViewById(R.id.etSearch)).setText("周末出游");
        click(topics.findViewById(R.id.tvFinish));
        back(topics);
        assertEquals("#周末出游 ", caption());

        topics = openTopics();
        click(topics.findViewById(R.id.tvNoTopic));
        assertTrue(topics.isFinishing());
        back(topics);
        assertEquals("#周末出游 ", caption());
    }
}
