/*
 * Serves the WebView's GET requests over http and https from the local store while the page has
 * interception on, and downloads a file through ResManager first when the store lacks it. Any
 * IOException, including a failed download, is logged and the request falls through to WebView's
 * own loading.
 */
package com.example.sdk9377.ui;

import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.sdk9377.version.Global;
import com.example.sdk9377.version.ResManager;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 页面资源从本地资源提供，本地没有的先下载
 */
public class VersionWebClient extends WebViewClient {

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        String scheme = request.getUrl().getScheme();
        // Global.main must already be set, since the flag is read before anything else. POSTs and
        // schemes such as data or file always pass straight to WebView.
        if (Global.main.isIntercept && "GET".equals(request.getMethod())
                && ("http".equals(scheme) || "https".equals(scheme))) {
            try {
                FileInputStream data = new FileInputStream(ResManager.getFile(request.getUrl()));
                // The type comes only from the URL's extension: .js gives the JavaScript type, and
                // an unknown or absent extension gives null.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                return new WebResourceResponse(mimeType, null, data);
            } catch (IOException e) {
                // 交给 WebView 自己加载
                Log.w("VersionWebClient", url, e);
            }
        }
        return super.shouldInterceptRequest(view, request);
    }
}
