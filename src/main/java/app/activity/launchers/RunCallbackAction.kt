package app.activity.launchers

/**
 * Wraps a lambda as a function object whose invoke runs it once per call.
 */
class RunCallbackAction(val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
