// Stands in for ObjectBox's IdGetter: a working replacement; generated code reads an entity's id
// through it.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
