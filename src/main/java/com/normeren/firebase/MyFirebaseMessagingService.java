/*
 * Turns each incoming push message into a system notification that opens NotificationActivity,
 * then broadcasts the "NotificationPushReceived" action. onMessageReceived reads the title and
 * body, then posts the notification work to the main thread through a Handler. It sends the
 * broadcast straight away, so the broadcast may go out before the notification appears. The
 * notification is always posted with id 0, so a new message replaces the one still showing instead
 * of stacking.
 */
package com.normeren.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import com.normeren.R;
import com.normeren.activity.NotificationActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    RemoteMessage.Builder remoteBuilder;
    Context ctx;
    JSONObject jsonData;
    /**
     * Set to a new random value from 100 to 90099 inside the posted runnable on each message.
     */
    int notificationId = 0;
    int notification_count = 0;
    int CHANNEL_ID = 0;
    String title = "";
    private boolean foregroundValue = false;
    private boolean isNotificationShowed = false;
    String ride_status = "";
    String username = "";

    /**
     * Takes the title and body from the notification payload. A data-only message has none, so
     * they come from its data's "title" and "body".
     */
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        RemoteMessage.Notification payload = remoteMessage.getNotification();
        String messageTitle = payload != null ? payload.getTitle() : remoteMessage.getData().get("title");
        String messageBody = payload != null ? payload.getBody() : remoteMessage.getData().get("body");
        System.out.println("====atmadarshan==" + messageTitle);
        System.out.println("====atmadarshan==" + messageBody);
        System.out.println("====atmadarshan==" + remoteMessage.getData());
        // The runnable runs later on the main thread and uses messageTitle and messageBody
        // captured from this call. Either may be null when a data-only message lacks the "title"
        // or "body" key.
        new Handler(getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        Random generator = new Random();
                        notificationId = generator.nextInt(90000) + 100;
                        ctx = getApplicationContext();
                        Intent intent = new Intent(getApplicationContext(), NotificationActivity.class);
                        NotificationChannel mChannel = null;
                        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share
                        // one PendingIntent, whose intent is updated to this one each time.
                        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // Channels exist only from API 26; below that, mChannel stays null, and
                        // the builder's priority sets how the notification is shown.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            int notif_importance = NotificationManager.IMPORTANCE_HIGH;
                            mChannel = new NotificationChannel("my_channel_01", "My Channel", notif_importance);
                        }

                        NotificationCompat.Builder notificationBuilder =
                                new NotificationCompat.Builder(getApplicationContext());
                        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        Notification notification = notificationBuilder.setAutoCancel(true)
                                .setContentTitle(messageTitle)
                                .setContentIntent(pendingIntent)
                                .setSound(defaultSoundUri)
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                                .setPriority(Notification.PRIORITY_HIGH)
                                .setSmallIcon(R.drawable.adtv_logo)
                                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.adtv_logo))
                                .setContentText(messageBody)
                                .setChannelId("my_channel_01")
                                .build();
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // This must run before notify, because from API 26 a notification
                            // posted to a channel that does not exist is not shown. Creating it
                            // again with the same id leaves the existing channel's importance
                            // unchanged.
                            notificationManager.createNotificationChannel(mChannel);
                        }
                        notificationManager.notify(0, notification);

                    }
                });

        // Runs on the calling thread right after the post, not after the notification is shown,
        // and the intent carries no extras.
        try {
            Intent i = new Intent("NotificationPushReceived");
            sendBroadcast(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
