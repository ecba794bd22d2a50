// Part of the stand-in for Realm 5.x: keeps the objects of one Realm file and reads and writes
// that file as JSON.
package io.realm;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonWriter;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.exceptions.RealmException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The objects of one Realm file, shared by every Realm instance that has the file open.
 * <p>
 * File layout: {"schemaVersion": n, "tables": {"SimpleClassName": {"class": "...", "fields":
 * {"name": "type", ...}, "rows": [{"name": value, ...}, ...]}}}. A link to another object is the
 * index of that object in its own table's rows. The store reads the file again whenever its
 * size or modification time is no longer what the store last saw, so a file copied over it (a
 * restored backup) is picked up.
 */
final class RealmFileStore {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Map<String, RealmFileStore> stores = new HashMap<String, RealmFileStore>();
    private static final Map<Class<?>, ModelInfo> models = new HashMap<Class<?>, ModelInfo>();
    private static final Object NULL_KEY = new Object();

    private final File file;
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmModel>> tables = new HashMap<Class<?>, List<RealmModel>>();
    private final Map<Class<?>, Map<Object, RealmModel>> primaryKeyIndex = new HashMap<Class<?>, Map<Object, RealmModel>>();
    /**
     * Tables of the file whose model class this app does not have. They are written back as read.
     */
    private final Map<String, JsonObject> unknownTables = new TreeMap<String, JsonObject>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    private boolean loaded;
    private long fileModified;
    private long fileLength;
    private long version;
    private RealmConfiguration configuration;

    private RealmFileStore(File file) {
        this.file = file;
    }

