/*
 * Consent states: uninitialized, default, denied or granted.
 */
package app.measurement;

public enum ConsentStatus {
    UNINITIALIZED,
    DEFAULT,
    DENIED,
    GRANTED,
}
