/*
 * Registers listeners with the database and, on each fire, reads this query's location: value
 * listeners get the whole value, while child listeners get a diff of their last-shown keys against
 * the current children, reported as removals, then additions, changes and moves in order.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase's query (see {@link FirebaseDatabase}): a location, and the child whose
 * value orders its children (null orders them by key).
 */
public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;

    Query(FirebaseDatabase database, List<String> path, String orderBy) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String path) {
        return new Query(database, this.path, path);
    }

    /** The whole tree is held in memory, so it is always in sync. */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(new Registration(this, listener, false));
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(new Registration(this, listener, true));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.stopListening(listener, false);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.stopListening(listener, true);
    }

    DatabaseReference ref() {
        return new DatabaseReference(database, path);
    }

    /** Nothing first, then false and true, numbers, strings, and nodes with children; ties by key. */
    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        int byRank = Integer.compare(rank(a), rank(b));
        if (byRank != 0 || a == null || a instanceof Map) {
            return byRank;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    /**
     * One listener on this query, of values or of children (one object may be both), with the
     * children it was last told of, in order.
     */
    static class Registration {
        final Query query;
        final Object listener;
        final boolean ofChildren;
        private final List<String> shown = new ArrayList<>();
        private Map<?, ?> seen = Collections.emptyMap();

        Registration(Query query, Object listener, boolean ofChildren) {
            this.query = query;
            this.listener = listener;
            this.ofChildren = ofChildren;
        }

        void fire() {
            Object value = query.database.read(query.path);
            if (!ofChildren) {
                ((ValueEventListener) listener).onDataChange(new DataSnapshot(query.ref(), value));
                return;
            }
            ChildEventListener children = (ChildEventListener) listener;
            Map<?, ?> now = value instanceof Map ? (Map<?, ?>) value : Collections.emptyMap();
            List<String> order = new ArrayList<>();
            for (Object key : now.keySet()) {
                order.add(key.toString());
            }
            if (query.orderBy != null) {
                Collections.sort(order, new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        return Query.compare(orderValue(now.get(a)), orderValue(now.get(b)));
                    }
                });
            }
            for (String key : new ArrayList<>(shown)) {
                if (!now.containsKey(key)) {
                    shown.remove(key);
                    children.onChildRemoved(snapshotOf(key, seen.get(key)));
                }
            }
            for (int i = 0; i < order.size(); i++) {
                String key = order.get(i);
                String previous = i == 0 ? null : order.get(i - 1);
                DataSnapshot snapshot = snapshotOf(key, now.get(key));
                int at = shown.indexOf(key);
                if (at < 0) {
                    shown.add(i, key);
                    children.onChildAdded(snapshot, previous);
                    continue;
                }
                if (!now.get(key).equals(seen.get(key))) {
                    children.onChildChanged(snapshot, previous);
                }
                if (at != i) {
                    shown.remove(at);
                    shown.add(i, key);
                    children.onChildMoved(snapshot, previous);
                }
            }
            seen = now;
        }

        private Object orderValue(Object child) {
            // Only a direct child key is looked up, so a nested path such as "a/b", which Firebase
            // accepts for ordering, yields null here and leaves those children unsorted.
            return child instanceof Map ? ((Map<?, ?>) child).get(query.orderBy) : null;
        }

        private DataSnapshot snapshotOf(String key, Object value) {
            return new DataSnapshot(query.ref().child(key), value);
        }
    }
}
