package com.melmevex.zxx.net.http.retrofit.base;

/**
 * Envelope of every API reply: {"code":"0000","message":"...","returnObj":...}.
 */
public class BaseHttpResult<T> {
    /**
     * The only code meaning success; 9992/9993 ask for a new login, anything else is an error.
     */
    public static final String CODE_SUCCESS = "0000";

    public String code;
    public String message;
    public T returnObj;

    public T getReturnObj() {
        return returnObj;
    }

    public boolean success() {
        return CODE_SUCCESS.equals(code);
    }
}
