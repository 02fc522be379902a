/*
 * Each test opens DonateActivity under Robolectric, fills the amount dialog through enter() and
 * then checks what followed: the intent from started(), the latest AlertDialog or the latest
 * toast.
 */
package com.normeren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.normeren.R;
import com.normeren.RobolectricCase;
import com.razorpay.OpinionatedSoln;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Donation: the amount dialog, Razorpay's checkout and the payment result it hands back. */
public class DonateActivityTest extends RobolectricCase {

    private static DonateActivity enter(String amount) {
        // Skips the SDK's integration check, which looks for a newer SDK online
        OpinionatedSoln.INSTANCE.setAlertShownForStatus(true);
        DonateActivity donate = start(DonateActivity.class);
        donate.findViewById(R.id.cvPayDonate).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(amount);
        // idle() runs the main-looper work queued by the click before the caller looks at started
        // intents or toasts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return donate;
    }

    @Test
    public void amountOpensCheckoutInPaiseAndTheResultIsShown() {
        DonateActivity donate = enter("250");
        Intent checkout = started();
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        // An amount of 250 is expected as 25000, the amount times 100 in paise; the check searches
        // the extras' text, so it does not fix which key carries the value.
        assertTrue(String.valueOf(checkout.getExtras()), String.valueOf(checkout.getExtras()).contains("25000"));

        // The result callbacks are called directly, and each is expected to open a new dialog, so
        // the latest dialog is read after each call.
        donate.onPaymentSuccess("pay_1");
        assertEquals("Your Payment is Successfull", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        donate.onPaymentError(0, "cancelled");
        assertEquals("User Cancelled the payment", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void emptyOrNonIntegerAmountIsRefused() {
        enter("");
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        // Clears the first toast so the next assertion can only pass on a toast raised by the
        // second entry.
        ShadowToast.reset();
        enter("12.5");
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }
}
