/*
 * String callback that ignores each file id passed to it.
 */
package attachments.adapter

object FileCallbackNoop : (String) -> Unit {
    override fun invoke(it: String) {
        // NOOP
    }
}
