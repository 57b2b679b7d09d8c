/*
 * Declares an empty interface with no members, used only as a type.
 */
package app.marker;

public interface QualifierMarker {
}
