/*
 * Feeds push payloads straight into MyFirebaseMessagingService and checks what it posts to the
 * notification manager and what it broadcasts. receive creates the service and calls
 * onMessageReceived with a RemoteMessage wrapping the bundle. It then runs the main looper and
 * returns the first posted notification. One test uses notification-style keys and the other plain
 * data keys; both expect the same title and body in the notification.
 */
package com.normeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.normeren.activity.NotificationActivity;
import com.normeren.firebase.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A push message becomes a notification that opens the notifications, and a broadcast. */
public class PushTest extends RobolectricCase {

    /** Google's push service hands the message in; the notification it became. */
    private static Notification receive(Bundle payload) {
        // The service is only created, never bound or started; onMessageReceived is called
        // directly.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(payload));
        idle();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws when nothing was posted, so a message that yields no notification fails
        // here.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void messageBecomesANotificationAndABroadcast() {
        Bundle payload = new Bundle();
        // The gcm.n.* keys form the notification part of the message; the data-only test below
        // uses plain title and body keys instead.
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.n.title", "Christmas Mass");
        payload.putString("gcm.n.body", "Midnight Mass at 11:30 pm");
        Notification notification = receive(payload);
        assertEquals("Christmas Mass", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Midnight Mass at 11:30 pm", notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent exposes the intent inside the PendingIntent, so the screen opened by a
        // tap can be checked.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), opens.getComponent().getClassName());
        // Matches any broadcast with action NotificationPushReceived among all broadcasts the app
        // sent during the test.
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "NotificationPushReceived".equals(i.getAction())));
    }

    @Test
    public void dataOnlyMessageTakesItsTitleAndBodyFromTheData() {
        Bundle payload = new Bundle();
        payload.putString("title", "Advent retreat");
        payload.putString("body", "Registrations are open");
        Notification notification = receive(payload);
        assertEquals("Advent retreat", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Registrations are open", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
