package com.google.firebase.database;

/** Stand-in for Firebase's database exception (see {@link FirebaseDatabase}). */
public class DatabaseException extends RuntimeException {
    DatabaseException(String message) {
        super(message);
    }
}
