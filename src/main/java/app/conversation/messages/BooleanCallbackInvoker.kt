package app.conversation.messages

/**
 * Function1<Boolean, Unit> - invokes callback regardless of boolean value.
 */
private class BooleanCallbackInvoker(private val action: () -> Unit) : (Boolean) -> Unit {
    /**
     * The flag is ignored, so action runs once for true and for false alike.
     */
    override fun invoke(p1: Boolean) {
        action.invoke()
    }
}
