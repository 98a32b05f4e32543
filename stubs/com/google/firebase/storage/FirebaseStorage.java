/*
 * One shared instance holds uploaded files' bytes in memory, keyed by path.
 */
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's file storage, which is not served here: a small working replacement that
 * keeps each uploaded file's bytes in memory in this process, under its path.
 */
public class FirebaseStorage {
    private static FirebaseStorage instance;
    final Map<String, byte[]> files = new HashMap<>();

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
