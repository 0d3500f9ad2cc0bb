/*
 * Activity that shows a web page in a WebView inside the drawer layout. It takes the URL and an
 * optional title from the launching Intent's extras.
 */
package com.braverel.shopteo.modules;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;

public class WebViewPage extends BaseDrawerActivity {
    private String title = null;
    private String url = null;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so url and title are already set while the base class sets
        // itself up.
        loadIntentExtras(savedInstanceState);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview);

        webView = (WebView) findViewById(R.id.webview);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        // With a null or empty URL the activity closes at once; the view setup above has already
        // run by then.
        if(this.url == null || this.url.isEmpty()) {
            finish();
            return;
        }

        webView.loadUrl(this.url);
    }

    private void loadIntentExtras(Bundle savedInstanceState) {
        Intent intent = getIntent();

        this.url = intent.getStringExtra("webViewUrl");
        this.title = intent.getStringExtra("webViewTitle");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getDefaultItemId() {
        return 0;
    }

    @Override
    public String getPageTitle() {
        // Falls back to the webview_page_title string when no title extra was passed.
        return title != null ? title : getString(R.string.webview_page_title);
    }

    public boolean isDrawerEnabled() {
        return true;
    }
}
