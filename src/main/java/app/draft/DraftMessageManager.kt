/*
 * Keeps the state of one message composer's draft and keeps it in step with stored drafts through
 * TempMessagesRepository. That state is the workspace, channel, thread, text, attachments and
 * mentions. A draft first exists as a local row (localDraftId); saveDraft then hands it to the
 * repository's saveDraft and, on success, swaps the local id for the returned id in draftMessageId
 * and messageTextState. draftMessageItems re-reads the stored draft whenever the thread, channel
 * or observed id changes, and turns it into a DraftMessageItem. reset clears ids and attachments
 * after a draft is sent, deleted or loaded; repository and use-case failures go out on
 * failureChannel.
 */
package app.draft

import app.drafts.isEmpty
import app.drafts.fromJson
import android.text.Editable
import android.text.Spannable
import app.attachments.TempFileItem
import app.channel.update.ChannelType
import app.drafts.TempMessagesRepository
import app.feature.handlers.Either
import app.home.OpenDirectChannelWithUserUseCase
import app.messages2.SendMessageUseCase
import app.scheduling.DestinationUser
import app.text.MessageTextFormatter
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.blocks.BlockAdapter
import com.alrilia.feature.home.drafts_and_scheduled.items.DraftMessageItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import androidx.room.withTransaction
import app.calls.scope.DateTimeUtils
import com.alrilia.feature.conversation.savedDraftId

/**
 * Several methods take parameters named like fields (draftMessageId, channelId), and updateDraft's
 * lambda shadows localDraftId; inside them the bare name is the parameter, so the field needs
 * this.
 */
