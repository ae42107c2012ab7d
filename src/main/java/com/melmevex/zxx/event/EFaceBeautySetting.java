/*
 * Event holding three float settings: meiYanDu, meiBaiDu and hongRunDu.
 */
package com.melmevex.zxx.event;

public class EFaceBeautySetting implements EBase {
    public float meiYanDu;
    public float meiBaiDu;
    public float hongRunDu;
}
