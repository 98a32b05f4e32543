package com.google.firebase.database;

/**
 * Stand-in for Firebase's listener of a location's children (see {@link FirebaseDatabase}). The
 * previous child's key tells where the child stands in the query's order; null means first.
 */
public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
