/*
 * Sends each incoming VIEW intent, whether at launch or when the running activity is reused, to
 * the Capacitor web view, and loads the link only after isPitchLinkUrl accepts its scheme and
 * host.
 */
package com.jalvato.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the activity is being recreated, so the launch link is not
        // loaded a second time.
        if (savedInstanceState == null) {
            openLink(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This keeps getIntent returning the newest link rather than the launch one.
        setIntent(intent);
        openLink(intent);
    }

    private void openLink(Intent intent) {
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }

        Uri uri = intent.getData();

        if (!isPitchLinkUrl(uri) || getBridge() == null) {
            return;
        }

        String url = uri.toString();
        WebView webView = getBridge().getWebView();
        // Posting queues the load on the web view's thread.
        webView.post(() -> webView.loadUrl(url));
    }

    // Only HTTPS links to the app's own site are opened in the web view.
    static boolean isPitchLinkUrl(Uri uri) {
        if (uri == null || !"https".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }

        String host = uri.getHost();
        // Case is ignored, and any subdomain other than www is rejected.
        return "matchday-hub.example".equalsIgnoreCase(host) ||
            "www.matchday-hub.example".equalsIgnoreCase(host);
    }
}
