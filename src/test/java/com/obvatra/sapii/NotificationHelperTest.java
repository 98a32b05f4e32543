/*
 * Builds a NotificationHelper on the test application and checks that its manager has a channel
 * registered with the expected id and name. getChannel must return a builder whose notification
 * carries the title, text, small icon, channel and a content intent for MainActivity. Last, the
 * manager must post that notification.
 */
package com.obvatra.sapii;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;

import com.obvatra.sapii.Helper.NotificationHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NotificationHelperTest extends AppTest {

    @Test
    public void buildsAndPostsOnTheAppsChannel() {
        String channel = "com.banglaentertainment.app.banglahappyhour.Banglahh";
        NotificationHelper helper = new NotificationHelper(RuntimeEnvironment.getApplication());
        NotificationManager manager = helper.getManager();
        // getNotificationChannel gives null when no channel with this id exists, so a missing
        // channel fails here with NullPointerException rather than an assertion message.
        assertEquals("Banglahh", manager.getNotificationChannel(channel).getName());

        // A 4 by 4 bitmap is enough; the test checks nothing drawn from it.
        Notification notification = helper.getChannel("Points update", "You won 10 points", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).build();
        assertEquals(channel, notification.getChannelId());
        assertEquals("Points update", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You won 10 points", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.ic_launcher_round, notification.getSmallIcon().getResId());
        // Robolectric keeps the intent each PendingIntent was made from, which is how the target
        // class is read here.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        manager.notify(1, notification);
        // Index 0 is this notification because it is the only one posted in the test.
        assertEquals(notification, manager.getActiveNotifications()[0].getNotification());
    }
}
