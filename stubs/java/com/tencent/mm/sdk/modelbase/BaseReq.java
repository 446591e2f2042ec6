/*
 * Stand-in for the WeChat SDK (not served by any registry): only the members this app calls.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/** A request to WeChat; it writes what it carries into the intent's extras. */
public abstract class BaseReq {
    public abstract void toBundle(Bundle bundle);
}
