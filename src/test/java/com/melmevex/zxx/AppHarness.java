package com.melmevex.zxx;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.melmevex.zxx.net.dto.LoginResDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.utils.IMLoginManager;
import com.melmevex.zxx.ui.utils.UserInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Test plumbing: one backend stand-in per JVM on a free port (the app reads its host from the
 * qingke.host setting), and waits that let the app's background requests finish.
 */
public final class AppHarness {

    private AppHarness() {
    }

    private static Application lastApp;
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Each test gets a new Application, as a new process would, but static state outlives it in the
     * sandbox: at a test's first step the session cache and the event bus's subscribers left by the
     * previous test's screens are dropped, as a process restart drops them.
     */
    private static void freshProcess() {
        Application app = RuntimeEnvironment.getApplication();
        if (app == lastApp) {
            return;
        }
        lastApp = app;
        // The previous test's screens are destroyed, so their pending requests are disposed.
        for (ActivityController<?> controller : started) {
            try {
                controller.destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed
            }
        }
        started.clear();
        try {
            for (String name : new String[]{"sUserInfo", "sInstance"}) {
                java.lang.reflect.Field field = UserInfoManager.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
            for (String name : new String[]{"subscriptionsByEventType", "typesBySubscriber", "stickyEvents"}) {
                java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField(name);
                field.setAccessible(true);
                ((Map<?, ?>) field.get(org.greenrobot.eventbus.EventBus.getDefault())).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the backend stand-in once; call before any app class reads Constants. */
    public static void backend() {
        freshProcess();
        if (System.getProperty("qingke.host") != null) {
            return;
        }
        try {
            int port = new BackendServer().start(0);
            System.setProperty("qingke.host", "http://localhost:" + port + "/");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds, for at most
     * ten seconds.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the next activity the app starts and brings it up, as the system would. */
    public static Activity next() {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    /**
     * Launches the app from its launcher intent with the start permissions granted and returns the
     * main screen it reaches (through the splash and the advert).
     */
    public static Activity launchMain() {
        backend();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (!"MainActivity".equals(activity.getClass().getSimpleName())) {
            activity = next();
        }
        return activity;
    }

    /**
     * Logs the mobile in by SMS code through the app's own ApiService and session classes, as the
     * SMS login screen does (a new mobile is registered); returns the login result.
     */
    public static LoginResDto login(String mobile) {
        backend();
        ApiService api = RequestManager.apiService();
        api.sendVerifycode(mobile).blockingFirst();
        Map<String, Object> form = new HashMap<>();
        form.put("mobile", mobile);
        form.put("verifyCode", BackendServer.lastCode(mobile));
        form.put("register", 0);
        LoginResDto login = api.pwdOrsmsCodeLogin("codeLogin", form).blockingFirst().getReturnObj();
        login.userSig = api.userSig(login.accessToken).blockingFirst().getReturnObj().get("usersig");
        boolean[] done = new boolean[1];
        IMLoginManager.imLogin(login.melmevexId, login.userSig, true, new IMLoginManager.LoginCallback() {
            @Override
            public void onSuccess(String module) {
                done[0] = true;
            }

            @Override
            public void onFail(String module, int errCode, String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        until(() -> done[0]);
        UserInfoManager.setUserInfo(new UserInfoBean(login));
        return login;
    }

    public static Activity start(Intent intent) {
        freshProcess();
        // ButterKnife drops clicks until a main-looper message re-enables them; a test that ended
        // before that message ran would leave clicks off for the next test in this sandbox.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            started.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
