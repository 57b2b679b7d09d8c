/*
 * The composer's view model stores the current channel, thread and attachment context, then hands
 * drafting, scheduling, sending and uploading to the matching managers in viewModelScope
 * coroutines. In the init block, the managers' failure streams are merged into internalError and
 * their change events into internalChange. currentMode decides which item stream currentModeFlow
 * exposes and whether drafts are saved. tempFiles lists the channel's pending attachments and is
 * reloaded after the message list loads or after uploads. Calls that read todayChannelId, threadId
 * or the JSON strings use whatever msgRequestContext last stored, so they see null or empty values
 * until it has run.
 */
package app.drafts

import androidx.lifecycle.viewModelScope
import app.draft.AllDraftsFlow
import app.draft.DraftMessageManager
import app.feature.handlers.Either
import app.schedule.ScheduledMessageManager
import app.schedule.ScheduledMessagesFlow
import app.channel.data.ChannelsRepository
import app.ui.base.BaseViewModel
import app.workspace.WorkspacePermissionRules
import app.workspace.WorkspacePreferences
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.workspace.WorkspaceRepository
import app.attachment.TempFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import android.net.Uri
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.attachments.TempFileItem
import com.alrilia.feature.conversation.data.AttachItemOptions

/**
 * Handles the UI Logic like exposing flows of data to the UI controller
 * and triggering the data change through the respective managers
 */

