/*
 * Loads one image URL from the Intent into a full-screen ImageView with Picasso; the back icon
 * leaves the screen and the bell opens NotificationActivity.
 */
package com.normeren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.normeren.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the gallery image of the "galimage" extra full screen.
 */
public class ViewPictureFullActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back, ivNotification, ivFullImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_picture_full);

        iv_back = findViewById(R.id.iv_back);
        ivNotification = findViewById(R.id.ivNotification);
        ivFullImage = findViewById(R.id.ivFullImage);
        // Picasso loads in the background and fills ivFullImage when it is done; the app logo
        // shows while loading and stays if the load fails.
        Picasso.get().load(getIntent().getStringExtra("galimage"))
                .placeholder(R.drawable.adtv_logo)
                .error(R.drawable.adtv_logo)
                .into(ivFullImage);

        iv_back.setOnClickListener(this::onClick);
        ivNotification.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by identity against the two stored icons; any other view is ignored.
        if (v == iv_back) {
            onBackPressed();
        } else if (v == ivNotification) {
            startActivity(new Intent(this, NotificationActivity.class));
        }
    }
}
