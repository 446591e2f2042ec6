/*
 * Stand-in for the WeChat SDK (not served by any registry): only the members this app calls.
 */
package com.tencent.mm.sdk.modelbase;

/** WeChat's reply; errCode tells how the request ended. */
public class BaseResp {
    /** The reply intent's int extra that handleIntent reads as errCode. */
    public static final String EXTRA_ERR_CODE = "errCode";

    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
