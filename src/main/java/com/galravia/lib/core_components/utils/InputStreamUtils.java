package com.galravia.lib.core_components.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamUtils {

    public static String inputStreamToString(InputStream inputStream) {
        try {
            // Reads the stream until its end. Decodes with the default charset, returns null on
            // IOException, and leaves the stream open.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int n;
            while ((n = inputStream.read(bytes, 0, bytes.length)) != -1) {
                out.write(bytes, 0, n);
            }
            return new String(out.toByteArray());
        } catch (IOException e) {
            return null;
        }
    }

}
