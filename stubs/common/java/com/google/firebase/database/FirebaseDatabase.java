// Stand-in for firebase-database (com.google.firebase.database.FirebaseDatabase): a database kept
// on this device. The whole tree of one FirebaseApp is a JSON file,
// <filesDir>/firebase-database/<the app's persistence key>.json, in the files folder of the app's
// context; every write is saved at once. No Firebase server is reached.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FirebaseDatabase {

    private static final Map<FirebaseApp, FirebaseDatabase> INSTANCES = new WeakHashMap<>();

    private final File file;
    private JsonObject root;

    private FirebaseDatabase(File file) {
        this.file = file;
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        FirebaseDatabase database = INSTANCES.get(app);
        if (database == null) {
            File folder = new File(app.getApplicationContext().getFilesDir(), "firebase-database");
            database = new FirebaseDatabase(new File(folder, app.getPersistenceKey() + ".json"));
            INSTANCES.put(app, database);
        }
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /**
     * The tree as saved; an empty object before the first write.
     */
    synchronized JsonObject read() throws IOException {
        if (root == null) {
            if (file.isFile()) {
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    JsonElement saved = new JsonParser().parse(reader);
                    root = saved.isJsonObject() ? saved.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    throw new IOException("Damaged database file " + file, e);
                }
            } else {
                root = new JsonObject();
            }
        }
        return root;
    }

    /**
     * Puts the value at the path, or removes what is there when the value is null, and saves the
     * tree. Objects left empty by a removal go too, as the database keeps no empty nodes.
     */
    synchronized void write(List<String> path, JsonElement value) throws IOException {
        JsonObject tree = read().deepCopy();
        if (path.isEmpty()) {
            tree = value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
        } else if (value == null) {
            remove(tree, path, 0);
        } else {
            JsonObject node = tree;
            for (String key : path.subList(0, path.size() - 1)) {
                JsonElement child = node.get(key);
                if (child == null || !child.isJsonObject()) {
                    child = new JsonObject();
                    node.add(key, child);
                }
                node = child.getAsJsonObject();
            }
            node.add(path.get(path.size() - 1), value);
        }
        save(tree);
        root = tree;
    }

    private static void remove(JsonObject node, List<String> path, int index) {
        String key = path.get(index);
        if (index == path.size() - 1) {
            node.remove(key);
            return;
        }
        JsonElement child = node.get(key);
        if (child != null && child.isJsonObject()) {
            remove(child.getAsJsonObject(), path, index + 1);
            if (child.getAsJsonObject().size() == 0) {
                node.remove(key);
            }
        }
    }

    private void save(JsonObject tree) throws IOException {
        File folder = file.getParentFile();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        File temp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(tree.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (!temp.renameTo(file)) {
            throw new IOException("Cannot write " + file);
        }
    }
}