@Suppress("NAME_SHADOWING")
class DraftMessageManager(
    internal val appScope: CoroutineScope,
    internal val tempMessagesRepository: TempMessagesRepository,
    internal val messageTextFormatter: MessageTextFormatter,
    private val openDirectChannelWithUserUseCase: OpenDirectChannelWithUserUseCase,
    private val sendMessageUseCase: SendMessageUseCase,
) {
    /** The repository of drafts and scheduled messages, for the screens that list them. */
    internal val draftRepository: TempMessagesRepository get() = tempMessagesRepository

    /**
     * Read at call time by every repository call; it is not a flow, so changing it alone does not
     * re-run draftMessageItems.
     */
    var workspaceId: String = ""
    /**
     * Used only by fetchDraftMessages and saveDraft; all other calls take the channel from
     * channelIdState.
     */
    var channelId: String = ""
    /**
     * Blank thread ids are stored as null (see setDraftMessageParam).
     */
    internal val threadIdState = MutableStateFlow<String?>(null)
    internal val channelIdState = MutableStateFlow<String?>(null)
    /**
     * Id of a stored draft loaded into the composer; while it is set, buildDraftItem shows no text
     * and then calls reset.
     */
    internal var draftMessageId: String? = null
    /**
     * Id returned by the repository's createLocalDraft; cleared once saveDraft succeeds, once
     * updateDraft moves its files, or on reset.
     */
    internal var localDraftId: String? = null
    internal var editableText: Editable? = null
    internal var attachments = listOf<TempFileItem>()
    internal var isNewDraft = true
    internal var hasParentMessage = false
    /**
     * Holds the id of the draft being observed, not text: the combine lambda names it
     * draftMessageId. persistDraft, handleLocalDraft and sendMessage read it as the current draft
     * id.
     */
    internal val messageTextState = MutableStateFlow<String?>(null)
    internal var mentionedUserIds = emptyList<String>()

    /**
     * A MutableSharedFlow with no replay or buffer, so a failure emitted while nothing collects is
     * dropped.
     */
    val failureChannel = MutableSharedFlow<Failure>()

    /**
     * Emits true paired with the channel id after a message is sent.
     */
    val refreshChannel = MutableSharedFlow<Pair<Boolean, String>>()

    /**
     * combine re-runs on any change of the three states, and flatMapLatest cancels the previous
     * observeDraft flow. Setting messageTextState to null (as reset does) therefore re-queries
     * with a null id.
     */
    val draftMessageItems: Flow<DraftMessageItem> = combine(
        threadIdState,
        channelIdState,
        messageTextState
    ) { threadId, channelId, draftMessageId ->
        tempMessagesRepository.observeDraft(
            workspaceId,
            draftMessageId,
            threadId,
            channelId
        )
    }.flatMapLatest { draftFlow ->
        draftFlow.map { draft ->
            buildDraftItem(
                messageTextFormatter.format(
                    MessageText.fromJson(draft?.draft?.text, draft?.draft?.blocks)
                )
            )
        }
    }.flowOn(Dispatchers.IO)

    /**
     * First lets isDraftDeleted null a draftMessageId whose row is gone. The item carries text
     * only when the composer has content and no draft is loaded. Example: editableText "hi" and
     * draftMessageId null give the formatted text; a live id "d1" gives "" and then reset(false),
     * which keeps mentions.
     */
    private suspend fun buildDraftItem(draftMessages: Spannable): DraftMessageItem {
        isDraftDeleted()
        return DraftMessageItem(
            "",
            null,
            "",
            null,
            MessageText("", null),
            DateTimeUtils.currentEpochMillis(),
            ChannelType.Public,
            null,
            "",
            listOf(),
            if (!hasNoContent() && draftMessageId == null) {
                draftMessages
            } else {
                ""
            },
            false,
            listOf(),
            false,
            null,
        ).also {
            if (draftMessageId != null) {
                reset(false)
            } else {
                isNewDraft = true
                draftMessageId = null
            }
        }
    }

    /**
     * A null editableText does not count as empty here, unlike in hasNoContent, so nothing is
     * deleted before the editor is attached.
     */
    private suspend fun deleteEmptyDraftIfNeeded() {
        if (editableText?.isEmpty() == true && attachments.isEmpty()) {
            deleteLocalDraft()
        }
    }

    /**
     * Called when the composer's target changes; the parameter draftMessageId is the one to load,
     * and hasParentMessage follows it.
     */
    suspend fun setDraftMessageParam(threadId: String?, channelId: String?, draftMessageId: String?) {
        hasParentMessage = draftMessageId != null
        // Compared before blanks are turned into null, so a blank threadId against a stored null
        // still moves the local row.
        if (threadIdState.value != threadId) {
            localDraftId?.let {
                tempMessagesRepository.draftsDao.updateThreadId(threadId, it)
            }
        }
        threadIdState.value = threadId?.takeIf(String::isNotBlank)
        // The qualifier reads the field. With no loaded draft, unsaved non-empty text becomes a
        // local draft before the target switches; otherwise an empty local draft is dropped.
        if (this@DraftMessageManager.draftMessageId == null) {
            editableText?.takeIf { it.isNotEmpty() }?.let {
                createLocalDraft(
                    messageTextFormatter.parse(it), false
                )
            }
        } else if (hasNoContent()) {
            deleteEmptyDraftIfNeeded()
        }
        // The requested id wins; otherwise the local draft, which may have been created just
        // above, is observed.
        messageTextState.value = draftMessageId ?: localDraftId
        channelIdState.value = channelId
    }

    /**
     * getDraftCount returning non-null means the row exists, so only then is it deleted with
     * alsoSendToChannel false; the local draft is cleared in every case.
     */
    suspend fun validateServerDraft(messageId: String?) {
        if (messageId != null) {
            tempMessagesRepository.draftsDao.getDraftCount(workspaceId, messageId)?.let {
                tempMessagesRepository.deleteDraftMessage(workspaceId, messageId, false)
            }
        }
        deleteLocalDraft()
    }

    suspend fun persistDraft(
        draftMessageId: String?, isAlsoSendToChannel: Boolean
    ) {
        // Returns without effect when neither the given id nor the observed id is set.
        val messageId = draftMessageId ?: messageTextState.value ?: return
        when (val deleteResult = tempMessagesRepository.deleteDraftMessage(
                workspaceId, messageId, isAlsoSendToChannel
            )) {
            is Either.Success -> {
                reset(true)
            }
            is Either.Failure2 -> {
                // With a local draft present, the state is reset anyway and the failure is not
                // emitted.
                if (localDraftId != null) reset(true)

                else failureChannel.emit(deleteResult.error)
            }
        }
    }

    /**
     * Does nothing without a local id; reset(true) also clears mentions.
     */
    suspend fun deleteLocalDraft() {
        localDraftId?.let {
            tempMessagesRepository.clearLocalDraft(workspaceId, it)
            reset(true)
        }
    }

    /**
     * Success is ignored; only failures are surfaced.
     */
    suspend fun fetchDraftMessages() {
        when (val result = tempMessagesRepository.fetchDrafts(workspaceId, channelId)) {
            is Either.Success -> Unit

            is Either.Failure2 -> result.error.let { failureChannel.emit(it) }
        }
    }

    /**
     * Empty text drops an empty local draft. With no observed id, a local draft is created once.
     * Otherwise the draft is written only if its stored text or flag differs: as local status
     * while a local draft exists, or through updateDraft.
     */
    suspend fun handleLocalDraft(text: MessageText, isAlsoSendToChannel: Boolean) {
        val draftMessageId = messageTextState.value
        if (text.isEmpty()) {
            deleteEmptyDraftIfNeeded()
            return
        }
        if (draftMessageId == null) {
            if (localDraftId == null) {
                createLocalDraft(text, isAlsoSendToChannel)
            }
            return
        }
        if (shouldUpdateDraftLocally(draftMessageId, text, isAlsoSendToChannel)) {
            if (localDraftId != null) {
                tempMessagesRepository.updateDraftStatus(draftMessageId, text, isAlsoSendToChannel)
            } else {
                updateDraft(
                    draftMessageId, text, isAlsoSendToChannel, forceUpdate = true
                )
            }
        }
    }

    /**
     * Channel and thread come from the state flows, not from the channelId field.
     */
    private suspend fun createLocalDraft(text: MessageText, isAlsoSendToChannel: Boolean) {
        localDraftId = tempMessagesRepository.createLocalDraft(
            workspaceId,
            channelIdState.value,
            threadIdState.value,
            text,
            attachments,
            isAlsoSendToChannel,
            mentionedUserIds
        )
    }

    /**
     * Creates or updates the local row first, so the localDraftId passed to the repository's
     * saveDraft always refers to it.
     */
    suspend fun saveDraft(text: MessageText, isAlsoSendToChannel: Boolean) {
        if (localDraftId.isNullOrBlank()) {
            createLocalDraft(text, isAlsoSendToChannel)
        } else {
            localDraftId?.let {
                tempMessagesRepository.draftsDao.updateDraftStatus(
                    it,
                    text.fallback,
                    BlockAdapter.toJson(text.blocks),
                    isAlsoSendToChannel,
                )
            }
        }
        when (val result = tempMessagesRepository.saveDraft(
                workspaceId,
                channelId,
                threadIdState.value,
                channelIdState.value,
                text,
                attachments,
                isAlsoSendToChannel,
                mentionedUserIds,
                localDraftId
            )) {
            is Either.Success -> {
                localDraftId = null
                // The returned id replaces the local one and becomes the observed id, so
                // draftMessageItems switches to it.
                draftMessageId = result.value.id
                messageTextState.value = draftMessageId
            }
            is Either.Failure2 -> {
                val failure = result.error
                // The server refused the draft with error 403000, so the local copy is dropped.
                if (failure is Failure.ServerErrorWithMessage && failure.code == 403000) {
                    deleteLocalDraft()
                }
                // Emitted for every failure, including after the 403000 cleanup.
                failureChannel.emit(failure)
            }
        }
    }

    /**
     * A null editableText counts as empty.
     */
    internal fun hasNoContent() = editableText.isNullOrEmpty() && attachments.isEmpty()

    /**
     * buildDraftItem passes false so mentions survive loading a draft; every other caller passes
     * true.
     */
    private fun reset(resetMentionedUsers: Boolean) {
        messageTextState.value = null
        localDraftId = null
        attachments = listOf()
        isNewDraft = true
        draftMessageId = null
        if (resetMentionedUsers) {
            mentionedUserIds = listOf()
        }
    }

    private suspend fun isDraftDeleted() {
        draftMessageId?.let {
            // A null count means the row is gone; a non-null count leaves the id set.
            tempMessagesRepository.draftsDao.getDraftCount(workspaceId, it)?.let {} ?: run {
                draftMessageId = null
            }
        }
    }

    suspend fun sendDraftMessage(draftMessageItem: DraftMessageItem) {
        // A draft with no channel but with destination users is first given a direct channel for
        // the de-duplicated user ids, and the message goes to the channel id that call returns.
        if (draftMessageItem.channelId == null && !draftMessageItem.destinationUsers.isNullOrEmpty()) {
            val userIds = draftMessageItem.destinationUsers.map(DestinationUser::id).toSet()
            when (val result = openDirectChannelWithUserUseCase.execute(
                    OpenDirectChannelWithUserUseCase.Params(userIds, true, workspaceId)
                )) {
                is Either.Success -> {
                    sendMessage(
                        draftMessageItem.text,
                        result.value,
                        draftMessageItem.threadId,
                        draftMessageItem.draftMessageId,
                        isAlsoSendToChannel = draftMessageItem.isAlsoSendToChannel
                    )
                }

                is Either.Failure2 -> failureChannel.emit(result.error)
            }
            return
        }
        // A null channelId is sent as "".
        sendMessage(
            draftMessageItem.text,
            draftMessageItem.channelId.orEmpty(),
            draftMessageItem.threadId,
            draftMessageItem.draftMessageId,
            isAlsoSendToChannel = draftMessageItem.isAlsoSendToChannel
        )
    }

    internal suspend fun sendMessage(
        text: MessageText,
        channelId: String,
        threadId: String?,
        draftMessageId: String?,
        destinationUserId: String = "",
        destinationWorkspaceId: String? = "",
        isAlsoSendToChannel: Boolean
    ) {
        // The item's own draft id takes precedence over the observed id.
        val currentDraftMessageId: String? = draftMessageId ?: messageTextState.value
        when (val result = this.sendMessageUseCase.run(
                SendMessageUseCase.Params(
                    text,
                    channelId,
                    threadId,
                    isAlsoSendToChannel,
                    currentDraftMessageId,
                    destinationWorkspaceId.orEmpty(),
                    destinationUserId
                )
            )) {
            is Either.Success -> {
                // When neither id is set, the draft saved for the channel or thread was the one sent, so it leaves the
                // server and can't come back into the input; with none, the id returned by the send is used instead.
                validateServerDraft(currentDraftMessageId ?: savedDraftId(threadId, channelId) ?: result.value)
                // Emitted only after the draft cleanup has finished.
                refreshChannel.emit(true to channelId)
            }
            is Either.Failure2 -> failureChannel.emit(result.error)
        }
    }

    /**
     * Returns early when shouldUpdateDraft finds nothing changed, so forceUpdate only writes local
     * status for real changes.
     */
    internal suspend fun updateDraft(
        draftMessageId: String,
        text: MessageText,
        isAlsoSendToChannel: Boolean,
        forceUpdate: Boolean,
    ) {
        if (!shouldUpdateDraft(draftMessageId, text, isAlsoSendToChannel)) {
            return
        }
        // The local draft's files are re-keyed to draftMessageId in one Room transaction; the
        // local id is then dropped, so later checks see it as null.
        localDraftId?.let { localDraftId ->
            tempMessagesRepository.database.withTransaction {
                tempMessagesRepository.handleLocalDraftFilesMessageId(
                    draftMessageId, localDraftId, workspaceId
                )
            }
            this.localDraftId = null
        }
        if (forceUpdate) {
            tempMessagesRepository.updateDraftStatus(draftMessageId, text, isAlsoSendToChannel)
        }
        when (val result = tempMessagesRepository.updateDraft(
                workspaceId,
                channelIdState.value,
                text,
                attachments,
                threadIdState.value,
                isAlsoSendToChannel,
                draftMessageId,
                mentionedUserIds
            )) {
            is Either.Success -> {
            }
            is Either.Failure2 -> {
                // On failure the local status still gets the edit, then the failure is emitted.
                tempMessagesRepository.updateDraftStatus(draftMessageId, text, isAlsoSendToChannel)
                failureChannel.emit(result.error)
            }
        }
    }

    private suspend fun shouldUpdateDraft(
        draftMessageId: String, text: MessageText, isAlsoSendToChannel: Boolean
    ): Boolean {
        // Takes only the current stored value, not later updates.
        val draftWithFiles = tempMessagesRepository.observeDraft(
            workspaceId, draftMessageId, threadIdState.value, channelIdState.value
        ).first()
        val message = MessageText.fromJson(draftWithFiles?.draft?.text, draftWithFiles?.draft?.blocks)
        // Without blocks only the plain text is compared.
        val textChanged = if (text.blocks.isNullOrEmpty()) {
            // Example: "hi" with no blocks against stored "hi" with no blocks is unchanged, while
            // stored blocks alongside the same text count as a change.
            !(message.blocks.isNullOrEmpty() && text.fallback == message.fallback)
        } else {
            text != message
        }
        if (textChanged) {
            return true
        }
        val fileIds = attachments.mapNotNull { it.fileId }
        // File ids are compared as ordered lists, so the same files in another order count as a
        // change; a missing row always does.
        if (draftWithFiles == null || fileIds != draftWithFiles.files?.map { it.id }) {
            return true
        }
        val tempFileIds = attachments.mapNotNull { it.tempFileId }
        if (tempFileIds != draftWithFiles.tempFiles.map { it.id }) {
            return true
        }
        val draft = draftWithFiles.draft
        if (isAlsoSendToChannel != draft.alsoSendToChannel) {
            return true
        }
        val userIds = draftWithFiles.users.map { it.userId }
        // Also reports a change while a local draft id is still set.
        return !(mentionedUserIds == userIds && threadIdState.value == draft.threadId && localDraftId == null)
    }

    private suspend fun shouldUpdateDraftLocally(
        draftMessageId: String, text: MessageText, isAlsoSendToChannel: Boolean
    ): Boolean {
        // Compares only text and alsoSendToChannel, with full equality; a missing row gives a null
        // flag, which never equals the Boolean, so it counts as changed.
        return tempMessagesRepository.observeDraft(
            workspaceId, draftMessageId, threadIdState.value, channelIdState.value
        ).first().let {
            val message = MessageText.fromJson(it?.draft?.text, it?.draft?.blocks)
            message != text || it?.draft?.alsoSendToChannel != isAlsoSendToChannel
        }
    }
}
