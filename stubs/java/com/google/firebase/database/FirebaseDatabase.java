// Replacement for Firebase Realtime Database's FirebaseDatabase (firebase-database is served by no
// reachable registry). One in-memory JSON tree shared by the whole process, seeded once from the
// class-path resource stubs/firebase-database.json when present (text "${server}" in it is read
// back as the REST replacement's current address: system property stubs.server.url, set by
// StubServer.start; see DataSnapshot).
// References read and write the tree; child listeners are told of changes on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Keeps every location in one in-memory tree instead of syncing with a server, so a write is seen
 * at once and nothing outlives the process; set records the children under each registered path
 * before and after a write, turns the difference into added, changed and removed callbacks, and
 * posts them to the main thread only after leaving the lock.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private JsonObject root = new JsonObject();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            instance.seed();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.split(path));
    }

    private void seed() {
        InputStream in = FirebaseDatabase.class.getClassLoader().getResourceAsStream("stubs/firebase-database.json");
        if (in == null) {
            return;
        }
        Scanner scanner = new Scanner(new InputStreamReader(in, StandardCharsets.UTF_8)).useDelimiter("\\A");
        String text = scanner.hasNext() ? scanner.next() : "{}";
        scanner.close();
        root = JsonParser.parseString(text).getAsJsonObject();
    }

    // ---- tree access, used by DatabaseReference ----

    synchronized JsonElement get(List<String> path) {
        JsonElement node = root;
        for (String key : path) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node == null ? null : node.deepCopy();
    }

    /** Writes value (null removes) at path and tells the listeners what changed. */
    void set(List<String> path, JsonElement value) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            List<Map<String, JsonElement>> before = new ArrayList<>();
            for (Registration registration : registrations) {
                before.add(children(registration.path));
            }
            if (path.isEmpty()) {
                root = value != null && value.isJsonObject() ? value.deepCopy().getAsJsonObject() : new JsonObject();
            } else {
                JsonObject parent = root;
                for (String key : path.subList(0, path.size() - 1)) {
                    JsonElement next = parent.get(key);
                    if (next == null || !next.isJsonObject()) {
                        if (value == null) {
                            parent = null;
                            break;
                        }
                        next = new JsonObject();
                        parent.add(key, next);
                    }
                    parent = next.getAsJsonObject();
                }
                if (parent != null) {
                    String last = path.get(path.size() - 1);
                    if (value == null || value.isJsonNull()) {
                        parent.remove(last);
                    } else {
                        parent.add(last, value.deepCopy());
                    }
                }
            }
            for (int i = 0; i < registrations.size(); i++) {
                events.addAll(registrations.get(i).diff(before.get(i), children(registrations.get(i).path)));
            }
        }
        for (Runnable event : events) {
            mainHandler.post(event);
        }
    }

    /** Registers listener at path; the children already there are delivered as added. */
    synchronized void addListener(List<String> path, ChildEventListener listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        for (Runnable event : registration.diff(Collections.<String, JsonElement>emptyMap(), children(path))) {
            mainHandler.post(event);
        }
    }

    /** Unregisters listener at path; it hears of no later change. */
    synchronized void removeListener(List<String> path, ChildEventListener listener) {
        registrations.removeIf(registration -> registration.listener == listener && registration.path.equals(path));
    }

    /** Children of path in the database's order (integer keys first by value, then by text). */
    private Map<String, JsonElement> children(List<String> path) {
        Map<String, JsonElement> result = new LinkedHashMap<>();
        JsonElement node = get(path);
        if (node == null || !node.isJsonObject()) {
            return result;
        }
        List<String> keys = new ArrayList<>(node.getAsJsonObject().keySet());
        Collections.sort(keys, (a, b) -> {
            boolean ai = a.matches("-?\\d{1,18}");
            boolean bi = b.matches("-?\\d{1,18}");
            if (ai && bi) return Long.compare(Long.parseLong(a), Long.parseLong(b));
            if (ai) return -1;
            if (bi) return 1;
            return a.compareTo(b);
        });
        for (String key : keys) {
            result.put(key, node.getAsJsonObject().get(key));
        }
        return result;
    }

    private static final class Registration {
        final List<String> path;
        final ChildEventListener listener;

        Registration(List<String> path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }

        /**
         * Compares children by key and value only, so this stub never raises onChildMoved or
         * onCancelled.
         */
        List<Runnable> diff(Map<String, JsonElement> before, Map<String, JsonElement> after) {
            List<Runnable> events = new ArrayList<>();
            for (final Map.Entry<String, JsonElement> entry : before.entrySet()) {
                if (!after.containsKey(entry.getKey())) {
                    final DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
                    events.add(() -> listener.onChildRemoved(snapshot));
                }
            }
            String previous = null;
            for (Map.Entry<String, JsonElement> entry : after.entrySet()) {
                final DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
                final String previousKey = previous;
                JsonElement old = before.get(entry.getKey());
                if (old == null) {
                    events.add(() -> listener.onChildAdded(snapshot, previousKey));
                } else if (!old.equals(entry.getValue())) {
                    events.add(() -> listener.onChildChanged(snapshot, previousKey));
                }
                previous = entry.getKey();
            }
            return events;
        }
    }
}
