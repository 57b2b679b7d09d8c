package app.ui.animation

/**
 * Default end-of-animation action for InsetsAnimationCallback; invoking it does nothing.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
