/*
 * Shared do-nothing function, used as the default fadeOut end callback.
 */
package app.ui

internal object EmptyCallback : Function0<Unit> {
    override fun invoke() {}
}
