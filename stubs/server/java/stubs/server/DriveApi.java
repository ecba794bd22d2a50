package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.server.StubData.obj;

/**
 * Stands in for the app's backend and the public APIs it calls: the Google Drive API v3 files
 * calls a backup needs (create with simple or multipart upload, list with a query, get metadata
 * or content, update, delete). Files live in memory for as long as the server runs; "root" is the
 * id of the top folder.
 */
final class DriveApi {

    private static final String FOLDER = "application/vnd.google-apps.folder";

    private static final class DriveFile {
        String id;
        String name;
        String mimeType;
        String description;
        List<String> parents = new ArrayList<>();
        Map<String, String> properties = new LinkedHashMap<>();
        Map<String, String> appProperties = new LinkedHashMap<>();
        long createdTime;
        long modifiedTime;
        boolean trashed;
        byte[] content = new byte[0];
    }

    private final Map<String, DriveFile> files = new LinkedHashMap<>();
    private int nextId = 1;

    void register(StubServer server) {
        server.route(null, "POST", "upload/drive/v3/files/?", this::create);
        server.route(null, "PATCH", "upload/drive/v3/files/([^/]+)", this::update);
        server.route(null, "GET", "drive/v3/files/?", this::list);
        server.route(null, "POST", "drive/v3/files/?", this::create);
        server.route(null, "GET", "drive/v3/files/([^/]+)", this::get);
        server.route(null, "PATCH", "drive/v3/files/([^/]+)", this::update);
        server.route(null, "DELETE", "drive/v3/files/([^/]+)", this::delete);
    }

    // Calls

    private synchronized StubResponse create(StubRequest r) {
        Upload upload = upload(r);
        if (upload == null) {
            return error(400, "badRequest", "Unsupported upload type");
        }
        DriveFile file = new DriveFile();
        file.id = "1drv" + String.format(Locale.ROOT, "%06d", nextId++);
        file.createdTime = r.now;
        file.modifiedTime = r.now;
        file.name = "Untitled";
        file.mimeType = upload.content == null ? "application/octet-stream" : upload.contentType;
        applyMetadata(file, upload.metadata);
        if (file.parents.isEmpty()) {
            file.parents.add("root");
        }
        if (upload.content != null) {
            file.content = upload.content;
        }
        files.put(file.id, file);
        return StubResponse.ok(json(file));
    }

    private synchronized StubResponse update(StubRequest r) {
        DriveFile file = files.get(r.group(1));
        if (file == null) {
            return notFound(r.group(1));
        }
        Upload upload = upload(r);
        if (upload == null) {
            return error(400, "badRequest", "Unsupported upload type");
        }
        applyMetadata(file, upload.metadata);
        String add = r.param("addParents");
        if (add != null) {
            file.parents.addAll(Arrays.asList(add.split(",")));
        }
        String remove = r.param("removeParents");
        if (remove != null) {
            file.parents.removeAll(Arrays.asList(remove.split(",")));
        }
        if (upload.content != null) {
            file.content = upload.content;
        }
        file.modifiedTime = Math.max(r.now, file.modifiedTime + 1);
        return StubResponse.ok(json(file));
    }

    private synchronized StubResponse get(StubRequest r) {
        DriveFile file = files.get(r.group(1));
        if (file == null) {
            return notFound(r.group(1));
        }
        if ("media".equals(r.param("alt"))) {
            return StubResponse.bytes(200, file.mimeType, file.content);
        }
        return StubResponse.ok(json(file));
    }

    private synchronized StubResponse delete(StubRequest r) {
        if (files.remove(r.group(1)) == null) {
            return notFound(r.group(1));
        }
        return StubResponse.noContent();
    }

    private synchronized StubResponse list(StubRequest r) {
        List<Condition> conditions;
        try {
            conditions = query(r.param("q"));
        } catch (IllegalArgumentException e) {
            return error(400, "invalid", "Invalid Value: " + e.getMessage());
        }
        List<DriveFile> found = new ArrayList<>();
        for (DriveFile file : files.values()) {
            boolean matches = true;
            for (Condition condition : conditions) {
                matches &= condition.test(file);
            }
            if (matches) {
                found.add(file);
            }
        }
        Comparator<DriveFile> order = order(r.param("orderBy"));
        if (order != null) {
            found.sort(order);
        }
        int pageSize = Math.max(1, Math.min(1000, r.intParam("pageSize", 100)));
        List<Object> items = new ArrayList<>();
        for (DriveFile file : found) {
            if (items.size() < pageSize) {
                items.add(json(file));
            }
        }
        return StubResponse.ok(obj("kind", "drive#fileList", "incompleteSearch", false, "files", items));
    }

    // Bodies

