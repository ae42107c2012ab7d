package com.melmevex.zxx;

/**
 * 认证中心
 */

public class AuthConstant {
    public static final int NOT_AUTH = 0;

    /**
     * Status codes are category * 10 + state, where 0 is in progress, 1 passed and 2 failed. For
     * example, ORGIN 4 gives 40, 41 and 42.
     */
    public static int REALNAME = 1;
    public static final int REALNAME_ING = 10;   // 实名认证-认证中
    public static final int REALNAME_PASS = 11;   // 实名认证-认证通过
    public static final int REALNAME_FAIL = 12;  // 实名认证-认证失败

    public static int RESON = 2;
    public static final int PERSON_ING = 20;    // 个人直播认证-认证中
    public static final int PERSON_PASS = 21;   // 个人直播认证-认证通过
    public static final int PERSON_FAIL = 22;   // 个人直播认证-认证失败

    public static int ENTER = 3;
    public static final int ENTER_ING = 30;    // 认证中
    public static final int ENTER_PASS = 31;   // 认证通过
    public static final int ENTER_FAIL = 32;   // 认证失败

    public static int ORGIN = 4;
    public static final int ORGIN_ING = 40;    // 企业直播认证-认证中
    public static final int ORGIN_PASS = 41;   // 企业直播认证-认证通过
    public static final int ORGIN_FAIL = 42;   // 企业直播认证-认证失败

}
