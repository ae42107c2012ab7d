package com.melmevex.zxx.ui.report;

import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.click;
import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.pickPicture;
import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.qingketv.live.R;

/** Job 17: report a video from its share panel, with a reason, a text and a picture. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Test
    public void videoReportNeedsPictureThenReachesServer() {
        AppHarness.login("13900070021");
        Activity main = AppHarness.launchMain();
        RecyclerView feed = main.findViewById(R.id.rvVideo);
        AppHarness.until(() -> feed.getChildCount() > 0);
        click(feed.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvShareVideo));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvReport));
        Activity list = AppHarness.next();
        assertEquals(ReportListActivity.class, list.getClass());
        assertEquals("Report video", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());

        RecyclerView reasons = list.findViewById(R.id.rv_content);
        AppHarness.until(() -> reasons.getChildCount() > 1);
        assertEquals("内容问题", ((TextView) reasons.getChildAt(0).findViewById(R.id.tv_top)).getText().toString());
        click(reasons.getChildAt(1).findViewById(R.id.lay_click));
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        Activity report = AppHarness.start(open.intent);
        assertEquals("色情低俗", ((TextView) report.findViewById(R.id.tv_reason)).getText().toString());

        ((TextView) report.findViewById(R.id.ed_fb)).setText("低俗内容");
        assertEquals("4/200", ((TextView) report.findViewById(R.id.tv_number)).getText().toString());
        click(report.findViewById(R.id.tv_right));
        assertEquals("Please upload the images first", toast());
        assertFalse(report.isFinishing());

        RecyclerView pictures = report.findViewById(R.id.rv_content);
        AppHarness.until(() -> pictures.getChildCount() > 0);
        click(pictures.getChildAt(0).findViewById(R.id.img_add));
        pickPicture(report, "report.jpg");
        click(report.findViewById(R.id.tv_right));
        AppHarness.until(report::isFinishing);
        assertEquals("Report submitted", toast());

        shadowOf(list).receiveResult(open.intent, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        assertTrue(list.isFinishing());
    }
}
