package com.melmevex.zxx.jspush;

import cn.jpush.android.service.JCommonService;

/**
 *JPush实现后台服务
 */
public class JService extends JCommonService {
}
