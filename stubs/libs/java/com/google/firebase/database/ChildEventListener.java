// Stand-in for the Firebase Realtime Database client: told each child added (the existing ones
// when added), changed or removed directly under its place, on the main thread.
// previousChildName is the key just before the child, or null.
package com.google.firebase.database;

public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
