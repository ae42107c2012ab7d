/*
 * Determines and stores the user's region code. A one-shot location request runs first; if it
 * returns null or an error, an HTTP lookup runs instead. Either way the code is rounded to
 * hundreds, saved to shared preferences and broadcast as an EUpdateLocation through EventBus. The
 * static sAdcode is shared by both paths and by getCurrentCityId. A city-name map is loaded once
 * from the city.txt asset for name lookups. Region lists and code-to-name resolution come from
 * location.json and are delivered with RxJava on the main thread.
 */
package com.melmevex.zxx.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.ArrayMap;

import cn.qingketv.live.R;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.LiveApplication;
import com.melmevex.zxx.event.EUpdateLocation;
import com.melmevex.zxx.ui.userinfo.area.AreaBean;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.HandlerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationHelper {
    private static final String KEY_ADCODE = "adcode";
    /**
     * Last known region code. It is written by both location paths and by saveAdcode, and filled
     * lazily from preferences in getCurrentCityId, without synchronization.
     */
    private static String sAdcode;
    /**
     * Filled only through readCityMap, which only startLocation calls. Until then getCityName
     * returns "" for every id.
     */
    private static ArrayMap<String, String> sCityMap = new ArrayMap<>();

    /**
     * The emptiness check is repeated under the class lock so only the first caller parses the
     * file. If loading ends with no entries, a later call tries again.
     */
    private static void readCityMap(Context context) {
        if (sCityMap.isEmpty()) {
            synchronized (LocationHelper.class) {
                if (sCityMap.isEmpty()) {
                    InputStream inputStream = null;
                    BufferedReader bufReader = null;
                    try {
                        inputStream = context.getAssets().open("city.txt");
                        bufReader = new BufferedReader(new InputStreamReader(inputStream));
                        String line;
                        while (true) {
                            line = bufReader.readLine();
                            // Reading stops at end of file or at the first blank line, so entries
                            // after a blank line are never loaded.
                            if (TextUtils.isEmpty(line)) {
                                break;
                            }
                            // Each line is colon-separated: the first field and every field after
                            // the second map to the second. For example, "a:B:c" puts a→B and c→B.
                            // A line with no colon throws at array[1]; the catch below then ends
                            // loading and keeps the entries already read.
                            String[] array = line.split(":");
                            String key = array[0];
                            String value = array[1];
                            sCityMap.put(key, value);
                            for (int i = 2; i < array.length; i++) {
                                sCityMap.put(array[i], value);
                            }
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    } finally {
                        if (bufReader != null) {
                            try {
                                bufReader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    public static void startLocation(Context context) {
        readCityMap(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // The interval only matters for repeated updates, but the listener stops the client on its
        // first callback, so each call yields at most one fix.
        option.setInterval(5 * 60 * 1000);
        AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(aMapLocation -> {
            client.stopLocation();
            if (aMapLocation == null) {
                startNetLocation(context);
                return;
            }
            if (aMapLocation.getErrorCode() != 0) {
                Logger.e("location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                startNetLocation(context);
                return;
            }
            // The formatter is used only to render the fix time in the log line below.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date = new Date(aMapLocation.getTime());
            sAdcode = aMapLocation.getAdCode();
            // saveAdcode rewrites sAdcode in rounded form, so the event built next carries the
            // rounded code.
            saveAdcode(context);
            final EUpdateLocation eUpdateLocation = new EUpdateLocation(sAdcode);
            eUpdateLocation.latitude = aMapLocation.getLatitude();
            eUpdateLocation.longtitude = aMapLocation.getLongitude();
            // The event is posted on the main thread and carries latitude and longitude, which the
            // network fallback does not set.
            HandlerUtils.postOnMain(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(eUpdateLocation);
                }
            });

            Logger.d("location:"
                    + sdf.format(date) + " - "
                    + sAdcode + " - "
                    + aMapLocation.getCityCode());
        });
        client.setLocationOption(option);
        client.startLocation();
        Logger.d("LocationHelper.startLocation");
    }

    /**
     * Lookup order is the in-memory value, then the stored preference, then a fixed default when
     * neither exists.
     */
    public static String getCurrentCityId(Context context) {
        if (TextUtils.isEmpty(sAdcode)) {
            sAdcode = context.getSharedPreferences(ConfigHelper.getSharedPreferencesName(), Context.MODE_PRIVATE).getString(KEY_ADCODE, "440430");
        }
        return sAdcode;
    }

    public static String getCurrentCityName(Context context) {
        return getCityName(getCurrentCityId(context));
    }

    public static String getCityName(String cityId) {
        String cityName = sCityMap.get(cityId);
        return cityName == null ? "" : cityName;
    }

    /**
     * Fallback lookup. Failures and unusable responses are only logged or ignored, so no event is
     * posted in those cases.
     */
    public static void startNetLocation(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        String url = com.melmevex.zxx.util.Constants.API_BASE_URL + "cityjson?ie=utf-8";
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("startNetLocation onFailure:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (body == null) {
                    Logger.d("startNetLocation: responseBody is null");
                    return;
                }
                String jsonResult = null;
                try {
                    jsonResult = body.string();
                } catch (IOException e) {
                    Logger.e("startNetLocation string:" + e.getMessage());
                }
                Logger.d("startNetLocation:" + jsonResult);
                if (TextUtils.isEmpty(jsonResult)) {
                    return;
                }
                // The body may wrap the JSON in other text, so only the part from the first '{'
                // through the last '}' is kept. For example, in x={"a":1}; indexL is 2 and indexR
                // is 8+1 = 9, giving {"a":1}.
                int indexL = jsonResult.indexOf("{");
                if (indexL < 0 || indexL > jsonResult.length()) {
                    return;
                }
                // The +1 turns the position of '}' into an exclusive end index for substring.
                int indexR = jsonResult.lastIndexOf("}") + 1;
                if (indexR < indexL || indexR > jsonResult.length()) {
                    return;
                }
                jsonResult = jsonResult.substring(indexL, indexR);
                JSONObject object = null;
                try {
                    object = new JSONObject(jsonResult);
                } catch (JSONException e) {
                    Logger.e("startNetLocation JSONObject:" + e.getMessage());
                }
                if (object == null || object.length() <= 0) {
                    return;
                }

                // Only the "cid" field is used. If it is missing or empty, nothing is stored or
                // posted.
                String cityId = object.optString("cid");
                if (TextUtils.isEmpty(cityId)) {
                    return;
                }

                sAdcode = cityId;
                saveAdcode(context);

                // Unlike startLocation, this posts from the OkHttp callback thread rather than the
                // main thread.
                EventBus.getDefault().post(new EUpdateLocation(sAdcode));
            }
        });
    }

    /**
     * Drops the last two decimal digits of the code. For an integer value of 440305, 440305 % 100
     * = 5, giving 440300. apply() writes the preference asynchronously.
     */
    private static void saveAdcode(Context context) {
        int iAdcode = FR.toInt(sAdcode);
        iAdcode = iAdcode - iAdcode % 100;
        sAdcode = String.valueOf(iAdcode);
        context.getSharedPreferences(ConfigHelper.getSharedPreferencesName(), Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_ADCODE, sAdcode)
                .apply();
    }


    /**
     * 获取所有的地区列表
     */
    public static void getLocationList(Observer<PlaceBean> observers) {
        // The asset is read on the calling thread. Only parsing runs on the io scheduler, and the
        // result is delivered on the main thread.
        String locationJson = getJson("location.json");
        Observable.create(new ObservableOnSubscribe<PlaceBean>() {
            @Override
            public void subscribe(ObservableEmitter<PlaceBean> e) throws Exception {
                PlaceBean locationBean = JSON.parseObject(locationJson, PlaceBean.class);
                e.onNext(locationBean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observers);
    }

    /**
     * 根据国家代码或城市代码获取地区信息
     */
    public static void getLocationStr(Observer<AreaBean> observers, String countryCode, String cityCode) {
        // As in getLocationList, the asset is read before subscribing, on the calling thread.
        String locationJson = getJson("location.json");
        Observable.create(new ObservableOnSubscribe<AreaBean>() {
            @Override
            public void subscribe(ObservableEmitter<AreaBean> e) throws Exception {
                AreaBean bean = new AreaBean();
                // Both codes "0" produce a bean with country, province and city codes all "0" and
                // no names.
                if (cityCode.equals("0") && countryCode.equals("0")) {
                    bean.setCountryCode("0");
                    bean.setProviceCode("0");
                    bean.setCityCode("0");
                    e.onNext(bean);
                    return;
                }
                if (!TextUtils.isEmpty(countryCode)) {
                    String[] countyArry = FR.array(R.array.country_code_list);
                    for (String countyStr : countyArry) {
                        // Entries are split on the literal "*+", so "Name*+86" yields name "Name"
                        // and code "86". A country match emits only country fields and skips the
                        // city search.
                        String[] imAttarry = countyStr.split("\\*\\+");
                        String country = imAttarry[0];
                        String countryCod = imAttarry[1];
                        if (countryCode.equals(countryCod)) {
                            bean.setCountryCode(countryCod);
                            bean.setCountry(country);
                            e.onNext(bean);
                            return;
                        }

                    }
                }

                PlaceBean locationBean = JSON.parseObject(locationJson, PlaceBean.class);
                // The first top-level entry is taken as the country. Its children are searched as
                // provinces, and their children as cities, by adcode.
                PlaceBean.Location country = locationBean.districts.get(0);
                for (int i = 0; i < country.getDistricts().size(); i++) {
                    for (int j = 0; j < country.getDistricts().get(i).districts.size(); j++) {
                        PlaceBean.Location city = country.getDistricts().get(i).districts.get(j);
                        if (city.getAdcode().equals(cityCode)) {
                            bean.setCity(city.name);
                            bean.setCityCode(city.adcode);
                            bean.setProviceCode(country.getDistricts().get(i).adcode);
                            bean.setProvice(country.getDistricts().get(i).name);
                            // The break leaves only the inner loop, so the remaining provinces are
                            // still scanned.
                            break;
                        }
                    }
                }
                // If no city matches, the bean is emitted with its fields left unset.
                e.onNext(bean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observers);
    }

    /**
     * 获取assets
     */
    public static String getJson(String fileName) {
        // Lines are concatenated without separators. On an IOException the result holds whatever
        // was read before it, possibly "".
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = LiveApplication.getApp().getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
