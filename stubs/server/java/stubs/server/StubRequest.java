package stubs.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Stands in for the app's backend and the public APIs it calls: one request as the handlers see
 * it. The original host is the first path segment of the URL the app sent; path is the rest of the
 * original path, without its leading slash.
 */
final class StubRequest {

    final String method;
    final String host;
    final String path;
    final Map<String, String> query;
    final String contentType;
    final byte[] body;
    /** The moment of the request; every relative time stamp of the data is computed from it. */
    final long now;
    /** The match of the route's path pattern; groups are the path parameters. */
    Matcher match;

    StubRequest(String method, String host, String path, String rawQuery, String contentType, byte[] body, long now) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.query = parseQuery(rawQuery);
        this.contentType = contentType;
        this.body = body;
        this.now = now;
    }

    /** The first value of a query parameter, or null when the request has none or an empty one. */
    String param(String name) {
        String value = query.get(name);
        return value == null || value.isEmpty() ? null : value;
    }

    String param(String name, String fallback) {
        String value = param(name);
        return value == null ? fallback : value;
    }

    int intParam(String name, int fallback) {
        String value = param(name);
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    String group(int index) {
        return match.group(index);
    }

    String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = decode(equals < 0 ? pair : pair.substring(0, equals));
            String value = equals < 0 ? "" : decode(pair.substring(equals + 1));
            query.putIfAbsent(name, value);
        }
        return query;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }
}
