/*
 * Base class for the Robolectric tests. Before each test it clears the static instance field of
 * the auth, database and storage classes by reflection, so the next getInstance call builds a new
 * object: a signed-in user and an empty tree again. The helpers reach database paths and drain the
 * main looper, where the database posts its listener calls. They read a path by registering a
 * listener for one delivery.
 */
package com.obvatra.sapii;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Each test starts with the local user signed in and an empty database and storage. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Matches the uid of the user that FirebaseAuth creates, so paths such as
     * UserDetail/local-user belong to the signed-in user.
     */
    static final String UID = "local-user";

    @Before
    public void freshServices() throws Exception {
        // Each class must declare a static field named instance; otherwise getDeclaredField throws
        // NoSuchFieldException and every test fails in setup.
        for (Class<?> service : new Class<?>[] {FirebaseAuth.class, FirebaseDatabase.class, FirebaseStorage.class}) {
            Field instance = service.getDeclaredField("instance");
            instance.setAccessible(true);
            // The null target is allowed because the field is static; the null value makes the
            // next getInstance see no instance and create one.
            instance.set(null, null);
        }
    }

    /** Runs what waits on the main thread: database events, task listeners. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DatabaseReference at(String path) {
        // A new reference from the root on each call; a path with slashes, such as
        // UserDetail/ben/Points, is split into its keys by child.
        return FirebaseDatabase.getInstance().getReference().child(path);
    }

    /** What the database holds at the path, as a listener is handed it. */
    static Object read(String path) {
        // A one-slot array, because the anonymous listener can only capture an effectively final
        // local and still has to hand the value back.
        final Object[] value = new Object[1];
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // Adding the listener only queues its first call on the main thread; idle runs it, and
        // removing the listener afterwards keeps later writes from calling it again.
        at(path).addValueEventListener(listener);
        idle();
        at(path).removeEventListener(listener);
        // Stays null when the path holds no data or the listener was never called.
        return value[0];
    }
}
