/*
 * Empty serializable bean that has no fields or behavior of its own.
 */
package com.melmevex.zxx.ui.fragment.bean;

import java.io.Serializable;

public class WorkItem implements Serializable {
}
