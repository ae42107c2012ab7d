package com.melmevex.zxx.ui.fragment;

import static com.melmevex.zxx.ui.fragment.HomeFeedTest.click;
import static com.melmevex.zxx.ui.fragment.HomeFeedTest.item;
import static com.melmevex.zxx.ui.fragment.HomeFeedTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.model.CommentVo;
import com.melmevex.zxx.net.dto.LoginResDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.activity.VideoPlayerActivity;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.qingketv.live.R;

/** Jobs 11, 20 and 21: a forward reaches the follow feed; the friend feed plays, comments, opens one video, unfollows. */
@RunWith(RobolectricTestRunner.class)
public class FollowFeedTest {

    private ApiService api;

    @Before
    public void setUp() {
        AppHarness.backend();
        api = RequestManager.apiService();
    }

    @Test
    public void forwardWithCommentShowsInFollowersFeed() throws Exception {
        LoginResDto fan = AppHarness.login("13900030005");
        LoginResDto me = AppHarness.login("13900030006");
        api.followUser(String.valueOf(me.userId), fan.accessToken, 0).blockingFirst();
        HomeFeedTest.publish(me, "original", "");
        Activity main = AppHarness.launchMain();
        click(item(HomeFeedTest.feed(main), 0).findViewById(R.id.tvShareVideo));
        click(popup().getContentView().findViewById(R.id.tvForward));
        View input = popup().getContentView();
        ((TextView) input.findViewById(R.id.etComment)).setText("look at this");
        click(input.findViewById(R.id.ivSend));
        AppHarness.until(() -> !popup().isShowing());

        AppHarness.login("13900030005");
        click(main.findViewById(R.id.rl_follow));
        click(main.findViewById(R.id.tvFollow));
        RecyclerView rows = page(main, 1);
        AppHarness.until(() -> rows.getChildCount() > 0);
        assertEquals("用户0006", ((TextView) item(rows, 0).findViewById(R.id.tvNickname)).getText().toString());
        assertEquals("look at this", ((TextView) item(rows, 0).findViewById(R.id.tvVideoIntro)).getText().toString());
    }

    @Test
    public void friendFeedPlaysRepliesOpensPlayerAndUnfollows() throws Exception {
        LoginResDto me = AppHarness.login("13900030007");
        int id = HomeFeedTest.publish(me, "zone video", "");
        LoginResDto friend = AppHarness.login("13900030008");
        HomeFeedTest.befriend(me, friend);
        api.addVideoComment(String.valueOf(id), "nice", "", friend.accessToken, "0").blockingFirst();
        Activity main = AppHarness.launchMain();
        click(main.findViewById(R.id.rl_follow));
        RecyclerView rows = page(main, 0);
        AppHarness.until(() -> rows.getChildCount() > 0);
        View row = item(rows, 0);
        PLVideoTextureView player = row.findViewById(R.id.pvVideoPreview);
        AppHarness.until(player::isPlaying);
        TextView inline = row.findViewById(R.id.tvCommentInfo);
        assertEquals("用户0008: nice", inline.getText().toString());

        click(inline);
        View input = popup().getContentView();
        TextView text = input.findViewById(R.id.etComment);
        assertEquals("Reply to 用户0008", text.getHint().toString());
        text.setText("thanks");
        click(input.findViewById(R.id.ivSend));
        TextView count = row.findViewById(R.id.tvCommentCount);
        AppHarness.until(() -> count.getText().toString().equals("2"));
        CommentVo root = api.commentList(1, 10, String.valueOf(id), friend.accessToken).blockingFirst().getReturnObj().pageList.get(0);
        assertEquals("nice", root.content);
        assertEquals(1, root.sonCommentCount);

        click(row.findViewById(R.id.rlPlayerContainer));
        Intent open = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity full = AppHarness.next();
        assertEquals(VideoPlayerActivity.class, full.getClass());
        PLVideoTextureView big = full.findViewById(R.id.pvVideoPlayer);
        AppHarness.until(big::isPlaying);
        assertTrue(big.getCurrentPosition() >= VideoPlayerActivity.getCurrentPosition(open));
        click(full.findViewById(R.id.ivAction));
        assertFalse(big.isPlaying());
        long stoppedAt = big.getCurrentPosition();
        full.onBackPressed();
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(full).getResultIntent());
        AppHarness.until(player::isPlaying);
        assertTrue(player.getCurrentPosition() >= stoppedAt);

        click(row.findViewById(R.id.ivMenu));
        click(popup().getContentView().findViewById(R.id.tvCancelFollow));
        AppHarness.until(() -> rows.getAdapter().getItemCount() == 0);
        assertTrue(api.myFocus(friend.accessToken, String.valueOf(friend.userId), null, 1, 50).blockingFirst().getReturnObj()
                .pageList.stream().noneMatch(f -> f.userId == me.userId));
    }

    /** The feed list of one page of the follow tab's pager (0 friends, 1 following). */
    private static RecyclerView page(Activity main, int page) {
        ViewPager pager = main.findViewById(R.id.vpZone);
        AppHarness.until(() -> pager.getChildCount() == 2);
        return pager.getChildAt(page).findViewById(R.id.rvDataList);
    }
}
