/*
 * Maps auth, password and mobile states to display strings from resources. A user counts as
 * real-name authed when authStatus is at least AuthConstant.REALNAME or the record status equals
 * AuthConstant.REALNAME_PASS.
 */
package com.melmevex.zxx.ui.utils;

import android.text.TextUtils;

import cn.qingketv.live.R;

import com.melmevex.zxx.AuthConstant;

public class AuthDesUtis {
    public static   String auth(int  authStatus, int authrecordStatus){
        return  FR.str(isRealAuthed(authStatus,authrecordStatus)?R.string.auth_realed: R.string.auth_no_real);
    }
    public static boolean isRealAuthed(int authStatus,int authrecordStatus){
        return  authStatus >= AuthConstant.REALNAME||authrecordStatus==AuthConstant.REALNAME_PASS;
    }
    /**
     * true selects auth_setPw and false selects auth_changpw.
     */
    public static   String pw(boolean hasPw){
        return  FR.str(hasPw ? R.string.auth_setPw : R.string.auth_changpw);
    }
    /**
     * Null or empty shows the auth_gobind text, otherwise the number itself.
     */
    public static String mobile(String mobile){
        return  TextUtils.isEmpty(mobile) ? FR.str(R.string.auth_gobind) : mobile;
    }
}
