// Replacement for Firebase Realtime Database's DatabaseError: the in-memory tree never cancels a
// listener, so none is made by the replacement; callers only turn one into an exception.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
