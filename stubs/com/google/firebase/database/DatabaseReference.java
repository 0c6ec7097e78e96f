// Stand-in for the Firebase Realtime Database client's DatabaseReference (the server is not served
// here): a path into the in-memory tree of FirebaseDatabase. Writes complete at once (their Task
// succeeds); reads answer with what is stored, on the main looper.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Also takes multi-segment paths such as "settings/levels". */
    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        String childPath = FirebaseDatabase.normalize(pathString);
        return new DatabaseReference(database, path.isEmpty() ? childPath : path + "/" + childPath);
    }

    @Nullable
    public String getKey() {
        if (path.isEmpty()) return null;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> removeValue() {
        database.write(path, null);
        return Tasks.forResult(null);
    }

    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        database.deliver(path, listener);
    }

    /** Answers now with the stored value, then again after each write at, above or below this path. */
    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        // Fires after every related write, even one that leaves this path's value unchanged. The
        // Firebase client calls again only when the value here actually changes.
        database.addListener(path, listener);
        database.deliver(path, listener);
        return listener;
    }

    @Override
    public String toString() {
        return "stub://firebase-database/" + path;
    }
}
