/*
 * Plays the stream whose address arrives in the "url" intent extra in a VideoView with standard
 * play controls, starting at once, while the back and notification icons leave the screen or open
 * NotificationActivity.
 */
package com.normeren.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.normeren.R;

public class ViewLiveChannelActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back, ivNotification;
    MediaController mediacontroller;
    VideoView VvHomeLiveData;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_live_channel);

        VvHomeLiveData = findViewById(R.id.VvLiveData);
        iv_back = findViewById(R.id.iv_back);
        ivNotification = findViewById(R.id.ivNotification);

        url = getIntent().getStringExtra("url");

        mediacontroller = new MediaController(this);
        mediacontroller.setAnchorView(VvHomeLiveData);
        VvHomeLiveData.setVideoURI(Uri.parse(url));
        VvHomeLiveData.setMediaController(mediacontroller);
        // Draws the video surface above the window, so views under it in the layout are covered.
        VvHomeLiveData.setZOrderOnTop(true);
        // starts playing
        VvHomeLiveData.start();

        // Both icons share onClick, which tells them apart by comparing the view reference.
        iv_back.setOnClickListener(this);
        ivNotification.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        if (v == iv_back) {
            onBackPressed();
        }else if (v == ivNotification) {

            Intent mIntent = new Intent(ViewLiveChannelActivity.this, NotificationActivity.class);
            startActivity(mIntent);
        }

    }
}
