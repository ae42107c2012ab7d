package com.melmevex.zxx.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.net.http.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.qingketv.live.R;

/** Jobs 42 and 43: search from the home feed with the history kept on the phone, and the hot lists. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchEachTypeListsMatchesAndKeepsHistory() {
        Activity search = openSearch();
        TextView ed = search.findViewById(R.id.ed_search);
        ed.performClick();
        ed.setText("旅行");
        search.findViewById(R.id.tv_right).performClick();
        FragmentActivity result = (FragmentActivity) AppHarness.next();
        assertEquals(SearchResulltActivity.class, result.getClass());

        RecyclerView videos = tab(result, 0);
        assertEquals(RequestManager.apiService().search(null, 1, "旅行", 1).blockingFirst().getReturnObj().totalCount,
                videos.getAdapter().getItemCount());
        assertTrue(texts(videos, R.id.tv_title).stream().allMatch(t -> t.contains("旅行")));
        assertEquals("[旅行者]", texts(tab(result, 1), R.id.tv_name).toString());
        assertEquals("[旅行]", texts(tab(result, 3), R.id.tv_title).toString());

        TextView edResult = result.findViewById(R.id.ed_search);
        edResult.performClick();
        edResult.setText("rain");
        result.findViewById(R.id.tv_right).performClick();
        assertEquals("[Rainy Day]", texts(tab(result, 2), R.id.tv_title).toString());

        result.finish();
        ed.performClick();
        List<String> history = texts(search.findViewById(R.id.tagFlow));
        assertTrue(history.toString(), history.contains("旅行") && history.contains("rain"));
        search.findViewById(R.id.img_delete).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.lay_history).getVisibility());
        search.onBackPressed();
        assertEquals(View.GONE, search.findViewById(R.id.lay_search).getVisibility());
        assertFalse(search.isFinishing());
    }

    @Test
    public void hotListsRankBySearchesAndViews() {
        Activity search = openSearch();
        View hotMore = search.findViewById(R.id.tv_hot_more);
        RecyclerView grid = ((View) hotMore.getParent()).findViewById(R.id.rv_hot);
        AppHarness.until(() -> grid.getChildCount() > 0);
        String first = texts(grid, R.id.tv_title).get(0);
        grid.getChildAt(0).performClick();
        assertEquals(first, ((TextView) AppHarness.next().findViewById(R.id.ed_search)).getText().toString());
        hotMore.performClick();
        FragmentActivity hot = (FragmentActivity) AppHarness.next();
        RecyclerView words = hot.getSupportFragmentManager().getFragments().stream().filter(HotListFragment.class::isInstance)
                .findFirst().get().getView().findViewById(R.id.rv_content);
        AppHarness.until(() -> words.getChildCount() >= 2);
        List<String> counts = texts(words, R.id.tv_views);
        for (int i = 1; i < counts.size(); i++) {
            assertTrue(counts.toString(), count(counts.get(i - 1)) >= count(counts.get(i)));
        }
        assertEquals("1.", texts(words, R.id.tv_number).get(0));
        String top = texts(words, R.id.tv_title).get(0);
        words.getChildAt(0).performClick();
        Activity result = AppHarness.next();
        assertEquals(top, ((TextView) result.findViewById(R.id.ed_search)).getText().toString());

        ((ViewGroup) ((ViewGroup) hot.findViewById(R.id.ctl_tab)).getChildAt(0)).getChildAt(1).performClick();
        RecyclerView positive = hot.getSupportFragmentManager().getFragments().stream().filter(PositiveListFragment.class::isInstance)
                .findFirst().get().getView().findViewById(R.id.rv_content);
        AppHarness.until(() -> positive.getChildCount() == 2);
        assertEquals("[旅行者, 小青]", texts(positive, R.id.tv_name).toString());

        search.findViewById(R.id.tv_more).performClick();
        Activity views = AppHarness.next();
        RecyclerView videos = views.findViewById(R.id.rv_list);
        AppHarness.until(() -> videos.getChildCount() >= 2);
        assertEquals("[1., 2.]", texts(videos, R.id.tv_number).subList(0, 2).toString());
        List<String> watched = texts(videos, R.id.tv_views);
        assertTrue(watched.toString(), count(watched.get(0)) >= count(watched.get(1)));
    }

    private static int count(String text) {
        return Integer.parseInt(text.replaceAll("\\D", ""));
    }

    private static Activity openSearch() {
        Activity main = AppHarness.launchMain();
        main.findViewById(R.id.img_search).performClick();
        Activity search = AppHarness.next();
        assertEquals(SearchActivity.class, search.getClass());
        RecyclerView maybeLike = search.findViewById(R.id.rv_list);
        AppHarness.until(() -> ((BaseQuickAdapter<?, ?>) maybeLike.getAdapter()).getData().size() > 0);
        return search;
    }

    /** Selects a result tab and waits for its rows. */
    private static RecyclerView tab(FragmentActivity result, int tab) {
        ((ViewGroup) ((ViewGroup) result.findViewById(R.id.ctl_tab)).getChildAt(0)).getChildAt(tab).performClick();
        Class<?> type = new Class<?>[]{RVideoFragment.class, RUserFragment.class, RMusicFragment.class, RTopicFragment.class}[tab];
        RecyclerView rv = result.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get()
                .getView().findViewById(R.id.rv_content);
        AppHarness.until(() -> rv.getChildCount() > 0);
        return rv;
    }

    static List<String> texts(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The texts of all visible text views under the view. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
