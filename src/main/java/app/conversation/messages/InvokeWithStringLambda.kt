/*
 * Ignores its Unit argument and calls the callback with the stored string.
 */
package app.conversation.messages

class InvokeWithStringLambda(private val value: String, private val callback: (String) -> Unit) : (Unit) -> Unit {
    override fun invoke(it: Unit) = callback(value)
}
