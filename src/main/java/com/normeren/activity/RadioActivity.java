/*
 * Plays a radio stream through one MediaPlayer field that play, pause and onDestroy share. A null
 * field means no player exists yet, so play builds one and the other two skip it. Once built,
 * later plays resume the same player rather than preparing the stream again.
 */
package com.normeren.activity;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.normeren.R;
import com.normeren.retrofit.Constant;

/**
 * Plays the radio stream (Constant.RADIO_URL) with play and pause. The stream is prepared on the
 * first play and released when the screen closes.
 */
public class RadioActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back, ivNotification;
    Button btPlay, btPause;
    /**
     * Null until the first play and again after a failed setup, which lets the next play try from
     * scratch.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);

        iv_back = findViewById(R.id.iv_back);
        ivNotification = findViewById(R.id.ivNotification);
        btPlay = findViewById(R.id.btPlay);
        btPause = findViewById(R.id.btPause);

        iv_back.setOnClickListener(this::onClick);
        ivNotification.setOnClickListener(this::onClick);
        btPlay.setOnClickListener(this::onClick);
        btPause.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_back) {
            onBackPressed();
        } else if (v == ivNotification) {
            startActivity(new Intent(this, NotificationActivity.class));
        } else if (v == btPlay) {
            play();
        } else if (v == btPause && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            mediaPlayer.setDataSource(Constant.RADIO_URL);
            // Playback starts from the prepared listener because prepareAsync returns before the
            // stream is ready.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the field makes the next play build a new player instead of starting a
            // broken one.
            mediaPlayer = null;
            Toast.makeText(this, "Radio is not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Frees the player's resources, so a paused or playing stream stops when the screen
            // closes.
            mediaPlayer.release();
        }
    }
}
