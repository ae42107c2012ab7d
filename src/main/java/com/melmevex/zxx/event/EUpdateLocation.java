/*
 * Location update holding a city code; latitude and longtitude stay 0 until assigned.
 */
package com.melmevex.zxx.event;

public class EUpdateLocation {
    public String cityCode;
    public double latitude;
    public double longtitude;

    public EUpdateLocation(String cityCode) {
        this.cityCode = cityCode;
    }
}
