/*
 * Opens the YouTube embed page for a video id passed in the Intent, inside an on-screen WebView;
 * back leaves the screen and the bell opens notifications.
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
 * Plays the YouTube video whose id is the "url" extra, on its embed page in a WebView.
 */
public class YouTubeActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back, ivNotification;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube);

        iv_back = findViewById(R.id.iv_back);
        ivNotification = findViewById(R.id.ivNotification);
        webView = findViewById(R.id.webView);
        // The embed player needs JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links and redirects inside this WebView instead of handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("url"));

        iv_back.setOnClickListener(this::onClick);
        ivNotification.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_back) {
            onBackPressed();
        } else if (v == ivNotification) {
            startActivity(new Intent(this, NotificationActivity.class));
        }
    }
}
