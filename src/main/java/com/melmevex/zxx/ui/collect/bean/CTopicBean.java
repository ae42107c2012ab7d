/*
 * Empty Serializable type with no fields or methods to use.
 */
package com.melmevex.zxx.ui.collect.bean;

import java.io.Serializable;

public class CTopicBean  implements Serializable{
}
