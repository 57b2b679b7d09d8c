/*
 * Shows the fragment's emoji picker for a message and passes the channel id as a named argument.
 */
package app.conversation.messages

import com.alrilia.feature.conversation.BaseMessagesFragment

class OpenMessageLambda(private val fragment: BaseMessagesFragment<androidx.viewbinding.ViewBinding>) : (String, String) -> Unit {
    override fun invoke(messageId: String, channelId: String) = fragment.showEmojiPicker(messageId, channelId = channelId)
}
