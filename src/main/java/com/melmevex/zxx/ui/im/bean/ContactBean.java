package com.melmevex.zxx.ui.im.bean;

/**
 * 通讯录联系人bean
 */

public class ContactBean {
}
