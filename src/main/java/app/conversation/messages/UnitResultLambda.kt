/*
 * A shared singleton success handler that discards Unit results.
 */
package app.conversation.messages

object UnitResultLambda : (Unit) -> Unit {
    // no-op
    override fun invoke(it: Unit) { }
}
