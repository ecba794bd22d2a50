package com.obsadex.report;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values of one report. {@link AlphabReportTool} sends its text form, the values as an
 * url-encoded query string in the order they were put.
 */
public final class ReportInfo {

    private final Map<String, String> values = new LinkedHashMap<>();

    public ReportInfo put(String key, String value) {
        values.put(key, value);
        return this;
    }

    /**
     * Empty when no value was put, and then AlphabReportTool sends nothing.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }
}
