package com.melmevex.zxx.download;

import java.io.Serializable;

/**
 * An available app update.
 */
public class APKINFO implements Serializable {
    public String url;
    public String version_Name;
    public String description;
    /** 1 = the user may not skip this update */
    public int isforce;
}
