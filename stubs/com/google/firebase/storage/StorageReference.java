/*
 * Paths join with slashes, and putFile stores the bytes before returning, so its task is already
 * finished, unlike Firebase's asynchronous upload; getBytes fails when no file exists or it
 * exceeds the limit.
 */
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** Stand-in for Firebase's storage location (see {@link FirebaseStorage}). */
public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Reads the file through the app's content resolver; the task fails when it can't be read. */
    public UploadTask putFile(Uri uri) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            InputStream in = app.getContentResolver().openInputStream(uri);
            try {
                byte[] bytes = in.readAllBytes();
                synchronized (storage) {
                    storage.files.put(path, bytes);
                }
            } finally {
                in.close();
            }
            source.setResult(new UploadTask.TaskSnapshot());
        } catch (Exception e) {
            source.setException(e);
        }
        return new UploadTask(source.getTask());
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        TaskCompletionSource<byte[]> source = new TaskCompletionSource<>();
        byte[] bytes;
        synchronized (storage) {
            bytes = storage.files.get(path);
        }
        if (bytes == null || bytes.length > maxDownloadSizeBytes) {
            source.setException(new FileNotFoundException(path));
        } else {
            source.setResult(bytes);
        }
        return source.getTask();
    }
}
