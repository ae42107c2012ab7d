/* Stand-in for the Tencent IM SDK 4.x (no registry serves it): base of message elements. */
package com.tencent.imsdk;

public abstract class TIMElem {
}
