// Stands in for Realm 5.x (io.realm.RealmConfiguration).
package io.realm;

import java.io.File;
import java.io.IOException;

/**
 * Names the Realm file (under the files directory of the context given to Realm.init) and how to
 * open it.
 */
public class RealmConfiguration {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final File realmFile;
    private final String canonicalPath;
    private final long schemaVersion;
    private final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        this.realmFile = new File(builder.directory, builder.fileName);
        this.canonicalPath = canonicalPathOf(realmFile);
        this.schemaVersion = builder.schemaVersion;
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    private static String canonicalPathOf(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    public String getPath() {
        return canonicalPath;
    }

    File getRealmFile() {
        return realmFile;
    }

    long getSchemaVersion() {
        return schemaVersion;
    }

    boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private final File directory;
        private String fileName = DEFAULT_REALM_NAME;
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;

        /**
         * Realm.init(Context) must have run: the file lives in that context's files directory.
         */
        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Realm.init(Context) must be called before a RealmConfiguration is built.");
            }
            this.directory = Realm.applicationContext.getFilesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("The file name must not be empty.");
            }
            this.fileName = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("The schema version must not be negative: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        /**
         * When the file was written with another schema version or other model fields, its data
         * is dropped instead of read.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
