/*
 * Passes content to the fragment's appendMessageText each time it is invoked, without converting
 * the CharSequence first.
 */
package app.conversation.messages

import com.alrilia.feature.conversation.BaseMessagesFragment

class SetMessageContentLambda(private val fragment: BaseMessagesFragment<androidx.viewbinding.ViewBinding>) : (CharSequence) -> Unit {
    override fun invoke(content: CharSequence) = fragment.appendMessageText(content)
}
