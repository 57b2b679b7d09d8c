/*
 * Lists the user actions the message input can report, as a sealed hierarchy so that a when over
 * MessageInputAction can cover each case. Actions that need data carry it, such as the edited
 * text, a picked or deleted file, a query token, an app command or the scheduled message being
 * updated. Actions without data are singleton objects.
 */
package com.alrilia.feature.conversation.data

import android.text.Editable
import app.conversation.files.TempFileItem
import app.schedule.ScheduledMessageItem
import commands.model.AppCommand
import com.linkedin.android.spyglass.tokenization.QueryToken

sealed class MessageInputAction {
    data class OnLayoutChange(val backgroundHeight: Int) : MessageInputAction()
    data class OnUpdateMessage(val messageText: Editable) : MessageInputAction()
    data class OnSendClick(val appCommand: AppCommand?) : MessageInputAction()
    data object OnSendLongClick : MessageInputAction()
    data object OnEmojiPickerClick : MessageInputAction()
    data object OnUserIsTyping : MessageInputAction()
    data class OnFileClicked(val tempFileItem: TempFileItem) : MessageInputAction()
    data class OnFileDeleted(val tempFileItem: TempFileItem) : MessageInputAction()
    data object OnAttachFileClick : MessageInputAction()
    data object OnAudioRecordingClick : MessageInputAction()
    data class OnQueryReceived(val queryToken: QueryToken) : MessageInputAction()
    data class OnGlobalCommandClick(val command: AppCommand) : MessageInputAction()
    data object OnCloseEditMode : MessageInputAction()
    /** The suggestions popup over the input was closed. */
    data object OnSuggestionsPopupClosed : MessageInputAction()
    data class OnExpandCollapseClick(val isExpanded: Boolean) : MessageInputAction()
    /**
     * Pairs the new text with the scheduled message it belongs to.
     */
    data class OnUpdateScheduledMessage(val messageTextEditable: Editable, val scheduledMessage:
    ScheduledMessageItem) : MessageInputAction()
}
