package com.melmevex.zxx.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.ui.activity.VideoRecordActivity;
import com.melmevex.zxx.ui.search.bean.SearcDetailBean;

import org.junit.Test;

import java.io.File;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.qingketv.live.R;

/** Job 45: a music's page from the search results: the videos using it, collect it, record with it. */
@RunWith(RobolectricTestRunner.class)
public class MusicDetailActivityTest {

    @Test
    public void musicPageListsItsVideosAndUseOpensRecorder() {
        Activity main = AppHarness.launchMain();
        String token = AppHarness.login("13900060002").accessToken;
        main.findViewById(R.id.img_search).performClick();
        Activity search = AppHarness.next();
        TextView ed = search.findViewById(R.id.ed_search);
        ed.performClick();
        ed.setText("rainy");
        search.findViewById(R.id.tv_right).performClick();
        FragmentActivity result = (FragmentActivity) AppHarness.next();
        ((ViewGroup) ((ViewGroup) result.findViewById(R.id.ctl_tab)).getChildAt(0)).getChildAt(2).performClick();
        RecyclerView rv = result.getSupportFragmentManager().getFragments().stream().filter(RMusicFragment.class::isInstance)
                .findFirst().get().getView().findViewById(R.id.rv_content);
        AppHarness.until(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        Activity music = AppHarness.next();
        assertEquals(MusicDetailActivity.class, music.getClass());

        SearcDetailBean server = RequestManager.apiService().searchMusicDetail(0, 20, 4, "", token).blockingFirst().getReturnObj();
        RecyclerView grid = music.findViewById(R.id.rv_list);
        AppHarness.until(() -> grid.getAdapter().getItemCount() == server.pageList.size() + 1);
        assertTrue(server.pageList.stream().anyMatch(v -> v.id == 4));
        assertEquals("Rainy Day", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(server.useCount + " people used", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_number)).getText().toString());

        ImageView collect = music.findViewById(R.id.iv_collect);
        TopicDetailActivityTest.click(collect);
        AppHarness.until(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.qk_collection_ac);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        TopicDetailActivityTest.click(music.findViewById(R.id.btn_jonin));
        Intent[] record = new Intent[1];
        AppHarness.until(() -> (record[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(VideoRecordActivity.class.getName(), record[0].getComponent().getClassName());
        MusicVo picked = (MusicVo) record[0].getSerializableExtra("music");
        assertEquals("Rainy Day", picked.musicName);
        assertTrue(new File(picked.filePath).isFile());
    }
}
