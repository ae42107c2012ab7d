/*
 * Event with no fields; subscribers react to its type alone.
 */
package com.melmevex.zxx.event;

public class EStartRecord implements EBase {
}
