package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;

/**
 * Stands in for the app's backend and the public APIs it calls: one answer, a status code and a
 * body.
 */
final class StubResponse {

    static final String JSON = "application/json; charset=utf-8";

    /** Nulls are written, as the real APIs write them (for example a coin without max_supply). */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] body;

    private StubResponse(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static StubResponse ok(Object body) {
        return json(200, body);
    }

    static StubResponse json(int status, Object body) {
        return new StubResponse(status, JSON, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static StubResponse bytes(int status, String contentType, byte[] body) {
        return new StubResponse(status, contentType, body);
    }

    static StubResponse noContent() {
        return new StubResponse(204, null, new byte[0]);
    }
}
