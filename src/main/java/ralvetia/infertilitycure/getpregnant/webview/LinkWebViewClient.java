package ralvetia.infertilitycure.getpregnant.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// Keeps link navigation inside the same WebView.
public class LinkWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        // Returning true marks the URL as handled here, so no external browser opens.
        return true;
    }
}
