/*
 * Callable action that does nothing, for callers that need a () -> Unit.
 */
package app.home.landing

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
