package com.melmevex.zxx.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.adapter.RecommendVideoListAdapter;
import com.melmevex.zxx.helper.ConfigHelper;
import com.melmevex.zxx.helper.LocationHelper;
import com.melmevex.zxx.model.CommentVo;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.dto.LoginResDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.activity.ForwardMessageActivity;
import com.melmevex.zxx.ui.activity.LoginActivity;
import com.melmevex.zxx.ui.activity.VideoMixRecordActivity;
import com.melmevex.zxx.ui.activity.VideoPlayerListActivity;
import com.melmevex.zxx.ui.report.ReportListActivity;
import com.melmevex.zxx.ui.search.MusicDetailActivity;
import com.melmevex.zxx.ui.search.TopicDetailActivity;
import com.melmevex.zxx.ui.userinfo.UserDetailActivity;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.upload.QiniuDto;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.qingketv.live.R;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Jobs 8-10, 12, 14-19: the home feed, its comment and share panels, and the city grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private ApiService api;

    @Before
    public void setUp() {
        AppHarness.backend();
        api = RequestManager.apiService();
    }

    @Test
    public void feedPlaysPausesOnTapLoopsSwipesAndPages() throws Exception {
        LoginResDto me = AppHarness.login("13900030001");
        List<Integer> extra = new ArrayList<>();
        while (api.videoList(1, 0, me.accessToken).blockingFirst().getReturnObj().totalCount <= 10) {
            extra.add(publish(me, "page filler", ""));
        }
        try {
            Activity main = AppHarness.launchMain();
            RecyclerView feed = feed(main);
            PLVideoTextureView player = item(feed, 0).findViewById(R.id.pvVideoPreview);
            ImageView action = item(feed, 0).findViewById(R.id.ivAction);
            AppHarness.until(player::isPlaying);

            tap(action, SystemClock.uptimeMillis());
            AppHarness.until(() -> !player.isPlaying());
            assertEquals(R.mipmap.ic_play_white_big, shadowOf(action.getDrawable()).getCreatedFromResId());
            tap(action, SystemClock.uptimeMillis());
            AppHarness.until(player::isPlaying);

            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
            assertTrue("loops on completion", player.isPlaying() && player.getCurrentPosition() < 20_000);

            feed.smoothScrollToPosition(1);
            RecommendVideoListAdapter adapter = (RecommendVideoListAdapter) feed.getAdapter();
            AppHarness.until(() -> adapter.mCurrentPlayIndex == 1 && feed.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
            assertTrue(((PLVideoTextureView) item(feed, 1).findViewById(R.id.pvVideoPreview)).isPlaying());
            assertFalse(player.isPlaying());

            assertEquals(10, adapter.getItemCount());
            feed.scrollToPosition(9);
            AppHarness.until(() -> item(feed, 9) != null);
            drag(main.findViewById(R.id.srVideo), 400, 20);
            AppHarness.until(() -> adapter.getItemCount() > 10);
            assertEquals(10, ((LinearLayoutManager) feed.getLayoutManager()).findFirstVisibleItemPosition());
            feed.scrollToPosition(0);
            AppHarness.until(() -> item(feed, 0) != null);
            drag(main.findViewById(R.id.srVideo), 20, 400);
            AppHarness.until(() -> adapter.getItemCount() == 10);
        } finally {
            for (int id : extra) {
                api.deleteVideo(me.accessToken, id, null).blockingFirst();
            }
        }
    }

    @Test
    public void likeNeedsLoginThenHeartAndDoubleTapToggleCount() throws Exception {
        LoginResDto me = AppHarness.login("13900030001");
        int id = publish(me, "like me", "");
        UserInfoManager.clearUserInfo();
        Activity main = AppHarness.launchMain();
        RecyclerView feed = feed(main);
        TextView like = item(feed, 0).findViewById(R.id.tvLikeCount);
        click(like);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AppHarness.login("13900030001");
        click(like);
        AppHarness.until(like::isSelected);
        assertEquals("1", like.getText().toString());
        assertEquals(1, video(me, id).thumbsupCount);

        long t = SystemClock.uptimeMillis();
        View action = item(feed, 0).findViewById(R.id.ivAction);
        tap(action, t);
        tap(action, t + 100);
        AppHarness.until(() -> !like.isSelected());
        assertEquals("0", like.getText().toString());
        assertEquals(0, video(me, id).isThumbsup);
    }

    @Test
    public void commentWithMentionReplyAndLikeComment() throws Exception {
        LoginResDto friend = AppHarness.login("13900030002");
        LoginResDto me = AppHarness.login("13900030001");
        befriend(me, friend);
        int id = publish(me, "talk", "");
        Activity main = AppHarness.launchMain();
        RecyclerView feed = feed(main);
        TextView feedCount = item(feed, 0).findViewById(R.id.tvCommentCount);
        click(feedCount);
        ViewGroup panel = topPanel(main);
        TextView header = panel.findViewById(R.id.tvCommentCount);
        AppHarness.until(() -> header.getText().toString().equals("No comments yet"));

        click(panel.findViewById(R.id.tvComment));
        View input = popup().getContentView();
        TextView text = input.findViewById(R.id.etComment);
        click(input.findViewById(R.id.ivSend));
        assertEquals("Comment cannot be empty", toast());

        click(input.findViewById(R.id.ivAt));
        Intent pick = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity picker = AppHarness.next();
        RecyclerView friends = picker.findViewById(R.id.rv_content);
        AppHarness.until(() -> friends.getChildCount() > 0);
        click(friends.getChildAt(0));
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("@用户0002 ", text.getText().toString());
        text.append("hi");
        click(input.findViewById(R.id.ivSend));
        RecyclerView rows = panel.findViewById(R.id.rvCommentList);
        AppHarness.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("1 comments", header.getText().toString());
        assertEquals("1", feedCount.getText().toString());

        AppHarness.until(() -> rows.getChildCount() == 1);
        click(rows.getChildAt(0));
        assertEquals("Reply to 用户0001", text.getHint().toString());
        text.setText("thanks");
        click(input.findViewById(R.id.ivSend));
        AppHarness.until(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        assertTrue(((TextView) rows.getChildAt(1).findViewById(R.id.tvComment)).getText().toString().contains("thanks"));
        TextView likeComment = rows.getChildAt(0).findViewById(R.id.tvLikeCount);
        click(likeComment);
        AppHarness.until(likeComment::isSelected);

        CommentVo root = api.commentList(1, 10, String.valueOf(id), me.accessToken).blockingFirst().getReturnObj().pageList.get(0);
        assertEquals("@用户0002 hi", root.content);
        assertEquals(1, root.sonCommentCount);
        assertEquals(1, root.likesCount);
    }

    @Test
    public void shareToWechatSaveAndCollect() throws Exception {
        LoginResDto me = AppHarness.login("13900030001");
        int id = publish(me, "share me", "");
        Activity main = AppHarness.launchMain();
        View share = item(feed(main), 0).findViewById(R.id.tvShareVideo);

        click(share);
        PopupWindow panel = popup();
        click(panel.getContentView().findViewById(R.id.tvWechat));
        AppHarness.until(() -> !panel.isShowing());

        click(share);
        click(panel.getContentView().findViewById(R.id.tvCollect));
        AppHarness.until(() -> "Added to favourites".equals(toast()));
        assertEquals(id, collected(me).get(0).id);
        click(share);
        assertTrue(panel.getContentView().findViewById(R.id.tvCollect).isSelected());
        click(panel.getContentView().findViewById(R.id.tvCollect));
        AppHarness.until(() -> "Cancelled".equals(toast()));
        assertTrue(collected(me).isEmpty());

        click(share);
        click(panel.getContentView().findViewById(R.id.tvSave));
        AppHarness.until(() -> String.valueOf(toast()).startsWith("Saved:"));
        File saved = new File(toast().substring(toast().indexOf('\n') + 1));
        assertEquals(ConfigHelper.getDCIMDir(), saved.getParent());
        assertEquals(16, saved.length());
    }

    @Test
    public void deleteOnlyOffersOwnVideoAndRemovesIt() throws Exception {
        LoginResDto me = AppHarness.login("13900030001");
        int id = publish(me, "delete me", "");
        AppHarness.login("13900030004");
        Activity main = AppHarness.launchMain();
        RecyclerView feed = feed(main);
        RecommendVideoListAdapter adapter = (RecommendVideoListAdapter) feed.getAdapter();
        click(item(feed, 0).findViewById(R.id.tvShareVideo));
        View panel = popup().getContentView();
        assertEquals(View.GONE, panel.findViewById(R.id.tvdelete).getVisibility());
        click(panel.findViewById(R.id.tvCancel));

        AppHarness.login("13900030001");
        click(item(feed, 0).findViewById(R.id.tvShareVideo));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.tvdelete).getVisibility());
        click(panel.findViewById(R.id.tvdelete));
        click(topPanel(main).findViewById(R.id.tv_pop_delete));
        AppHarness.until(() -> adapter.getData().get(0).id != id);
        assertTrue(api.videoList(1, 0, me.accessToken).blockingFirst().getReturnObj().pageList.stream().noneMatch(v -> v.id == id));
    }

    @Test
    public void reportAndDuetOpenTheirScreens() throws Exception {
        LoginResDto me = AppHarness.login("13900030001");
        int id = publish(me, "duet me", "");
        UserInfoManager.clearUserInfo();
        Activity main = AppHarness.launchMain();
        View share = item(feed(main), 0).findViewById(R.id.tvShareVideo);
        click(share);
        click(popup().getContentView().findViewById(R.id.tvReport));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AppHarness.login("13900030001");
        click(popup().getContentView().findViewById(R.id.tvReport));
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportListActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(String.valueOf(id), report.getStringExtra("id"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        click(share);
        click(popup().getContentView().findViewById(R.id.tvTogether));
        Intent[] duet = new Intent[1];
        AppHarness.until(() -> (duet[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(VideoMixRecordActivity.class.getName(), duet[0].getComponent().getClassName());
    }

    @Test
    public void cityGridListsCityVideosAndOpensListPlayerAtChosenOne() throws Exception {
        LoginResDto me = AppHarness.login("13900030003");
        Activity main = AppHarness.launchMain();
        String city = LocationHelper.getCurrentCityId(main);
        java.util.function.IntSupplier cityVideos = () -> api.nearbyVideoList(1, 100, city, me.accessToken).blockingFirst()
                .getReturnObj().pageList.size();
        while (cityVideos.getAsInt() < 10) {
            publish(me, "city filler", city);
        }
        publish(me, "city one", city);
        int second = publish(me, "city two", city);
        int total = cityVideos.getAsInt();
        click(main.findViewById(R.id.tvCity));
        RecyclerView grid = main.findViewById(R.id.rvVideo);
        AppHarness.until(() -> grid.getChildCount() > 2);
        TextView location = grid.getChildAt(0).findViewById(R.id.tvLocation);
        assertEquals("Current location: " + LocationHelper.getCityName(city), location.getText().toString());
        assertEquals("city two", ((TextView) grid.getChildAt(1).findViewById(R.id.tvVideoIntro)).getText().toString());
        assertEquals("city one", ((TextView) grid.getChildAt(2).findViewById(R.id.tvVideoIntro)).getText().toString());

        // load more at the grid's end adds the next page of the city's videos
        BaseQuickAdapter<?, ?> cities = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        assertEquals(10, cities.getData().size());
        grid.scrollToPosition(cities.getItemCount() - 1);
        AppHarness.until(() -> grid.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !grid.canScrollVertically(1));
        drag(main.findViewById(R.id.srVideo), 400, 20);
        AppHarness.until(() -> cities.getData().size() == Math.min(total, 20));
        // the short last page ends the grid: pulling up again fetches no page twice
        grid.scrollToPosition(cities.getItemCount() - 1);
        AppHarness.until(() -> grid.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !grid.canScrollVertically(1));
        drag(main.findViewById(R.id.srVideo), 400, 20);
        long end = SystemClock.uptimeMillis() + 1000;
        AppHarness.until(() -> SystemClock.uptimeMillis() >= end);
        assertEquals(Math.min(total, 20), cities.getData().size());
        grid.scrollToPosition(0);
        AppHarness.until(() -> item(grid, 2) != null);

        click(item(grid, 2));
        Intent open = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity player = AppHarness.next();
        assertEquals(VideoPlayerListActivity.class, player.getClass());
        RecyclerView list = player.findViewById(R.id.rvVideoList);
        AppHarness.until(() -> list.getChildCount() > 0);
        View shown = item(list, 1);
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertTrue(((TextView) shown.findViewById(R.id.tvVideoIntro)).getText().toString().startsWith("city one"));
        PLVideoTextureView video = shown.findViewById(R.id.pvVideoPreview);
        AppHarness.until(video::isPlaying);
        list.smoothScrollToPosition(0);
        AppHarness.until(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && item(list, 0) != null
                && ((PLVideoTextureView) item(list, 0).findViewById(R.id.pvVideoPreview)).isPlaying());
        assertFalse(video.isPlaying());

        player.onBackPressed();
        assertTrue(player.isFinishing());
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(player).getResultIntent());
        assertEquals(second, VideoPlayerListActivity.getVideoList(shadowOf(player).getResultIntent()).get(0).id);
    }

    @Test
    public void captionLinksAndAvatarOpenTheirScreens() throws Exception {
        LoginResDto friend = AppHarness.login("13900030002");
        LoginResDto me = AppHarness.login("13900030001");
        QiniuDto q = api.qiniuInfo(me.accessToken).blockingFirst().getReturnObj();
        upload(me, q);
        api.publishVideo(q.vedioName, 0, "go #日常 @用户0002 ", "", "", 0, 1, 10000, "", "c.png", 0, 2, "日常",
                String.valueOf(friend.userId), me.accessToken).blockingFirst();
        Activity main = AppHarness.launchMain();
        View item = item(feed(main), 0);
        TextView intro = item.findViewById(R.id.tvVideoIntro);
        Spanned caption = (Spanned) intro.getText();
        ClickableSpan[] links = caption.getSpans(0, caption.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(intro);
            String target = caption.subSequence(caption.getSpanStart(link), caption.getSpanEnd(link)).toString();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(target, target.startsWith("#") ? TopicDetailActivity.class.getName()
                    : UserDetailActivity.class.getName(), opened.getComponent().getClassName());
        }
        click(item.findViewById(R.id.cvHeadPhoto));
        assertEquals(UserDetailActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(item.findViewById(R.id.cvMusicCover));
        assertEquals(MusicDetailActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreRepliesRowLoadsTheRestInPlace() throws Exception {
        LoginResDto me = AppHarness.login("13900030001");
        int id = publish(me, "many replies", "");
        String root = String.valueOf(api.addVideoComment(String.valueOf(id), "root", "", me.accessToken, "0").blockingFirst()
                .getReturnObj().id);
        for (String reply : new String[]{"r1", "r2", "r3"}) {
            api.addComment(String.valueOf(id), reply, me.accessToken, "", root, String.valueOf(me.userId), "0").blockingFirst();
        }
        Activity main = AppHarness.launchMain();
        click(item(feed(main), 0).findViewById(R.id.tvCommentCount));
        RecyclerView rows = topPanel(main).findViewById(R.id.rvCommentList);
        AppHarness.until(() -> rows.getAdapter().getItemCount() == 3);
        rows.scrollToPosition(2);
        AppHarness.until(() -> item(rows, 2) != null);
        TextView more = item(rows, 2).findViewById(R.id.tvMoreComment);
        assertEquals("Show 2 more replies", more.getText().toString());
        click(item(rows, 2));
        AppHarness.until(() -> rows.getAdapter().getItemCount() == 4);
        for (int i = 1; i < 4; i++) {
            rows.scrollToPosition(i);
            int at = i;
            AppHarness.until(() -> item(rows, at) != null && item(rows, at).findViewById(R.id.tvComment) != null);
            assertTrue(((TextView) item(rows, i).findViewById(R.id.tvComment)).getText().toString().contains("r" + i));
        }
    }

    @Test
    public void followFromFeedHidesFollowOnAllTheAuthorsVideos() throws Exception {
        LoginResDto author = AppHarness.login("13900030012");
        publish(author, "older", "");
        publish(author, "newer", "");
        LoginResDto viewer = AppHarness.login("13900030011");
        Activity main = AppHarness.launchMain();
        RecyclerView feed = feed(main);
        TextView like = item(feed, 0).findViewById(R.id.tvLikeCount);
        click(like);
        AppHarness.until(like::isSelected);
        View follow = item(feed, 0).findViewById(R.id.ivFollowUser);
        assertEquals(View.VISIBLE, follow.getVisibility());
        click(follow);
        AppHarness.until(() -> follow.getVisibility() == View.INVISIBLE);
        VideoVo older = ((RecommendVideoListAdapter) feed.getAdapter()).getData().get(1);
        assertEquals(1, older.isFocus);
        assertEquals(0, older.isThumbsup);
        assertEquals(0, older.thumbsupCount);
        assertTrue(api.myFocus(viewer.accessToken, String.valueOf(viewer.userId), null, 1, 50).blockingFirst().getReturnObj()
                .pageList.stream().anyMatch(f -> f.userId == author.userId));
    }

    @Test
    public void deleteInListPlayerDropsVideoFromListAndGrid() throws Exception {
        LoginResDto me = AppHarness.login("13900030013");
        Activity main = AppHarness.launchMain();
        int id = publish(me, "short lived", LocationHelper.getCurrentCityId(main));
        click(main.findViewById(R.id.tvCity));
        RecyclerView grid = main.findViewById(R.id.rvVideo);
        AppHarness.until(() -> grid.getChildCount() > 1);
        click(grid.getChildAt(1));
        Intent open = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity player = AppHarness.next();
        RecyclerView list = player.findViewById(R.id.rvVideoList);
        AppHarness.until(() -> item(list, 0) != null);
        click(item(list, 0).findViewById(R.id.tvShareVideo));
        click(popup().getContentView().findViewById(R.id.tvdelete));
        click(topPanel(player).findViewById(R.id.tv_pop_delete));
        AppHarness.until(() -> player.isFinishing()
                || ((RecyclerView.Adapter<?>) list.getAdapter()).getItemCount() > 0 && item(list, 0) != null
                && !((TextView) item(list, 0).findViewById(R.id.tvVideoIntro)).getText().toString().startsWith("short lived"));
        if (!player.isFinishing()) {
            player.onBackPressed();
        }
        Intent result = shadowOf(player).getResultIntent();
        assertTrue(VideoPlayerListActivity.getVideoList(result).stream().noneMatch(v -> v.id == id));
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, result);
        assertTrue(api.nearbyVideoList(1, 10, LocationHelper.getCurrentCityId(main), me.accessToken)
                .blockingFirst().getReturnObj().pageList.stream().noneMatch(v -> v.id == id));
    }

    // ---- helpers

    /** Uploads a small file as the user's video and publishes it; returns the video id. */
    static int publish(LoginResDto me, String content, String cityId) throws Exception {
        ApiService api = RequestManager.apiService();
        QiniuDto q = api.qiniuInfo(me.accessToken).blockingFirst().getReturnObj();
        upload(me, q);
        return Integer.parseInt(api.publishVideo(q.vedioName, 0, content, cityId, "", 0, 1, 10000, "", "c.png", 0, 2, "", "",
                me.accessToken).blockingFirst().getReturnObj());
    }

    private static void upload(LoginResDto me, QiniuDto q) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", q.vedioUpToken).addFormDataPart("key", me.userId + q.vedioName)
                .addFormDataPart("file", "v.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[16])).build();
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("qingke.host") + "upload").post(body).build())
                .execute().close();
    }

    static void befriend(LoginResDto a, LoginResDto b) {
        ApiService api = RequestManager.apiService();
        api.followUser(String.valueOf(b.userId), a.accessToken, 0).blockingFirst();
        api.followUser(String.valueOf(a.userId), b.accessToken, 0).blockingFirst();
    }

    private VideoVo video(LoginResDto me, int id) {
        return api.videoList(1, 0, me.accessToken).blockingFirst().getReturnObj().pageList.stream()
                .filter(v -> v.id == id).findFirst().get();
    }

    private List<VideoVo> collected(LoginResDto me) {
        BasePageInfoDto<VideoVo> page = api.myCollectVideoList(0, 20, 0, me.accessToken).blockingFirst().getReturnObj();
        return page.pageList;
    }

    static RecyclerView feed(Activity main) {
        RecyclerView feed = main.findViewById(R.id.rvVideo);
        AppHarness.until(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0 && feed.getChildCount() > 0);
        return feed;
    }

    static View item(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The panel the app last added over the screen's content. */
    static ViewGroup topPanel(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    /** A tap in a later frame than the last one (ButterKnife drops a second click in one frame). */
    static void click(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    /** A finger down and up on the view at the given time. */
    static void tap(View view, long time) {
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
    }
}
