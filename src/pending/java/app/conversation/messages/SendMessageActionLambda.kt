/*
 * Removes a reply from a channel: for the given message id it builds RemoveReplyFromChannelUseCase
 * params and runs the use case with a ConversationResultHandler.
 */
package app.conversation.messages

import app.conversation.RemoveReplyFromChannelUseCase
import com.alrilia.feature.conversation.BaseMessagesFragment
import com.alrilia.feature.conversation.ConversationResultHandler

class SendMessageActionLambda(private val fragment: BaseMessagesFragment<androidx.viewbinding.ViewBinding>) : (String) -> Unit {
    override fun invoke(messageId: String) {
        // Does nothing when the fragment has no chatViewModel.
        fragment.chatViewModel?.let { conversation ->
            val channelId = fragment.channelId
            // Nothing is removed and no failure is reported when the workspace context gives no
            // workspace id.
            conversation.workspaceContext.workspaceId()?.let { workspaceId ->
                val params = RemoveReplyFromChannelUseCase.Params(workspaceId, channelId, messageId)
                conversation.removeReplyUseCase(
                    params,
                    ConversationResultHandler(conversation)
                )
            }
        }
    }
}
