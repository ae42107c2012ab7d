package com.melmevex.zxx.ui.userinfo;

import static com.melmevex.zxx.ui.userinfo.SettingAcitvityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.ui.activity.LoginTest;
import com.melmevex.zxx.widget.area.CountrySortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import backend.BackendServer;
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

    /**
     * Picks the language of row in the settings, opens the settings anew to check its log-out button,
     * logs out and opens the SMS login screen.
     */
    private static Activity logOutIn(int row, String logOut) {
        AppHarness.login("13900070042");
        Activity main = AppHarness.launchMain();
        LoginTest.click(main, R.id.rl_me);
        AppHarness.until(() -> main.findViewById(R.id.iv_set) != null);
        LoginTest.click(main, R.id.iv_set);
        Activity settings = AppHarness.next();
        click(rows(settings).getChildAt(row));
        settings.onBackPressed();
        LoginTest.click(main, R.id.iv_set);
        Activity again = AppHarness.next();
        TextView button = again.findViewById(R.id.bt_logout);
        assertEquals(logOut, button.getText().toString());
        click(button);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvConfirm));
        AppHarness.until(again::isFinishing);
        LoginTest.click(main, R.id.rl_me);
        LoginTest.click(AppHarness.next(), R.id.btn_machine_login);
        return AppHarness.next();
    }

    /** Asks a code for mobile, logs in with another one and checks that message was among the toasts. */
    private static void wrongCode(Activity sms, String mobile, String message) {
        LoginTest.type(sms, R.id.edt_account, mobile);
        LoginTest.click(sms, R.id.btn_sms_code);
        AppHarness.until(() -> BackendServer.lastCode(mobile) != null);
        LoginTest.type(sms, R.id.edt_pwd_or_sms, BackendServer.lastCode(mobile).equals("111111") ? "222222" : "111111");
        TextView login = sms.findViewById(R.id.btn_login);
        LoginTest.click(login);
        AppHarness.until(login::isEnabled);
        List<String> toasts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView text = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
            toasts.add(text == null ? null : text.getText().toString());
        }
        assertTrue(toasts + "", toasts.contains(message) || ShadowToast.showedToast(message));
    }

    @Test
    public void chineseLogOutButtonServerErrorsAndCountries() {
        Activity sms = logOutIn(0, "退出登录");
        assertEquals("手机号", ((TextView) sms.findViewById(R.id.edt_account)).getHint().toString());
        wrongCode(sms, "13900070043", "验证码错误");

        LoginTest.click(sms, R.id.tv_area);
        ListView list = AppHarness.next().findViewById(R.id.rv_content);
        CountrySortModel first = (CountrySortModel) list.getAdapter().getItem(0);
        assertEquals("中国 +86", first.countryName + " " + first.countryNumber);
        LoginTest.type((Activity) list.getContext(), R.id.edt_search, "日");
        List<String> found = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CountrySortModel country = (CountrySortModel) list.getAdapter().getItem(i);
            found.add(country.countryName + " " + country.countryNumber);
        }
        assertEquals("[尼日利亚 +234, 日本 +81]", found.toString());
    }

    @Test
    public void tibetanLogOutButtonAndServerErrors() {
        wrongCode(logOutIn(1, "ནང་འཛུལ་ནས་ཕྱིར་འཐོན།"), "13900070044", "ར་སྤྲོད་ཨང་རྟགས་ནོར་འདུག");
    }

    private static Context in(String language) {
        Context app = RuntimeEnvironment.getApplication();
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        return app.createConfigurationContext(config);
    }

    /** Each of the app's own strings and string array items with words in it has a Chinese and a Tibetan form. */
    @Test
    public void everyStringHasChineseAndTibetanForms() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File[] files = new File("src/main/res/values").listFiles((dir, name) -> name.endsWith(".xml"));
        assertTrue(files.length > 1);
        for (File file : files) {
            NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("string");
            for (int i = 0; i < strings.getLength(); i++) {
                int id = app.getResources().getIdentifier(((Element) strings.item(i)).getAttribute("name"), "string", app.getPackageName());
                String english = app.getString(id);
                for (String language : new String[]{"zh", "bo"}) {
                    String translated = in(language).getString(id);
                    assertTrue(language + ": " + english, !english.matches("(?s).*[A-Za-z]{2}.*") || !translated.equals(english));
                }
            }
        }
        // The arrays keep their entries, order and codes; Tibetan keeps the default country names.
        NodeList arrays = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/res/values/arrays.xml")).getElementsByTagName("string-array");
        assertEquals(3, arrays.getLength());
        for (int i = 0; i < arrays.getLength(); i++) {
            String name = ((Element) arrays.item(i)).getAttribute("name");
            int id = app.getResources().getIdentifier(name, "array", app.getPackageName());
            String[] english = app.getResources().getStringArray(id);
            for (String language : name.startsWith("country_code") ? new String[]{"zh"} : new String[]{"zh", "bo"}) {
                String[] translated = in(language).getResources().getStringArray(id);
                assertEquals(english.length, translated.length);
                for (int j = 0; j < english.length; j++) {
                    assertEquals(english[j].replaceAll("=.*|.*\\*", ""), translated[j].replaceAll("=.*|.*\\*", ""));
                    assertTrue(language + ": " + english[j], !translated[j].equals(english[j]));
                }
            }
        }
    }
}
