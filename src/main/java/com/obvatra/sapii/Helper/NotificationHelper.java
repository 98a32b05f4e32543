/*
 * Wraps a Context to build notifications on one app channel. On Android O and later the
 * constructor registers that channel with the system NotificationManager. getChannel then returns
 * a Notification.Builder bound to the channel, with a title, body, large picture, default sound
 * and a tap action that opens MainActivity. The manager is fetched lazily and cached, so
 * createChannel and callers share one instance. The builder is returned unbuilt; posting it is
 * left to the caller, for example through getManager().
 */
package com.obvatra.sapii.Helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.obvatra.sapii.MainActivity;
import com.obvatra.sapii.R;

public class NotificationHelper extends ContextWrapper {

    private static final String GJPACADEMY_CHANNEL_ID = "com.banglaentertainment.app.banglahappyhour.Banglahh";
    private static final String GJPACADEMY_CHANNEL_NAME = "Banglahh";

    private NotificationManager manager;


    public NotificationHelper(Context base) {
        super(base);

        // Channels exist only from API 26; on older versions nothing is registered, and
        // getChannel, which also needs O, must not be called there.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O)
            createChannel();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel() {
        NotificationChannel channel = new NotificationChannel(GJPACADEMY_CHANNEL_ID,
                GJPACADEMY_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setLightColor(Color.RED);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        // The system accepts re-creating a channel with an existing ID and keeps the user's
        // changed settings, so building several helpers is harmless.
        getManager().createNotificationChannel(channel);
    }

    /**
     * The system service is looked up on the first call and the same instance is reused
     * afterwards.
     */
    public NotificationManager getManager() {
        if (manager == null)
            manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        return manager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getChannel(String title, String body, Bitmap picture ){

        Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle().bigPicture(picture);

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // Together these flags reuse a MainActivity already at the top of the stack instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with no flags returns the existing PendingIntent for an equal Intent on
        // later calls.
        PendingIntent contentIntent=
                PendingIntent.getActivity(getApplicationContext(),0,intent, 0);

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Auto-cancel is off, so tapping opens MainActivity but leaves the notification in the
        // shade.
        return  new Notification.Builder(getApplicationContext(), GJPACADEMY_CHANNEL_ID)

                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(title).setContentText(body)
                .setAutoCancel(false).setSound(notificationSound).setContentIntent(contentIntent)
                .setStyle(bigPictureStyle);


    }

}