    static RealmFileStore forFile(File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            path = file.getAbsolutePath();
        }
        synchronized (stores) {
            RealmFileStore store = stores.get(path);
            if (store == null) {
                store = new RealmFileStore(new File(path));
                stores.put(path, store);
            }
            return store;
        }
    }

    /**
     * Reads the file, or creates it empty, as opening a Realm does.
     */
    synchronized void open(RealmConfiguration configuration) {
        this.configuration = configuration;
        sync();
        if (!file.exists()) {
            write(file, configuration.getSchemaVersion());
            rememberFileState();
        }
    }

    synchronized long version() {
        return version;
    }

    /**
     * Reads the file again if it changed on disk since the store last read or wrote it.
     */
    synchronized void sync() {
        long modified = file.exists() ? file.lastModified() : -1;
        long length = file.exists() ? file.length() : -1;
        if (loaded && modified == fileModified && length == fileLength) {
            return;
        }
        // When the file's size or modification time differs from what the store last recorded,
        // this reload marks every object handed out so far as removed, even if no write went
        // through a Realm. The Realm library keeps managed objects valid across such refreshes
        // unless their rows were deleted. Here, an object held across a where() or a beginWrite()
        // call can turn invalid whenever the file was replaced on disk.
        load();
        notifyListeners();
    }

    // ---- transactions

    void beginWrite() {
        writeLock.lock();
        try {
            sync();
        } catch (RuntimeException e) {
            writeLock.unlock();
            throw e;
        }
    }

    void endWrite() {
        writeLock.unlock();
    }

    boolean holdsWriteLock() {
        return writeLock.isHeldByCurrentThread();
    }

    synchronized void commitWrite(RealmConfiguration configuration) {
        this.configuration = configuration;
        storeLinkedObjects();
        File temporary = new File(file.getPath() + ".tmp");
        write(temporary, configuration.getSchemaVersion());
        try {
            // Unlike the Realm library, which commits through its native storage engine into its
            // own binary file format, each commit here serializes every stored object again: the
            // whole JSON document goes to a ".tmp" file beside the Realm file, which is then moved
            // over the old one.
            Files.move(temporary.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RealmException("Could not write " + file, e);
        }
        rememberFileState();
        version++;
        notifyListeners();
    }

    synchronized void rollbackWrite(RealmConfiguration configuration) {
        this.configuration = configuration;
        // Rolling back reads the file again, so objects that were already stored before the
        // transaction also become invalid, not only those created inside it. The Realm library
        // keeps those earlier objects valid after cancelTransaction.
        load();
        notifyListeners();
    }

    synchronized void writeCopy(File destination, RealmConfiguration configuration) {
        write(destination, configuration.getSchemaVersion());
    }

    private void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Realm data can only be changed inside a write transaction.");
        }
    }

    // ---- objects

    /**
     * A copy of the current list of stored objects of clazz.
     */
    synchronized List<RealmModel> objects(Class<?> clazz) {
        return new ArrayList<RealmModel>(table(clazz));
    }

    private List<RealmModel> table(Class<?> clazz) {
        List<RealmModel> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<RealmModel>();
            tables.put(clazz, table);
        }
        return table;
    }

    private Map<Object, RealmModel> primaryKeys(ModelInfo info) {
        Map<Object, RealmModel> index = primaryKeyIndex.get(info.type);
        if (index == null) {
            index = new HashMap<Object, RealmModel>();
            for (RealmModel object : table(info.type)) {
                index.put(keyOf(info.get(info.primaryKey, object)), object);
            }
            primaryKeyIndex.put(info.type, index);
        }
        return index;
    }

    private static Object keyOf(Object primaryKeyValue) {
        if (primaryKeyValue == null) {
            return NULL_KEY;
        }
        if (primaryKeyValue instanceof Number) {
            return ((Number) primaryKeyValue).longValue();
        }
        return primaryKeyValue;
    }

    private boolean isStoredHere(Object object) {
        return object instanceof RealmObject
                && ((RealmObject) object).realm$store == this
                && !((RealmObject) object).realm$removed;
    }

    private void attach(RealmModel object) {
        ((RealmObject) object).realm$store = this;
        ((RealmObject) object).realm$removed = false;
    }

    private void add(ModelInfo info, RealmModel object) {
        attach(object);
        table(info.type).add(object);
        if (info.primaryKey != null) {
            primaryKeys(info).put(keyOf(info.get(info.primaryKey, object)), object);
        }
        version++;
    }

    /**
     * Stores object, or updates the stored object with its primary key, and does the same for
     * the objects it links to. copies maps each source object to its stored counterpart.
     */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmModel> E copyIn(E object, boolean update, Map<Object, RealmModel> copies) {
        checkWrite();
        if (object == null) {
            throw new IllegalArgumentException("A null object cannot be stored.");
        }
        if (isStoredHere(object)) {
            return object;
        }
        RealmModel done = copies.get(object);
        if (done != null) {
            return (E) done;
        }
        ModelInfo info = ModelInfo.of(object.getClass());
        for (Field field : info.fields) {
            if (field.isAnnotationPresent(Required.class) && info.get(field, object) == null) {
                throw new IllegalArgumentException("Required field '" + field.getName() + "' must not be null.");
            }
        }
        RealmModel target = null;
        if (info.primaryKey != null) {
            Object primaryKeyValue = info.get(info.primaryKey, object);
            target = primaryKeys(info).get(keyOf(primaryKeyValue));
            if (target != null && !update) {
                throw new RealmException("An object with this primary key is already stored: " + primaryKeyValue);
            }
        }
        boolean isNew = target == null;
        if (isNew) {
            target = info.newInstance();
        }
        copies.put(object, target);
        for (Field field : info.fields) {
            Object value = info.get(field, object);
            if (info.isLink(field)) {
                value = value == null ? null : copyIn((RealmModel) value, update, copies);
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            info.set(field, target, value);
        }
        if (isNew) {
            add(info, target);
        }
        return (E) target;
    }

    /**
     * An unmanaged copy of a stored object and of the objects it links to.
     */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmModel> E copyOut(E object, Map<Object, RealmModel> copies) {
        if (!isStoredHere(object)) {
            throw new IllegalArgumentException("Only a valid stored object can be copied out of the Realm.");
        }
        RealmModel done = copies.get(object);
        if (done != null) {
            return (E) done;
        }
        ModelInfo info = ModelInfo.of(object.getClass());
        RealmModel copy = info.newInstance();
        copies.put(object, copy);
        for (Field field : info.fields) {
            Object value = info.get(field, object);
            if (info.isLink(field)) {
                value = isStoredHere(value) ? copyOut((RealmModel) value, copies) : null;
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            info.set(field, copy, value);
        }
        return (E) copy;
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkWrite();
        ModelInfo info = ModelInfo.of(clazz);
        if (info.primaryKey != null) {
            if (primaryKeys(info).containsKey(keyOf(primaryKeyValue))) {
                throw new RealmException("An object with this primary key is already stored: " + primaryKeyValue);
            }
        }
        RealmModel object = info.newInstance();
        if (info.primaryKey != null) {
            info.set(info.primaryKey, object, primaryKeyValue);
        }
        add(info, object);
        return (E) object;
    }

    synchronized void delete(RealmObject object) {
        checkWrite();
        deleteAll(Collections.singletonList(object));
    }

    /**
     * Deletes the objects and sets every link to them to null.
     */
    synchronized void deleteAll(Collection<?> objects) {
        checkWrite();
        Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        for (Object object : objects) {
            if (isStoredHere(object)) {
                doomed.add(object);
            }
        }
        if (doomed.isEmpty()) {
            return;
        }
        for (Map.Entry<Class<?>, List<RealmModel>> entry : tables.entrySet()) {
            ModelInfo info = ModelInfo.of(entry.getKey());
            List<RealmModel> kept = new ArrayList<RealmModel>(entry.getValue().size());
            for (RealmModel object : entry.getValue()) {
                if (doomed.contains(object)) {
                    continue;
                }
                kept.add(object);
                for (Field field : info.fields) {
                    if (info.isLink(field) && doomed.contains(info.get(field, object))) {
                        info.set(field, object, null);
                    }
                }
            }
            entry.setValue(kept);
        }
        for (Object object : doomed) {
            ((RealmObject) object).realm$removed = true;
        }
        primaryKeyIndex.clear();
        version++;
    }

    /**
     * Before writing: a stored object may have been given a link to an object that is not stored
     * in this file (unmanaged, or from another file). That object is stored here, by primary key.
     * A link to a deleted object becomes null.
     */
    private void storeLinkedObjects() {
        Map<Object, RealmModel> copies = new IdentityHashMap<Object, RealmModel>();
        for (Class<?> clazz : new ArrayList<Class<?>>(tables.keySet())) {
            ModelInfo info = ModelInfo.of(clazz);
            if (!info.hasLinks) {
                continue;
            }
            for (RealmModel object : new ArrayList<RealmModel>(table(clazz))) {
                for (Field field : info.fields) {
                    if (!info.isLink(field)) {
                        continue;
                    }
                    Object target = info.get(field, object);
                    if (target == null || isStoredHere(target)) {
                        continue;
                    }
                    if (target instanceof RealmObject && ((RealmObject) target).realm$store == this) {
                        info.set(field, object, null);
                    } else {
                        info.set(field, object, copyIn((RealmModel) target, true, copies));
                    }
                }
            }
        }
    }

    // ---- queries

    synchronized void checkFieldPath(Class<?> clazz, String fieldPath) {
        if (fieldPath == null) {
            throw new IllegalArgumentException("The field name must not be null.");
        }
        Class<?> current = clazz;
        String[] names = fieldPath.split("\\.", -1);
        for (int i = 0; i < names.length; i++) {
            ModelInfo info = ModelInfo.of(current);
            Field field = info.byName.get(names[i]);
            if (field == null) {
                throw new IllegalArgumentException("Unknown field '" + names[i] + "' in class '" + info.tableName + "'.");
            }
            if (i < names.length - 1) {
                if (!info.isLink(field)) {
                    throw new IllegalArgumentException("Field '" + names[i] + "' in class '" + info.tableName + "' is not a link.");
                }
                current = field.getType();
            }
        }
    }

    /**
     * The value at fieldPath ("coin.id" follows the coin link), or null when a link on the way is
     * null.
     */
    Object readFieldPath(Object object, String fieldPath) {
        Object current = object;
        for (String name : fieldPath.split("\\.", -1)) {
            if (current == null) {
                return null;
            }
            ModelInfo info = ModelInfo.of(current.getClass());
            current = info.get(info.byName.get(name), current);
        }
        return current;
    }

    static boolean valuesEqual(Object stored, Object wanted) {
        if (stored == null || wanted == null) {
            return stored == wanted;
        }
        if (stored instanceof Number && wanted instanceof Number) {
            if (stored instanceof Double || stored instanceof Float || wanted instanceof Double || wanted instanceof Float) {
                return ((Number) stored).doubleValue() == ((Number) wanted).doubleValue();
            }
            return ((Number) stored).longValue() == ((Number) wanted).longValue();
        }
        return stored.equals(wanted);
    }

    /**
     * Sorts by fieldPath; nulls come first in ascending order. The sort is stable.
     */
    <E> void sort(List<E> objects, final String fieldPath, Sort sortOrder) {
        final int direction = sortOrder == Sort.DESCENDING ? -1 : 1;
        Collections.sort(objects, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E left, E right) {
                Object a = readFieldPath(left, fieldPath);
                Object b = readFieldPath(right, fieldPath);
                int result;
                if (a == null || b == null) {
                    result = a == null ? (b == null ? 0 : -1) : 1;
                } else if (a instanceof Number && b instanceof Number) {
                    result = Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
                } else {
                    result = ((Comparable<Object>) a).compareTo(b);
                }
                return direction * result;
            }
        });
    }

    // ---- change listeners

    void addListener(Realm realm, RealmResults<?> results, RealmChangeListener<?> listener, Handler handler) {
        listeners.add(new Listener(realm, results, listener, handler));
    }

    void removeListener(RealmResults<?> results, RealmChangeListener<?> listener) {
        for (Listener registration : listeners) {
            if (registration.results == results && registration.listener == listener) {
                registration.removed = true;
                listeners.remove(registration);
            }
        }
    }

    void removeListeners(BaseRealm realm) {
        for (Listener registration : listeners) {
            if (registration.realm == realm) {
                registration.removed = true;
                listeners.remove(registration);
            }
        }
    }

    private void notifyListeners() {
        for (final Listener registration : listeners) {
            registration.handler.post(new Runnable() {
                @Override
                @SuppressWarnings({"unchecked", "rawtypes"})
                public void run() {
                    if (!registration.removed && !registration.realm.isClosed()) {
                        ((RealmChangeListener) registration.listener).onChange(registration.results);
                    }
                }
            });
        }
    }

    private static final class Listener {
        final Realm realm;
        final RealmResults<?> results;
        final RealmChangeListener<?> listener;
        final Handler handler;
        volatile boolean removed;

        Listener(Realm realm, RealmResults<?> results, RealmChangeListener<?> listener, Handler handler) {
            this.realm = realm;
            this.results = results;
            this.listener = listener;
            this.handler = handler;
        }
    }

    // ---- file

    private void rememberFileState() {
        fileModified = file.exists() ? file.lastModified() : -1;
        fileLength = file.exists() ? file.length() : -1;
        loaded = true;
    }

    /**
     * Replaces the objects in memory by those of the file. Objects handed out before are no longer
     * valid.
     */
    private void load() {
        for (List<RealmModel> table : tables.values()) {
            for (RealmModel object : table) {
                ((RealmObject) object).realm$removed = true;
            }
        }
        tables.clear();
        primaryKeyIndex.clear();
        unknownTables.clear();
        version++;
        if (!file.exists() || file.length() == 0) {
            rememberFileState();
            return;
        }
        boolean deleteIfMigrationNeeded = configuration != null && configuration.shouldDeleteRealmIfMigrationNeeded();
        JsonObject root;
        try (Reader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), UTF_8))) {
            JsonElement element = new JsonParser().parse(reader);
            if (!element.isJsonObject() || !element.getAsJsonObject().has("tables")) {
                throw new JsonParseException("no tables");
            }
            root = element.getAsJsonObject();
        } catch (IOException | JsonParseException | IllegalStateException e) {
            if (deleteIfMigrationNeeded) {
                deleteFile();
                return;
            }
            throw new RealmException("Not a readable Realm file: " + file, e);
        }

        long schemaVersion = root.has("schemaVersion") ? root.get("schemaVersion").getAsLong() : 0;
        boolean migrationNeeded = configuration != null && schemaVersion != configuration.getSchemaVersion();
        Map<ModelInfo, JsonArray> rowsByModel = new LinkedHashMap<ModelInfo, JsonArray>();
        for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("tables").entrySet()) {
            JsonObject table = entry.getValue().getAsJsonObject();
            Class<?> clazz = modelClassOf(table.get("class").getAsString());
            if (clazz == null) {
                unknownTables.put(entry.getKey(), table);
                continue;
            }
            ModelInfo info = ModelInfo.of(clazz);
            if (!info.fieldTypes().equals(fieldTypesOf(table.getAsJsonObject("fields")))) {
                migrationNeeded = true;
            }
            rowsByModel.put(info, table.getAsJsonArray("rows"));
        }
        if (migrationNeeded && deleteIfMigrationNeeded) {
            unknownTables.clear();
            deleteFile();
            return;
        }

        // First every object, then the field values, so that links can point to any row.
        for (Map.Entry<ModelInfo, JsonArray> entry : rowsByModel.entrySet()) {
            List<RealmModel> table = table(entry.getKey().type);
            for (int i = 0; i < entry.getValue().size(); i++) {
                RealmModel object = entry.getKey().newInstance();
                attach(object);
                table.add(object);
            }
        }
        for (Map.Entry<ModelInfo, JsonArray> entry : rowsByModel.entrySet()) {
            ModelInfo info = entry.getKey();
            List<RealmModel> table = table(info.type);
            for (int i = 0; i < entry.getValue().size(); i++) {
                JsonObject row = entry.getValue().get(i).getAsJsonObject();
                for (Field field : info.fields) {
                    JsonElement value = row.get(field.getName());
                    if (value == null || value.isJsonNull()) {
                        if (!field.getType().isPrimitive()) {
                            info.set(field, table.get(i), null);
                        }
                    } else if (info.isLink(field)) {
                        List<RealmModel> targets = table(field.getType());
                        int index = value.getAsInt();
                        info.set(field, table.get(i), index >= 0 && index < targets.size() ? targets.get(index) : null);
                    } else {
                        info.set(field, table.get(i), fromJson(value, field.getType()));
                    }
                }
            }
        }
        rememberFileState();
    }

    private void deleteFile() {
        if (file.exists() && !file.delete()) {
            throw new RealmException("Could not delete " + file);
        }
        rememberFileState();
    }

    private static Class<?> modelClassOf(String className) {
        try {
            Class<?> clazz = Class.forName(className, false, RealmFileStore.class.getClassLoader());
            return RealmObject.class.isAssignableFrom(clazz) ? clazz : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Map<String, String> fieldTypesOf(JsonObject fields) {
        Map<String, String> types = new TreeMap<String, String>();
        if (fields != null) {
            for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
                types.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return types;
    }

    private void write(File destination, long schemaVersion) {
        Map<String, ModelInfo> byTableName = new TreeMap<String, ModelInfo>();
        for (Map.Entry<Class<?>, List<RealmModel>> entry : tables.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                ModelInfo info = ModelInfo.of(entry.getKey());
                byTableName.put(info.tableName, info);
            }
        }
        Map<Class<?>, Map<Object, Integer>> rowIndices = new HashMap<Class<?>, Map<Object, Integer>>();
        try (Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(destination), UTF_8));
             JsonWriter writer = new JsonWriter(out)) {
            writer.setLenient(true);
            writer.setSerializeNulls(true);
            writer.beginObject();
            writer.name("schemaVersion").value(schemaVersion);
            writer.name("tables").beginObject();
            Gson gson = new Gson();
            Set<String> names = new TreeSet<String>(byTableName.keySet());
            names.addAll(unknownTables.keySet());
            for (String name : names) {
                ModelInfo info = byTableName.get(name);
                writer.name(name);
                if (info == null) {
                    gson.toJson(unknownTables.get(name), writer);
                    continue;
                }
                writer.beginObject();
                writer.name("class").value(info.type.getName());
                writer.name("fields").beginObject();
                for (Map.Entry<String, String> fieldType : info.fieldTypes().entrySet()) {
                    writer.name(fieldType.getKey()).value(fieldType.getValue());
                }
                writer.endObject();
                writer.name("rows").beginArray();
                for (RealmModel object : tables.get(info.type)) {
                    writer.beginObject();
                    for (Field field : info.fields) {
                        writer.name(field.getName());
                        Object value = info.get(field, object);
                        if (info.isLink(field)) {
                            Integer index = isStoredHere(value) ? rowIndex(rowIndices, value) : null;
                            writer.value(index);
                        } else {
                            toJson(writer, value);
                        }
                    }
                    writer.endObject();
                }
                writer.endArray();
                writer.endObject();
            }
            writer.endObject();
            writer.endObject();
        } catch (IOException e) {
            throw new RealmException("Could not write " + destination, e);
        }
    }

    private Integer rowIndex(Map<Class<?>, Map<Object, Integer>> rowIndices, Object object) {
        Map<Object, Integer> indices = rowIndices.get(object.getClass());
        if (indices == null) {
            indices = new IdentityHashMap<Object, Integer>();
            List<RealmModel> table = table(object.getClass());
            for (int i = 0; i < table.size(); i++) {
                indices.put(table.get(i), i);
            }
            rowIndices.put(object.getClass(), indices);
        }
        return indices.get(object);
    }

    private static void toJson(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof Double || value instanceof Float) {
            writer.value(((Number) value).doubleValue());
        } else if (value instanceof Number) {
            writer.value(((Number) value).longValue());
        } else if (value instanceof Date) {
            writer.value(((Date) value).getTime());
        } else {
            writer.value(value.toString());
        }
    }

    private static Object fromJson(JsonElement value, Class<?> type) {
        if (type == String.class) {
            return value.getAsString();
        } else if (type == int.class || type == Integer.class) {
            return value.getAsInt();
        } else if (type == long.class || type == Long.class) {
            return value.getAsLong();
        } else if (type == short.class || type == Short.class) {
            return value.getAsShort();
        } else if (type == byte.class || type == Byte.class) {
            return value.getAsByte();
        } else if (type == boolean.class || type == Boolean.class) {
            return value.getAsBoolean();
        } else if (type == double.class || type == Double.class) {
            return value.getAsDouble();
        } else if (type == float.class || type == Float.class) {
            return value.getAsFloat();
        } else if (type == Date.class) {
            return new Date(value.getAsLong());
        }
        throw new RealmException("Field type not supported: " + type.getName());
    }

    /**
     * The stored fields of a model class: every non-static, non-transient field of the class and
     * its superclasses below RealmObject.
     */
    private static final class ModelInfo {
        final Class<?> type;
        final String tableName;
        final List<Field> fields = new ArrayList<Field>();
        final Map<String, Field> byName = new HashMap<String, Field>();
        final Field primaryKey;
        final boolean hasLinks;
        private final Constructor<?> constructor;

        static ModelInfo of(Class<?> clazz) {
            synchronized (models) {
                ModelInfo info = models.get(clazz);
                if (info == null) {
                    info = new ModelInfo(clazz);
                    models.put(clazz, info);
                }
                return info;
            }
        }

        private ModelInfo(Class<?> clazz) {
            if (!RealmObject.class.isAssignableFrom(clazz)) {
                throw new IllegalArgumentException(clazz.getName() + " is not a RealmObject subclass.");
            }
            type = clazz;
            tableName = clazz.getSimpleName();
            Field key = null;
            boolean links = false;
            for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    checkSupported(field);
                    field.setAccessible(true);
                    fields.add(field);
                    byName.put(field.getName(), field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        key = field;
                    }
                    links |= isLink(field);
                }
            }
            primaryKey = key;
            hasLinks = links;
            try {
                constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(clazz.getName() + " needs a constructor without arguments.", e);
            }
        }

        private static void checkSupported(Field field) {
            Class<?> type = field.getType();
            if (type.isPrimitive() || type == String.class || type == Date.class || Number.class.isAssignableFrom(type)
                    || type == Boolean.class || RealmObject.class.isAssignableFrom(type)) {
                return;
            }
            throw new IllegalArgumentException("Field type not supported: " + field);
        }

        boolean isLink(Field field) {
            return RealmObject.class.isAssignableFrom(field.getType());
        }

        Map<String, String> fieldTypes() {
            Map<String, String> types = new TreeMap<String, String>();
            for (Field field : fields) {
                types.put(field.getName(), isLink(field)
                        ? "link:" + field.getType().getSimpleName()
                        : field.getType().getName());
            }
            return types;
        }

        RealmModel newInstance() {
            try {
                return (RealmModel) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Could not create " + type.getName(), e);
            }
        }

        Object get(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new RealmException("Could not read " + field, e);
            }
        }

        void set(Field field, Object object, Object value) {
            try {
                if (value == null && field.getType().isPrimitive()) {
                    return;
                }
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new RealmException("Could not write " + field, e);
            }
        }
    }
}
