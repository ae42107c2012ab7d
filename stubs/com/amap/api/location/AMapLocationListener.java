/* Stand-in for the AMap location SDK (no registry serves it): result listener, called on the main looper. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
