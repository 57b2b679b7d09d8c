/*
 * Marker annotation with no members for parameters, methods and fields.
 */
package app.annotations3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface FlagMarkerC {
}
