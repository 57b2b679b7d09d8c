/*
 * No-argument source of a value of type V, fetched per call.
 */
package app.measurement;

public interface ValueSupplier<V> {
    V get();
}
