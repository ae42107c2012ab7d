/*
 * Declares no fields or methods and does not implement EBase.
 */
package com.melmevex.zxx.event;

public class EemptyBean {
}
