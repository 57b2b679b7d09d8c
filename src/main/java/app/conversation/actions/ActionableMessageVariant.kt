package app.conversation.actions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActionableMessageVariant(
    val message: CharSequence,
    val isDirectMessage: Boolean,
    val showReplyInThread: Boolean,
    val isDeactivatedChannel: Boolean,
    val actionableMessage: MessageActionsUiState,
    val canPostInChannel: Boolean,
    val isSelfChannel: Boolean
) : Parcelable
