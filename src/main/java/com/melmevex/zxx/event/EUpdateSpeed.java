/*
 * Event carrying a double speed value set at construction.
 */
package com.melmevex.zxx.event;

public class EUpdateSpeed implements EBase {
    public double speed;

    public EUpdateSpeed(double speed) {
        this.speed = speed;
    }
}
