/*
 * Robolectric tests of the dashboard: its bottom navigation, the Home tab's live channels, slider
 * and categories, and the screens its taps start. Rows and texts are read through helpers
 * inherited from RobolectricCase, such as rows, row and text. A started screen is usually checked
 * through the Intent the tap launched rather than by running it, except where a test starts that
 * screen itself. The tall screen set by @Config gives the lists room to lay out their rows.
 */
package com.normeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normeren.activity.ViewAllCategoriesActivity;
import com.smarteist.autoimageslider.SliderView;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The dashboard and its Home tab. */
@Config(qualifiers = "w480dp-h1600dp")
public class DashboardTest extends RobolectricCase {

    private static HomeDashBoardActivity home() {
        return start(HomeDashBoardActivity.class);
    }

    /**
     * Selects the item on the bottom bar, lets the main looper run the navigation, then requires
     * the NavController's destination id to equal the item id, so menu item ids must match
     * destination ids.
     */
    private static void tab(Activity dashboard, int item) {
        ((BottomNavigationView) dashboard.findViewById(R.id.nav_view)).setSelectedItemId(item);
        idle();
        assertEquals(item, Navigation.findNavController(dashboard, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void bottomNavigationSwitchesTabs() {
        HomeDashBoardActivity dashboard = home();
        // Home is shown without selecting any tab.
        assertNotNull(dashboard.findViewById(R.id.rv_HomeLiveChannels));
        tab(dashboard, R.id.navigation_search);
        assertNotNull(dashboard.findViewById(R.id.etSearchId));
        tab(dashboard, R.id.navigation_favourites);
        assertNotNull(dashboard.findViewById(R.id.rv_Favourites));
        tab(dashboard, R.id.navigation_more);
        assertNotNull(dashboard.findViewById(R.id.ll_bible));
    }

    @Test
    public void liveChannelRowsPlayTheirLinks() {
        RecyclerView channels = rows(home(), R.id.rv_HomeLiveChannels, 3);
        VideoView video = row(channels, 1).findViewById(R.id.VvHomeLiveData);
        // Rows are zero-based: row 1 is the second channel.
        assertEquals("http://localhost:8085/media/shalom-worship.mp4", shadowOf(video).getVideoURIString());
    }

    @Test
    public void likingAChannelTurnsItsHeartAndAddsItToFavourites() {
        // Logged in first, so the like belongs to a stored user.
        login();
        HomeDashBoardActivity dashboard = home();
        RecyclerView channels = rows(dashboard, R.id.rv_HomeLiveChannels, 3);
        // The outline icon marks a channel not yet liked; after the click the test waits for the
        // filled heart.
        assertEquals(R.drawable.ic_bottom_favourites, picture(row(channels, 0), R.id.ivLike_DisId));
        row(channels, 0).findViewById(R.id.ivLike_DisId).performClick();
        waitFor(() -> picture(row(channels, 0), R.id.ivLike_DisId) == R.drawable.ic_like_heart);
        tab(dashboard, R.id.navigation_favourites);
        RecyclerView favourites = rows(dashboard, R.id.rv_Favourites, 1);
        // The liked channel is the only favourite.
        assertEquals("Atmadarshan Live", text(row(favourites, 0), R.id.tvLiveDataName));
    }

    @Test
    public void sliderShowsItsPagesThenCategoriesLoad() {
        HomeDashBoardActivity dashboard = home();
        SliderView slider = dashboard.findViewById(R.id.imageSlider);
        // The slider fills only after its reply arrives, so the test waits for an adapter with two
        // pages.
        waitFor(() -> slider.getAdapter() != null && slider.getAdapter().getCount() == 2);
        idle();
        assertEquals("Christmas novena begins", text(slider, R.id.tv_auto_image_slider));
        rows(dashboard, R.id.rvHomeCategory, 3);

        // Back from Search shows the same Home again: each slide and category once
        tab(dashboard, R.id.navigation_search);
        dashboard.onBackPressed();
        idle();
        SliderView again = dashboard.findViewById(R.id.imageSlider);
        RecyclerView categories = dashboard.findViewById(R.id.rvHomeCategory);
        // Counts of 2 and 3 again show that Home reloaded without keeping its old items; appending
        // would give 4 slides and 6 categories.
        waitFor(() -> categories.getAdapter() != null);
        assertEquals(2, again.getAdapter().getCount());
        assertEquals(3, count(categories));
    }

    @Test
    public void categoryTileOpensItsPlaylist() {
        RecyclerView categories = rows(home(), R.id.rvHomeCategory, 3);
        assertEquals("Holy Mass", text(row(categories, 0), R.id.tvCategoryName));
        row(categories, 0).findViewById(R.id.cvDetails).performClick();
        Intent opened = started();
        assertEquals("com.normeren.activity.SubCategoryActivity", opened.getComponent().getClassName());
        assertEquals("Holy Mass", opened.getStringExtra("title"));
        // The tile passes the category's playlist, two entries for Holy Mass, as a serializable
        // list.
        assertEquals(2, ((List<?>) opened.getSerializableExtra("list")).size());
    }

    @Test
    public void viewAllListsEveryCategory() {
        home().findViewById(R.id.tvViewAllCategories).performClick();
        assertEquals(ViewAllCategoriesActivity.class.getName(), startedScreen());
        RecyclerView categories = rows(start(ViewAllCategoriesActivity.class), R.id.rvHomeCategory, 3);
        // Row 1 is Devotional Songs; on this screen the clickable part is ll_categoryItem, not
        // cvDetails.
        row(categories, 1).findViewById(R.id.ll_categoryItem).performClick();
        Intent opened = started();
        assertEquals("com.normeren.activity.SubCategoryActivity", opened.getComponent().getClassName());
        assertEquals("Devotional Songs", opened.getStringExtra("title"));
    }

    @Test
    public void donateAsksForLoginFirst() {
        View donate = home().findViewById(R.id.ll_donate);
        // The same view is clicked before and after login(), so the login state is checked on each
        // click.
        donate.performClick();
        assertEquals("com.normeren.activity.LoginActivity", startedScreen());
        login();
        donate.performClick();
        assertEquals("com.normeren.activity.DonateActivity", startedScreen());
    }

    @Test
    public void bellOpensNotifications() {
        home().findViewById(R.id.ivNotification).performClick();
        assertEquals("com.normeren.activity.NotificationActivity", startedScreen());
    }
}
