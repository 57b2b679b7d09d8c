/*
 * Mention click handler that takes a mention and does nothing with it.
 */
package app.richtext2

internal object IgnoreMentionAction : (MentionResult) -> Unit {
    override fun invoke(it: MentionResult) {
    }
}
