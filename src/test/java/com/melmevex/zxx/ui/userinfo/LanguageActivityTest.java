package com.melmevex.zxx.ui.userinfo;

import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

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
    public void chineseThenTibetanThenEnglish() {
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
        click(rows.getChildAt(1));
        click(settings.findViewById(R.id.lay_safe));
        assertEquals("རྩིས་ཐོ་དང་བདེ་འཇགས།", ((TextView) AppHarness.next().findViewById(R.id.tv_title)).getText().toString());

        rows = rows(settings);
        assertEquals("སྐད་ཡིག", ((TextView) ((Activity) rows.getContext()).findViewById(R.id.tv_title)).getText().toString());
        assertTrue(rows.getChildAt(1).findViewById(R.id.img_check).isSelected());
        click(rows.getChildAt(2));
        click(settings.findViewById(R.id.lay_safe));
        assertEquals("Account and security", ((TextView) AppHarness.next().findViewById(R.id.tv_title)).getText().toString());
    }

    /** Each of the app's own strings with words in it has a Chinese and a Tibetan form. */
    @Test
    public void everyStringHasChineseAndTibetanForms() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File[] files = new File("src/main/res/values").listFiles((dir, name) -> name.startsWith("strings"));
        assertTrue(files.length > 1);
        for (File file : files) {
            NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("string");
            for (int i = 0; i < strings.getLength(); i++) {
                int id = app.getResources().getIdentifier(((Element) strings.item(i)).getAttribute("name"), "string", app.getPackageName());
                String english = app.getString(id);
                for (String language : new String[]{"zh", "bo"}) {
                    Configuration config = new Configuration(app.getResources().getConfiguration());
                    config.setLocale(new Locale(language));
                    String translated = app.createConfigurationContext(config).getString(id);
                    assertTrue(language + ": " + english, !english.matches("(?s).*[A-Za-z]{2}.*") || !translated.equals(english));
                }
            }
        }
    }
}
