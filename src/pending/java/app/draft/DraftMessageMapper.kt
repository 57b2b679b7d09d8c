/*
 * Maps each stored draft, or null, to the draft item for the conversation input and updates the
 * manager's draft state as it goes. Text is formatted only while the manager's isNewDraft flag is
 * set. The manager's ids are then refreshed, and the draft either becomes the current one, taking
 * over its attachments and id, or a temporary item is emitted in its place.
 */
package app.draft

import app.channel.embedded.DraftMessageEmbedded
import com.google.android.gms.internal.measurement.SharedHelpers
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.home.drafts_and_scheduled.items.DraftMessageItem
import kotlinx.coroutines.flow.FlowCollector

class DraftMessageMapper<T>(
  private val collector: FlowCollector<DraftMessageItem?>,
  private val manager: DraftMessageManager
) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    // The cast accepts any T: null is treated as no draft, and any other type that is not a
    // DraftMessageEmbedded throws.
    val embeddedDraft = value as DraftMessageEmbedded?
    val draftMessage = embeddedDraft?.draft

    val spannable = if (manager.isNewDraft) {
      when {
        // A draft with blank text and null blocks leaves isNewDraft set, so formatting waits for a
        // later emission that has content.
        draftMessage?.text.isNullOrBlank() && draftMessage?.blocks == null -> null
        else -> {
          manager.isNewDraft = false
          manager.messageTextFormatter.formatMessageText(
            messageText = MessageText.fromJson(
              messageText = draftMessage?.text,
              messageActions = draftMessage?.blocks
            ),
            showLinkPreviews = false,
            isEdit = true
          )
        }
      }
    } else null

    manager.messageTextState.value = draftMessage?.id
    manager.localDraftId = draftMessage?.localId

    // Evaluated once, before draftMessageId is updated below
    val isCurrentDraft = manager.hasParentMessage
      ||
      manager.hasNoContent()
      ||
      manager.localDraftId != null
      ||
      manager.draftMessageId == draftMessage?.id

    if (isCurrentDraft) {
      // Attachments become the upload jobs followed by the uploaded files, and a missing list
      // counts as empty.
      manager.attachments = (
        embeddedDraft?.uploadJobs?.toUiModels()
          ?: listOf()
        ) + (embeddedDraft?.uploadedFiles?.let { SharedHelpers.toUploadedFileItems(it) } ?: listOf())

      manager.draftMessageId = manager.messageTextState.value
    }

    val item = if (isCurrentDraft) {
      embeddedDraft?.toDraftMessageItem(manager.channelId, spannable)
    } else {
      manager.getTempDraftMessageItem(spannable)
    }

    collector.emit(item)
  }
}
