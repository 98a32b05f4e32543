/*
 * Only forwards success listeners, unlike Firebase's UploadTask, which is itself a Task.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/** Stand-in for Firebase's upload (see {@link FirebaseStorage}): it hands on to a real Task. */
public class UploadTask {
    private final Task<TaskSnapshot> task;

    UploadTask(Task<TaskSnapshot> task) {
        this.task = task;
    }

    public Task<TaskSnapshot> addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        return task.addOnSuccessListener(listener);
    }

    /** What a finished upload reports; the app reads nothing from it. */
    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
