/*
 * Shared function object that takes a Boolean and ignores it, for callbacks that need no action.
 */
package app.insets

object NoOpBooleanConsumer : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        
    }
}
