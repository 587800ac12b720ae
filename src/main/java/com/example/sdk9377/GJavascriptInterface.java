/*
 * Lets page script switch local resource serving on or off by setting the activity's isIntercept
 * flag, which VersionWebClient reads through Global.main.
 */
package com.example.sdk9377;

import android.webkit.JavascriptInterface;

/**
 * 页面开关本地资源服务
 */
public class GJavascriptInterface {
    private final GameActivity activity;

    public GJavascriptInterface(GameActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void setIntercept(boolean intercept) {
        activity.isIntercept = intercept;
    }
}
