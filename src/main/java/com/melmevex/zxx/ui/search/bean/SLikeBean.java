/*
 * Serializable marker type that carries no fields, methods or state.
 */
package com.melmevex.zxx.ui.search.bean;

import java.io.Serializable;

public class SLikeBean implements Serializable {

}
