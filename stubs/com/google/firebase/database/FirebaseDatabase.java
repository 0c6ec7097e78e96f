// Stand-in for the Firebase Realtime Database client (the server is not served here): one
// in-memory tree of values (maps of children, lists kept as maps keyed "0", "1", ...) for the
// whole process. Writes store and notify the value listeners on that path, above or below it;
// listeners are called on the main looper, as the real client does. Nothing is persisted.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** Root of the tree: values are String, Boolean, Long, Double or Map (children). */
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    private static final class Registration {
        final String path;
        final ValueEventListener listener;

        Registration(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private FirebaseDatabase() {
    }

    @NonNull
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** Accepted and ignored: the tree lives in memory only. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    @NonNull
    public DatabaseReference getReference(@NonNull String path) {
        // Any characters are accepted here. The Firebase client throws DatabaseException for paths
        // containing '.', '#', '$', '[' or ']'.
        return new DatabaseReference(this, normalize(path));
    }

    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    // ---- tree operations used by DatabaseReference ----

    static String normalize(String path) {
        StringBuilder sb = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(segment);
        }
        return sb.toString();
    }

    private static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    @SuppressWarnings("unchecked")
    synchronized Object read(String path) {
        Object node = root;
        for (String segment : segments(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(segment);
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        Object stored = store(value);
        synchronized (this) {
            String[] segs = segments(path);
            if (segs.length == 0) {
                root.clear();
                // A non-map value written at the root only clears it here; the Firebase client
                // also lets the root hold a single leaf value.
                if (stored instanceof Map) root.putAll((Map<String, Object>) stored);
            } else {
                Map<String, Object> node = root;
                for (int i = 0; i < segs.length - 1; i++) {
                    Object child = node.get(segs[i]);
                    if (!(child instanceof Map)) {
                        if (stored == null) {
                            node = null;
                            break;
                        }
                        child = new LinkedHashMap<String, Object>();
                        node.put(segs[i], child);
                    }
                    node = (Map<String, Object>) child;
                }
                if (node != null) {
                    if (stored == null) {
                        node.remove(segs[segs.length - 1]);
                    } else {
                        node.put(segs[segs.length - 1], stored);
                    }
                }
                pruneEmpty(root, segs, 0);
            }
        }
        notifyChanged(path);
    }

    /** Removes maps left empty along the path (the real tree has no empty nodes). */
    @SuppressWarnings("unchecked")
    private static boolean pruneEmpty(Map<String, Object> node, String[] segs, int i) {
        if (i < segs.length) {
            Object child = node.get(segs[i]);
            if (child instanceof Map && pruneEmpty((Map<String, Object>) child, segs, i + 1)) {
                node.remove(segs[i]);
            }
        }
        return node.isEmpty();
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        registrations.add(new Registration(path, listener));
    }

    void deliver(String path, ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(this, path), read(path));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private void notifyChanged(String path) {
        List<Registration> toCall = new ArrayList<>();
        synchronized (this) {
            for (Registration r : registrations) {
                if (related(r.path, path)) toCall.add(r);
            }
        }
        for (Registration r : toCall) deliver(r.path, r.listener);
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    // ---- value conversion on write: numbers to Long/Double, lists and objects to maps ----

    @SuppressWarnings("unchecked")
    static Object store(Object value) {
        if (value == null) return null;
        if (value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        // Stored as a one-character String here; the Firebase client throws DatabaseException for
        // Character values.
        if (value instanceof Character) return value.toString();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<Object, Object> e : ((Map<Object, Object>) value).entrySet()) {
                Object v = store(e.getValue());
                if (v != null) map.put(String.valueOf(e.getKey()), v);
            }
        } else if (value instanceof Collection || value instanceof Object[]) {
            // Arrays are stored like lists here; the Firebase client throws for arrays and accepts
            // only Lists.
            int i = 0;
            Iterable<Object> items = value instanceof Collection
                    ? (Collection<Object>) value : java.util.Arrays.asList((Object[]) value);
            for (Object item : items) {
                Object v = store(item);
                if (v != null) map.put(String.valueOf(i), v);
                i++;
            }
        } else {
            // An app object: its public instance fields by name, as the callers' classes declare them.
            for (Field f : value.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                try {
                    Object v = store(f.get(value));
                    if (v != null) map.put(f.getName(), v);
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
            copy.put(e.getKey(), copy(e.getValue()));
        }
        return copy;
    }
}
