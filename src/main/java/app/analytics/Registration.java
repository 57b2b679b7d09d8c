/*
 * An object with no state, returned by registerListener on success.
 */
package app.analytics;

public final class Registration {
    public Registration() {
    }
}
