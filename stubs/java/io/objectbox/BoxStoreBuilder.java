// Stands in for ObjectBox's BoxStoreBuilder: a working replacement. build() decodes the model bytes
// made by ModelBuilder and checks every registered EntityInfo against them (entity id, and each
// property's id by name); a mismatch throws DbException, as a store that does not fit its model
// would. Without an Android context (the real store's place on disk) build() throws DbException;
// the context is not used otherwise, since nothing is kept on disk.
package io.objectbox;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.objectbox.exception.DbException;

public class BoxStoreBuilder {
    private final byte[] model;
    private final Map<Class<?>, EntityInfo<?>> entityInfos = new LinkedHashMap<>();
    private Object context;

    public BoxStoreBuilder(byte[] model) {
        if (model == null) {
            throw new IllegalArgumentException("Model may not be null");
        }
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfos.put(entityInfo.getEntityClass(), entityInfo);
    }

    public BoxStoreBuilder androidContext(Object context) {
        this.context = context;
        return this;
    }

    public BoxStore build() {
        if (context == null) {
            throw new DbException("No Android context given: call androidContext() with one");
        }
        Map<String, Map<String, Integer>> modelEntities = new HashMap<>();
        Map<String, Integer> modelEntityIds = new HashMap<>();
        readModel(modelEntities, modelEntityIds);
        for (EntityInfo<?> info : entityInfos.values()) {
            String name = info.getDbName();
            Map<String, Integer> propertyIds = modelEntities.get(name);
            if (propertyIds == null) {
                throw new DbException("Entity " + name + " is not in the model");
            }
            if (modelEntityIds.get(name) != info.getEntityId()) {
                throw new DbException("Entity " + name + " has id " + info.getEntityId()
                        + " but the model says " + modelEntityIds.get(name));
            }
            for (Property<?> property : info.getAllProperties()) {
                Integer id = propertyIds.get(property.dbName);
                if (id == null || id != property.id) {
                    throw new DbException("Property " + name + "." + property.dbName + " has id "
                            + property.id + " but the model says " + id);
                }
            }
        }
        return new BoxStore(entityInfos);
    }

    private void readModel(Map<String, Map<String, Integer>> entities, Map<String, Integer> entityIds) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(model));
        try {
            if (in.readInt() != ModelBuilder.MAGIC) {
                throw new DbException("Not a model made by ModelBuilder");
            }
            int lastEntityId = in.readInt();
            in.readLong();
            in.readInt();
            in.readLong();
            in.readInt();
            in.readLong();
            int entityCount = in.readInt();
            for (int e = 0; e < entityCount; e++) {
                String name = in.readUTF();
                int entityId = in.readInt();
                in.readLong();
                int lastPropertyId = in.readInt();
                in.readLong();
                in.readInt();
                if (entityId <= 0 || entityId > lastEntityId) {
                    throw new DbException("Entity " + name + " has id " + entityId
                            + " outside 1.." + lastEntityId);
                }
                Map<String, Integer> properties = new HashMap<>();
                int propertyCount = in.readInt();
                for (int p = 0; p < propertyCount; p++) {
                    String propertyName = in.readUTF();
                    in.readInt();
                    int propertyId = in.readInt();
                    in.readLong();
                    in.readInt();
                    if (propertyId <= 0 || propertyId > lastPropertyId) {
                        throw new DbException("Property " + name + "." + propertyName + " has id "
                                + propertyId + " outside 1.." + lastPropertyId);
                    }
                    properties.put(propertyName, propertyId);
                }
                entities.put(name, properties);
                entityIds.put(name, entityId);
            }
        } catch (IOException e) {
            throw new DbException("Model bytes are cut short", e);
        }
    }
}
