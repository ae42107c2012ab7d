/*
 * Lets the user pick a nearby place and returns it to the caller as the activity result. Startup
 * asks for fine location. Once a fix arrives as an EUpdateLocation event, it runs a radius search
 * around that point. After 20 seconds without a fix, or after a refusal, it runs a text search
 * scoped to the current city instead. Typing in the search box runs a keyword text search. Both
 * kinds of search call the place web API through OkHttp and hand their results to loadPoiList,
 * which keeps the two header entries at the top of every first page. Load-more chooses its query
 * from the same shared state: the search text, then the stored coordinates, then the city
 * fallback.
 */
package com.melmevex.zxx.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.adapter.PoiListAdapter;
import com.melmevex.zxx.event.EUpdateLocation;
import com.melmevex.zxx.helper.EventBusHelper;
import com.melmevex.zxx.helper.LocationHelper;
import com.melmevex.zxx.model.PoiVo;
import com.melmevex.zxx.net.dto.BasePoiDto;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationActivity extends BaseActivity implements TextWatcher {
    private static final String KEY_POI = "poi";
    private static final int PAGE_SIZE = 10;
    private static final int REQUEST_CODE_PERMISSION = 1;

    @BindView(R.id.rvData)
    protected RecyclerView rvData;

    @BindView(R.id.edt_search)
    protected EditText etSearch;

    @BindView(R.id.tv_title)
    protected TextView tvTitle;

    /**
     * Bound to the main looper, so the timeout task runs on the UI thread; onDestroy clears
     * anything still pending.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Last received fix. Both stay 0 until onUpdateLocation runs, and load-more treats a zero in
     * either one as having no fix.
     */
    private double mLatitude;
    private double mLongtitude;
    private PoiListAdapter mAdapter;
    // Text of the most recent search; first-page results for any other keyword are dropped
    private volatile String mLatestKeyword;

    // Falls back to a keyword search when no location arrives in time
    private Runnable mTimeoutTask = () -> {
        requestPoiListByKeyword(null, 0);
    };

    /**
     * Registers with the event bus before requestPermission may start location, so
     * onUpdateLocation is already subscribed when a fix is posted.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        EventBusHelper.register(this);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        tvTitle.setText(FR.str(R.string.myLocation));
        requestPermission();

        rvData.setLayoutManager(new LinearLayoutManager(rvData.getContext()));
        // mHeaderList is already non-null here, even though it is declared further down, because
        // field initializers run before onCreate.
        mHeaderList.add(new PoiVo(FR.str(R.string.donotDisplayAdress)));
        mHeaderList.add(new PoiVo(LocationHelper.getCurrentCityName(LocationActivity.this)));
        rvData.setAdapter(mAdapter);

        etSearch.addTextChangedListener(this);

        ArrayList<PoiVo> poiList = new ArrayList<>();
        poiList.addAll(mHeaderList);
        mAdapter = new PoiListAdapter(poiList);
        // Page index for the next request. With 12 items shown, start = (12 - 2) / 10 = 1, which
        // is the page after the first request's page 0.
        mAdapter.setOnLoadMoreListener(() -> {
            // the first two items are the header entries
            int start = (mAdapter.getItemCount() - 2) / PAGE_SIZE;
            // Query choice on load-more: the current search text wins, then the stored
            // coordinates, then the city-name text search.
            String keyword = etSearch.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                requestPoiListByKeyword(keyword, start);
            } else if (mLatitude != 0 && mLongtitude != 0) {
                requestPoiListByGps(mLongtitude, mLatitude, start);
            } else {
                requestPoiListByKeyword(null, start);
            }
        }, rvData);
        rvData.setAdapter(mAdapter);
        // Load-more stays off until loadPoiList receives a full first page and turns it on.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(false);
    }

    /**
     * Removing all handler callbacks drops a pending timeout task, so no fallback search starts
     * after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.iv_back)
    protected void pressBack() {
        finish();
    }

    /**
     * Packs the chosen place under KEY_POI and closes the screen; getCityCode and getLocationName
     * read it back from the returned Intent.
     */
    public void setResult(PoiVo poi) {
        Intent resutl = new Intent();
        resutl.putExtra(KEY_POI, poi);
        setResult(RESULT_OK, resutl);
        finish();
    }

    /**
     * Returns null when the Intent has no place under KEY_POI.
     */
    public static String getCityCode(Intent result) {
        PoiVo vo = (PoiVo) result.getSerializableExtra(KEY_POI);
        return vo == null ? null : vo.adcode;
    }

    public static String getLocationName(Intent result) {
        PoiVo vo = (PoiVo) result.getSerializableExtra(KEY_POI);
        return vo == null ? null : vo.name;
    }

    /**
     * Delivered on the main thread. It stores the fix for later load-more pages and cancels the
     * 20-second fallback so the city search does not also run. It then requests page 0 around the
     * point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLocation(EUpdateLocation event) {
        mLongtitude = event.longtitude;
        mLatitude = event.latitude;
        mHandler.removeCallbacks(mTimeoutTask);
        requestPoiListByGps(event.longtitude, event.latitude, 0);
    }

    /**
     * Below API 23, or when the permission is already held, location starts right away with a 20
     * 000 ms fallback and a loading indicator. Otherwise the system dialog is shown and the flow
     * continues in onRequestPermissionsResult.
     */
    private void requestPermission() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                && (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_PERMISSION);
        } else {
            LocationHelper.startLocation(getApplicationContext());
            mHandler.postDelayed(mTimeoutTask, 20 * 1000);
            showLoading();
        }
    }

    /**
     * Checks the permission directly rather than reading grantResults or requestCode. On refusal
     * it goes straight to the city-name text search without waiting.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationHelper.startLocation(getApplicationContext());
            mHandler.postDelayed(mTimeoutTask, 20 * 1000);

            Logger.d( "onRequest.startLocation");
            showLoading();
        } else {
            Logger.d( "OnRequest.requestPoiListByKeyword");
            requestPoiListByKeyword(null, 0);
        }
    }

    /**
     * Fixed rows kept at the top of every first page: a "don't display address" entry and the
     * current city.
     */
    private List<PoiVo> mHeaderList = new ArrayList<>();

    /**
     * Called from OkHttp callback threads, so all adapter work is posted to the UI thread. An
     * empty or null list on a first page changes nothing; on a load-more it marks the load as
     * failed.
     */
    private void loadPoiList(List<PoiVo> poiList, boolean isLoadMore) {
        if (poiList != null && poiList.size() > 0) {
            Logger.d( "loadPoiList : " + poiList.size());
            runOnUiThread(() -> {
                // The size is measured before the headers are added. So 10 results count as a full
                // page and enable load-more, while 7 results end paging even though 9 rows will
                // show.
                boolean isFullPage = poiList.size() >= PAGE_SIZE;
                if (isLoadMore) {
                    mAdapter.addData(poiList);
                } else {
                    // A fresh first page resets the selection. The headers then go in front, so
                    // positions 0 and 1 always hold them.
                    mAdapter.mSelctedIndex = -1;
                    poiList.addAll(0, mHeaderList);
                    mAdapter.replaceData(poiList);
                }
                if (isFullPage) {
                    mAdapter.loadMoreComplete();
                    mAdapter.setEnableLoadMore(true);
                } else {
                    mAdapter.loadMoreEnd(false);
                }
            });
        } else {
            if (isLoadMore) {
                runOnUiThread(() -> mAdapter.loadMoreFail());
            }
        }

    }

    /**
     * Radius search. Location is sent as longitude then latitude, with radius 10000, page = start
     * and PAGE_SIZE results per page. Every failure path (network error, null body, unreadable or
     * empty text, JSON without pois) passes null to loadPoiList, so the load-more state is still
     * updated.
     */
    private void requestPoiListByGps(double longtitude, double latitude, final int start) {
        StringBuilder sb = new StringBuilder();
        sb.append(com.melmevex.zxx.util.Constants.API_BASE_URL + "v3/place/around?");
        sb.append("key").append("=");
        sb.append("YOUR_AMAP_KEY").append("&");

        sb.append("location").append("=");
        sb.append(longtitude).append(",").append(latitude).append("&");

        sb.append("page").append("=");
        sb.append(start).append("&");

        sb.append("offset").append("=");
        sb.append(PAGE_SIZE).append("&");
        sb.append("output=json&radius=10000&extensions=all");

        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().get().url(sb.toString()).build();
        Call call = okHttpClient.newCall(request);
        Logger.d(sb.toString());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showLong(R.string.networkError);
                Logger.d( "onFailure : " + e.getMessage());
                loadPoiList(null, start > 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (body == null) {
                    Logger.d( "ResponseBody is null");
                    ToastUtils.showLong(R.string.networkError);
                    loadPoiList(null, start > 0);
                    return;
                }
                String jsonResponse = null;
                // If reading fails, jsonResponse stays null and the empty check below handles it
                // as a network error.
                try {
                    jsonResponse = body.string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Logger.d( "requestPoiListByGps:" + jsonResponse);
                if (TextUtils.isEmpty(jsonResponse)) {
                    ToastUtils.showLong(R.string.networkError);
                    loadPoiList(null, start > 0);
                    return;
                }
                BasePoiDto basePoiDto = JsonUtils.from(jsonResponse, BasePoiDto.class);
                if (basePoiDto == null || basePoiDto.pois == null) {
                    Logger.d( "BasePoiDto is null");
                    ToastUtils.showLong(R.string.dataError);
                    loadPoiList(null, start > 0);
                } else {
                    loadPoiList(basePoiDto.pois, start > 0);
                }
            }
        });
    }

    /**
     * Text search on the keyword, or on the name for the current city id when the keyword is
     * empty; the city id also limits the search. It uses the same page arguments and failure
     * handling as the radius search, plus a check for stale first-page replies.
     */
    private void requestPoiListByKeyword(final String keyword, final int start) {
        StringBuilder sb = new StringBuilder();
        sb.append(com.melmevex.zxx.util.Constants.API_BASE_URL + "v3/place/text?");
        sb.append("key").append("=");
        sb.append("YOUR_AMAP_KEY").append("&");

        String cityCode = LocationHelper.getCurrentCityId(this);
        // without a keyword, search by the current city name
        String keywords = TextUtils.isEmpty(keyword) ? LocationHelper.getCityName(cityCode) : keyword;

        sb.append("keywords").append("=");
        // Uri.encode escapes the keyword, so spaces, ampersands or non-ASCII text cannot break the
        // query string.
        sb.append(Uri.encode(keywords)).append("&");
        sb.append("city").append("=");
        sb.append(cityCode).append("&");

        sb.append("page").append("=");
        sb.append(start).append("&");

        sb.append("offset").append("=");
        sb.append(PAGE_SIZE).append("&");
        sb.append("output=json&extensions=all");

        Logger.d(sb.toString());

        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().get().url(sb.toString()).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showLong(R.string.networkError);
                Logger.d( "onFailure : " + e.getMessage());
                loadPoiList(null, start > 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (body == null) {
                    ToastUtils.showLong(R.string.networkError);
                    Logger.d( "ResponseBody is null");
                    loadPoiList(null, start > 0);
                    return;
                }
                String jsonResponse = null;
                try {
                    jsonResponse = body.string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Logger.d( "requestPoiListByKeyword:" + jsonResponse);
                // Drops first-page replies whose keyword no longer matches the latest typed text,
                // so a slow reply for "ca" cannot overwrite results for "cafe". A null keyword
                // from the fallback matches only while mLatestKeyword is still null, that is,
                // before any text change. Load-more pages skip this check.
                if (start == 0 && !TextUtils.equals(keyword, mLatestKeyword)) {
                    return;
                }
                if (TextUtils.isEmpty(jsonResponse)) {
                    ToastUtils.showLong(R.string.networkError);
                    loadPoiList(null, start > 0);
                    return;
                }
                BasePoiDto basePoiDto = JsonUtils.from(jsonResponse, BasePoiDto.class);
                if (basePoiDto == null || basePoiDto.pois == null) {
                    ToastUtils.showLong(R.string.dataError);
                    Logger.d( "BasePoiDto is null");
                    loadPoiList(null, start > 0);
                } else {
                    loadPoiList(basePoiDto.pois, start > 0);
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each change fires its own page-0 request. Recording the text first lets the stale check in
     * the text search drop replies for earlier text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String keyword = etSearch.getText().toString();
        mLatestKeyword = keyword;
        requestPoiListByKeyword(keyword, 0);
    }


}
