/*
 * A shared no-argument function object whose invoke returns without doing anything.
 */
package app.activity.launchers

object NoOpDismissAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
