/*
 * Callback that does nothing, for places that need a () -> Unit.
 */
package app.di.factories

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
