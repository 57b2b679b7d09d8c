/*
 * Keeps the draft message of one conversation in sync with the database and sends messages and
 * file attachments for it. The draft is keyed by three state flows: the reply thread, the channel
 * and the pending upload job (the draft's id). A change to any of them restarts the database query
 * behind draftMessage. Upload and send methods read those flows at call time and may write the
 * upload job back, which restarts the query again. Failures of sends and uploads surface on the
 * failure flow.
 */
package app.drafts

import android.net.Uri
import app.activity.launchers.TempFile
import app.attachment.UploadType
import app.files.usecase.CreateUploadJobTask
import app.conversation.MarkMessageAsPendingUseCase
import app.conversation.SendMessageUseCase
import app.conversation.UpdateDraftChannelUseCase
import app.conversation.UpdateDraftMessageUseCase
import com.alrilia.feature.conversation.data.MessageText
import app.conversation.files.TempFileItem
import app.database.dao.BlockDao
import app.providers.TemporaryFileCopier
import app.workspace.WorkspacePreferences
import app.workspace.defaultPolicy
import app.activeUser.PermissionRules
import com.alrilia.feature.workspace.WorkspaceRepository
import com.alrilia.feature.database.embedded.DraftMessage
import app.ui.common2.BaseViewModel
import timber.log.Timber
import com.alrilia.feature.conversation.data.MessagesRepository
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.alrilia.R
import com.alrilia.core.exception.Failure
import result.Result
import app.feature.handlers.Either
import kotlinx.coroutines.channels.BufferOverflow

