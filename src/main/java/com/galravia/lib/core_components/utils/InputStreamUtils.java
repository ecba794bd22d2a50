package com.galravia.lib.core_components.utils;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamUtils {

    public static String inputStreamToString(InputStream inputStream) {
        try {
            // Reads only the bytes reported by available() in a single read, which can be less
            // than the whole stream. Decodes with the default charset, returns null on
            // IOException, and leaves the stream open.
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes, 0, bytes.length);
            return new String(bytes);
        } catch (IOException e) {
            return null;
        }
    }

}
