/*
 * String callback that ignores every value passed to it.
 */
package attachments.adapter

object TextCallbackNoop : (String) -> Unit {
    override fun invoke(it: String) {
        // NOOP
    }
}
