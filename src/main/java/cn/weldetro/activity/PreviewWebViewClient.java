/*
 * WebView client for ScenePreviewActivity that loads every requested link in the same WebView and
 * returns true, which keeps the navigation inside this view.
 */
package cn.weldetro.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PreviewWebViewClient extends WebViewClient {
    final ScenePreviewActivity activity;

    PreviewWebViewClient(ScenePreviewActivity scenePreviewActivity) {
        super();
        activity = scenePreviewActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
