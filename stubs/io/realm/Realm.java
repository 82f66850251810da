// Stand-in for Realm Java's io.realm.Realm (the native Realm library cannot be had here): a small
// object store. Objects are kept in memory per file path, queried by field value, changed in
// transactions and written to the configuration's file as readable text (see RealmFile).
package io.realm;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

/**
 * One open handle on a Realm file. All handles on the same path share the same objects; the file
 * is read when the first handle opens it and forgotten when the last one is closed.
 */
public class Realm implements Closeable {

    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, RealmFile> openFiles = new HashMap<>();

    private final RealmConfiguration configuration;
    private final RealmFile file;
    private boolean inTransaction;
    private boolean closed;

    private Realm(RealmConfiguration configuration, RealmFile file) {
        this.configuration = configuration;
        this.file = file;
    }

    /**
     * Opens the Realm file of the configuration.
     *
     * @throws IllegalArgumentException if the file is not a Realm file.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (openFiles) {
            String path = configuration.getPath();
            RealmFile file = openFiles.get(path);
            if (file == null) {
                file = RealmFile.open(path);
                openFiles.put(path, file);
            }
            file.openCount++;
            return new Realm(configuration, file);
        }
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return getInstance(defaultConfiguration);
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(file.objectsOf(clazz));
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    /**
     * Ends the transaction and writes all objects to the file.
     */
    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        file.save();
    }

    /**
     * Ends the transaction without writing. Changes made to objects in memory stay until the file
     * is read again.
     */
    public void cancelTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        E object = RealmFile.newObject(clazz);
        file.add(object);
        return object;
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        synchronized (openFiles) {
            file.openCount--;
            if (file.openCount == 0) {
                openFiles.remove(configuration.getPath());
            }
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /**
     * Work done inside {@link #executeTransaction(Transaction)}.
     */
    public interface Transaction {
        void execute(Realm realm);
    }
}
