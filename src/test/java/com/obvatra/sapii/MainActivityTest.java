/*
 * Starts the app the way the launcher would, by resolving the manifest's launch intent to an
 * activity class rather than naming MainActivity, and prints the title and button labels. It then
 * taps each home button in turn and checks, by class name, the activity that tap starts. It also
 * builds that activity from the same intent to see that it sets up without finishing itself.
 */
package com.obvatra.sapii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTest {

    /** Also the README's start: it prints what the home screen shows. */
    @Test
    public void homeScreenOpensEachScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, in which case the next line throws
        // NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("SAPII home screen: " + home.getTitle());

        List<Integer> buttons = Arrays.asList(R.id.profileButton, R.id.paymentOptionsButton, R.id.scoreBoardButton, R.id.inviteButton, R.id.aboutButton);
        // Parallel to buttons: entry i is the screen that button i must start, so both lists must
        // keep the same order.
        List<Class<? extends Activity>> screens = Arrays.asList(PAYMENT.class, PaymentOptionPage.class, ScoreBoard.class, ShareReward.class, AboutUs.class);
        for (int i = 0; i < buttons.size(); i++) {
            Button button = home.findViewById(buttons.get(i));
            System.out.println("  [" + button.getText() + "]");
            button.performClick();
            // Removes the start from the queue, so each pass sees only the start caused by its own
            // tap.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
            // Building from the started intent passes on any extras it carries; isFinishing is
            // true if the screen called finish during setup.
            assertFalse(Robolectric.buildActivity(screens.get(i), started).setup().get().isFinishing());
        }
    }
}
