package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for Firebase's database location (see {@link FirebaseDatabase}). */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    /** A path of several keys may be given, separated by '/'. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(database, childPath);
    }

    /** Replaces the data here; null removes it. */
    public void setValue(Object value) {
        // Returns no Task, unlike Firebase, so a caller cannot wait for the write.
        database.write(path, value);
    }
}
