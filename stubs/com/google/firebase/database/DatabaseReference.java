// Stand-in for Firebase Realtime Database (not served on Maven Central): a path in the in-memory tree
// of FirebaseDatabase.
package com.google.firebase.database;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference {

    private static final String TAG = "FirebaseDatabase";
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    /** A child path; the name may hold several segments separated by '/'. */
    public DatabaseReference child(String pathString) {
        // Segments are not checked for . # $ [ ] here; the real client throws DatabaseException
        // for them.
        String[] parts = Arrays.stream(pathString.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
        String[] childPath = Arrays.copyOf(path, path.length + parts.length);
        System.arraycopy(parts, 0, childPath, path.length, parts.length);
        return new DatabaseReference(database, childPath);
    }

    /**
     * A child under a new key: 8 characters of the time and 12 random ones, so that keys sort in
     * the order they were made (within one millisecond the random part counts up by one).
     */
    public DatabaseReference push() {
        StringBuilder key = new StringBuilder(20);
        synchronized (DatabaseReference.class) {
            long now = System.currentTimeMillis();
            boolean sameTime = now == lastPushTime;
            lastPushTime = now;
            char[] timeChars = new char[8];
            for (int i = 7; i >= 0; i--) {
                timeChars[i] = PUSH_CHARS.charAt((int) (now % 64));
                now /= 64;
            }
            key.append(timeChars);
            if (sameTime) {
                for (int i = 11; i >= 0; i--) {
                    if (lastRandom[i] != 63) {
                        lastRandom[i]++;
                        break;
                    }
                    lastRandom[i] = 0;
                }
            } else {
                for (int i = 0; i < 12; i++) {
                    lastRandom[i] = RANDOM.nextInt(64);
                }
            }
            for (int i = 0; i < 12; i++) {
                key.append(PUSH_CHARS.charAt(lastRandom[i]));
            }
        }
        return child(key.toString());
    }

    /** The last segment of the path, or null for the root. */
    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    /** Stores the value at this path (null removes it); the task completes at once. */
    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        synchronized (database.root) {
            Map<String, Object> node = database.root;
            if (path.length == 0) {
                node.clear();
                if (value instanceof Map) {
                    node.putAll((Map<String, Object>) value);
                }
            } else {
                for (int i = 0; i < path.length - 1; i++) {
                    Object next = node.get(path[i]);
                    if (!(next instanceof Map)) {
                        if (value == null) {
                            node = null;
                            break;
                        }
                        next = new LinkedHashMap<String, Object>();
                        node.put(path[i], next);
                    }
                    node = (Map<String, Object>) next;
                }
                if (node != null) {
                    if (value == null) {
                        node.remove(path[path.length - 1]);
                    } else {
                        // Stored as the object given; the real client first converts it to plain
                        // maps, lists and primitives.
                        node.put(path[path.length - 1], value);
                    }
                }
            }
        }
        Log.i(TAG, "set /" + String.join("/", path) + " = " + value);
        return Tasks.forResult(null);
    }
}
