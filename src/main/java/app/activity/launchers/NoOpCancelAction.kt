/*
 * A shared no-op function object, passed as a dialog cancel handler.
 */
package app.activity.launchers

object NoOpCancelAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
