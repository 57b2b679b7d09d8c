/*
 * Singleton no-argument callback whose invocation has no effect.
 */
package app.ui.common2

object NoOpUnitAction : () -> Unit {
    override fun invoke() {}
}
