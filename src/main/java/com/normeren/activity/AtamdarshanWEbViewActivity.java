/*
 * Shows a titled screen that only offers a way back. The header text comes from the launching
 * Intent's "title" extra and is set once in onCreate. If that extra is missing, getStringExtra
 * returns null and the TextView shows empty text. The back icon calls onBackPressed, which closes
 * the screen.
 */
package com.normeren.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.normeren.R;

public class AtamdarshanWEbViewActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_back;
    TextView tvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atamdarshan_w_eb_view);
        iv_back=findViewById(R.id.iv_back);
        tvTitle=findViewById(R.id.tvTitle);
        tvTitle.setText(getIntent().getStringExtra("title"));
        iv_back.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        if (v==iv_back){
            onBackPressed();

        }
    }
}
