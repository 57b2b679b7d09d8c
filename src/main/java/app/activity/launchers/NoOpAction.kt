/*
 * A shared no-argument function object whose invoke does nothing.
 */
package app.activity.launchers

object NoOpAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
