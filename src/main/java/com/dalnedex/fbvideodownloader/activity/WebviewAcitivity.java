/*
 * Shows one web page under a titled header. The title and address come from the intent extras
 * "Title" and "URL", and the back icon acts like the system back button.
 */
package com.dalnedex.fbvideodownloader.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnedex.fbvideodownloader.R;

public class WebviewAcitivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ((TextView) findViewById(R.id.tvHeaderTitle)).setText(getIntent().getStringExtra("Title"));
        findViewById(R.id.imBack).setOnClickListener(view -> onBackPressed());
        WebView webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps link clicks inside this view instead of handing them to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
