/*
 * Gates app start on four runtime permissions, then fetches init info and opens either an advert
 * screen or the main screen no sooner than three seconds after the request began. onCreate asks
 * only for those of coarse location, fine location, storage write and contacts read that are not
 * yet granted. If none are missing, or all are granted in the callback, requestInitInfo starts
 * location and the init request. A non-null successful response updates the CDN host and goes to
 * launchAdvert, while a failure or a null body goes to launchMain.
 */
package com.melmevex.zxx.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.qingketv.live.R;

import com.melmevex.zxx.helper.ConfigHelper;
import com.melmevex.zxx.helper.LocationHelper;
import com.melmevex.zxx.model.InitInfoVo;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.util.RxSchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    /**
     * Set when the init request starts. The delays in launchAdvert and launchMain count from this
     * moment.
     */
    private long startTime;

    /**
     * Request code sent with the batch of missing permissions in requestPermissionList.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A single denial finishes the splash, so the app doesn't start. An empty grantResults
        // array, which Android delivers when the request is interrupted, passes this loop and goes
        // on to the init request.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                finish();
                return;
            }
        }

        requestInitInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        // Nothing else happens until permissions are settled; the init request starts either from
        // requestPermissionList or from onRequestPermissionsResult.
        requestPermissionList();
    }

    private void requestPermissionList() {
        // Collects only the permissions not yet granted, so a user who already granted all four
        // skips the system dialog.
        List<String> permissionList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_CONTACTS);
        }

        if (permissionList.isEmpty()) {
            requestInitInfo();
        } else {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), REQUEST_CODE_PERMISSIONS);
        }
    }

    private void requestInitInfo() {
        // Recorded before the request, so network time counts toward the three-second minimum the
        // splash stays on screen.
        startTime = System.currentTimeMillis();

        // Location lookup starts alongside the init request; nothing in this class waits on it
        // before choosing the next screen.
        LocationHelper.startLocation(this);

        RequestManager.createRequestService(ApiService.class)
                .initInfo().compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<InitInfoVo>() {
                    @Override
                    public void onSuccess(InitInfoVo initInfoVo) {
                        loadInitInfo(initInfoVo);
                    }

                    @Override
                    public void onFail(String errorNo, String strMsg) {
                        // Errors still open the main screen, so the app starts without init info.
                        launchMain();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * A null body is handled like a failure: the main screen opens after the same minimum delay.
     */
    private void loadInitInfo(InitInfoVo initInfoVo) {
        if (initInfoVo == null) {
            launchMain();
            return;
        }

        ConfigHelper.updateCdnHost(initInfoVo.qiniuHost);

        // isFirstStartToday returns true, so every successful start takes the advert path.
        if (isFirstStartToday()) {
            launchAdvert(initInfoVo.indexImage);
        } else {
            launchMain();
        }
    }

    private boolean isFirstStartToday() {
        return true;
    }

    private void checkUpdate(InitInfoVo initInfoVo) {

    }

    private void launchAdvert(List<String> adUrlList) {
        // Waits out the rest of three seconds counted from startTime. Example: the response
        // arrives 1200 ms after startTime, so the timer waits 1800 ms; at 3500 ms the value is
        // -500, and RxJava's timer treats a negative delay as zero and fires at once.
        long intervalTime = 3000 - (System.currentTimeMillis() - startTime);

        // Observable.timer emits on the computation scheduler, so observeOn moves the callback to
        // the main thread before an activity is started.
        Observable.timer(intervalTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(bindLifeCircle())
                .subscribe(aLong -> {
                    // The splash finishes right after starting the advert, so back does not return
                    // to it.
                    AdvertActivity.start(getBaseContext(), adUrlList);
                    finish();
                });
    }

    private void launchMain() {

        // Same delay rule as launchAdvert; startTime was set by requestInitInfo on both the
        // success and failure paths that reach here.
        long intervalTime = 3000 - (System.currentTimeMillis() - startTime);

        Observable.timer(intervalTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(bindLifeCircle())
                .subscribe(aLong -> {
                    // finish removes the splash once MainActivity is started.
                    startActivity(MainActivity.buildIntent(this));
                    finish();
                });
    }

}
