package com.google.firebase.database;

/**
 * Stand-in for Firebase's read error, which FirebaseUI hands on. The in-memory
 * {@link FirebaseDatabase} never cancels a listener, so it makes none.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    /**
     * Offers no getMessage or getCode, unlike Firebase.
     */
    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
