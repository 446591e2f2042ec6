/*
 * Stand-in for the WeChat SDK (not served by any registry): only the members this app calls.
 */
package com.tencent.mm.sdk.modelmsg;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    /** Sends a message to a chat (WXSceneSession) or to Moments (WXSceneTimeline). */
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;
        public static final String EXTRA_SCENE = "scene";

        public WXMediaMessage message;
        public int scene;

        @Override
        public void toBundle(Bundle bundle) {
            bundle.putString(Intent.EXTRA_TEXT, message.mediaObject.text);
            bundle.putInt(EXTRA_SCENE, scene);
        }
    }
}
