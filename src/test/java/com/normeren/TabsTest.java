/*
 * Drives the bottom tabs of HomeDashBoardActivity: search results, favourites, the More menu and
 * the rows that depend on login. tab starts the dashboard, selects a navigation item and idles the
 * main looper so the tab's view is in place before views are looked up by id. Tests script or
 * delay answers with answer, store user 1 with login, and add favourites on the server with
 * likeElsewhere before the tab loads. awaitLateAnswers then checks that dialogs stay closed and
 * that stale results are dropped.
 */
package com.normeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normeren.activity.AtamdarshanWEbViewActivity;
import com.normeren.activity.ViewLiveChannelActivity;
import com.normeren.retrofit.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Search, Favourites and More tabs. */
@Config(qualifiers = "w480dp-h1600dp")
public class TabsTest extends RobolectricCase {

    /**
     * Each call starts a fresh dashboard; dashboards from earlier calls stay alive unless a test
     * finishes them.
     */
    private static HomeDashBoardActivity tab(int item) {
        HomeDashBoardActivity dashboard = start(HomeDashBoardActivity.class);
        ((BottomNavigationView) dashboard.findViewById(R.id.nav_view)).setSelectedItemId(item);
        idle();
        return dashboard;
    }

    @Test
    public void searchListsMatchingChannelsAndOpensOne() {
        HomeDashBoardActivity dashboard = tab(R.id.navigation_search);
        EditText search = dashboard.findViewById(R.id.etSearchId);
        // A text change triggers a search; "wor" matches 2 channels in the default data.
        search.setText("wor");
        RecyclerView results = rows(dashboard, R.id.rv_SearchList, 2);
        assertEquals("Shalom Worship", text(row(results, 0), R.id.tvLiveDataName));
        row(results, 1).findViewById(R.id.ll_ShowVideo).performClick();
        Intent opened = started();
        // The result's url extra is the channel's video link, which the live channel screen plays
        // unchanged.
        assertEquals("http://localhost:8085/media/word-of-life.mp4", opened.getStringExtra("url"));
        VideoView video = start(ViewLiveChannelActivity.class, opened).findViewById(R.id.VvLiveData);
        assertEquals("http://localhost:8085/media/word-of-life.mp4", shadowOf(video).getVideoURIString());

        // Clearing the term hides the results at once, without waiting for an answer.
        search.setText("");
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void searchShowsTheLatestTermOnlyAndHidesResultsWhenNoneMatch() throws Exception {
        // In this template %1$s reuses the id as the image name.
        String channel = "{\"id\":\"%s\",\"link\":\"\",\"name\":\"%s\",\"spritiual_talk\":\"\",\"like_status\":\"dislike\",\"image\":\"http://localhost:8085/images/%1$s.png\"}";
        String shalom = String.format(channel, "2", "Shalom Worship");
        // "wor" is answered 500 ms late with two channels, "zzz" with a refusal and anything else
        // with one channel, so a stale "wor" answer would show up as a count of 2.
        answer(200, form -> form.endsWith("search=wor")
                ? later("{\"status\":1,\"videolink\":[" + shalom + "," + String.format(channel, "3", "Word of Life") + "]}")
                : form.endsWith("search=zzz") ? "{\"status\":0,\"msg\":\"No channel found\"}"
                : "{\"status\":1,\"videolink\":[" + shalom + "]}");
        HomeDashBoardActivity dashboard = tab(R.id.navigation_search);
        EditText search = dashboard.findViewById(R.id.etSearchId);
        search.setText("wor");
        // "shalom" is typed before the "wor" answer arrives, so the list must show 1 row and still
        // show 1 after the late 2-row answer.
        search.setText("shalom");
        RecyclerView results = rows(dashboard, R.id.rv_SearchList, 1);
        awaitLateAnswers();
        assertEquals(1, count(results));

        search.setText("zzz");
        // A status 0 answer toasts the server's msg and hides the results list.
        waitFor(() -> "No channel found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void aTabLeftWhileItLoadsDropsItsLateAnswer() throws Exception {
        // Every request gets a delayed 500, so each tab is still loading when the dashboard is
        // destroyed.
        answer(500, RobolectricCase::later);
        login();
        // Home is left by going to Search and back, Search by typing a term, and Favourites just
        // by opening it; each round destroys the dashboard with a request still pending.
        for (int item : new int[]{R.id.navigation_home, R.id.navigation_search, R.id.navigation_favourites}) {
            ActivityController<HomeDashBoardActivity> dashboard = Robolectric.buildActivity(HomeDashBoardActivity.class).setup();
            // Lets the answer to the dashboard's first load go by, so only the request made by the
            // tab change is pending at teardown.
            awaitLateAnswers();
            ((BottomNavigationView) dashboard.get().findViewById(R.id.nav_view))
                    .setSelectedItemId(item == R.id.navigation_home ? R.id.navigation_search : item);
            idle();
            if (item == R.id.navigation_home) {
                // Back makes Home's view again, and it loads anew
                dashboard.get().onBackPressed();
                idle();
            } else if (item == R.id.navigation_search) {
                ((EditText) dashboard.get().findViewById(R.id.etSearchId)).setText("wor");
            }
            dashboard.pause().stop().destroy();
            // Destroying the screen must close the latest progress dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            awaitLateAnswers();
        }
    }

    @Test
    public void favouritesListTheLikedChannelsAndTheHeartRemovesOne() throws Exception {
        login();
        // Channel 2 is liked before channel 1 through a separate HTTP client, so the server
        // already holds both when the tab loads.
        likeElsewhere("2");
        likeElsewhere("1");
        HomeDashBoardActivity dashboard = tab(R.id.navigation_favourites);
        RecyclerView favourites = rows(dashboard, R.id.rv_Favourites, 2);
        assertEquals("Shalom Worship", text(row(favourites, 0), R.id.tvLiveDataName));
        assertEquals(R.drawable.ic_like_heart, picture(row(favourites, 0), R.id.ivLike_DisId));
        // two quick taps: each reload's dialog closes
        View second = row(favourites, 1);
        row(favourites, 0).findViewById(R.id.ivLike_DisId).performClick();
        second.findViewById(R.id.ivLike_DisId).performClick();
        // After both unlikes the list is empty, and no dialog shown by either reload may still be
        // showing.
        rows(dashboard, R.id.rv_Favourites, 0);
        awaitLateAnswers();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void moreRowsOpenTheirScreens() {
        login();
        HomeDashBoardActivity dashboard = tab(R.id.navigation_more);
        // Each pair is a More row and the simple name of the activity it should start; five rows
        // share the Atmadarshan web view screen.
        Object[][] rows = {
                {R.id.ll_my_profile, "MyProfileActivity"}, {R.id.ll_prayer_request, "PrayerRequestActivity"},
                {R.id.ll_join_association, "JoinAssociationActivity"}, {R.id.ll_donate_money, "DonateActivity"},
                {R.id.ll_gallery, "GalleryActivity"}, {R.id.ll_talent_information, "TalentInformationActivity"},
                {R.id.ll_contact_us, "ContactUsActivity"}, {R.id.ll_schedule_of_week, "ScheduleOfWeekActivity"},
                {R.id.ll_prayerBook, "PrayerBookActivity"}, {R.id.ll_daily_words, "DailyWordActivity"},
                {R.id.ll_bible, "BibleActivity"}, {R.id.ll_about_us, "AboutUsActivity"}, {R.id.ll_Radio, "RadioActivity"},
                {R.id.ll_foundation, "AtamdarshanWEbViewActivity"}, {R.id.ll_studio, "AtamdarshanWEbViewActivity"},
                {R.id.ll_feedafamily, "AtamdarshanWEbViewActivity"}, {R.id.ll_retreat, "AtamdarshanWEbViewActivity"},
                {R.id.ll_cell, "AtamdarshanWEbViewActivity"}};
        for (Object[] row : rows) {
            dashboard.findViewById((Integer) row[0]).performClick();
            // startedScreen pops the next started intent, so each click is matched to its own row
            // in order.
            assertEquals("com.normeren.activity." + row[1], startedScreen());
        }
    }

    @Test
    public void atmadarshanRowShowsItsTitle() {
        tab(R.id.navigation_more).findViewById(R.id.ll_retreat).performClick();
        // The retreat row's intent makes the shared web view screen show "Atmadarshan Retreat" as
        // its title.
        assertEquals("Atmadarshan Retreat", text(start(AtamdarshanWEbViewActivity.class, started()), R.id.tvTitle));
    }

    @Test
    public void profileNeedsLoginAndLogoutShowsOnlyWhenLoggedIn() {
        // Logged out, the logout row is hidden and My Profile leads to the login screen.
        HomeDashBoardActivity loggedOut = tab(R.id.navigation_more);
        assertEquals(View.GONE, loggedOut.findViewById(R.id.ll_logout).getVisibility());
        loggedOut.findViewById(R.id.ll_my_profile).performClick();
        assertEquals("com.normeren.activity.LoginActivity", startedScreen());

        login();
        HomeDashBoardActivity dashboard = tab(R.id.navigation_more);
        View logout = dashboard.findViewById(R.id.ll_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Logout clears all of the app's preferences, starts a new dashboard and finishes the
        // current one.
        assertTrue(app().getSharedPreferences(Constant.APP_NAME, 0).getAll().isEmpty());
        assertEquals(HomeDashBoardActivity.class.getName(), startedScreen());
        assertTrue(dashboard.isFinishing());
        // Logout started exactly one screen, and the earlier logged-out dashboard keeps running.
        assertNull(started());
        assertFalse(loggedOut.isFinishing());
    }
}
