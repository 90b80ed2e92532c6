// Stands in for ObjectBox's Transaction: a working replacement. A write transaction collects the
// rows its cursors complete and hands them to their boxes on commit(); abort() or close() without
// commit drops them.
package io.objectbox;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Transaction implements Closeable {
    private final BoxStore store;
    private final boolean readOnly;
    private final List<PendingRow> pending = new ArrayList<>();
    private boolean closed;

    Transaction(BoxStore store, boolean readOnly) {
        this.store = store;
        this.readOnly = readOnly;
    }

    public BoxStore getStore() {
        return store;
    }

    public boolean isClosed() {
        return closed;
    }

    void putRow(Box<?> box, long id, Map<Integer, Object> row) {
        if (readOnly) {
            throw new IllegalStateException("Read transactions may not put");
        }
        checkOpen();
        pending.add(new PendingRow(box, id, row));
    }

    public void commit() {
        checkOpen();
        synchronized (store.lock) {
            for (PendingRow row : pending) {
                row.box.storeRow(row.id, row.row);
            }
        }
        pending.clear();
    }

    public void abort() {
        checkOpen();
        pending.clear();
    }

    @Override
    public void close() {
        pending.clear();
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Transaction is closed");
        }
    }

    private static final class PendingRow {
        final Box<?> box;
        final long id;
        final Map<Integer, Object> row;

        PendingRow(Box<?> box, long id, Map<Integer, Object> row) {
            this.box = box;
            this.id = id;
            this.row = row;
        }
    }
}
