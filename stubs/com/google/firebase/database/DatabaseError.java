package com.google.firebase.database;

/**
 * Stand-in for Firebase's read error. The in-memory {@link FirebaseDatabase} never cancels a
 * listener, so nothing outside this package makes one.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
