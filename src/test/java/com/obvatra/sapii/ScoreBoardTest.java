/*
 * Seeds users in the in-memory database, opens ScoreBoard and reads back what it shows: first the
 * card with the signed-in user's name and score, then each list row's name and points from top to
 * bottom. The tests check that rows are ordered by points and that later writes reach the open
 * screen. They check that the card fills in once the user's own record arrives, and that destroy
 * removes all of the screen's listeners.
 */
package com.obvatra.sapii;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class ScoreBoardTest extends AppTest {

    @Before
    public void startPicasso() {
        // Registers Picasso's provider under the app's package plus .com.squareup.picasso, so
        // Picasso has its context when the screen loads the profile image.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.obvatra.sapii.com.squareup.picasso");
    }

    /**
     * Two separate writes, so each one calls the matching listeners again.
     */
    private static void user(String uid, String name, long points) {
        at("UserDetail/" + uid + "/Name").setValue(name);
        at("UserDetail/" + uid + "/Points").setValue(points);
    }

    /** The card's name and score, then each row's name and points, top to bottom. */
    private static List<String> shown(ScoreBoard board) {
        // Runs the queued database calls first, so the card and rows hold the latest data.
        idle();
        RecyclerView list = board.findViewById(R.id.my_recycler_view);
        // A RecyclerView creates its row views only on layout; measuring with no constraint and
        // laying out at 1080 by 1920 gives room for every row in these tests.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        // A card with no data yet reads as a single space, its name and score both empty.
        texts.add(board.murName.getText() + " " + board.murScore.getText());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        // Child index need not follow screen position, so rows are sorted by their top edge.
        rows.sort(Comparator.comparingInt(View::getTop));
        for (View row : rows) {
            texts.add(((TextView) row.findViewById(R.id.UserNameHS)).getText() + " "
                    + ((TextView) row.findViewById(R.id.RewardPoitHS)).getText());
        }
        return texts;
    }

    @Test
    public void cardAndListOrderedByPoints() {
        user(UID, "Asha Rao", 30);
        at("UserDetail/" + UID + "/ProfileImage").setValue("Default");
        user("ben", "Ben Ode", 10);
        user("chen", "Chen Li", 20);

        ScoreBoard board = Robolectric.buildActivity(ScoreBoard.class).setup().get();

        // The database keeps keys in the order ben, chen, local-user, with points 10, 20, 30, yet
        // the rows come out 30, 20, 10, so the list is sorted by points from high to low and not
        // by key; Asha Rao shows both on the card and as a row.
        assertEquals(List.of("Asha Rao 30", "Asha Rao 30", "Chen Li 20", "Ben Ode 10"), shown(board));
        // A ProfileImage of Default shows the bundled profiledp drawable.
        assertEquals(R.drawable.profiledp, shadowOf(board.urimage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void updatesLiveAndWaitsForOwnRecord() {
        user("ben", "Ben Ode", 10);
        user("chen", "Chen Li", 20);
        ScoreBoard board = Robolectric.buildActivity(ScoreBoard.class).setup().get();
        // With no record for the signed-in user yet, the card stays blank while the other rows
        // show.
        assertEquals(List.of(" ", "Chen Li 20", "Ben Ode 10"), shown(board));

        user(UID, "Asha Rao", 30);
        at("UserDetail/ben/Points").setValue(40);
        user("dev", "Dev Roy", 5);

        // Ben's change to 40 moves him above Asha, the new user Dev at 5 goes last, and the card
        // fills in once the user's own record is written.
        assertEquals(List.of("Asha Rao 30", "Ben Ode 40", "Asha Rao 30", "Chen Li 20", "Dev Roy 5"), shown(board));
    }

    /** How many listeners the database holds. */
    private static int listeners() throws Exception {
        // Reads the private registrations list of the in-memory database by reflection; each entry
        // is one listener added through a reference or query.
        Field registrations = FirebaseDatabase.class.getDeclaredField("registrations");
        registrations.setAccessible(true);
        return ((Collection<?>) registrations.get(FirebaseDatabase.getInstance())).size();
    }

    @Test
    public void listenersGoWithTheScreen() throws Exception {
        user("ben", "Ben Ode", 10);
        ActivityController<ScoreBoard> screen = Robolectric.buildActivity(ScoreBoard.class).setup();
        // A stop and restart cycle must not leave duplicate listeners behind, which the count of
        // three below checks.
        screen.pause().stop().restart().resume();
        assertEquals(List.of(" ", "Ben Ode 10"), shown(screen.get()));
        assertEquals(3, listeners());

        screen.pause().stop().destroy();
        FirebaseAuth.getInstance().signOut();
        user("ben", "Ben Ode", 20);
        idle();
        // After destroy no listener may remain, even after a sign-out and a later write under
        // UserDetail.
        assertEquals(0, listeners());
    }
}
