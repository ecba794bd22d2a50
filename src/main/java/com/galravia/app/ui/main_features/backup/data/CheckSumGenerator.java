package com.galravia.app.ui.main_features.backup.data;

import java.io.File;
import java.io.FileInputStream;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * Generates checksums for {@link java.io.File}
 *
 * MD5 hashing is used to determine if the contents of a file located on disk has been changed or not.
 *
 */
public class CheckSumGenerator {

    public static String generateMd5(File f) {
        String result = "";
        if (!f.exists())
            return result;
        try (FileInputStream fis = new FileInputStream(f.getPath())) {
            result = DigestUtils.md5Hex(fis);
        } catch (Exception e) {
            return "";
        }
        return result;
    }

    public static String generateMd5(String filePath) {
        try (FileInputStream inputStream = new FileInputStream(filePath)) {
            char[] buf = Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5(inputStream));
            return new String(buf);
        } catch (Exception e) {
            return "";
        }
    }
}
