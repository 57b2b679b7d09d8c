package app.conversation.messages

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment

class ReactionAddAction(
    private val messageActionsFragment: MessageActionsBottomSheetDialogFragment,
    private val messageId: String,
    private val channelId: String
) : () -> Unit {
    override fun invoke() = messageActionsFragment.run {
        // Adds a reaction to this message, then calls dismiss() on the sheet.
        onReactionAdd?.invoke(messageId, channelId)
        dismiss()
    }
}
