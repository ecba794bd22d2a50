// Stand-in for Play services Drive (com.google.android.gms.drive.DriveContents): the bytes of a
// local drive file, either new ones being written or a stored file opened for reading.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DriveContents {

    private final File file;
    private final boolean writable;
    private OutputStream outputStream;
    private InputStream inputStream;
    private boolean committed;

    DriveContents(File file, boolean writable) {
        this.file = file;
        this.writable = writable;
    }

    /**
     * Null for new contents, which can only be written.
     */
    public InputStream getInputStream() {
        if (writable || committed) {
            return null;
        }
        if (inputStream == null) {
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                return null;
            }
        }
        return inputStream;
    }

    /**
     * Null for contents opened for reading.
     */
    public OutputStream getOutputStream() {
        if (!writable || committed) {
            return null;
        }
        if (outputStream == null) {
            try {
                outputStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                return null;
            }
        }
        return outputStream;
    }

    /**
     * Closes what was written so far and hands over the file that holds it.
     */
    File commit() throws IOException {
        if (!writable || committed) {
            throw new IOException("These contents cannot be committed");
        }
        committed = true;
        if (outputStream != null) {
            outputStream.close();
        }
        return file;
    }

    /**
     * Closes these contents; new ones are dropped, as they can no longer be committed.
     */
    public void discard(GoogleApiClient client) {
        committed = true;
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException ignored) {
            // Closed either way.
        }
        if (writable) {
            file.delete();
        }
    }
}
