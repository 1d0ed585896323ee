// Replacement for Firebase Realtime Database's DataSnapshot: one child's key and a copy of its
// JSON value; getValue(Class) maps it back into a model the way Gson does.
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
        return value == null ? null : DatabaseReference.GSON.fromJson(value, valueType);
    }
}
