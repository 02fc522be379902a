package com.normeren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app in the host's place: Robolectric builds HomeDashBoardActivity from the manifest
 * against the running backend (Constant.BASE_URL) and this prints what the Home screen shows.
 * Run: mvn -q test -Dtest=HomeLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class HomeLauncher {

    @Test
    public void start() throws InterruptedException {
        // Android starts the manifest's providers with the app; Robolectric leaves that to the host
        Robolectric.setupContentProvider(PicassoProvider.class);
        HomeDashBoardActivity activity = Robolectric.buildActivity(HomeDashBoardActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.rvHomeCategory);
        RecyclerView channels = activity.findViewById(R.id.rv_HomeLiveChannels);
        for (int i = 0; i < 500 && (categories.getAdapter() == null || channels.getAdapter() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Slider:");
        print(activity.findViewById(R.id.imageSlider));
        System.out.println("Categories:");
        print(categories);
        System.out.println("Live channels:");
        print(channels);
    }

    private static void print(View view) {
        if (view instanceof VideoView) {
            System.out.println("  stream " + shadowOf((VideoView) view).getVideoURIString());
        } else if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
