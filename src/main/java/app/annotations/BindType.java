/*
 * Runtime-retained annotation for types or fields that names a Class value, with a nullSafe flag
 * that defaults to true.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface BindType {

  Class<?> value();

  boolean nullSafe() default true;
}
