package com.melmevex.zxx.ui.userinfo.area;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A picked place: country, province and city, each with its code. Empty parts are allowed.
 */
public class AreaBean implements Serializable {
    private String country;
    private String countryCode;
    private String provice;
    private String proviceCode;
    private String city;
    private String cityCode;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public String getProviceCode() {
        return proviceCode;
    }

    public void setProviceCode(String proviceCode) {
        this.proviceCode = proviceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * The set names joined by spaces, e.g. "China Guangdong Shenzhen"; "" when none is set.
     */
    public String getAddress() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{country, provice, city}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
