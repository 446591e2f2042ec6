/*
 * Stand-in for the WeChat SDK (not served by any registry): only the members this app calls.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject {
    public String text;

    public WXTextObject(String text) {
        this.text = text;
    }
}