class TempMessagesViewModel(
    val draftMessageManager: DraftMessageManager,
    val scheduledMessageManager: ScheduledMessageManager,
    val uploadFileManager: UploadFileManager,
    val channelsRepository: ChannelsRepository,
    workspaceRepository: WorkspaceRepository,
    val workspaceContext: WorkspacePreferences,
) : BaseViewModel() {
    /**
     * Set by msgRequestContext and read by createUploadJob, addFiles and onLoadStateChanged, which
     * returns early while it is null.
     */
    var todayChannelId: String? = null
    var threadId: String? = null
    var scheduleDraftText: String? = null
    var scheduleTime: Long? = null
    /**
     * editScheduledMessage passes on whatever value this holds.
     */
    var recurrenceOption: RecurrenceMessageItem? = null
    /**
     * Read once when the object is built, so a later change of active workspace is not reflected
     * here or in the flows built from it.
     */
    val todayWorkspaceId = workspaceContext.getActiveWorkspaceId().orEmpty()
    val todayUserId = workspaceContext.getActiveUserId().orEmpty()
    var isNewDraft = true
    var mentionsJsonData = ""
    var uploadJsonData = ""

    /**
     * Starts in Edit, so currentModeFlow emits null and draftsEnabled is true until the mode
     * changes.
     */
    val currentMode = MutableStateFlow<ComposerMode>(ComposerMode.Edit)

    /**
     * This shared flow has no replay or buffer, so an emit with no collector is dropped and late
     * subscribers miss earlier failures.
     */
    val internalError = MutableSharedFlow<Failure>()

    /**
     * Carries the events from draftMessageManager.refreshChannel and
     * scheduledMessageManager.scheduleEvents unchanged.
     */
    val internalChange = MutableSharedFlow<Pair<*, *>>()

    /**
     * Holds string resource ids, so the collector resolves the text.
     */
    val internalToastMsg = MutableSharedFlow<Int>()

    /**
     * Eagerly starts collecting at construction and keeps going for the view model's lifetime,
     * holding WorkspacePermissionRules.policy until the repository first emits.
     */
    val todayWsPolicyResultFlow = workspaceRepository
        .observeActiveUser()
        .stateIn(viewModelScope, SharingStarted.Eagerly, WorkspacePermissionRules.policy)

    val todayUploadProgressFlow = uploadFileManager.results

    /**
     * Kotlin runs initializers in textual order, so the ids assigned here are already computed,
     * while properties declared below this block are not yet set.
     */
    init {
        viewModelScope.launch {
            scheduledMessageManager.workspaceId = todayWorkspaceId
            scheduledMessageManager.conversationId = todayUserId

            draftMessageManager.workspaceId = todayWorkspaceId
            draftMessageManager.channelId = todayUserId

            // Each merge runs in its own child coroutine, so the two groups are collected at the
            // same time; collectLatest cancels an emit still waiting when the next item arrives.
            launch {
                merge(
                    draftMessageManager.failureChannel,
                    scheduledMessageManager.deleteEvents,
                    uploadFileManager.errors,
                ).collectLatest { failure ->
                    internalError.emit(failure)
                }
            }
            launch {
                merge(
                    draftMessageManager.refreshChannel,
                    scheduledMessageManager.scheduleEvents
                ).collectLatest { event ->
                    internalChange.emit(event)
                }
            }
        }
    }

    /**
     * flatMapLatest drops the old source when the mode changes, for example going from Draft to
     * Scheduled stops collecting draft items. WhileSubscribed(5000) keeps the upstream alive for
     * five seconds after the last collector leaves.
     */
    val currentModeFlow = currentMode.flatMapLatest { mode ->
        when (mode) {
            is ComposerMode.Draft -> draftMessageManager.draftMessageItems
            is ComposerMode.Scheduled -> scheduledMessageManager.scheduledMessage
            is ComposerMode.Edit -> flowOf(null)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Built once from the workspace id read at construction.
     */
    val todayDraftFlow = AllDraftsFlow(
        draftMessageManager.draftRepository.draftDao.observeDrafts(todayWorkspaceId),
        draftMessageManager,
        todayUserId
    )
    val todayScheduledMsgFlow = ScheduledMessagesFlow(
        scheduledMessageManager.scheduledRepository.scheduledMessagesDao.observeScheduledMessages(todayWorkspaceId),
        scheduledMessageManager
    )

    /**
     * All five fields are overwritten on every call, so an omitted argument clears the earlier
     * value: msgRequestContext(channelId = "c") sets threadId to null and both JSON strings to
     * empty.
     */
    fun msgRequestContext(
        channelId: String? = null,
        scheduleDraftText: String? = null,
        threadId: String? = null,
        uploadJsonData: String? = null,
        mentionsJsonData: String? = null
    ) {
        viewModelScope.launch {
            todayChannelId = channelId
            this@TempMessagesViewModel.threadId = threadId
            this@TempMessagesViewModel.scheduleDraftText = scheduleDraftText
            this@TempMessagesViewModel.mentionsJsonData = mentionsJsonData.orEmpty()
            this@TempMessagesViewModel.uploadJsonData = uploadJsonData.orEmpty()
        }
    }

    fun createUploadJob(
        files: List<TempFile>,
        isConfirmed: Boolean,
        isTweaked: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The text state and the editable text are read on the IO coroutine when it runs, not
            // when the call is made.
            val msgText = draftMessageManager.messageTextState.value
            val composerText = draftMessageManager.editableText
            // Stays null when the manager has no editable text, and then no parsed text is passed
            // on.
            val messageText = composerText?.let { editText ->
                draftMessageManager.messageTextFormatter.parse(editText)
            }
            // A draft is requested only while the mode is Draft.
            uploadFileManager.createUploadJob(
                todayChannelId,
                threadId, files, isConfirmed,
                shouldCreateDraft = currentMode.value is ComposerMode.Draft,
                isTweaked,
                msgText, messageText, mentionsJsonData
            )
        }
    }

    fun deleteLocalDraftForChannel() {
        viewModelScope.launch(Dispatchers.IO) {
            draftMessageManager.deleteLocalDraft()
        }
    }

    fun handleLocalDraft(draft: MessageText, force: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // While a scheduled message is edited the draft is not saved.
            if (draftsEnabled) {
                draftMessageManager.handleLocalDraft(draft, force)
            }
        }
    }

    fun scheduleMessage(
        channelId: String,
        time: Long,
        messageText: MessageText,
        scheduleText: String?,
        recurrenceOption: RecurrenceMessageItem?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            scheduledMessageManager.scheduleMessage(
                channelId,
                time,
                messageText,
                scheduleText ?: draftMessageManager.messageTextState.value,
                recurrenceOption
            )
            // Runs only after scheduleMessage returns, so the next input starts a new draft.
            draftMessageManager.isNewDraft = true
        }
    }

    fun sendMessage(text: MessageText, channelId: String, isDraft: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Thread, schedule text and JSON data come from the fields msgRequestContext last set.
            draftMessageManager.sendMessage(
                text,
                channelId,
                threadId,
                scheduleDraftText,
                mentionsJsonData,
                uploadJsonData,
                isDraft
            )
        }
    }

    fun updateScheduledMessage(
        channelId: String,
        time: Long,
        messageText: MessageText,
        scheduledMessageId: String,
        recurrenceOption: RecurrenceMessageItem?,
        isUpdated: Boolean?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = scheduledMessageManager.updateScheduledMessage(
                channelId, time, messageText, scheduledMessageId, recurrenceOption
            )
            // A failed result shows no toast here. On success, true selects the "updated" text,
            // false the "rescheduled" text, and null shows nothing.
            if (result is Either.Right) {
                isUpdated?.let {
                    internalToastMsg.emit(
                        if (it) {
                            R.string.schedule_message_updated
                        } else {
                            R.string.schedule_message_reschedule_success
                        }
                    )
                }
            }
        }
    }

    /** The active user's workspace settings; the role in them is read when asked. */
    val workspaceUser: kotlinx.coroutines.flow.StateFlow<WorkspacePreferences> = MutableStateFlow(workspaceContext)

    /** The workspace the composer posts in. */
    val workspaceId: String
        get() = todayWorkspaceId

    /** The files attached in the composer for the current channel, pending or uploading. */
    val tempFiles = MutableStateFlow<List<TempFileItem>>(emptyList())

    /** Whether the text left in the input is kept as a draft (not while a scheduled message is edited). */
    val draftsEnabled: Boolean
        get() = currentMode.value !is ComposerMode.Scheduled

    /** Reloads the channel's pending files once the message list has (re)loaded. */
    fun onLoadStateChanged(states: CombinedLoadStates) {
        // Without a channel there is nothing to reload.
        val channelId = todayChannelId ?: return
        // Only a finished refresh triggers the reload; Loading and Error states are skipped.
        if (states.refresh is LoadState.NotLoading) {
            viewModelScope.launch(Dispatchers.IO) {
                tempFiles.value = uploadFileManager.loadPendingFiles(channelId)
            }
        }
    }

    /** Uploads the picked files into the composer and shows them with the pending ones. */
    fun addFiles(uris: List<Uri>, isAlsoSentToChannel: Boolean) {
        // Captured before the coroutine starts, so the reload after the upload uses the channel
        // that was current at the call.
        val channelId = todayChannelId
        viewModelScope.launch(Dispatchers.IO) {
            uploadFileManager.uploadFiles(
                uris, channelId, threadId,
                currentMode.value is ComposerMode.Draft,
                isAlsoSentToChannel,
                draftMessageManager.messageTextState.value,
                draftMessageManager.editableText?.let { draftMessageManager.messageTextFormatter.parse(it) },
                mentionsJsonData
            )
            // The list is replaced with the manager's pending files rather than appended to, so it
            // matches what is stored.
            if (channelId != null) tempFiles.value = uploadFileManager.loadPendingFiles(channelId)
        }
    }

    /** Handles the choice made in the attach sheet; recording is started by the screen. */
    fun onAttachOptionSelected(option: AttachItemOptions) {
        // Attached files go to addFiles with isAlsoSentToChannel false. Selected media are turned
        // into TempFile objects with two null fields and queued through createUploadJob as neither
        // confirmed nor tweaked.
        when (option) {
            is AttachItemOptions.FilesAttached -> addFiles(option.selectedUris, false)
            is AttachItemOptions.FilesSelected -> createUploadJob(
                option.selectedMedia.map { app.attachment.TempFile(it.fileName, it.extension, it.path, null, null, it.size) },
                false,
                false
            )
            AttachItemOptions.AudioRecorder -> Unit
        }
    }

    /** Drops a file shown in the input from the composer and deletes its upload. */
    fun removeTempFile(file: app.conversation.files.TempFileItem) {
        // Every entry matching both uploadJobId and remoteFileId is taken, so duplicates go
        // together.
        val removed = tempFiles.value.filter {
            it.uploadJobId == file.uploadJobId && it.remoteFileId == file.remoteFileId
        }
        // The UI list is updated at once on the caller's thread, before any deletion runs.
        tempFiles.value = tempFiles.value - removed.toSet()
        viewModelScope.launch(Dispatchers.IO) {
            // Deletions run one after another on the IO dispatcher, each through a new
            // DeleteTempFile invoked with this view model.
            removed.forEach { DeleteTempFile(this@TempMessagesViewModel, it)() }
        }
    }

    /** Saves the edited text (and time) of a scheduled message of the channel or thread. */
    fun editScheduledMessage(
        channelId: String,
        scheduledMessageId: String,
        messageText: MessageText,
        threadRootId: String?,
        scheduledAt: Long,
        isUpdated: Boolean?
    ) {
        // A null threadRootId keeps the current threadId instead of clearing it.
        if (threadRootId != null) threadId = threadRootId
        // Uses the stored recurrenceOption, because this method takes no recurrence argument.
        updateScheduledMessage(channelId, scheduledAt, messageText, scheduledMessageId, recurrenceOption, isUpdated)
    }
}
