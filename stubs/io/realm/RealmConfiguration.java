// Stand-in for Realm Java's io.realm.RealmConfiguration (the native Realm library cannot be had
// here): names the database file of the Realm stand-in.
package io.realm;

import android.content.Context;

import java.io.File;

/**
 * Where a Realm is kept: a file in the app's files directory, with its schema version and key.
 */
public class RealmConfiguration {

    private final File file;
    private final long schemaVersion;
    private final byte[] encryptionKey;

    private RealmConfiguration(Builder builder) {
        this.file = new File(builder.directory, builder.fileName);
        this.schemaVersion = builder.schemaVersion;
        this.encryptionKey = builder.encryptionKey;
    }

    /**
     * @return absolute path of the Realm file.
     */
    public String getPath() {
        return file.getAbsolutePath();
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    /**
     * The key is kept as given; the stand-in writes its file as plain text.
     */
    public byte[] getEncryptionKey() {
        return encryptionKey;
    }

    public static class Builder {
        private File directory;
        private String fileName = "default.realm";
        private long schemaVersion;
        private byte[] encryptionKey;

        public Builder(Context context) {
            this.directory = context.getFilesDir();
        }

        public Builder name(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            this.encryptionKey = key;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
