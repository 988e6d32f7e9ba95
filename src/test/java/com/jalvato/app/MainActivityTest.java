/*
 * Robolectric tests that start MainActivity with launcher or link intents and check which URL its
 * bridge WebView loaded last. start sets a current WebView package and then runs the activity
 * through setup. view builds link intents, and loaded runs queued main-thread work before it reads
 * the shadow's last URL. The link test expects https links on the example host and its www form to
 * load and to become the activity's intent.
 */
package com.jalvato.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static ActivityController<MainActivity> start(Intent intent) {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120.0";
        ShadowWebView.setCurrentWebViewPackage(webView);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    static String loaded(ActivityController<MainActivity> app) {
        // Idling first lets any load that was posted to the main looper run before the last URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app.get().getBridge().getWebView()).getLastLoadedUrl();
    }

    @Test
    public void launcherShowsBundledWebApp() {
        assertEquals("https://localhost", loaded(start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))));
    }

    @Test
    public void pitchLinksOpenInWebView() {
        Intent link = view("https://matchday-hub.example/match/7");
        ActivityController<MainActivity> app = start(link);
        assertEquals(link.getDataString(), loaded(app));
        link = view("https://www.matchday-hub.example/table");
        app.newIntent(link);
        assertEquals(link.getDataString(), loaded(app));
        assertSame(link, app.get().getIntent());
        app.newIntent(view("http://matchday-hub.example/a"));
        app.newIntent(view("https://notmatchday-hub.example/a"));
        app.newIntent(new Intent(Intent.ACTION_VIEW));
        assertEquals(link.getDataString(), loaded(app));
    }
}
