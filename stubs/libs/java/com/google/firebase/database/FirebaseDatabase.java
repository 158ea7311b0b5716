// Stand-in for the Firebase Realtime Database client: an in-memory tree shared by the whole app
// process. Nodes are sorted maps (key order), leaves hold the written values. Writes tell the
// registered listeners what changed beneath their place; listeners run on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /**
     * Keys sort here as plain strings. Firebase puts keys that read as 32-bit integers first, in
     * numeric order. So "10" comes after "9" in Firebase but before it here.
     */
    private final TreeMap<String, Object> root = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private long lastPushTime;
    private long pushCount;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /** A key that sorts after every key made before it in this process. */
    synchronized String newPushKey() {
        // Firebase push keys are 20 characters built from the time and random characters. These
        // are a dash, a 13-digit millisecond time and an 8-digit counter, which still sort in
        // creation order.
        lastPushTime = Math.max(lastPushTime, System.currentTimeMillis());
        pushCount++;
        return String.format("-%013d%08d", lastPushTime, pushCount);
    }

    /** Writes each entry (its key may be a path) under the given place, then tells listeners. */
    synchronized void update(List<String> path, Map<String, Object> values) {
        List<Object> before = new ArrayList<>();
        for (Registration r : registrations) before.add(copy(read(r.path)));
        for (Map.Entry<String, Object> e : values.entrySet()) {
            List<String> target = new ArrayList<>(path);
            target.addAll(DatabaseReference.split(e.getKey()));
            write(target, copy(e.getValue()));
        }
        for (int i = 0; i < registrations.size(); i++) {
            Registration r = registrations.get(i);
            Object after = read(r.path);
            Object old = before.get(i);
            if (r.value != null) {
                if (old == null ? after != null : !old.equals(after)) deliverValue(r, after);
            } else {
                deliverChildren(r, asNode(old), asNode(after));
            }
        }
    }

    synchronized void addValueListener(List<String> path, ValueEventListener listener) {
        Registration r = new Registration(path, listener, null);
        registrations.add(r);
        deliverValue(r, read(path));
    }

    synchronized void addChildListener(List<String> path, ChildEventListener listener) {
        Registration r = new Registration(path, null, listener);
        registrations.add(r);
        deliverChildren(r, new TreeMap<String, Object>(), asNode(read(path)));
    }

    /** Stops telling the listener of later changes. */
    synchronized void removeListener(Object listener) {
        registrations.removeIf(r -> r.value == listener || r.child == listener);
    }

    private void deliverValue(final Registration r, Object data) {
        final DataSnapshot snapshot = new DataSnapshot(copy(data));
        post(new Runnable() {
            @Override
            public void run() {
                r.value.onDataChange(snapshot);
            }
        });
    }

    /**
     * Only added and changed children are reported. A key in old that is missing from now gives no
     * onChildRemoved, and onChildMoved is never called, whereas Firebase reports both.
     */
    private void deliverChildren(final Registration r, TreeMap<String, Object> old,
                                 final TreeMap<String, Object> now) {
        for (final String key : now.keySet()) {
            final boolean added = !old.containsKey(key);
            if (!added && old.get(key).equals(now.get(key))) continue;
            final DataSnapshot snapshot = new DataSnapshot(copy(now.get(key)));
            final String previous = now.lowerKey(key);
            post(new Runnable() {
                @Override
                public void run() {
                    if (added) r.child.onChildAdded(snapshot, previous);
                    else r.child.onChildChanged(snapshot, previous);
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof TreeMap)) return null;
            node = ((TreeMap<?, ?>) node).get(key);
        }
        return node;
    }

    /** Puts value (already copied) at path, making the nodes on the way. */
    @SuppressWarnings("unchecked")
    private void write(List<String> path, Object value) {
        TreeMap<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            Object next = node.get(key);
            if (!(next instanceof TreeMap)) {
                next = new TreeMap<String, Object>();
                node.put(key, next);
            }
            node = (TreeMap<String, Object>) next;
        }
        node.put(path.get(path.size() - 1), value);
    }

    /** A deep copy: maps become sorted nodes, null entries and empty maps disappear. */
    static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        TreeMap<String, Object> node = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(e.getValue());
            if (child != null) node.put(String.valueOf(e.getKey()), child);
        }
        return node.isEmpty() ? null : node;
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> asNode(Object data) {
        return data instanceof TreeMap ? (TreeMap<String, Object>) data : new TreeMap<String, Object>();
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener value;
        final ChildEventListener child;

        Registration(List<String> path, ValueEventListener value, ChildEventListener child) {
            this.path = path;
            this.value = value;
            this.child = child;
        }
    }
}
