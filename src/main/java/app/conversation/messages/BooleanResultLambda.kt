/*
 * Turns any Result into a Boolean callback, which gets true only for Result.Success.
 */
package app.conversation.messages

import result.Result

class BooleanResultLambda(private val callback: (Boolean) -> Unit) : (Result<*, *>) -> Unit {
    override fun invoke(it: Result<*, *>) = callback(it is Result.Success)
}
