/*
 * Checks the three submission forms. Blank fields are flagged one at a time in field order,
 * nothing reaches the backend until every field is filled, and the final submit sends the form and
 * finishes the screen. submitFieldByField drives that sequence and checks the backend's record of
 * forms received under the given path. The tests then read the first recorded form to check how
 * fields map to parameters, including the logged-in user id and the chosen talent category. A last
 * test shows the talent form refusing to send when its category list failed to load.
 */
package com.normeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.normeren.activity.JoinAssociationActivity;
import com.normeren.activity.PrayerRequestActivity;
import com.normeren.activity.TalentInformationActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The forms: each sends a full form and marks the first empty field. */
public class FormsTest extends RobolectricCase {

    /**
     * Submits with the fields empty, filling them one by one in the given order: each submit marks
     * the first empty field only and sends nothing; the full form closes the screen.
     */
    private void submitFieldByField(Activity form, int submit, String path, int... fields) {
        // Round i clicks submit with fields 0 to i-1 filled. Field i must carry an error and every
        // later field none, so only the first empty field is marked. Field i then gets "value i",
        // so with four fields the last holds "value 3".
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(submit).performClick();
            assertNotNull(((EditText) form.findViewById(fields[i])).getError());
            for (int j = i + 1; j < fields.length; j++) {
                assertNull(((EditText) form.findViewById(fields[j])).getError());
            }
            ((EditText) form.findViewById(fields[i])).setText("value " + i);
        }
        // After four rejected submits the backend must have recorded nothing under this path.
        assertTrue(backend.forms(path).isEmpty());
        form.findViewById(submit).performClick();
        // The screen finishes only after the server's answer is handled, so the looper runs until
        // isFinishing turns true.
        waitFor(form::isFinishing);
    }

    @Test
    public void joinAssociationIsSentWithTheUser() {
        login();
        submitFieldByField(start(JoinAssociationActivity.class), R.id.cvSubmitJoinAssocation, "api/joinAssociation",
                R.id.etUserName, R.id.etUserEmail, R.id.etUserMobile, R.id.etUserAddress);
        Map<String, String> sent = backend.forms("api/joinAssociation").get(0);
        assertEquals("value 3", sent.get("address"));
        // login stored user_id 1 in the app's preferences, and the form is expected to send that
        // id along with the fields.
        assertEquals("1", sent.get("user_id"));
    }

    @Test
    public void prayerRequestIsSent() {
        submitFieldByField(start(PrayerRequestActivity.class), R.id.cvSubmitPrayerRequest, "api/prayerRequest",
                R.id.etUserName, R.id.etUserEmail, R.id.etUserMobile, R.id.etPrayerIntension);
        Map<String, String> sent = backend.forms("api/prayerRequest").get(0);
        assertEquals("value 3", sent.get("prayer_intension"));
        // Fields are filled in the order given, so the mobile field, third in the list, holds
        // "value 2".
        assertEquals("value 2", sent.get("mobile_number"));
    }

    @Test
    public void talentInformationIsSentWithTheChosenCategory() {
        TalentInformationActivity form = start(TalentInformationActivity.class);
        Spinner categories = form.findViewById(R.id.sp_category);
        // The spinner gets its adapter only once the categories answer arrives; the default
        // backend data yields three entries, the first being Holy Mass.
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 3);
        assertEquals("Holy Mass", text(categories.getSelectedView(), R.id.tvCategoryName));
        // Selects the second entry; the sent form must then carry category_id 2.
        categories.setSelection(1);
        // idle lets the selection listener run before the form is submitted.
        idle();
        submitFieldByField(form, R.id.cvSubmitTalentInfor, "backend/api/register_talent_info",
                R.id.etUserName, R.id.etUserEmail, R.id.etUserMobile, R.id.etDescription);
        Map<String, String> sent = backend.forms("backend/api/register_talent_info").get(0);
        assertEquals("2", sent.get("category_id"));
        assertEquals("value 3", sent.get("description"));
    }

    @Test
    public void talentInformationWithoutCategoriesSendsNothing() throws Exception {
        // With every request failing with 500, the category list never fills, so a complete form
        // has no category to send.
        answerEverything(500, "");
        TalentInformationActivity form = start(TalentInformationActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        for (int field : new int[]{R.id.etUserName, R.id.etUserEmail, R.id.etUserMobile, R.id.etDescription}) {
            ((EditText) form.findViewById(field)).setText("x");
        }
        form.findViewById(R.id.cvSubmitTalentInfor).performClick();
        assertEquals("Please select a category", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request: the latest dialog is still the closed loading
        // dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
