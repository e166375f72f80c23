/*
 * Shows a help page in a WebView, loading the address stored under the "help_center_url" config
 * key, with a progress bar visible until a page finishes. Both the on-screen back arrow and the
 * hardware back key walk back through the WebView history first and close the activity only when
 * no history is left.
 */
package com.brabelio.advertisementposter.flyers.flyerdesign.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.brabelio.advertisementposter.flyers.R;
import androidx.annotation.Nullable;
import com.brabelio.advertisementposter.flyers.flyerdesign.appconfig.AppUtils2;

public class HelpCenterActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    public WebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(this::onBackClick);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        loadUrl(new AppUtils2(this).getString("help_center_url", ""));
    }

    private void onBackClick(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key in its down action is handled here; every other key or action goes to
        // the default handling.
        if ((event.getAction() != KeyEvent.ACTION_DOWN) || (keyCode != KeyEvent.KEYCODE_BACK)) {
            return super.onKeyDown(keyCode, event);
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
        // Returning true keeps the system's own back handling from finishing the activity while
        // the page could still go back.
        return true;
    }

    /**
     * Must run after onCreate has found webView and progressBar, since both are used here and in
     * the client callbacks.
     */
    public final void loadUrl(String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // The bar is hidden after any page finishes and never shown again, so later
                // navigation shows no progress.
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }

}
