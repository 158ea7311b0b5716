// Stand-in for the Firebase Realtime Database client: the error type of onCancelled. The
// in-memory tree never refuses a read, so none is ever made.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
