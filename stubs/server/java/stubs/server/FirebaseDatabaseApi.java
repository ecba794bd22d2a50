package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.server.StubData.obj;

/**
 * Stands in for the app's backend and the public APIs it calls: a Firebase Realtime Database
 * through its REST interface (GET, PUT, PATCH, POST and DELETE of &lt;path&gt;.json on a
 * *.firebaseio.com or *.firebasedatabase.app host). It keeps one JSON tree per database host in
 * memory for as long as the server runs.
 */
final class FirebaseDatabaseApi {

    private static final String HOSTS = ".*\\.(firebaseio\\.com|firebasedatabase\\.app)";
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private final Map<String, JsonObject> databases = new java.util.HashMap<>();
    private long lastPushTime;
    private int pushCounter;

    void register(StubServer server) {
        for (String method : new String[]{"GET", "PUT", "PATCH", "POST", "DELETE"}) {
            server.route(HOSTS, method, "((?:[^/]+/)*)([^/]*)\\.json", this::handle);
        }
    }

    private synchronized StubResponse handle(StubRequest r) {
        JsonObject root = databases.computeIfAbsent(r.host.toLowerCase(java.util.Locale.ROOT), host -> new JsonObject());
        List<String> path = path(r.group(1) + r.group(2));
        JsonElement result;
        switch (r.method) {
            case "GET":
                result = get(root, path);
                break;
            case "PUT":
                result = parseBody(r);
                set(root, path, result);
                break;
            case "PATCH": {
                JsonElement body = parseBody(r);
                if (!body.isJsonObject()) {
                    return StubResponse.json(400, obj("error", "Invalid data; couldn't parse JSON object."));
                }
                for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject().entrySet()) {
                    List<String> childPath = new ArrayList<>(path);
                    childPath.addAll(path(entry.getKey()));
                    set(root, childPath, entry.getValue());
                }
                result = body;
                break;
            }
            case "POST": {
                String key = pushKey(r.now);
                List<String> childPath = new ArrayList<>(path);
                childPath.add(key);
                set(root, childPath, parseBody(r));
                result = StubResponse.GSON.toJsonTree(obj("name", key));
                break;
            }
            default:
                set(root, path, JsonNull.INSTANCE);
                result = JsonNull.INSTANCE;
                break;
        }
        if ("silent".equals(r.param("print"))) {
            return StubResponse.noContent();
        }
        return StubResponse.ok(result);
    }

    private static JsonElement parseBody(StubRequest r) {
        String text = r.bodyText().trim();
        return text.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(text);
    }

    private static List<String> path(String text) {
        List<String> path = new ArrayList<>();
        for (String segment : text.split("/")) {
            if (!segment.isEmpty()) {
                path.add(segment);
            }
        }
        return path;
    }

    private static JsonElement get(JsonObject root, List<String> path) {
        JsonElement node = root;
        for (String key : path) {
            if (!node.isJsonObject() || !node.getAsJsonObject().has(key)) {
                return JsonNull.INSTANCE;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node.isJsonObject() && node.getAsJsonObject().size() == 0 ? JsonNull.INSTANCE : node;
    }

    /** Writes a value at a path; null or an empty object removes it, and parents left empty go too. */
    private static void set(JsonObject root, List<String> path, JsonElement value) {
        boolean remove = value == null || value.isJsonNull() || value.isJsonObject() && value.getAsJsonObject().size() == 0;
        if (path.isEmpty()) {
            for (String key : new ArrayList<>(root.keySet())) {
                root.remove(key);
            }
            if (!remove && value.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                    root.add(entry.getKey(), entry.getValue());
                }
            }
            return;
        }
        List<JsonObject> parents = new ArrayList<>();
        JsonObject node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            parents.add(node);
            JsonElement child = node.get(key);
            if (child == null || !child.isJsonObject()) {
                if (remove) {
                    return;
                }
                child = new JsonObject();
                node.add(key, child);
            }
            node = child.getAsJsonObject();
        }
        String last = path.get(path.size() - 1);
        if (remove) {
            node.remove(last);
            for (int i = parents.size() - 1; i >= 0 && node.size() == 0; i--) {
                parents.get(i).remove(path.get(i));
                node = parents.get(i);
            }
        } else {
            node.add(last, value.deepCopy());
        }
    }

    /** A chronological push key: 8 characters of time, then 12 of a counter. */
    private String pushKey(long now) {
        if (now <= lastPushTime) {
            pushCounter++;
        } else {
            lastPushTime = now;
            pushCounter = 0;
        }
        StringBuilder key = new StringBuilder();
        long time = lastPushTime;
        for (int i = 0; i < 8; i++) {
            key.insert(0, PUSH_CHARS.charAt((int) (time % 64)));
            time /= 64;
        }
        long counter = pushCounter;
        StringBuilder tail = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            tail.insert(0, PUSH_CHARS.charAt((int) (counter % 64)));
            counter /= 64;
        }
        return key.append(tail).toString();
    }
}
