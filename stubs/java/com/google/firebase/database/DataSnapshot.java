// Replacement for Firebase Realtime Database's DataSnapshot: one child's key and a copy of its
// JSON value; getValue(Class) maps it back into a model the way Gson does (the seed's "${server}"
// read as the REST replacement's current address, so seeded download URLs follow its port).
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class DataSnapshot {
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        String json = DatabaseReference.GSON.toJson(value)
                .replace("${server}", System.getProperty("stubs.server.url", "http://127.0.0.1:8080"));
        return DatabaseReference.GSON.fromJson(json, valueType);
    }
}
