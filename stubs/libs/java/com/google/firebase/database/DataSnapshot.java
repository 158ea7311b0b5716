// Stand-in for the Firebase Realtime Database client: an unchanging copy of the data at one place
// of the in-memory tree, taken when the listener was told.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object data;

    DataSnapshot(Object data) {
        this.data = data;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (data instanceof Map) {
            for (Object value : ((Map<?, ?>) data).values()) children.add(new DataSnapshot(value));
        }
        return children;
    }

    public DataSnapshot child(String path) {
        Object node = data;
        for (String key : DatabaseReference.split(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    public boolean exists() {
        return data != null;
    }

    /** The written value; a map (sorted by key) for a place with children; null if none. */
    public Object getValue() {
        return data;
    }
}
