package app.conversation.messages

import com.alrilia.feature.conversation.BaseMessagesFragment

class JumpToMessageLambda(private val fragment: BaseMessagesFragment<k4.a_2>) : (String, String, String) -> Unit {
    /**
     * Adds reaction alias to the message in the given channel.
     */
    override fun invoke(messageId: String, alias: String, channelId: String) = fragment.addReaction(messageId, alias, channelId)
}
