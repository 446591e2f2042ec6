/*
 * Receives WeChat SDK callbacks. onCreate builds the API object and passes it the launching
 * intent, which the SDK dispatches to onReq or onResp. onResp turns the response code into a toast
 * message and closes the activity.
 */
package com.alrilor.city.card.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.alrilor.city.card.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        int result = 0;

        // Example: a user who cancels gives ERR_USER_CANCEL, so the toast shows errcode_cancel;
        // any code other than the three listed shows errcode_unknown.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        // finish() runs after every response, so the activity stays open only while one callback
        // is handled.
        finish();
    }
}
