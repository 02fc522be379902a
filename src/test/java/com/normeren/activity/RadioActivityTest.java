/*
 * Registers the stream URL with Robolectric's media player, starts RadioActivity, then clicks
 * play, pause and play again, checking the activity's mediaPlayer after each click.
 */
package com.normeren.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.normeren.R;
import com.normeren.RobolectricCase;
import com.normeren.retrofit.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The radio plays and pauses its stream. */
public class RadioActivityTest extends RobolectricCase {

    @Test
    public void playsAndPausesTheStream() {
        // the device's player: Robolectric's knows the stream once told its length
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constant.RADIO_URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        RadioActivity radio = start(RadioActivity.class);
        radio.findViewById(R.id.btPlay).performClick();
        // Runs the main-looper work queued by the first play before checking the player; the
        // replay after the pause is checked without idling.
        idle();
        assertTrue(radio.mediaPlayer.isPlaying());
        radio.findViewById(R.id.btPause).performClick();
        assertFalse(radio.mediaPlayer.isPlaying());
        radio.findViewById(R.id.btPlay).performClick();
        assertTrue(radio.mediaPlayer.isPlaying());
    }
}
