/*
 * Checks the content screens against the default backend data: notifications, about, contact,
 * bible navigation, daily word, gallery, prayer book, schedule and playlist. Tests that load data
 * start a screen, then wait with rows or waitFor until the answer has filled a list or text. They
 * read row views and the next started intent, and feed opened intents to the target screen to
 * check what it loads. The tall w480dp-h1600dp window lets several list rows be laid out at once.
 * Two tests call a parsing helper directly.
 */
package com.normeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normeren.activity.AboutUsActivity;
import com.normeren.activity.BibleActivity;
import com.normeren.activity.ContactUsActivity;
import com.normeren.activity.DailyWordActivity;
import com.normeren.activity.GalleryActivity;
import com.normeren.activity.NotificationActivity;
import com.normeren.activity.PrayerBookActivity;
import com.normeren.activity.PrayerBookWebviewActivity;
import com.normeren.activity.ScheduleOfWeekActivity;
import com.normeren.activity.SubCategoryActivity;
import com.normeren.activity.ViewPictureFullActivity;
import com.normeren.activity.YouTubeActivity;
import com.normeren.adapter.SubCategoryAdapter;
import com.normeren.response.CategoryResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The screens that show what the backend holds. */
@Config(qualifiers = "w480dp-h1600dp")
public class ScreensTest extends RobolectricCase {

    @Test
    public void notificationsAreListed() {
        // rows waits until the adapter holds exactly 2 items and the first row is bound, so text
        // can be read from real row views.
        RecyclerView list = rows(start(NotificationActivity.class), R.id.rv_Notification, 2);
        assertEquals("Christmas Mass timings", text(row(list, 0), R.id.tvTitle));
        assertEquals("Listen to the Advent hymns in Devotional Songs.", text(row(list, 1), R.id.tvDescprtion));
    }

    @Test
    public void aboutUsShowsTheAboutText() {
        AboutUsActivity about = start(AboutUsActivity.class);
        waitFor(() -> !text(about, R.id.tvAboutUs).isEmpty());
        // Only the start of the about text is compared.
        assertTrue(text(about, R.id.tvAboutUs).startsWith("Atmadarshan is the media unit"));
    }

    @Test
    public void contactUsHeaderGoesToNotificationsAndBack() {
        ContactUsActivity contact = start(ContactUsActivity.class);
        // The header icon starts the notifications screen and the back icon finishes this one;
        // neither needs a backend answer.
        contact.findViewById(R.id.ivNotification).performClick();
        assertEquals(NotificationActivity.class.getName(), startedScreen());
        contact.findViewById(R.id.iv_back).performClick();
        assertTrue(contact.isFinishing());
    }

    @Test
    public void bibleSplitsOldAndNewBooksThenListsChaptersAndVerses() {
        BibleActivity bible = start(BibleActivity.class);
        // The first tab lists 2 books in the test data and the second tab 1; each list is checked
        // by the name in its first row.
        RecyclerView books = rows(bible, R.id.rv_Bible, 2);
        assertEquals("उत्पत्ति", text(row(books, 0), R.id.tvGranthName));
        ((TabLayout) bible.findViewById(R.id.tabs)).getTabAt(1).select();
        // idle lets the tab listener swap the list contents before rows waits on the new count.
        idle();
        books = rows(bible, R.id.rv_Bible, 1);
        assertEquals("मत्ती", text(row(books, 0), R.id.tvGranthName));

        // Picking a book hides the book list and shows its 3 chapters; picking the third chapter
        // shows 4 verses, the last numbered "4".
        row(books, 0).findViewById(R.id.tvGranthName).performClick();
        RecyclerView chapters = rows(bible, R.id.rv_Adhaya, 3);
        assertEquals(View.GONE, books.getVisibility());
        row(chapters, 2).findViewById(R.id.tvAdhayaName).performClick();
        RecyclerView verses = rows(bible, R.id.rv_Aayat, 4);
        assertEquals(View.VISIBLE, verses.getVisibility());
        assertEquals("4", text(row(verses, 3), R.id.tvAayatName));

        // The header labels step back: the chapter label shows the chapters again, and the book
        // label shows the books and hides the verses.
        bible.findViewById(R.id.tvAdhyay).performClick();
        assertEquals(View.VISIBLE, chapters.getVisibility());
        bible.findViewById(R.id.tvGranath).performClick();
        assertEquals(View.VISIBLE, books.getVisibility());
        assertEquals(View.GONE, verses.getVisibility());
    }

    @Test
    public void dailyWordIsDecodedWithAuthorAndDate() {
        DailyWordActivity word = start(DailyWordActivity.class);
        waitFor(() -> !text(word, R.id.tvDailyWordDate).isEmpty());
        // The description mixes English and Hindi text, the author gets a "- " prefix, and the
        // date is shown in the EEE dd-MMM-yyyy pattern.
        assertEquals("The Lord is my shepherd; I shall not want. यहोवा मेरा चरवाहा है।", text(word, R.id.tvDailyWordDescription));
        assertEquals("- Psalm 23", text(word, R.id.tvDailyWordAuthorName));
        assertEquals("Thu 17-Dec-2026", text(word, R.id.tvDailyWordDate));
    }

