/*
 * Shared no-argument function object whose invoke does nothing at all.
 */
package app.ui

internal object EmptyRunnable : Function0<Unit> {
    override fun invoke() {}
}
