package com.melmevex.zxx.ui.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.dto.LoginResDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.ui.common.picture.Matisse;
import com.melmevex.zxx.util.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.qingketv.live.R;

/** Job 25: Me -> edit profile; each change is saved by the server and shown back on Me. */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {

    @Test
    public void nameAndRegionAreSavedAndShownOnMe() {
        Activity main = AppHarness.launchMain();
        LoginResDto me = AppHarness.login("13900040040");
        Activity edit = openEditor(main, "用户0040");

        click(edit.findViewById(R.id.lay_nickname));
        Activity name = AppHarness.next();
        EditText field = name.findViewById(R.id.tv_name);
        assertEquals("用户0040", field.getText().toString());
        assertFalse(name.findViewById(R.id.tv_right).isEnabled());
        field.setText("");
        assertFalse(name.findViewById(R.id.tv_right).isEnabled());
        field.setText("Neo 40");
        assertTrue(name.findViewById(R.id.tv_right).isEnabled());
        click(name.findViewById(R.id.tv_right));
        back(name, edit);
        AppHarness.until(() -> "Neo 40".equals(server(me).nickName));
        assertEquals("Neo 40", text(edit, R.id.tv_nickname));

        click(edit.findViewById(R.id.lay_area));
        Activity country = AppHarness.next();
        click(country.findViewById(R.id.lay_china));
        Activity province = AppHarness.next();
        click(row(province, "广东省"));
        Activity city = AppHarness.next();
        click(row(city, "深圳市"));
        back(city, province);
        back(province, country);
        back(country, edit);
        AppHarness.until(() -> "440300".equals(server(me).cityId));
        AppHarness.until(() -> "广东省 深圳市".equals(text(edit, R.id.tv_area)));

        edit.onBackPressed();
        back(edit, main);
        AppHarness.until(() -> "Neo 40".equals(text(main, R.id.tv_nick_name)));
        AppHarness.until(() -> "广东省 深圳市".equals(text(main, R.id.tv_location)));
    }

    @Test
    public void sexBirthdayAndCroppedAvatarAreSaved() throws IOException {
        Activity main = AppHarness.launchMain();
        LoginResDto me = AppHarness.login("13900040041");
        Activity edit = openEditor(main, "用户0041");

        click(edit.findViewById(R.id.lay_sex));
        click(edit.findViewById(R.id.tv_female));
        AppHarness.until(() -> server(me).gender == 2);
        assertEquals(edit.getString(R.string.user_sex_female), text(edit, R.id.tv_sex));

        click(edit.findViewById(R.id.lay_birthday));
        List<NumberPicker> wheels = new ArrayList<>();
        collect(edit.getWindow().getDecorView(), NumberPicker.class, wheels);
        wheels.get(0).setValue(2000);
        wheels.get(1).setValue(2);
        wheels.get(2).setValue(29);
        ArrayList<View> ok = new ArrayList<>();
        edit.getWindow().getDecorView().findViewsWithText(ok, edit.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        click(ok.get(0));
        Calendar birthday = Calendar.getInstance();
        birthday.clear();
        birthday.set(2000, Calendar.FEBRUARY, 29);
        AppHarness.until(() -> server(me).birthday == birthday.getTimeInMillis());

        click(edit.findViewById(R.id.iv_avater));
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File photo = new File(edit.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        Activity crop = AppHarness.next();
        assertTrue(crop instanceof CropImageActivity);
        click(crop.findViewById(R.id.tv_right));
        back(crop, edit);
        AppHarness.until(() -> server(me).headImage.endsWith(".jpg"));
    }

    /** Me -> edit, once Me shows the user's own (default) nickname. */
    private static Activity openEditor(Activity main, String nick) {
        click(main.findViewById(R.id.rl_me));
        AppHarness.until(() -> nick.equals(text(main, R.id.tv_nick_name)));
        click(main.findViewById(R.id.tv_edit_info));
        Activity edit = AppHarness.next();
        assertTrue(edit instanceof EditUserInfoActivity);
        return edit;
    }

    /** The row of a place list that shows the name, once the list has loaded. */
    private static View row(Activity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        View[] found = new View[1];
        AppHarness.until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView label = list.getChildAt(i).findViewById(R.id.tv_location);
                if (label != null && name.contentEquals(label.getText())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static <T> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** Hands the finished screen's result back to the screen that started it, as the system does. */
    private static void back(Activity finished, Activity caller) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static FriendDto server(LoginResDto me) {
        return RequestManager.apiService().mineInfo(me.accessToken).blockingFirst().getReturnObj();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }
}
