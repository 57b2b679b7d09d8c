package app.conversation.messages

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment

class ReactionToggleLambda(
    private val messageActionsFragment: MessageActionsBottomSheetDialogFragment,
    private val messageId: String,
    private val channelId: String
) : (String) -> Unit {
    /**
     * Toggles the chosen reaction, then calls dismiss() on the same sheet.
     */
    override fun invoke(it: String) = messageActionsFragment.run {
        onReactionToggle?.invoke(messageId, it, channelId)
        dismiss()
    }
}
