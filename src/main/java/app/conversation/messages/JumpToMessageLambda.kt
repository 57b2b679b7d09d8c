/*
 * Sends an emoji reaction by passing the message id, alias and channel id straight to the
 * fragment's sendEmojiReaction.
 */
package app.conversation.messages

import com.alrilia.feature.conversation.BaseMessagesFragment

class JumpToMessageLambda(private val fragment: BaseMessagesFragment<androidx.viewbinding.ViewBinding>) : (String, String, String) -> Unit {
    override fun invoke(messageId: String, alias: String, channelId: String) = fragment.sendEmojiReaction(messageId, alias, channelId)
}
