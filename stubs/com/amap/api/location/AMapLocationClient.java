/*
 * Stand-in for the AMap location SDK (no registry serves it): answers from settings in place of the
 * device. System properties qingke.location.lat / .lng / .adcode / .city (city telephone code) give
 * the position; the default is Shenzhen Nanshan. Each startLocation posts one result on the main looper.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDeliver = this::deliver;
    private AMapLocationListener mListener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        mHandler.removeCallbacks(mDeliver);
        mHandler.post(mDeliver);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mDeliver);
    }

    private void deliver() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        try {
            location.setLatitude(Double.parseDouble(System.getProperty("qingke.location.lat", "22.5333")));
            location.setLongitude(Double.parseDouble(System.getProperty("qingke.location.lng", "113.9304")));
            location.adCode = System.getProperty("qingke.location.adcode", "440305");
            location.cityCode = System.getProperty("qingke.location.city", "0755");
        } catch (NumberFormatException e) {
            location.errorCode = 1;
            location.errorInfo = "invalid location setting: " + e.getMessage();
        }
        if (mListener != null) {
            mListener.onLocationChanged(location);
        }
    }
}
