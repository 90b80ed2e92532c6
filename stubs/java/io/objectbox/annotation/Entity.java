// Stands in for ObjectBox's @Entity annotation: a working replacement (the in-memory store needs
// no annotation processing; the generated classes beside the entity carry its metadata).
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}
