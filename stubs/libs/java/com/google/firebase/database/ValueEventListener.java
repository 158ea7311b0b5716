// Stand-in for the Firebase Realtime Database client: told the whole data at its place when added
// and after every change beneath it, on the main thread.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
