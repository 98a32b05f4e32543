/*
 * Firebase has sign-in methods; here, once signOut runs, no user ever returns.
 */
package com.google.firebase.auth;

/**
 * Stand-in for Firebase's sign-in service, which is not served here: one local user is signed in.
 * signOut() is only there so that a test can reach the app's signed-out branches.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser = new FirebaseUser("local-user");

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
