package com.alrilia.feature.conversation

import app.attachment.TempFile
import app.drafts.RecurrenceMessageItem
import app.drafts.TempMessagesViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

/*
 * The names the message screens use for the composer view model's state.
 */

/** The composer's current mode (draft, scheduled or edit). */
val TempMessagesViewModel.composerMode
    get() = currentMode

/** The draft manager behind the composer. */
val TempMessagesViewModel.draftManager
    get() = draftMessageManager

/** The recurrence picked with the schedule time. */
var TempMessagesViewModel.scheduleOption: RecurrenceMessageItem?
    get() = recurrenceOption
    set(value) {
        recurrenceOption = value
    }

val TempMessagesViewModel.currentChannelId: String?
    get() = todayChannelId

val TempMessagesViewModel.currentThreadId: String?
    get() = threadId

/** Uploads recorded voice messages like any other attached file (no image size). */
fun TempMessagesViewModel.sendAudio(
    recordings: List<app.activity.launchers.TempFile>,
    isConfirmed: Boolean,
    isTweaked: Boolean
) = createUploadJob(
    recordings.map { TempFile(it.fileName, it.extension, it.path, null, null, it.size) },
    isConfirmed,
    isTweaked
)

/**
 * Points the composer at a channel and, when given, a thread. The message being edited is marked
 * on the list (MessageListAdapter.editingMessageId), not here.
 */
fun TempMessagesViewModel.updateComposer(channelId: String?, messageId: String? = null, threadId: String? = null) {
    msgRequestContext(channelId = channelId, threadId = threadId)
    // The text left in the input is saved as the draft of this channel or thread.
    viewModelScope.launch(Dispatchers.IO) { draftMessageManager.setDraftMessageParam(threadId, channelId, null) }
}

/** Failures of the composer's managers, for the screen to show. */
val TempMessagesViewModel.failure
    get() = internalError

/** Keeps the text in the input as the local draft before the input is replaced. */
fun TempMessagesViewModel.updateMessage(
    text: com.alrilia.feature.conversation.data.MessageText,
    isAlsoSendToChannel: Boolean
) {
    viewModelScope.launch(Dispatchers.IO) {
        draftMessageManager.handleLocalDraft(text, isAlsoSendToChannel)
    }
}

/** The screen has shown the schedule-edited toast. */
suspend fun TempMessagesViewModel.scheduleSuccessMessageHandled() =
    app.drafts.OnScheduleEditedSuccessMessageHandled(this)()

/** The app-wide scope drafts are saved in, so a save outlives the screen. */
val app.draft.DraftMessageManager.scope
    get() = appScope

/** The draft of the composer's channel or thread, for the input to show. */
val TempMessagesViewModel.draft
    get() = draftMessageManager.draftMessageItems

/**
 * Saves the text left in the input as the draft of the channel or thread: the draft [draftMessageId], or else the one
 * saved for the channel or thread, is changed on the server; with none, a new draft is saved. An empty input keeps no
 * draft: the saved one is deleted (its files stay).
 */
suspend fun app.draft.DraftMessageManager.saveDraft(
    draftMessageId: String?,
    text: com.alrilia.feature.conversation.data.MessageText,
    isAlsoSendToChannel: Boolean
) {
    val savedId = draftMessageId ?: savedDraftId(threadIdState.value, channelIdState.value)
    if (text.isEmpty && attachments.isEmpty()) {
        savedId?.let { tempMessagesRepository.deleteDraftMessage(workspaceId, it, false) }
        return
    }
    if (savedId != null) updateDraft(savedId, text, isAlsoSendToChannel, forceUpdate = true) else saveDraft(text, isAlsoSendToChannel)
}

/** The id of the draft saved on the server for the channel or thread, if there is one. */
suspend fun app.draft.DraftMessageManager.savedDraftId(threadId: String?, channelId: String?): String? =
    tempMessagesRepository.observeDraft(workspaceId, null, threadId?.takeIf(String::isNotBlank), channelId)
        .first()?.draft?.takeIf { it.localId == null }?.id

/** The id and send time of a scheduled message, under the names the edit action uses. */
val app.schedule.ScheduledMessageItem.id: String
    get() = scheduledMessageId

val app.schedule.ScheduledMessageItem.scheduledAt: Long
    get() = timestamp
