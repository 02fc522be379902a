/*
 * Loads the address passed in the url extra into a WebView, with the same back and bell buttons as
 * the other screens.
 */
package com.normeren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.normeren.R;

/**
 * Shows the prayer page of the "url" extra in a WebView.
 */
public class PrayerBookWebviewActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back, ivNotification;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_book_webview);

        iv_back = findViewById(R.id.iv_back);
        ivNotification = findViewById(R.id.ivNotification);
        webView = findViewById(R.id.webView);
        // Links inside the page open in this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The url extra is read once on creation, so the caller must put it in the Intent before
        // starting this screen.
        webView.loadUrl(getIntent().getStringExtra("url"));

        iv_back.setOnClickListener(this::onClick);
        ivNotification.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_back) {
            // Back closes this screen; it does not step back through pages visited inside the
            // WebView.
            onBackPressed();
        } else if (v == ivNotification) {
            startActivity(new Intent(this, NotificationActivity.class));
        }
    }
}
