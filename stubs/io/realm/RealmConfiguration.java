// Stand-in for Realm Java's io.realm.RealmConfiguration (the native Realm library cannot be had
// here): names the database file of the Realm stand-in.
package io.realm;

import android.content.Context;

import java.io.File;

/**
 * Where a Realm is kept: a file in the app's files directory.
 */
public class RealmConfiguration {

    private final File file;

    private RealmConfiguration(Builder builder) {
        this.file = new File(builder.directory, builder.fileName);
    }

    /**
     * @return absolute path of the Realm file.
     */
    public String getPath() {
        return file.getAbsolutePath();
    }

    public static class Builder {
        private File directory;
        private String fileName = "default.realm";

        public Builder(Context context) {
            this.directory = context.getFilesDir();
        }

        public Builder name(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /** The stand-in's text file needs no schema migration. */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        /** The stand-in writes its file as plain text: the key is not used. */
        public Builder encryptionKey(byte[] key) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
