/*
 * Carries only a uid, unlike Firebase's user.
 */
package com.google.firebase.auth;

/** Stand-in for Firebase's signed-in user: the local user of {@link FirebaseAuth}. */
public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
