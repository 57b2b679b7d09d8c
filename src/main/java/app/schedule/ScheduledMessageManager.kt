/*
 * Runs scheduled messages for one workspace and conversation. Two state flows of ids decide what
 * the reactive flows observe, and suspend actions call the repository or use cases and report back
 * through two shared flows. Setting the ids through setScheduledMessageParam swaps
 * scheduledMessage to a new lookup that joins the message with its pending files and upload jobs.
 * A failure from any of the five actions goes to deleteEvents. A successful schedule or update
 * clears scheduledMessages and sends (true, channelId) to scheduleEvents. workspaceId and
 * conversationId are read when each call runs, so set them first.
 */
package app.schedule

import app.attachments.TempFileItem
import app.share.providers.FileRepository
import app.drafts.RecurrenceMessageItem
import app.drafts.TempMessagesRepository
import app.feature.handlers.Either
import app.recurrence.RecurrenceTextFormatter
import app.scheduling.ScheduledMessageItem
import app.scheduledmessage.ScheduledMessageDeleteUseCase
import app.scheduledmessage.ScheduledMessageSendNowUseCase
import app.share.providers.PendingFilesFlow
import app.share.providers.PendingUploadJobFlow
import app.text.MessageTextFormatter
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class ScheduledMessageManager(
    private val tempMessagesRepository: TempMessagesRepository,
    private val fileRepository: FileRepository,
    private val scheduledMessageDeleteUseCase: ScheduledMessageDeleteUseCase,
    private val scheduledMessageSendNowUseCase: ScheduledMessageSendNowUseCase,
    internal val messageTextFormatter: MessageTextFormatter,
    internal val recurrenceTextFormatter: RecurrenceTextFormatter
) {
    /** The repository of drafts and scheduled messages, for the screens that list them. */
    internal val scheduledRepository: TempMessagesRepository get() = tempMessagesRepository

    /**
     * Read only when a new conversation id reaches scheduledMessagesByConversation, so changing it
     * later does not re-query until the conversation id changes again.
     */
    var workspaceId: String = ""
    internal val conversationIdState = MutableStateFlow<String?>(null)
    /**
     * Plain property kept apart from conversationIdState; the actions pass it as the userId or
     * second repository argument, and nothing here keeps the two in step.
     */
    var conversationId: String = ""
    var scheduledMessages: List<TempFileItem> = emptyList()
    private val messageIdState = MutableStateFlow<String?>(null)
    var isAvailable: Boolean = true


    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, and a
     * value sent while nobody collects is lost.
     */
    val scheduleEvents: MutableSharedFlow<Pair<Boolean, String>> = MutableSharedFlow()
    val deleteEvents: MutableSharedFlow<Failure> = MutableSharedFlow()
    /**
     * flatMapLatest cancels the previous observation whenever the id changes; a null id gives an
     * empty list instead of a query.
     */
    val scheduledMessagesByConversation = conversationIdState
        .flatMapLatest { conversationId ->
            if (conversationId == null) {
                flowOf(emptyList())
            } else {
                tempMessagesRepository.scheduledMessageDao.observeByChannel(workspaceId, conversationId)
            }
        }

    /**
     * Gives a flow of null unless both ids are present. Otherwise combine waits until each of the
     * three sources has emitted once, then rebuilds the item on every later change, using a new
     * ScheduledMessageFetcher for each lookup.
     */
    private fun scheduledMessageLookup(
        conversationId: String?,
        scheduledMessageId: String?
    ): Flow<ScheduledMessageItem?> {
        if (conversationId != null && scheduledMessageId != null) {
            return combine(
                tempMessagesRepository.scheduledMessageDao.observeByChannelAndOwner(
                    conversationId,
                    scheduledMessageId
                ),
                PendingFilesFlow(fileRepository.filesDao.observeByWorkspace(conversationId)),
                PendingUploadJobFlow(fileRepository.filesUploadJobDao.observeByWorkspace(conversationId)),
                ScheduledMessageFetcher(this)::invoke
            )
        }
        return flowOf(null)
    }

    /**
     * Any change to either id builds a fresh lookup, and flatMapLatest drops the old one. flowOn
     * moves this upstream work onto the IO dispatcher.
     */
    val scheduledMessage = combine(
        conversationIdState,
        messageIdState
    ) { conversationId, scheduledMessageId ->
        scheduledMessageLookup(conversationId, scheduledMessageId)
    }.flatMapLatest {
        it
    }.flowOn(Dispatchers.IO)

    suspend fun deleteScheduledMessage(
        scheduledMessageItem: ScheduledMessageItem,
        shouldSaveToDraft: Boolean
    ) {
        // userId takes conversationId, the plain property, not the value held in
        // conversationIdState.
        scheduledMessageDeleteUseCase.run(
            ScheduledMessageDeleteUseCase.Params(
                workspaceId = workspaceId,
                userId = conversationId,
                scheduledMessageId = scheduledMessageItem.scheduledMessageId,
                channelId = scheduledMessageItem.channelId,
                messageText = scheduledMessageItem.messageText,
                shouldSaveToDraft = shouldSaveToDraft,
                files = scheduledMessageItem.tempFileItems
            )
        ).let {
            // Success is ignored here; callers hear only about failures, through deleteEvents.
            when (it) {
                is Either.Failure -> deleteEvents.emit(it.error)
                else -> {}
            }
        }
    }

    suspend fun fetchScheduledMessages() {
        // Fetch failures share deleteEvents with the delete and send actions, so a collector can't
        // tell them apart by flow.
        tempMessagesRepository.fetchScheduledMessages(
            workspaceId,
            conversationId
        ).let {
            when (it) {
                is Either.Failure -> deleteEvents.emit(it.error)
                else -> {}
            }
        }
    }

    suspend fun scheduleMessage(
        channel: String,
        time: Long,
        messageText: MessageText,
        threadId: String?,
        recurrenceMessageItem: RecurrenceMessageItem?
    ) {
        tempMessagesRepository.scheduleMessage(
            workspaceId,
            conversationId,
            channel,
            time,
            messageText,
            threadId,
            recurrenceMessageItem
        ).let {
            when (it) {
                is Either.Success -> {
                    // The pending list is cleared only on success, so after a failure it stays for
                    // a retry.
                    scheduledMessages = emptyList()
                    val shouldScroll = it.value
                    // The value is used only for its channelId, which a collector receives beside
                    // the true flag.
                    scheduleEvents.emit(Pair(true, shouldScroll.channelId))
                }
                is Either.Failure -> {
                    deleteEvents.emit(it.error)
                }
            }
        }
    }

    suspend fun sendNowScheduledMessage(scheduledMessageId: String) {
        // Like deleteScheduledMessage, this sends conversationId as userId and reports only
        // failures.
        scheduledMessageSendNowUseCase.run(
            ScheduledMessageSendNowUseCase.Params(
                workspaceId = workspaceId,
                userId = conversationId,
                scheduledMessageId = scheduledMessageId
            )
        ).let {
            when (it) {
                is Either.Failure -> deleteEvents.emit(it.error)
                else -> {}
            }
        }
    }

    /**
     * Sets the conversation first and the message second; each assignment alone can trigger the
     * scheduledMessage combine.
     */
    suspend fun setScheduledMessageParam(
        conversationId: String,
        scheduledMessageId: String
    ) {
        conversationIdState.value = conversationId
        messageIdState.value = scheduledMessageId
    }


    suspend fun updateScheduledMessage(
        scheduledMessageId: String,
        time: Long,
        message: MessageText,
        mentions: String,
        recurrenceMessageItem: RecurrenceMessageItem?
    ): Either<Failure, ScheduledMessage> {
        val either = tempMessagesRepository.updateScheduledMessage(
            workspaceId,
            conversationId,
            scheduledMessageId,
            time,
            message,
            mentions,
            recurrenceMessageItem
        )
        when (either) {
            is Either.Success -> {
                scheduledMessages = emptyList()
                val shouldScroll = either.value
                scheduleEvents.emit(Pair(true, shouldScroll.channelId))
            }

            is Either.Failure -> deleteEvents.emit(either.error)
        }
        // The same result is returned after the event has been emitted, so the caller can act on
        // it directly as well.
        return either
    }

}
