package com.melmevex.zxx.ui.userinfo;

import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.qingketv.live.R;

/** Job 54: switching the app language from the settings changes the strings of the screens opened next. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    private static RecyclerView rows(Activity settings) {
        click(settings.findViewById(R.id.lay_language));
        RecyclerView rows = AppHarness.next().findViewById(R.id.rv_list);
        AppHarness.until(() -> rows.getChildCount() == 3);
        return rows;
    }

    private static String name(RecyclerView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void chineseThenEnglish() {
        Activity settings = SettingAcitvityTest.openSettings("13900070041");
        RecyclerView rows = rows(settings);
        assertEquals("Chinese", name(rows, 0));
        assertTrue(rows.getChildAt(2).findViewById(R.id.img_check).isSelected());

        click(rows.getChildAt(0));
        Activity list = (Activity) rows.getContext();
        assertTrue(list.isFinishing());
        click(settings.findViewById(R.id.lay_safe));
        Activity safe = AppHarness.next();
        assertEquals("账号与安全", ((TextView) safe.findViewById(R.id.tv_title)).getText().toString());

        rows = rows(settings);
        assertEquals("中文", name(rows, 0));
        assertTrue(rows.getChildAt(0).findViewById(R.id.img_check).isSelected());
        click(rows.getChildAt(2));
        click(settings.findViewById(R.id.lay_safe));
        assertEquals("Account and security", ((TextView) AppHarness.next().findViewById(R.id.tv_title)).getText().toString());
    }
}