    private static final class Upload {
        JsonObject metadata;
        byte[] content;
        String contentType;
    }

    /**
     * The metadata and content of a request: uploadType=media is content alone, multipart is a
     * multipart/related body of metadata then content, and no upload type is metadata alone.
     */
    private static Upload upload(StubRequest r) {
        Upload upload = new Upload();
        String type = r.param("uploadType");
        String contentType = r.contentType == null ? "application/octet-stream" : r.contentType;
        if (type == null) {
            String text = r.bodyText().trim();
            upload.metadata = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
        } else if (type.equals("media")) {
            upload.metadata = new JsonObject();
            upload.content = r.body;
            upload.contentType = contentType;
        } else if (type.equals("multipart")) {
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!boundary.find()) {
                return null;
            }
            List<byte[][]> parts = multipart(r.body, boundary.group(1));
            if (parts.isEmpty()) {
                return null;
            }
            upload.metadata = new JsonParser().parse(new String(parts.get(0)[1], StandardCharsets.UTF_8)).getAsJsonObject();
            if (parts.size() > 1) {
                upload.content = parts.get(1)[1];
                String headers = new String(parts.get(1)[0], StandardCharsets.UTF_8);
                Matcher partType = Pattern.compile("(?im)^content-type:\\s*(.+?)\\s*$").matcher(headers);
                upload.contentType = partType.find() ? partType.group(1) : "application/octet-stream";
            }
        } else {
            return null;
        }
        return upload;
    }

    /** The parts of a multipart body: each its header bytes and its content bytes. */
    private static List<byte[][]> multipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<byte[][]> parts = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart = skipLineBreak(body, partStart);
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int partEnd = next;
            if (partEnd >= 2 && body[partEnd - 2] == '\r' && body[partEnd - 1] == '\n') {
                partEnd -= 2;
            } else if (partEnd >= 1 && body[partEnd - 1] == '\n') {
                partEnd -= 1;
            }
            byte[] separator = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int headersEnd = indexOf(body, separator, partStart);
            int contentStart = headersEnd + separator.length;
            if (headersEnd < 0 || headersEnd > partEnd) {
                headersEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
                contentStart = headersEnd + 2;
            }
            if (headersEnd < 0 || headersEnd > partEnd) {
                headersEnd = partStart;
                contentStart = partStart;
            }
            parts.add(new byte[][]{Arrays.copyOfRange(body, partStart, headersEnd), Arrays.copyOfRange(body, contentStart, partEnd)});
            start = next;
        }
        return parts;
    }

    private static int skipLineBreak(byte[] body, int index) {
        if (index < body.length && body[index] == '\r') {
            index++;
        }
        if (index < body.length && body[index] == '\n') {
            index++;
        }
        return index;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void applyMetadata(DriveFile file, JsonObject metadata) {
        if (metadata == null) {
            return;
        }
        if (metadata.has("name")) {
            file.name = metadata.get("name").getAsString();
        }
        if (metadata.has("mimeType")) {
            file.mimeType = metadata.get("mimeType").getAsString();
        }
        if (metadata.has("description")) {
            file.description = metadata.get("description").getAsString();
        }
        if (metadata.has("trashed")) {
            file.trashed = metadata.get("trashed").getAsBoolean();
        }
        if (metadata.has("parents")) {
            file.parents.clear();
            for (JsonElement parent : metadata.getAsJsonArray("parents")) {
                file.parents.add(parent.getAsString());
            }
        }
        mergeProperties(file.properties, metadata.get("properties"));
        mergeProperties(file.appProperties, metadata.get("appProperties"));
    }

    /** Properties are merged; a property set to null is removed. */
    private static void mergeProperties(Map<String, String> properties, JsonElement update) {
        if (update == null || !update.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : update.getAsJsonObject().entrySet()) {
            if (entry.getValue().isJsonNull()) {
                properties.remove(entry.getKey());
            } else {
                properties.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
    }

    private static Map<String, Object> json(DriveFile file) {
        Map<String, Object> json = obj(
                "kind", "drive#file",
                "id", file.id,
                "name", file.name,
                "mimeType", file.mimeType,
                "parents", file.parents,
                "createdTime", StubData.isoMillis(file.createdTime),
                "modifiedTime", StubData.isoMillis(file.modifiedTime),
                "trashed", file.trashed,
                "properties", file.properties,
                "appProperties", file.appProperties);
        if (file.description != null) {
            json.put("description", file.description);
        }
        if (!FOLDER.equals(file.mimeType)) {
            json.put("size", String.valueOf(file.content.length));
            json.put("md5Checksum", md5(file.content));
        }
        return json;
    }

    private static String md5(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // Queries: clauses joined by "and"

    private interface Condition {
        boolean test(DriveFile file);
    }

    private static final Pattern IN_PARENTS = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'\\s+in\\s+parents", Pattern.CASE_INSENSITIVE);
    private static final Pattern COMPARISON = Pattern.compile("(name|mimeType|fullText)\\s*(=|!=|contains)\\s*'((?:[^'\\\\]|\\\\.)*)'", Pattern.CASE_INSENSITIVE);
    private static final Pattern TRASHED = Pattern.compile("trashed\\s*(=|!=)\\s*(true|false)", Pattern.CASE_INSENSITIVE);
    private static final Pattern HAS_PROPERTY = Pattern.compile("(properties|appProperties)\\s+has\\s*\\{\\s*key\\s*=\\s*'((?:[^'\\\\]|\\\\.)*)'\\s+and\\s+value\\s*=\\s*'((?:[^'\\\\]|\\\\.)*)'\\s*\\}", Pattern.CASE_INSENSITIVE);

    private static List<Condition> query(String q) {
        List<Condition> conditions = new ArrayList<>();
        if (q == null || q.trim().isEmpty()) {
            return conditions;
        }
        for (String clause : splitAnd(q)) {
            String text = clause.trim();
            Matcher m;
            if ((m = IN_PARENTS.matcher(text)).matches()) {
                String parent = unescape(m.group(1));
                conditions.add(file -> file.parents.contains(parent));
            } else if ((m = TRASHED.matcher(text)).matches()) {
                boolean wanted = Boolean.parseBoolean(m.group(2)) == m.group(1).equals("=");
                conditions.add(file -> file.trashed == wanted);
            } else if ((m = HAS_PROPERTY.matcher(text)).matches()) {
                boolean app = m.group(1).equalsIgnoreCase("appProperties");
                String key = unescape(m.group(2));
                String value = unescape(m.group(3));
                conditions.add(file -> value.equals((app ? file.appProperties : file.properties).get(key)));
            } else if ((m = COMPARISON.matcher(text)).matches()) {
                String field = m.group(1).toLowerCase(Locale.ROOT);
                String operator = m.group(2).toLowerCase(Locale.ROOT);
                String value = unescape(m.group(3));
                conditions.add(file -> {
                    String actual = field.equals("mimetype") ? file.mimeType : file.name;
                    switch (operator) {
                        case "=":
                            return value.equals(actual);
                        case "!=":
                            return !value.equals(actual);
                        default:
                            return actual != null && actual.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
                    }
                });
            } else {
                throw new IllegalArgumentException(text);
            }
        }
        return conditions;
    }

    /** Splits on "and" outside quotes and braces. */
    private static List<String> splitAnd(String q) {
        List<String> clauses = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < q.length(); i++) {
            char c = q.charAt(i);
            if (c == '\\' && quoted) {
                i++;
            } else if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '{') {
                depth++;
            } else if (!quoted && c == '}') {
                depth--;
            } else if (!quoted && depth == 0 && q.regionMatches(true, i, " and ", 0, 5)) {
                clauses.add(q.substring(start, i));
                start = i + 5;
                i += 4;
            }
        }
        clauses.add(q.substring(start));
        return clauses;
    }

    private static String unescape(String text) {
        return text.replaceAll("\\\\(.)", "$1");
    }

    /** orderBy: comma-separated name, createdTime, modifiedTime or folder, each optionally "desc". */
    private static Comparator<DriveFile> order(String orderBy) {
        if (orderBy == null) {
            return null;
        }
        Comparator<DriveFile> order = null;
        for (String key : orderBy.split(",")) {
            String[] words = key.trim().split("\\s+");
            Comparator<DriveFile> next;
            switch (words[0]) {
                case "name":
                    next = Comparator.comparing(f -> f.name);
                    break;
                case "createdTime":
                    next = Comparator.comparingLong(f -> f.createdTime);
                    break;
                case "modifiedTime":
                    next = Comparator.comparingLong(f -> f.modifiedTime);
                    break;
                case "folder":
                    next = Comparator.comparing(f -> !FOLDER.equals(f.mimeType));
                    break;
                default:
                    continue;
            }
            if (words.length > 1 && words[1].equalsIgnoreCase("desc")) {
                next = next.reversed();
            }
            order = order == null ? next : order.thenComparing(next);
        }
        return order;
    }

    private static StubResponse notFound(String id) {
        return error(404, "notFound", "File not found: " + id + ".");
    }

    private static StubResponse error(int code, String reason, String message) {
        return StubResponse.json(code, obj("error", obj(
                "errors", new Object[]{obj("domain", "global", "reason", reason, "message", message)},
                "code", code,
                "message", message)));
    }
}
