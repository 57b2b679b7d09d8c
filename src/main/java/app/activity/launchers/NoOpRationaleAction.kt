package app.activity.launchers

/**
 * A rationale dialog confirm handler that does nothing.
 */
object NoOpRationaleAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
