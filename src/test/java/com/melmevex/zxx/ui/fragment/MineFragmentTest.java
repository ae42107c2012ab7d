package com.melmevex.zxx.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.LoginResDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.activity.LikeListActivity;
import com.melmevex.zxx.util.video.UploadVideoManager;
import com.melmevex.zxx.util.video.VideoRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import cn.qingketv.live.R;

/** Job 24: the Me tab shows one's profile; a publish climbs the progress bar, then shows in Works, Moments and Likes. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void publishShowsProgressThenWorksMomentsAndLikes() throws IOException {
        Activity main = AppHarness.launchMain();
        LoginResDto me = AppHarness.login("13900040030");
        ApiService api = RequestManager.apiService();
        click(main.findViewById(R.id.rl_me));
        TextView nick = main.findViewById(R.id.tv_nick_name);
        AppHarness.until(() -> "用户0030".contentEquals(nick.getText()));
        CommonTabLayout tabs = main.findViewById(R.id.ctl_tab);
        AppHarness.until(() -> (main.getString(R.string.work) + "0").contentEquals(tabs.getTitleView(0).getText()));

        publish(main);
        ProgressBar progress = main.findViewById(R.id.upload_progress);
        AppHarness.until(() -> main.getString(R.string.success).equals(toastText()));
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(progress.getProgress() > 50); // it climbed while the steps ran
        AppHarness.until(() -> (main.getString(R.string.work) + "1").contentEquals(tabs.getTitleView(0).getText()));
        assertEquals(main.getString(R.string.moments) + "1", tabs.getTitleView(1).getText().toString());

        // later, on Me again: the grids show the new video; liking it fills Likes
        int videoId = api.workList(null, me.accessToken, 1, 20).blockingFirst().getReturnObj().pageList.get(0).id;
        api.thumbsUpVideo(videoId, 0, me.accessToken).blockingFirst();
        Activity again = AppHarness.launchMain();
        click(again.findViewById(R.id.rl_me));
        CommonTabLayout tabs2 = again.findViewById(R.id.ctl_tab);
        AppHarness.until(() -> shown(page(again, WorksFragment.class)).size() == 1);
        click(tab(tabs2, 1));
        AppHarness.until(() -> shown(page(again, MomentsFragment.class)).size() == 1);
        click(tab(tabs2, 2));
        AppHarness.until(() -> shown(page(again, LikesFragment.class)).size() == 1);
        assertEquals(videoId, ((VideoVo) shown(page(again, LikesFragment.class)).get(0)).id);
    }

    @Test
    public void likersListShowsWhoLikedMyVideo() throws IOException {
        LoginResDto liker = AppHarness.login("13900040032");
        Activity main = AppHarness.launchMain();
        LoginResDto me = AppHarness.login("13900040031");
        ApiService api = RequestManager.apiService();
        click(main.findViewById(R.id.rl_me));
        publish(main);
        AppHarness.until(() -> main.getString(R.string.success).equals(toastText()));
        int videoId = api.workList(null, me.accessToken, 1, 20).blockingFirst().getReturnObj().pageList.get(0).id;
        api.thumbsUpVideo(videoId, 0, liker.accessToken).blockingFirst();

        click(main.findViewById(R.id.lay_like));
        Activity likers = AppHarness.next();
        assertTrue(likers instanceof LikeListActivity);
        RecyclerView rv = likers.findViewById(R.id.rv_content);
        AppHarness.until(() -> rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(R.id.tv_nick) != null);
        assertEquals("@用户0032", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_nick)).getText().toString());
        assertEquals(likers.getString(R.string.like_u_work), ((TextView) rv.getChildAt(0).findViewById(R.id.tv_comment)).getText().toString());
        click(rv.getChildAt(0).findViewById(R.id.iv_portrait));
        Intent profile = shadowOf(likers).getNextStartedActivity();
        assertEquals(String.valueOf(liker.userId), profile.getStringExtra("userid"));
    }

    /** Starts an upload as the publish screen does once a video is recorded. */
    private static void publish(Activity main) throws IOException {
        File video = new File(main.getCacheDir(), "me.mp4");
        File cover = new File(main.getCacheDir(), "me.jpg");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        VideoVo vo = new VideoVo();
        vo.vedioUrl = video.getPath();
        UploadVideoManager.getInstance().startUpload(new VideoRequest.Builder(vo, cover.getPath()).content("my first").build());
    }

    private static Fragment page(Activity main, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(p) && (type != WorksFragment.class || !(p instanceof LikesFragment))) {
                        return p;
                    }
                }
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static java.util.List<?> shown(Fragment page) {
        RecyclerView rv = page.getView().findViewById(R.id.rv_content);
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    private static View tab(CommonTabLayout tabs, int index) {
        return ((ViewGroup) tabs.getChildAt(0)).getChildAt(index);
    }

    /** ToastUtils shows its text in its own toast view. */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }
}
