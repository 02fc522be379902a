/*
 * Robolectric tests that drive the login and profile screens through their views, using the
 * backend and helpers inherited from RobolectricCase. Each test acts on views, waits for a visible
 * outcome such as the screen finishing, a toast or a field's text, and then checks either the
 * preferences file named by Constant.APP_NAME or the forms the backend received.
 */
package com.normeren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;

import com.normeren.activity.LoginActivity;
import com.normeren.activity.MyProfileActivity;
import com.normeren.retrofit.Constant;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Login and the profile. */
public class AccountTest extends RobolectricCase {

    /**
     * Fills both fields and clicks the login card, then returns at once; each caller waits for its
     * own outcome.
     */
    private static LoginActivity logIn(String email, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etUserEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etUserPassword)).setText(password);
        login.findViewById(R.id.cvLogin).performClick();
        return login;
    }

    @Test
    public void loginStoresTheUserAndUnlocksDonate() {
        LoginActivity login = logIn("mary@example.com", "grace123");
        // The login screen finishing is the success signal; the stored values are checked only
        // after it.
        waitFor(login::isFinishing);
        SharedPreferences preferences = app().getSharedPreferences(Constant.APP_NAME, 0);
        assertEquals("1", preferences.getString("user_id", ""));
        assertTrue(preferences.getBoolean("check_login_status", false));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() {
        LoginActivity login = logIn("mary@example.com", "nope");
        waitFor(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // getAll() being empty means nothing at all was written to the preferences file, not
        // merely that no user id was stored.
        assertTrue(app().getSharedPreferences(Constant.APP_NAME, 0).getAll().isEmpty());
    }

    @Test
    public void profileShowsTheUserAndSavesEditsWithAPickedPicture() {
        // Stores a logged-in user first, so the profile screen has a user to load.
        login();
        MyProfileActivity profile = start(MyProfileActivity.class);
        waitFor(() -> text(profile, R.id.etUserName).equals("Mary Thomas"));
        assertEquals("9876543210", text(profile, R.id.etUserMobile));

        // The bytes include 0x89, 0 and 0xff, which lie outside plain ASCII, so the check below
        // shows the file reaches the backend byte for byte.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff};
        Uri picked = Uri.parse("content://com.example.photos/picked/1");
        // The supplier makes a new stream each time the Uri is opened.
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(picture));
        profile.findViewById(R.id.ivProfileImage).performClick();
        // The click must start an activity for a result with ACTION_GET_CONTENT; receiveResult
        // then hands the picked Uri back as if the user had chosen it.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        ((EditText) profile.findViewById(R.id.etUserName)).setText("Mary T. Thomas");
        profile.findViewById(R.id.cvUpdateProfile).performClick();
        waitFor(profile::isFinishing);
        Map<String, String> saved = backend.forms("backend/api/update-profile").get(0);
        assertEquals("Mary T. Thomas", saved.get("full_name"));
        assertEquals("1", saved.get("user_id"));
        // ISO-8859-1 maps each char from 0 to 255 to one byte, so the stored form value turns back
        // into exactly the picked bytes.
        assertArrayEquals(picture, saved.get("image").getBytes(StandardCharsets.ISO_8859_1));

        // A new profile screen shows the edited name, so the edit was stored and served back.
        MyProfileActivity again = start(MyProfileActivity.class);
        waitFor(() -> text(again, R.id.etUserName).equals("Mary T. Thomas"));
    }
}
