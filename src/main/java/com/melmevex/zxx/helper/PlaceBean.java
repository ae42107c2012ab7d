package com.melmevex.zxx.helper;

import java.io.Serializable;
import java.util.List;

/**
 * The district tree of assets/location.json: country, then provinces, then cities.
 */
public class PlaceBean {
    public List<Location> districts;

    public static class Location implements Serializable {
        public String name;
        public String adcode;
        /** "country", "province", "city" ... */
        public String level;
        public List<Location> districts;

        public String getName() {
            return name;
        }

        public String getAdcode() {
            return adcode;
        }

        public String getLevel() {
            return level;
        }

        public List<Location> getDistricts() {
            return districts;
        }
    }
}
