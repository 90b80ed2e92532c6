// Stands in for ObjectBox's Cursor: a working replacement. The generated cursor's put() hands the
// entity's values, as (property id, value) pairs, to the collect* methods; a pair with property id
// 0 is an empty slot. The call carrying PUT_FLAG_COMPLETE ends the row: a key of 0 takes the box's
// next id, the row goes into the transaction, and the id is returned for the generated code to set
// on the entity.
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

public abstract class Cursor<T> implements Closeable {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 1 << 1;

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;

    private Map<Integer, Object> row;
    private boolean closed;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        if (tx == null) {
            throw new IllegalArgumentException("Transaction is null");
        }
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    public EntityInfo<T> getEntityInfo() {
        return entityInfo;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        row = null;
        closed = true;
    }

    /** Four strings. */
    protected long collect400000(long cursor, long keyIfComplete, int flags,
                                 int idStr1, String valueStr1, int idStr2, String valueStr2,
                                 int idStr3, String valueStr3, int idStr4, String valueStr4) {
        begin(cursor, flags);
        add(idStr1, valueStr1);
        add(idStr2, valueStr2);
        add(idStr3, valueStr3);
        add(idStr4, valueStr4);
        return end(keyIfComplete, flags);
    }

    /**
     * Three strings, a byte array, three longs (ints and booleans as 1/0 widen into them), three
     * ints, a float and a double. The double's value may be left off, as NoticeBeanCursor does.
     */
    protected long collect313311(long cursor, long keyIfComplete, int flags,
                                 int idStr1, String valueStr1, int idStr2, String valueStr2,
                                 int idStr3, String valueStr3,
                                 int idBA1, byte[] valueBA1,
                                 int idLong1, long valueLong1, int idLong2, long valueLong2,
                                 int idLong3, long valueLong3,
                                 int idInt1, int valueInt1, int idInt2, int valueInt2,
                                 int idInt3, int valueInt3,
                                 int idFloat1, float valueFloat1,
                                 int idDouble1, double... valueDouble1) {
        begin(cursor, flags);
        add(idStr1, valueStr1);
        add(idStr2, valueStr2);
        add(idStr3, valueStr3);
        add(idBA1, valueBA1);
        add(idLong1, valueLong1);
        add(idLong2, valueLong2);
        add(idLong3, valueLong3);
        add(idInt1, valueInt1);
        add(idInt2, valueInt2);
        add(idInt3, valueInt3);
        add(idFloat1, valueFloat1);
        if (valueDouble1 != null && valueDouble1.length > 0) {
            add(idDouble1, valueDouble1[0]);
        }
        return end(keyIfComplete, flags);
    }

    private void begin(long handle, int flags) {
        if (closed) {
            throw new IllegalStateException("Cursor is closed");
        }
        if (handle != cursor) {
            throw new IllegalArgumentException("Foreign cursor handle " + handle);
        }
        if ((flags & PUT_FLAG_FIRST) != 0 || row == null) {
            row = new HashMap<>();
        }
    }

    private void add(int propertyId, Object value) {
        if (propertyId != 0) {
            row.put(propertyId, value);
        }
    }

    private long end(long keyIfComplete, int flags) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        Box<T> box = tx.getStore().boxFor(entityInfo.getEntityClass());
        long id = box.reserveId(keyIfComplete);
        tx.putRow(box, id, row);
        row = null;
        return id;
    }
}
