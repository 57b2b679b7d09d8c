/*
 * Declares one lookup that takes an id and a fallback string and returns a string.
 */
package app.measurement;

public interface StringResolver {
    String resolve(String id, String fallbackString);
}
