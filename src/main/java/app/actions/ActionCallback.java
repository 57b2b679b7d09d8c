/*
 * Single callback with no arguments and no result, run for its side effects.
 */
package app.actions;

public interface ActionCallback {
	void invoke();
}
