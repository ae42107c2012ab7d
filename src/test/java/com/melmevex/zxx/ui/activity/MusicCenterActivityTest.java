package com.melmevex.zxx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.model.MusicCate;
import com.melmevex.zxx.net.http.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.qingketv.live.R;

/** Job 46: the music picker the record screen opens: categories, a category's list, search and collected music. */
@RunWith(RobolectricTestRunner.class)
public class MusicCenterActivityTest {

    @Test
    public void categoriesSearchAndCollectedShowServerMusic() {
        Activity main = AppHarness.launchMain();
        String token = AppHarness.login("13900060003").accessToken;
        MusicCate hotCate = RequestManager.apiService().musicTypeList(token, 1, 1).blockingFirst().getReturnObj().pageList.get(0);
        click(main.findViewById(R.id.iv_add));
        Activity rec = AppHarness.next();
        click(rec.findViewById(R.id.tvMusic));
        Activity center = AppHarness.next();
        assertEquals(MusicCenterActivity.class, center.getClass());

        RecyclerView found = center.findViewById(R.id.rvDataList);
        List<String> hot = new ArrayList<>();
        hotCate.musicList.stream().limit(3).forEach(m -> hot.addAll(List.of(m.musicName, m.nickName)));
        hot.addAll(List.of("热门", "View all"));
        assertEquals(hot, texts(row(found, 1)));
        RecyclerView categories = center.findViewById(R.id.rv_cate);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            names.add(((TextView) row(categories, i).findViewById(R.id.tvHotMusic)).getText().toString());
        }
        assertEquals("[热门, 轻快, 抒情]", names.toString());
        click(row(categories, 2));
        Activity list = AppHarness.next();
        assertEquals(MusicListActivity.class, list.getClass());
        assertEquals("[远方, 青客乐队]", texts(row(list.findViewById(R.id.rv_content), 0)).toString());
        list.finish();

        click(center.findViewById(R.id.llSearch));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.etSearch)).setText("zzz");
        click(popup.findViewById(R.id.tvAction));
        AppHarness.until(() -> center.getString(R.string.noMusicData).equals(toast()));
        ((TextView) popup.findViewById(R.id.etSearch)).setText("walk");
        click(popup.findViewById(R.id.tvAction));
        View hit = row(popup.findViewById(R.id.rvMusic), 0);
        assertEquals("[Summer Walk, Lin]", texts(hit).toString());
        View heart = hit.findViewById(R.id.ivCollectMusic);
        click(heart);
        AppHarness.until(heart::isSelected);
        click(popup.findViewById(R.id.ivClose));

        click(center.findViewById(R.id.tvMineCollect));
        RecyclerView mine = center.findViewById(R.id.rvDataList);
        assertEquals("[Summer Walk, Lin]", texts(row(mine, 0)).toString());
        View mineHeart = row(mine, 0).findViewById(R.id.ivCollectMusic);
        assertTrue(mineHeart.isSelected());
        click(mineHeart);
        AppHarness.until(() -> mine.getAdapter().getItemCount() == 0);

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        click(center.findViewById(R.id.tvFindMusic));
        View slot = row(center.findViewById(R.id.rvDataList), 1).findViewById(R.id.llMusicContainer);
        click(slot);
        assertTrue(slot.findViewById(R.id.tvUseMusic).isShown());
        click(slot.findViewById(R.id.tvUseMusic));
        AppHarness.until(center::isFinishing);
        shadowOf(rec).receiveResult(center.getIntent(), shadowOf(center).getResultCode(), shadowOf(center).getResultIntent());
        assertEquals(hotCate.musicList.get(0).musicName, rec.findViewById(R.id.tvMusic).getTag());
    }

    /** The app's toasts carry their text in a custom view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    private static void click(View v) {
        ShadowLooper.idleMainLooper();
        v.performClick();
    }

    private static View row(RecyclerView rv, int pos) {
        AppHarness.until(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