    @Test
    public void dateThatDoesNotParseGivesNull() {
        // parseDate takes the text, an input format and an output format; text that does not match
        // the input pattern yields null rather than an exception.
        assertNull(DailyWordActivity.parseDate("17/12/2026", new SimpleDateFormat("yyyy-MM-dd", Locale.US),
                new SimpleDateFormat("EEE dd-MMM-yyyy", Locale.US)));
    }

    @Test
    public void galleryPagesWithoutRepeatsAndOpensAPicture() {
        GalleryActivity gallery = start(GalleryActivity.class);
        GridView grid = gallery.findViewById(R.id.gridView);
        // Waits for 10 entries, then idles so any further page could arrive; the recheck shows the
        // count stayed at 10.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
        idle();
        assertEquals(10, grid.getAdapter().getCount());
        Set<String> images = new HashSet<>();
        // Each click starts a viewer intent; collecting the galimage extras in a set shows that
        // the 10 entries hold 10 distinct pictures, so no page was added twice.
        for (int i = 0; i < 10; i++) {
            grid.performItemClick(null, i, i);
            images.add(started().getStringExtra("galimage"));
        }
        assertEquals(10, images.size());
        grid.performItemClick(null, 7, 7);
        Intent opened = started();
        // Position 7 opens gallery-8.png, so image names in the test data count from 1.
        assertEquals("http://localhost:8085/images/gallery-8.png", opened.getStringExtra("galimage"));
        // Starting the viewer with the captured intent checks it can be built from the galimage
        // extra alone.
        start(ViewPictureFullActivity.class, opened);

        gallery.findViewById(R.id.ivNotification).performClick();
        assertEquals(NotificationActivity.class.getName(), startedScreen());
    }

    @Test
    public void prayerBookOpensAPrayerPage() {
        RecyclerView prayers = rows(start(PrayerBookActivity.class), R.id.rv_PrayerBook, 2);
        assertEquals("Hail Mary", text(row(prayers, 1), R.id.tvPrayerBookName));
        // "Read now" on the second prayer opens the web view screen, which loads that prayer's
        // page, /prayers/2.
        row(prayers, 1).findViewById(R.id.ll_readNow).performClick();
        Intent opened = started();
        assertEquals(PrayerBookWebviewActivity.class.getName(), opened.getComponent().getClassName());
        WebView page = start(PrayerBookWebviewActivity.class, opened).findViewById(R.id.webView);
        assertEquals("http://localhost:8085/prayers/2", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void scheduleShowsADateOnlyOnTheFirstEventOfIt() {
        RecyclerView events = rows(start(ScheduleOfWeekActivity.class), R.id.rv_Schedule, 3);
        assertEquals("Rosary prayer", text(row(events, 0), R.id.tvLiveDataName));
        // Only the second event hides its date, so in the test data it shares the first event's
        // date, while the third starts a new one.
        int[] shown = {View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < 3; i++) {
            assertEquals(shown[i], row(events, i).findViewById(R.id.tvScheduleDate).getVisibility());
        }
    }

    @Test
    public void subCategoryListsThePlaylistAndPlaysAVideo() {
        // Three link forms: a plain embed URL, an embed URL with a query string, and a watch URL
        // with a v parameter.
        ArrayList<CategoryResponse.Play> playlist = new Gson().fromJson(
                "[{\"title\":\"Sunday Mass\",\"link\":\"https://www.youtube.com/embed/sundayMass01\"},"
                        + "{\"title\":\"Vigil\",\"link\":\"https://www.youtube.com/embed/vigilMass02?rel=0\"},"
                        + "{\"title\":\"Rosary\",\"link\":\"https://www.youtube.com/watch?v=rosary03\"}]",
                new TypeToken<ArrayList<CategoryResponse.Play>>() { }.getType());
        SubCategoryActivity screen = start(SubCategoryActivity.class,
                new Intent(app(), SubCategoryActivity.class).putExtra("title", "Holy Mass").putExtra("list", playlist));
        assertEquals("Holy Mass", text(screen, R.id.tvTitle));
        RecyclerView videos = rows(screen, R.id.rvSubCategory, 3);
        assertEquals("Vigil", text(row(videos, 1), R.id.tvLiveDataName));
        row(videos, 2).findViewById(R.id.ll_categoryItem).performClick();
        // Tapping the watch-URL item starts no screen.
        assertNull(started());
        row(videos, 0).findViewById(R.id.ll_categoryItem).performClick();
        Intent opened = started();
        // The intent carries only the id sundayMass01, and YouTubeActivity rebuilds the embed URL
        // from it.
        assertEquals("sundayMass01", opened.getStringExtra("url"));
        WebView player = start(YouTubeActivity.class, opened).findViewById(R.id.webView);
        assertEquals("https://www.youtube.com/embed/sundayMass01", shadowOf(player).getLastLoadedUrl());
    }

    @Test
    public void youtubeIdIsTheLastVParameter() throws Exception {
        SubCategoryAdapter adapter = new SubCategoryAdapter(app(), new ArrayList<>());
        // The id comes from the v query parameter, "abc" here; a URL without v yields null.
        assertEquals("abc", adapter.extractYoutubeId("http://www.youtube.com/watch?v=abc&t=10"));
        assertNull(adapter.extractYoutubeId("http://www.youtube.com/watch?t=10"));
    }
}
