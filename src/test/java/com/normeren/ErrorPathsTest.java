/*
 * Checks how screens react when the backend answers with an HTTP error, refuses a form in its JSON
 * body, answers after the screen is gone, or cannot be reached at all. Each test replaces the
 * backend with a canned server through answerEverything or answer, starts a screen, and runs the
 * main looper until the progress dialog closes. It then reads Robolectric's record of toasts and
 * dialogs. The private helper grabs the latest dialog before it waits, so it must run after the
 * screen has opened its progress dialog.
 */
package com.normeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.normeren.activity.AboutUsActivity;
import com.normeren.activity.BibleActivity;
import com.normeren.activity.JoinAssociationActivity;
import com.normeren.activity.ViewAllCategoriesActivity;
import com.normeren.retrofit.Constant;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the screens show when the backend fails, refuses, or can't be reached. */
public class ErrorPathsTest extends RobolectricCase {

    /**
     * Takes the latest dialog once and polls until that dialog hides; with no dialog shown yet the
     * reference would be null and the polling lambda would throw.
     */
    private static void waitForDialogToClose() {
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    @Test
    public void serverErrorShowsTheReasonThenTheErrorText() throws Exception {
        // Status 500 with an empty body: the test expects exactly two toasts, and the later of the
        // two must be Constant.status_500.
        answerEverything(500, "");
        start(AboutUsActivity.class);
        waitForDialogToClose();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(Constant.status_500, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPageShowsTheReasonThenTheNotFoundText() throws Exception {
        // The 404 case follows the same pattern: two toasts, the latest being Constant.status_404.
        answerEverything(404, "");
        start(ViewAllCategoriesActivity.class);
        waitForDialogToClose();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(Constant.status_404, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedFormShowsTheServersMessageAndStays() throws Exception {
        // HTTP 200 with status 0 in the JSON means the call succeeded but the server refused, so
        // its msg must become the toast.
        answerEverything(200, "{\"status\":0,\"msg\":\"Already a member\"}");
        JoinAssociationActivity form = start(JoinAssociationActivity.class);
        // All four fields get text so the form passes its empty-field checks and actually sends
        // the request.
        for (int field : new int[]{R.id.etUserName, R.id.etUserEmail, R.id.etUserMobile, R.id.etUserAddress}) {
            ((EditText) form.findViewById(field)).setText("x");
        }
        form.findViewById(R.id.cvSubmitJoinAssocation).performClick();
        waitForDialogToClose();
        assertEquals("Already a member", ShadowToast.getTextOfLatestToast());
        // A refusal keeps the form open so the user can try again.
        assertFalse(form.isFinishing());
    }

    @Test
    public void aScreenLeftWhileItLoadsClosesItsDialogAndDropsTheLateAnswer() throws Exception {
        // Every request is answered 500 only after later sleeps 500 ms on the server's own thread,
        // so the answer lands after the screen is destroyed.
        answer(500, RobolectricCase::later);
        for (Class<? extends Activity> screen : Arrays.asList(ViewAllCategoriesActivity.class, BibleActivity.class)) {
            // setup runs create, start and resume, so the screen has already sent its request and
            // opened its dialog before being torn down.
            Robolectric.buildActivity(screen).setup().pause().stop().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Spins the looper for 800 ms, longer than the 500 ms delay, so any callback still pending
        // would have run and toasted by now.
        awaitLateAnswers();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void noConnectionSendsNothing() {
        // A null active network makes the app see itself offline: it toasts the connection message
        // and, as the null dialog check shows, opens no progress dialog.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start(BibleActivity.class);
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
