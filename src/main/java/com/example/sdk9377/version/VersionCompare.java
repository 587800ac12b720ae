/*
 * Compares the page's version with the stored marker; on a mismatch it empties the store and
 * records the new version, so the next call with that version answers true.
 */
package com.example.sdk9377.version;

import android.util.Log;
import android.webkit.JavascriptInterface;

import java.io.IOException;

/**
 * 页面资源版本检查
 */
public class VersionCompare {

    /**
     * @param version 页面的资源版本
     * @return 本地资源是否为该版本；不是则清空本地资源并记下新版本
     */
    @JavascriptInterface
    public boolean compare(String version) {
        try {
            if (version.equals(ResManager.readVersion())) {
                return true;
            }
            // Clearing must come first, since it also deletes the .version file.
            ResManager.clear();
            ResManager.writeVersion(version);
        } catch (IOException e) {
            Log.e("VersionCompare", "version " + version, e);
        }
        return false;
    }
}
