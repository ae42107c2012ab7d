package com.melmevex.zxx.ui.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.activity.VideoPlayerListActivity;
import com.melmevex.zxx.ui.activity.VideoRecordActivity;
import com.melmevex.zxx.ui.search.MusicDetailActivity;
import com.melmevex.zxx.ui.search.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import cn.qingketv.live.R;

/** Job 47: the Me tab's collections list the collected videos, topics and music and open each. */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Test
    public void collectionsListVideosTopicsAndMusic() {
        Activity main = AppHarness.launchMain();
        String token = AppHarness.login("13900060004").accessToken;
        ApiService api = RequestManager.apiService();
        api.collect(2, 0, 0, "", token).blockingFirst();
        api.collect(3, 1, 0, "", token).blockingFirst();
        api.collect(api.getTopicDetail(token, "旅行", 0, 20).blockingFirst().getReturnObj().id, 2, 0, "", token).blockingFirst();

        click(main.findViewById(R.id.rl_me));
        click(main.findViewById(R.id.iv_like));
        FragmentActivity collections = (FragmentActivity) AppHarness.next();
        Application app = RuntimeEnvironment.getApplication();

        RecyclerView topics = list(collections, 1, TopicFragment.class);
        assertEquals("旅行", ((TextView) topics.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        click(topics.getChildAt(0));
        Activity topic = AppHarness.next();
        assertEquals(TopicDetailActivity.class, topic.getClass());
        AppHarness.until(() -> ((RecyclerView) topic.findViewById(R.id.rv_list)).getAdapter().getItemCount() > 1);
        click(topic.findViewById(R.id.iv_collect));
        AppHarness.until(() -> shadowOf(((android.widget.ImageView) topic.findViewById(R.id.iv_collect)).getDrawable())
                .getCreatedFromResId() == R.mipmap.qk_collect_normal);
        topic.onBackPressed();
        shadowOf(collections).receiveResult(topic.getIntent(), shadowOf(topic).getResultCode(), shadowOf(topic).getResultIntent());
        AppHarness.until(() -> !topics.isShown());

        RecyclerView videos = list(collections, 0, VideoFragment.class);
        assertEquals(1, videos.getAdapter().getItemCount());
        click(videos.getChildAt(0));
        assertEquals(VideoPlayerListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        RecyclerView music = list(collections, 2, MusicFragment.class);
        assertEquals("远方", ((TextView) music.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        click(music.getChildAt(0).findViewById(R.id.img_detail));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MusicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("id", 0));

        // "use" downloads the track first, so the recorder gets its file and edit-music opens
        click(music.getChildAt(0).findViewById(R.id.tv_use));
        Intent[] record = new Intent[1];
        AppHarness.until(() -> (record[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(VideoRecordActivity.class.getName(), record[0].getComponent().getClassName());
        assertTrue(new File(((MusicVo) record[0].getSerializableExtra("music")).filePath).isFile());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        Activity recorder = AppHarness.start(record[0]);
        click(recorder.findViewById(R.id.tvEditMusic));
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    private static RecyclerView list(FragmentActivity activity, int tab, Class<? extends Fragment> type) {
        click(((ViewGroup) ((ViewGroup) activity.findViewById(R.id.ctl_tab)).getChildAt(0)).getChildAt(tab));
        RecyclerView rv = activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get()
                .getView().findViewById(R.id.rv_content);
        AppHarness.until(() -> rv.getChildCount() > 0);
        return rv;
    }

    private static void click(View v) {
        ShadowLooper.idleMainLooper();
        v.performClick();
    }
}