class DraftMessageViewModel(
    private val copyToTemporaryFileTask: TemporaryFileCopier,
    private val createUploadJobTask: CreateUploadJobTask,
    internal val updateDraftMessageUseCase: UpdateDraftMessageUseCase,
    internal val updateDraftChannelUseCase: UpdateDraftChannelUseCase,
    internal val sendMessageUseCase: SendMessageUseCase,
    internal val deleteDraftFileUseCase: DeleteDraftFileUseCase,
    private val markMessageAsPendingUseCase: MarkMessageAsPendingUseCase,
    private val draftsDao: BlockDao,
    workspaceContext: WorkspacePreferences,
    private val workspaceRepository: WorkspaceRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val messagesRepository: MessagesRepository

) : BaseViewModel() {

    /**
     * Read once at construction; every use turns null into an empty string with orEmpty.
     */
    internal val workspaceId: String? = workspaceContext.getActiveWorkspaceId()
    /**
     * Holds defaultPolicy until permissionsFlow emits, then each emitted value in turn.
     */
    var workspace: PermissionRules = defaultPolicy
    /**
     * One replayed value, so a late collector still gets the latest event; with DROP_OLDEST an
     * emit never suspends.
     */
    internal val sharedEvents = MutableSharedFlow<MessageEvent>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Besides picking the thread, sendMessage falls back to this as the target when no channel is
     * passed.
     */
    private val replyId = MutableStateFlow<String?>(null)
    internal val channelId = MutableStateFlow<String?>(null)
    /**
     * Set from the first draft found, from a successful upload job and cleared by resetDrafts;
     * each change re-keys draftMessage.
     */
    private val pendingUploadJob = MutableStateFlow<Long?>(null)
    /** The pending upload job (the draft's id), for the helpers in this package. */
    internal val pendingUploadJobId: MutableStateFlow<Long?> get() = pendingUploadJob

    private var tempFiles: List<TempFileItem> = listOf()

    /**
     * Failures of sends and uploads; no replay, one buffered value so tryEmit never drops the
     * first one.
     */
    internal val failure = MutableSharedFlow<Failure>(extraBufferCapacity = 1)

    /**
     * A success runs onSuccess with the value; a failure goes to failures and failure instead.
     */
    private inline fun <T> onResult(result: Result<Failure, T>, onSuccess: (T) -> Unit) {
        when (result) {
            is Result.Left -> {
                postFailure(result.error)
                // tryEmit never suspends; with no replay, a failure emitted while nothing collects
                // is not kept.
                failure.tryEmit(result.error)
            }
            is Result.Right -> onSuccess(result.value)
        }
    }


    /**
     * Each change of the three keys calls observeBlockCount again, and flatMapLatest cancels the
     * flow from the previous keys.
     */
    val draftMessage: StateFlow<DraftMessage?> = combine(pendingUploadJob, replyId, channelId) { uploadJobId, replId, chId ->
        draftsDao.observeBlockCount(uploadJobId, workspaceId.orEmpty(), replId, chId)
    }.flatMapLatest { draft ->
        flow {
            // The first emitted draft decides which upload job is pending
            val first = draft.first()
            // Changing the key here restarts the query: pendingUploadJob null, first draft id 42,
            // so it becomes 42 and the query runs again with 42. If the id is unchanged, StateFlow
            // drops the equal value and nothing restarts.
            pendingUploadJob.value = first?.draft?.id
            // The draft flow is collected again after first() ended, and every value it then gives
            // is passed on.
            draft.collect { emit(it) }
        }
    }.flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        // Runs for the lifetime of viewModelScope, overwriting workspace on each emission.
        viewModelScope.launch(ioDispatcher) {
            workspaceRepository.permissionsFlow().collect { workspace = it }
        }
    }


    fun sendThreadMessage(value: String, threadRootId: String = "", attachment: Long? = null) {
        viewModelScope.launch {
            // With the default argument replyId becomes "" rather than null, and the draft query
            // re-keys.
            replyId.value = threadRootId
            viewModelScope.launch(ioDispatcher) {
                // The channel update finishes before the message update starts; both run in the
                // same IO coroutine.
                updateDraftChannelUseCase(
                    UpdateDraftChannelUseCase.Params(
                        workspaceId.orEmpty(),
                        threadRootId,
                        channelId.value.orEmpty(),
                        attachment
                    )
                )
                updateDraftMessageUseCase(
                    UpdateDraftMessageUseCase.Params(
                        workspaceId.orEmpty(),
                        attachment,
                        value,
                        Date()
                    )
                )
            }
        }
    }

    /** The thread the next message replies to; null sends it to the channel itself. */
    fun setThreadId(threadRootId: String?) {
        replyId.value = threadRootId
    }

    /** Sends a failed message again: marked pending, the outbox picks it up once more. */
    fun retryMessage(message: app.conversation.actions.UiMessageItem) {
        markMessageAsPendingUseCase(MarkMessageAsPendingUseCase.Params(workspaceId.orEmpty(), message.id))
    }

    /** Sends the failed message [messageId] again, as [retryMessage] does. */
    fun retryFailedMessages(messageId: String) {
        markMessageAsPendingUseCase(MarkMessageAsPendingUseCase.Params(workspaceId.orEmpty(), messageId))
    }

    fun sendMessage(
        text: MessageText,
        channel: String? = null,
        resetDraft: Boolean = false,
        onSuccessfulSend: () -> Unit = {}
    ) {
        // With no channel, replyId is the target: channel null and replyId "t1" sends to "t1"; if
        // both are null nothing is sent or reported.
        val channelId = channel ?: replyId.value ?: return
        viewModelScope.launch(ioDispatcher) {
            val result = sendMessageUseCase.run(
                SendMessageUseCase.Params(
                    workspaceId.orEmpty(), channelId, text
                )
            )
            onResult(result) {
                if (resetDraft) {
                    // The draft id is read when the send succeeds, not when sendMessage was
                    // called.
                    markMessageAsPendingUseCase(
                        MarkMessageAsPendingUseCase.Params(
                            workspaceId.orEmpty(), pendingUploadJob.value
                        )
                    )
                }
                // Runs only on success, on the IO dispatcher.
                onSuccessfulSend()
            }
        }
    }


    /**
     * Files are handled one after another; a failed file emits share_file_error and the loop goes
     * on.
     */
    fun createUploadJobs(files: List<TempFile>, shouldNotify: Boolean, addToJobQueue: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            files.forEach {
                // shouldNotify is passed on as the peer-to-peer flag, and addToJobQueue as the
                // task's shouldNotify.
                if (!createUploadJob(it, shouldNotify, addToJobQueue)) {
                    failure.tryEmit(Failure.CodeFailure(R.string.share_file_error))
                }
            }
        }
    }


    /**
     * The reply, channel and pending job are read when this is called, so a new file joins the
     * current draft.
     */
    suspend fun createUploadJob(it: TempFile, peerToPeerEnabled: Boolean, addToJobQueue: Boolean) = with(
        CreateUploadJobTask.Params(
            replyId.value,
            channelId.value,
            pendingUploadJob.value,
            it.path,
            it.fileName,
            it.extension,
            it.size,
            peerToPeerEnabled,
            UploadType.FILES,
            shouldNotify = addToJobQueue
        )
    ) {
        val result = createUploadJobTask(this)
        // This write is launched, so it may land after the function returns, and a following call
        // may still read the older job id. A value like "17" becomes 17; a non-numeric value
        // becomes null.
        viewModelScope.launch {
            if (result is Either.Success) pendingUploadJob.value = result.value?.toLongOrNull()
        }
        result is Either.Success
    }


    fun resetDrafts(threadId: String) {
        viewModelScope.launch(Dispatchers.Default) {
            messagesRepository.resetDraft(
                pendingUploadJob.value, workspaceId.orEmpty(), threadId, channelId.value
            )
            // Clearing the job re-keys draftMessage with no draft id.
            pendingUploadJob.value = null
        }
    }


    fun uploadFiles(uris: List<Uri>, onResult: (success: Boolean) -> Unit, peerToPeer: Boolean) {
        val totalSucceeded = Ref.ObjectRef<Boolean>()
        // Counts down from the number of uris so onResult fires once, after the last one; an empty
        // list never calls onResult.
        val completed = Ref.IntRef().apply { element = uris.size }

        viewModelScope.launch(Dispatchers.Default) {
            uris.forEach { uri ->
                val scheduled = copyFileAndScheduleUpload(uri, peerToPeer)
                // Starts as null, taken as true, then ANDs each result: true, false, true gives
                // onResult(false).
                totalSucceeded.element = (totalSucceeded.element ?: true) && scheduled
                completed.element--
                if (completed.element == 0) onResult(totalSucceeded.element == true)
            }
        }
    }


    internal suspend fun copyFileAndScheduleUpload(sourceUri: Uri, peerToPeer: Boolean): Boolean {
        val path = sourceUri.path
        // A uri without a path fails at once, before any copy is made.
        if (path == null) return false

        Timber.d("Creating temp file for: %s", path)
        val copyResult = copyToTemporaryFileTask(TemporaryFileCopier.Params(sourceUri))

        return if (copyResult is Result.Failure) {
            Timber.d("Failed to create temp file for uri: %s", path)
            false
        } else {
            // Any result other than Result.Failure is cast to Result.Success.
            val tempFile = (copyResult as Result.Success).value
            Timber.w("Scheduling for temp file at: %s", tempFile.fileName)
            // peerToPeer goes into the addToJobQueue slot and so becomes the task's shouldNotify,
            // while the peer-to-peer flag is false.
            createUploadJob(tempFile, false, peerToPeer)
        }
    }
}
