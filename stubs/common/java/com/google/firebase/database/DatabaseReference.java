// Stand-in for firebase-database (com.google.firebase.database.DatabaseReference): a path in the
// tree that FirebaseDatabase keeps on this device. Values are stored the way the database stores
// them: objects by their fields, lists as objects keyed "0", "1", ..., and null or empty values
// not at all.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /**
     * @param pathString one key or several separated by "/"
     * @throws IllegalArgumentException for a key holding '.', '#', '$', '[' or ']'
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (key.matches(".*[.#$\\[\\]].*")) {
                throw new IllegalArgumentException("Invalid key: " + key);
            }
            childPath.add(key);
        }
        return new DatabaseReference(database, childPath);
    }

    /**
     * A child under a new key made of the time and random characters, so later keys sort after
     * earlier ones.
     */
    public DatabaseReference push() {
        StringBuilder key = new StringBuilder();
        long now = System.currentTimeMillis();
        for (int i = 7; i >= 0; i--) {
            key.append(PUSH_CHARS.charAt((int) ((now >>> (6 * i)) & 63)));
        }
        for (int i = 0; i < 12; i++) {
            key.append(PUSH_CHARS.charAt(RANDOM.nextInt(64)));
        }
        return child(key.toString());
    }

    /**
     * Stores the value here, replacing what was there; null removes it.
     */
    public Task<Void> setValue(Object value) {
        try {
            database.write(path, toTree(value));
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Removes the value here; the listener hears of it on the main thread.
     */
    public void removeValue(CompletionListener listener) {
        DatabaseError error = null;
        try {
            database.write(path, null);
        } catch (IOException e) {
            error = new DatabaseError(e.getMessage());
        }
        if (listener != null) {
            final DatabaseError result = error;
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(result, this));
        }
    }

    private static JsonElement toTree(Object value) {
        if (value == null) {
            return null;
        }
        return normalise(new Gson().toJsonTree(value));
    }

    private static JsonElement normalise(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonArray()) {
            JsonObject object = new JsonObject();
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonElement item = normalise(array.get(i));
                if (item != null) {
                    object.add(String.valueOf(i), item);
                }
            }
            return object.size() == 0 ? null : object;
        }
        if (element.isJsonObject()) {
            JsonObject object = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement item = normalise(entry.getValue());
                if (item != null) {
                    object.add(entry.getKey(), item);
                }
            }
            return object.size() == 0 ? null : object;
        }
        return element;
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}
