// Stands in for ObjectBox's BoxStore: a working replacement, an in-memory store with one Box per
// entity class registered with BoxStoreBuilder. Nothing is written to disk; the data lives as long
// as the store object.
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

public class BoxStore implements Closeable {
    private static final String VERSION = "in-memory replacement 1.0";

    final Object lock = new Object();
    private final Map<Class<?>, EntityInfo<?>> entityInfos;
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private long lastCursorHandle;
    private boolean closed;

    BoxStore(Map<Class<?>, EntityInfo<?>> entityInfos) {
        this.entityInfos = new HashMap<>(entityInfos);
    }

    public static String getVersion() {
        return VERSION;
    }

    public static String getVersionNative() {
        return VERSION + " (no native library)";
    }

    /** The box of a registered entity class; throws IllegalArgumentException for others. */
    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        synchronized (lock) {
            checkOpen();
            Box<T> box = (Box<T>) boxes.get(entityClass);
            if (box == null) {
                box = new Box<>(this, getEntityInfo(entityClass));
                boxes.put(entityClass, box);
            }
            return box;
        }
    }

    @SuppressWarnings("unchecked")
    <T> EntityInfo<T> getEntityInfo(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) entityInfos.get(entityClass);
        if (info == null) {
            throw new IllegalArgumentException(entityClass + " is not a known entity");
        }
        return info;
    }

    public boolean isClosed() {
        synchronized (lock) {
            return closed;
        }
    }

    /** Closes the store and drops its data. */
    @Override
    public void close() {
        synchronized (lock) {
            closed = true;
            boxes.clear();
        }
    }

    Transaction beginTx() {
        checkOpen();
        return new Transaction(this, false);
    }

    long nextCursorHandle() {
        synchronized (lock) {
            return ++lastCursorHandle;
        }
    }

    void checkOpen() {
        synchronized (lock) {
            if (closed) {
                throw new IllegalStateException("Store is closed");
            }
        }
    }
}
