/*
 * Event holding two directory strings, colorDir and alphaDir.
 */
package com.melmevex.zxx.event;

public class EUpdateMusicVideo implements EBase{
    public String colorDir;
    public  String alphaDir;
}
