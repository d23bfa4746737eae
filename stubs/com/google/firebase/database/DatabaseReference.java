// Stand-in for the Firebase Realtime Database: a node of the JSON tree that FirebaseDatabase reads.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public void addChildEventListener(ChildEventListener listener) {
        String file = System.getProperty("firebase.database");
        JSONObject children;
        try {
            children = file == null ? null : new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8")).optJSONObject(path);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (children == null) return;
        // Reports each child once via onChildAdded; the real client keeps listening and also
        // reports changes, removals and moves.
        new Handler(Looper.getMainLooper()).post(() -> {
            String previous = null;
            for (Iterator<String> keys = children.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = children.opt(key);
                listener.onChildAdded(new DataSnapshot(key, value instanceof Integer ? Long.valueOf((Integer) value) : value), previous);
                previous = key;
            }
        });
    }
}
