package com.melmevex.zxx.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.ui.activity.LoginActivity;
import com.melmevex.zxx.ui.activity.VideoRecordActivity;
import com.melmevex.zxx.ui.collect.CollectionActivity;
import com.melmevex.zxx.ui.collect.TopicFragment;
import com.melmevex.zxx.ui.search.bean.SearcDetailBean;
import com.melmevex.zxx.ui.utils.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.qingketv.live.R;

/** Job 44: a topic's page from the search results; collecting it lists it in the collections; recording with it. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    @Test
    public void topicPageListsVideosAndCollectShowsInCollections() {
        Activity main = AppHarness.launchMain();
        String token = AppHarness.login("13900060001").accessToken;
        SearcDetailBean server = RequestManager.apiService().getTopicDetail(token, "日常", 0, 20).blockingFirst().getReturnObj();
        Activity topic = openTopic(main, "日常");
        RecyclerView grid = topic.findViewById(R.id.rv_list);
        AppHarness.until(() -> grid.getAdapter().getItemCount() == server.pageList.size() + 1);
        assertTrue(server.pageList.size() >= 2);
        assertEquals("#日常", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(server.playCount + " plays", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_number)).getText().toString());

        ImageView collect = topic.findViewById(R.id.iv_collect);
        click(collect);
        AppHarness.until(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.qk_collection_ac);
        click(topic.findViewById(R.id.btn_jonin));
        Intent record = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("日常", record.getStringExtra("topic"));

        click(main.findViewById(R.id.rl_me));
        click(main.findViewById(R.id.iv_like));
        FragmentActivity collections = (FragmentActivity) AppHarness.next();
        assertEquals(CollectionActivity.class, collections.getClass());
        ((ViewGroup) ((ViewGroup) collections.findViewById(R.id.ctl_tab)).getChildAt(0)).getChildAt(1).performClick();
        RecyclerView topics = collections.getSupportFragmentManager().getFragments().stream().filter(TopicFragment.class::isInstance)
                .findFirst().get().getView().findViewById(R.id.rv_content);
        AppHarness.until(() -> topics.getChildCount() == 1);
        assertEquals("[日常]", SearchTest.texts(topics, R.id.tv_title).toString());
    }

    @Test
    public void loggedOutIsSentToLoginAndUnknownTopicShowsError() {
        UserInfoManager.clearUserInfo();
        Activity main = AppHarness.launchMain();
        Activity topic = openTopic(main, "旅行");
        RecyclerView grid = topic.findViewById(R.id.rv_list);
        AppHarness.until(() -> grid.getAdapter().getItemCount() > 1);
        click(topic.findViewById(R.id.btn_jonin));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        ImageView collect = topic.findViewById(R.id.iv_collect);
        click(collect);
        assertEquals(LoginActivity.class, AppHarness.next().getClass());
        assertEquals(R.mipmap.qk_collect_normal, shadowOf(collect.getDrawable()).getCreatedFromResId());

        Activity unknown = AppHarness.start(TopicDetailActivity.makeIntent(topic, "没有这个话题"));
        AppHarness.until(() -> unknown.findViewById(R.id.lay_jonin).getVisibility() == android.view.View.GONE);
        assertTrue(SearchTest.texts(unknown.getWindow().getDecorView()).contains(unknown.getString(R.string.load_error_retry)));
    }

    /** A tap in a later frame than the previous one (ButterKnife drops taps within a frame). */
    static void click(android.view.View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    private static Activity openTopic(Activity main, String key) {
        main.findViewById(R.id.img_search).performClick();
        Activity search = AppHarness.next();
        TextView ed = search.findViewById(R.id.ed_search);
        ed.performClick();
        ed.setText(key);
        search.findViewById(R.id.tv_right).performClick();
        FragmentActivity result = (FragmentActivity) AppHarness.next();
        ((ViewGroup) ((ViewGroup) result.findViewById(R.id.ctl_tab)).getChildAt(0)).getChildAt(3).performClick();
        RecyclerView rv = result.getSupportFragmentManager().getFragments().stream().filter(RTopicFragment.class::isInstance)
                .findFirst().get().getView().findViewById(R.id.rv_content);
        AppHarness.until(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        Activity topic = AppHarness.next();
        assertEquals(TopicDetailActivity.class, topic.getClass());
        return topic;
    }
}
