/*
 * Builds a workspace link to a message and appends it to the messages fragment's text.
 */
package app.conversation.messages

import com.alrilia.feature.conversation.BaseMessagesFragment
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment
import deeplink.WorkspaceLinks

class CopyMessageTextLambda(
    private val fragment: BaseMessagesFragment<androidx.viewbinding.ViewBinding>,
    private val messageActionsFragment: MessageActionsBottomSheetDialogFragment
) : (String, String?, String) -> Unit {
    /**
     * The workspace id comes from the actions sheet's workspaceContext, and orEmpty turns a
     * missing id into an empty string. The alias may be null and is passed on to messageUri as it
     * is.
     */
    override fun invoke(messageId: String, alias: String?, channelId: String) = fragment.appendMessageText(
        WorkspaceLinks.messageUri(messageActionsFragment.workspaceContext.getWorkspaceId().orEmpty(), channelId, messageId, alias).toString()
    )
}
