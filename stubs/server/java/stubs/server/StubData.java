package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's backend and the public APIs it calls: reads the data files (class-path
 * resources stub-data/&lt;file&gt;) and holds the small helpers the answers are built with.
 */
final class StubData {

    static final long MINUTE = 60_000L;
    static final long HOUR = 60 * MINUTE;
    static final long DAY = 24 * HOUR;

    private static final DateTimeFormatter ISO_MILLIS =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter DATE_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    private StubData() {
    }

    static JsonObject load(String file) {
        String resource = "stub-data/" + file;
        InputStream in = StubData.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("missing class-path resource " + resource);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // JSON values of the data files

    static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static double dbl(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    static Double optDbl(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsDouble();
    }

    static boolean bool(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    static List<JsonObject> objects(JsonObject object, String name) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement value = object.get(name);
        if (value != null && value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    static List<String> strings(JsonObject object, String name) {
        List<String> list = new ArrayList<>();
        JsonElement value = object.get(name);
        if (value != null && value.isJsonArray()) {
            for (JsonElement element : (JsonArray) value) {
                list.add(element.getAsString());
            }
        }
        return list;
    }

    // Answers

    /** An ordered JSON object from name-value pairs. */
    static Map<String, Object> obj(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    /** A JSON number rounded to the given significant digits, written without an exponent. */
    static BigDecimal num(double value, int significantDigits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return null;
        }
        return new BigDecimal(plain(value, significantDigits));
    }

    /** Text of a number rounded to the given significant digits, without an exponent. */
    static String plain(double value, int significantDigits) {
        if (value == 0) {
            return "0";
        }
        return new BigDecimal(value).round(new MathContext(significantDigits)).stripTrailingZeros().toPlainString();
    }

    /** Text of a number with a fixed count of decimals. */
    static String fixed(double value, int decimals) {
        return new BigDecimal(value).setScale(decimals, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    static String isoMillis(long millis) {
        return ISO_MILLIS.format(Instant.ofEpochMilli(millis));
    }

    static String dateTime(long millis) {
        return DATE_TIME.format(Instant.ofEpochMilli(millis));
    }

    static long seconds(long millis) {
        return millis / 1000;
    }

    /**
     * A point in time given as epoch seconds, epoch milliseconds (told apart by size) or an
     * ISO-8601 instant; the fallback when the text is absent or unreadable.
     */
    static long timeParam(String text, long fallback) {
        if (text == null || text.isEmpty()) {
            return fallback;
        }
        try {
            long value = (long) Double.parseDouble(text);
            return Math.abs(value) < 100_000_000_000L ? value * 1000 : value;
        } catch (NumberFormatException e) {
            try {
                return Instant.parse(text).toEpochMilli();
            } catch (RuntimeException notInstant) {
                return fallback;
            }
        }
    }

    /** The "now" of a request rounded down to five minutes, as the APIs stamp their last update. */
    static long lastUpdated(long now) {
        return now - now % (5 * MINUTE);
    }

    static String slug(String name) {
        return name.trim().toLowerCase(java.util.Locale.ROOT).replace(' ', '-');
    }
}
