// Stand-in for the Google Drive storage behind Play services Drive: a drive kept on this device
// in <filesDir>/drive-stand-in/. Each file or folder is <id>.json (title, MIME type, parent,
// modified date, trashed flag, custom properties) and, for a file, <id>.data (its bytes). The
// top folder, "root", is always there. Requests answer through PendingResults whose callbacks run
// on the GoogleApiClient's looper.
package com.google.android.gms.drive;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.metadata.CustomPropertyKey;
import com.google.android.gms.drive.query.Query;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class LocalDrive {

    static final String ROOT_ID = "root";
    private static final String ROOT_TITLE = "My Drive";
    private static final String FOLDER_NAME = "drive-stand-in";
    private static final String PENDING_FOLDER_NAME = "pending";
    private static final Object LOCK = new Object();

    private final File dir;

    private LocalDrive(File dir) {
        this.dir = dir;
    }

    static LocalDrive of(Context context) {
        return new LocalDrive(new File(context.getFilesDir(), FOLDER_NAME));
    }

    /**
     * Null when there is no such item.
     */
    Metadata metadata(String id) throws IOException {
        if (ROOT_ID.equals(id)) {
            return new Metadata(new DriveId(ROOT_ID), ROOT_TITLE, DriveFolder.MIME_TYPE, new Date(dir.lastModified()), 0, false,
                    new LinkedHashMap<>());
        }
        JSONObject item = readItem(id);
        if (item == null) {
            return null;
        }
        try {
            Map<CustomPropertyKey, String> properties = new LinkedHashMap<>();
            JSONArray stored = item.getJSONArray("properties");
            for (int i = 0; i < stored.length(); i++) {
                JSONObject property = stored.getJSONObject(i);
                properties.put(new CustomPropertyKey(property.getString("key"), property.getInt("visibility")),
                        property.getString("value"));
            }
            return new Metadata(new DriveId(id), item.getString("title"), item.getString("mimeType"),
                    new Date(item.getLong("modified")), contentFile(id).length(), item.getBoolean("trashed"), properties);
        } catch (JSONException e) {
            throw new IOException("Damaged metadata of " + id, e);
        }
    }

    boolean isFolder(String id) throws IOException {
        Metadata metadata = metadata(id);
        return metadata != null && DriveFolder.MIME_TYPE.equals(metadata.getMimeType());
    }

    /**
     * Every item whose parent is the given folder.
     */
    List<Metadata> children(String folderId) throws IOException {
        List<Metadata> children = new ArrayList<>();
        for (String id : itemIds()) {
            JSONObject item = readItem(id);
            if (item != null && folderId.equals(item.optString("parent"))) {
                children.add(metadata(id));
            }
        }
        return children;
    }

    /**
     * The root and every folder below it, for the picker.
     */
    List<Metadata> folders() throws IOException {
        List<Metadata> folders = new ArrayList<>();
        folders.add(metadata(ROOT_ID));
        for (String id : itemIds()) {
            if (isFolder(id)) {
                folders.add(metadata(id));
            }
        }
        return folders;
    }

    /**
     * Every file (not folder) of the given MIME types, for the picker.
     */
    List<Metadata> files(List<String> mimeTypes) throws IOException {
        List<Metadata> files = new ArrayList<>();
        for (String id : itemIds()) {
            Metadata metadata = metadata(id);
            if (metadata != null && !metadata.isExplicitlyTrashed() && mimeTypes.contains(metadata.getMimeType())
                    && !DriveFolder.MIME_TYPE.equals(metadata.getMimeType())) {
                files.add(metadata);
            }
        }
        return files;
    }

    DriveContents newContents() throws IOException {
        File pending = new File(dir, PENDING_FOLDER_NAME);
        if (!pending.isDirectory() && !pending.mkdirs()) {
            throw new IOException("Cannot create " + pending);
        }
        return new DriveContents(new File(pending, UUID.randomUUID().toString()), true);
    }

    DriveId createFile(String folderId, MetadataChangeSet changes, DriveContents contents) throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "");
        File data = contentFile(id);
        synchronized (LOCK) {
            ensureDir();
            if (contents != null) {
                File written = contents.commit();
                if (written.exists() && !written.renameTo(data)) {
                    throw new IOException("Cannot store the contents of " + id);
                }
            }
            if (!data.exists() && !data.createNewFile()) {
                throw new IOException("Cannot create " + data);
            }
            try {
                JSONArray properties = new JSONArray();
                for (Map.Entry<CustomPropertyKey, String> property : changes.getCustomProperties().entrySet()) {
                    properties.put(new JSONObject()
                            .put("key", property.getKey().getKey())
                            .put("visibility", property.getKey().getVisibility())
                            .put("value", property.getValue()));
                }
                JSONObject item = new JSONObject()
                        .put("title", changes.getTitle() == null ? "Untitled" : changes.getTitle())
                        .put("mimeType", changes.getMimeType() == null ? "application/octet-stream" : changes.getMimeType())
                        .put("parent", folderId)
                        .put("modified", System.currentTimeMillis())
                        .put("trashed", false)
                        .put("properties", properties);
                writeText(new File(dir, id + ".json"), item.toString());
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        return new DriveId(id);
    }

    File contentFile(String id) {
        return new File(dir, id + ".data");
    }

    private void ensureDir() throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
    }

    private List<String> itemIds() {
        List<String> ids = new ArrayList<>();
        String[] names = dir.list();
        if (names != null) {
            for (String name : names) {
                if (name.endsWith(".json")) {
                    ids.add(name.substring(0, name.length() - ".json".length()));
                }
            }
        }
        return ids;
    }

    private JSONObject readItem(String id) throws IOException {
        File file = new File(dir, id + ".json");
        if (id == null || id.contains("/") || !file.isFile()) {
            return null;
        }
        try {
            return new JSONObject(readText(file));
        } catch (JSONException e) {
            throw new IOException("Damaged metadata of " + id, e);
        }
    }

    private static String readText(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[(int) file.length()];
            int offset = 0;
            int read;
            while (offset < buffer.length && (read = in.read(buffer, offset, buffer.length - offset)) > 0) {
                offset += read;
            }
            return new String(buffer, 0, offset, StandardCharsets.UTF_8);
        }
    }

    private static void writeText(File file, String text) throws IOException {
        File temp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        if (!temp.renameTo(file)) {
            throw new IOException("Cannot write " + file);
        }
    }

    // ---- requests -------------------------------------------------------------------------

    private interface Call {
        Results run(LocalDrive drive) throws IOException;
    }

    /**
     * Runs the request on the calling thread and delivers it on the client's looper. As in Play
     * services, a request made while the client is connecting waits in the client's queue and runs
     * once it has connected. A client that is not connected to Drive.API gets API_NOT_CONNECTED.
     */
    private static <R extends Result> PendingResult<R> call(GoogleApiClient client, Call call) {
        Pending<R> pending = new Pending<>(client.getLooper());
        if (!isConnected(client) && client.isConnecting()) {
            client.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(Bundle connectionHint) {
                    client.unregisterConnectionCallbacks(this);
                    pending.setResult(LocalDrive.<R>run(client, call));
                }

                @Override
                public void onConnectionSuspended(int cause) {
                }
            });
        } else {
            // The request's disk reads and writes run here on the caller's thread, while Play
            // services does the work away from the calling thread and only delivers the result on
            // the looper.
            pending.setResult(LocalDrive.<R>run(client, call));
        }
        return pending;
    }

    @SuppressWarnings("unchecked")
    private static <R extends Result> R run(GoogleApiClient client, Call call) {
        Results result;
        if (!isConnected(client)) {
            result = Results.failure(CommonStatusCodes.API_NOT_CONNECTED, "Drive.API is not connected");
        } else {
            try {
                result = call.run(of(client.getContext()));
            } catch (IOException e) {
                result = Results.failure(CommonStatusCodes.INTERNAL_ERROR, e.getMessage());
            }
        }
        return (R) result;
    }

    private static boolean isConnected(GoogleApiClient client) {
        try {
            return client.hasConnectedApi(Drive.API);
        } catch (RuntimeException e) {
            return false;
        }
    }

    static final class Api implements DriveApi {
        @Override
        public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
            return call(client, drive -> Results.success(drive.newContents()));
        }

        @Override
        public OpenFileActivityBuilder newOpenFileActivityBuilder() {
            return new OpenFileActivityBuilder();
        }
    }

    private static Results metadataOf(LocalDrive drive, DriveId driveId) throws IOException {
        Metadata metadata = drive.metadata(driveId.getResourceId());
        if (metadata == null) {
            return Results.failure(CommonStatusCodes.ERROR, "No such item: " + driveId.getResourceId());
        }
        return Results.success(metadata);
    }

    static final class Folder implements DriveFolder {
        private final DriveId driveId;

        Folder(DriveId driveId) {
            this.driveId = driveId;
        }

        @Override
        public PendingResult<MetadataResult> getMetadata(GoogleApiClient client) {
            return call(client, drive -> metadataOf(drive, driveId));
        }

        @Override
        public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet, DriveContents contents) {
            return call(client, drive -> {
                // Play services throws IllegalArgumentException for a change set with the folder
                // MIME type; here such a file is stored, and isFolder then treats it as a folder.
                if (!drive.isFolder(driveId.getResourceId())) {
                    return Results.failure(CommonStatusCodes.ERROR, "No such folder: " + driveId.getResourceId());
                }
                return Results.success(new FileResource(drive.createFile(driveId.getResourceId(), changeSet, contents)));
            });
        }

        @Override
        public PendingResult<DriveApi.MetadataBufferResult> queryChildren(GoogleApiClient client, Query query) {
            return call(client, drive -> {
                if (!drive.isFolder(driveId.getResourceId())) {
                    return Results.failure(CommonStatusCodes.ERROR, "No such folder: " + driveId.getResourceId());
                }
                return Results.success(new MetadataBuffer(query.apply(drive.children(driveId.getResourceId()))));
            });
        }
    }

    static final class FileResource implements DriveFile {
        private final DriveId driveId;

        FileResource(DriveId driveId) {
            this.driveId = driveId;
        }

        @Override
        public PendingResult<MetadataResult> getMetadata(GoogleApiClient client) {
            return call(client, drive -> metadataOf(drive, driveId));
        }

        @Override
        public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode, DownloadProgressListener listener) {
            return call(client, drive -> {
                if (mode != MODE_READ_ONLY) {
                    return Results.failure(CommonStatusCodes.DEVELOPER_ERROR, "Only MODE_READ_ONLY is supported");
                }
                Metadata metadata = drive.metadata(driveId.getResourceId());
                if (metadata == null || DriveFolder.MIME_TYPE.equals(metadata.getMimeType())) {
                    return Results.failure(CommonStatusCodes.ERROR, "No such file: " + driveId.getResourceId());
                }
                // The listener is called once, with the whole size as both numbers, before the
                // result is given; Play services reports progress while the file downloads.
                if (listener != null) {
                    listener.onProgress(metadata.getFileSize(), metadata.getFileSize());
                }
                return Results.success(new DriveContents(drive.contentFile(driveId.getResourceId()), false));
            });
        }
    }

    /**
     * One type for every Drive result the stand-in gives; each caller reads it through its own
     * result interface.
     */
    static final class Results implements DriveApi.DriveContentsResult, DriveApi.MetadataBufferResult,
            DriveResource.MetadataResult, DriveFolder.DriveFileResult {
        private final Status status;
        private final Object value;

        private Results(Status status, Object value) {
            this.status = status;
            this.value = value;
        }

        static Results success(Object value) {
            return new Results(Status.RESULT_SUCCESS, value);
        }

        static Results failure(int statusCode, String message) {
            return new Results(new Status(statusCode, message), null);
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public DriveContents getDriveContents() {
            return (DriveContents) value;
        }

        @Override
        public MetadataBuffer getMetadataBuffer() {
            return (MetadataBuffer) value;
        }

        @Override
        public Metadata getMetadata() {
            return (Metadata) value;
        }

        @Override
        public DriveFile getDriveFile() {
            return (DriveFile) value;
        }
    }

    static final class Pending<R extends Result> extends PendingResult<R> {
        private final Handler handler;
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile R result;
        private ResultCallback<? super R> callback;
        private volatile boolean canceled;

        Pending(Looper looper) {
            this.handler = new Handler(looper);
        }

        /**
         * The request's result; a callback already set gets it.
         */
        synchronized void setResult(R result) {
            this.result = result;
            done.countDown();
            if (callback != null) {
                deliver(callback);
            }
        }

        @Override
        public R await() {
            // Play services throws IllegalStateException when await is called on the main thread;
            // here any thread may block. Since call usually sets the result before returning, this
            // returns at once unless the request is still waiting for the client to connect.
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return result;
        }

        @Override
        public R await(long time, TimeUnit unit) {
            // On timeout this returns null, where Play services returns a result whose status is
            // RESULT_TIMEOUT.
            try {
                done.await(time, unit);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return result;
        }

        @Override
        public void cancel() {
            // This only stops a callback from running: await still waits for the real result and
            // returns it, whereas Play services hands out a result with status RESULT_CANCELED.
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public synchronized void setResultCallback(ResultCallback<? super R> callback) {
            // There is no check that a result is consumed only once; Play services throws
            // IllegalStateException when a callback is set after the result has been consumed.
            if (done.getCount() == 0) {
                deliver(callback);
            } else {
                this.callback = callback;
            }
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
            // The timeout is ignored: the callback waits as long as the request takes and never
            // gets a RESULT_TIMEOUT failure as it would in Play services.
            setResultCallback(callback);
        }

        private void deliver(ResultCallback<? super R> callback) {
            handler.post(() -> {
                if (!canceled) {
                    callback.onResult(result);
                }
            });
        }
    }
}
