/*
 * Shared no-argument function that does nothing, the default fadeIn callback.
 */
package app.ui

internal object EmptyAction : Function0<Unit> {
    override fun invoke() {}
}
