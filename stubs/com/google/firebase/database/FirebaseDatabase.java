package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Firebase's realtime database, which is not served here: a small working replacement
 * that keeps the whole tree in memory in this process. Whole numbers are stored as Long, as the
 * real service does, and empty nodes are dropped. As from the real service, listeners are called
 * on the main thread: with the current data when they are added, and again after every write under
 * or above their location.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Map<String, Object> root = new TreeMap<>();
    private final List<Query.Registration> registrations = new CopyOnWriteArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    /** A copy of the data at the path, or null where there is none. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        // Only these become Long. A Double such as 3.0 stays a Double and another object, a Users
        // for one, is kept as that object, where Firebase stores whole numbers as Long and objects
        // as maps of their properties.
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            value = ((Number) value).longValue();
        }
        synchronized (this) {
            if (path.isEmpty()) {
                root.clear();
            } else {
                List<Map<String, Object>> parents = new ArrayList<>();
                Map<String, Object> node = root;
                for (String key : path.subList(0, path.size() - 1)) {
                    parents.add(node);
                    if (!(node.get(key) instanceof Map)) {
                        node.put(key, new TreeMap<String, Object>());
                    }
                    node = (Map<String, Object>) node.get(key);
                }
                if (value == null) {
                    node.remove(path.get(path.size() - 1));
                } else {
                    node.put(path.get(path.size() - 1), copy(value));
                }
                for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                    parents.get(i).remove(path.get(i));
                    node = parents.get(i);
                }
            }
        }
        // Every listener at, under or above the path is called again even when its data is
        // unchanged, where Firebase raises events only on change.
        for (Query.Registration registration : registrations) {
            List<String> at = registration.query.path;
            int common = Math.min(at.size(), path.size());
            if (at.subList(0, common).equals(path.subList(0, common))) {
                fireLater(registration);
            }
        }
    }

    void listen(Query.Registration registration) {
        registrations.add(registration);
        fireLater(registration);
    }

    void stopListening(Object listener, boolean ofChildren) {
        for (Query.Registration registration : registrations) {
            if (registration.listener == listener && registration.ofChildren == ofChildren) {
                registrations.remove(registration);
            }
        }
    }

    private void fireLater(final Query.Registration registration) {
        mainThread.post(() -> {
            if (registrations.contains(registration)) {
                registration.fire();
            }
        });
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put(entry.getKey().toString(), copy(entry.getValue()));
        }
        return copy;
    }
}
