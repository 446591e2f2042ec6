/*
 * Checks with Robolectric that WXEntryActivity, started with an intent carrying a WeChat errCode
 * extra, shows the toast text for that code and finishes itself.
 */
package com.alrilor.city.card.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alrilor.city.card.R;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest
{
    @Test
    public void replyShowsTheToastForItsErrCodeAndCloses()
    {
        // Each pair is an errCode and its expected string; -3 has no constant in BaseResp.ErrCode
        // and is expected to give the unknown-code message.
        int[][] replies = {{0, R.string.errcode_success}, {-2, R.string.errcode_cancel},
                {-4, R.string.errcode_deny}, {-3, R.string.errcode_unknown}};
        for (int[] reply : replies)
        {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                    .putExtra(BaseResp.EXTRA_ERR_CODE, reply[0]);
            // Only create() runs, so the toast and the finish must both happen during onCreate.
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
            assertEquals(activity.getString(reply[1]), ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }
}
