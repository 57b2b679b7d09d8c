package app.activity.launchers

/**
 * checkPermissions passes this as the rationale dialog's confirm handler.
 */
object NoOpRationaleAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
