/* Stand-in for the AMap location SDK (no registry serves it): a fix with AMap's region codes; errorCode 0 means success. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    String adCode = "";
    String cityCode = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** Six-digit district code, e.g. 440305. */
    public String getAdCode() {
        return adCode;
    }

    /** City telephone code, e.g. 0755. */
    public String getCityCode() {
        return cityCode;
    }
}
