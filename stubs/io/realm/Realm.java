/*
 * Stand-in for the Realm database's Realm: an instance over the process's one store of plain
 * objects (RealmStore), saved as JSON in the app's files dir when a transaction is committed.
 */
package io.realm;

import android.content.Context;

public class Realm {
    private boolean closed;
    private boolean inTransaction;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        RealmStore.init(context);
    }

    /**
     * Each call returns a new instance with its own closed and transaction flags, whereas Realm
     * hands out one cached, reference-counted instance per thread.
     */
    public static Realm getDefaultInstance() {
        RealmStore.get();
        return new Realm();
    }

    public void close() {
        if (inTransaction) {
            RealmStore.get().save();
            inTransaction = false;
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changes must happen inside a write transaction");
        }
        inTransaction = false;
        RealmStore.get().save();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz);
    }

    public void insert(RealmModel object) {
        checkWrite();
        RealmStore.get().insert(object);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkWrite();
        return (E) RealmStore.get().insertOrUpdate(object);
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private void checkWrite() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changes must happen inside a write transaction");
        }
    }
}
