/*
 * Receives a location's whole value, or its cancellation.
 */
package com.google.firebase.database;

/** Stand-in for Firebase's listener of a whole location's data (see {@link FirebaseDatabase}). */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
