// Stands in for ObjectBox's Box: a working replacement that keeps one entity class's rows in memory,
// keyed by id in ascending order. put() goes through the generated cursor (so ids are assigned and
// set on the entity as the generated code does); get()/getAll() build new entity objects from the
// stored values, matching fields by the property names of the generated EntityInfo.
package io.objectbox;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    public Class<T> getEntityClass() {
        return entityInfo.getEntityClass();
    }

    public BoxStore getStore() {
        return store;
    }

    /** Inserts (id 0: a new id is assigned and set on the entity) or replaces; returns the id. */
    public long put(T entity) {
        synchronized (store.lock) {
            Transaction tx = store.beginTx();
            try {
                Cursor<T> cursor = createCursor(tx);
                long id = cursor.put(entity);
                cursor.close();
                tx.commit();
                return id;
            } finally {
                tx.close();
            }
        }
    }

    /** Puts all entities in one transaction. */
    public void put(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        synchronized (store.lock) {
            Transaction tx = store.beginTx();
            try {
                Cursor<T> cursor = createCursor(tx);
                for (T entity : entities) {
                    cursor.put(entity);
                }
                cursor.close();
                tx.commit();
            } finally {
                tx.close();
            }
        }
    }

    /** Returns the entity stored under the id, or null. */
    public T get(long id) {
        synchronized (store.lock) {
            store.checkOpen();
            Map<Integer, Object> row = rows.get(id);
            return row == null ? null : toEntity(id, row);
        }
    }

    /** Returns all entities, ordered by id. */
    public List<T> getAll() {
        synchronized (store.lock) {
            store.checkOpen();
            List<T> all = new ArrayList<>(rows.size());
            for (Map.Entry<Long, Map<Integer, Object>> entry : rows.entrySet()) {
                all.add(toEntity(entry.getKey(), entry.getValue()));
            }
            return all;
        }
    }

    public long count() {
        synchronized (store.lock) {
            store.checkOpen();
            return rows.size();
        }
    }

    public boolean isEmpty() {
        return count() == 0;
    }

    /** Removes the entity with the id; returns whether there was one. */
    public boolean remove(long id) {
        synchronized (store.lock) {
            store.checkOpen();
            return rows.remove(id) != null;
        }
    }

    /** Removes the stored entity with this entity's id. */
    public boolean remove(T entity) {
        return remove(entityInfo.getIdGetter().getId(entity));
    }

    public void remove(Collection<T> entities) {
        if (entities == null) {
            return;
        }
        synchronized (store.lock) {
            for (T entity : entities) {
                remove(entity);
            }
        }
    }

    private Cursor<T> createCursor(Transaction tx) {
        return entityInfo.getCursorFactory().createCursor(tx, store.nextCursorHandle(), store);
    }

    /** The id a put with this key writes to: the next one for 0, else the key itself. */
    long reserveId(long key) {
        synchronized (store.lock) {
            if (key < 0) {
                throw new IllegalArgumentException("ID must not be negative: " + key);
            }
            if (key == 0) {
                return ++lastId;
            }
            if (key > lastId) {
                lastId = key;
            }
            return key;
        }
    }

    void storeRow(long id, Map<Integer, Object> row) {
        rows.put(id, row);
    }

    private T toEntity(long id, Map<Integer, Object> row) {
        Class<T> entityClass = entityInfo.getEntityClass();
        try {
            Constructor<T> constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            Property<T> idProperty = entityInfo.getIdProperty();
            for (Property<T> property : entityInfo.getAllProperties()) {
                Object value = property == idProperty ? Long.valueOf(id) : row.get(property.id);
                if (value == null) {
                    continue;
                }
                Field field = findField(entityClass, property.name);
                field.setAccessible(true);
                field.set(entity, convert(value, field.getType()));
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read back " + entityClass.getName(), e);
        }
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }

    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (type == boolean.class || type == Boolean.class) {
            return number.longValue() != 0;
        } else if (type == int.class || type == Integer.class) {
            return number.intValue();
        } else if (type == long.class || type == Long.class) {
            return number.longValue();
        } else if (type == short.class || type == Short.class) {
            return number.shortValue();
        } else if (type == byte.class || type == Byte.class) {
            return number.byteValue();
        } else if (type == char.class || type == Character.class) {
            return (char) number.intValue();
        } else if (type == float.class || type == Float.class) {
            return number.floatValue();
        } else if (type == double.class || type == Double.class) {
            return number.doubleValue();
        }
        return value;
    }
}
