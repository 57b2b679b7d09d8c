/*
 * Keeps the state of the schedule sheet and its recurrence screens, sends scheduling requests and
 * lists the user's scheduled messages. One calendar holds the send time being chosen.
 * setNextScheduleDate moves it, getNowMillis reads it, and fetchRecurringSuggestions sends its
 * millis to the server, so the repeat options follow the chosen time. scheduleMessage runs the use
 * case on the IO dispatcher and then either emits the channel ID on scheduledEvents or posts the
 * failure. scheduledMessagesFlow maps each list of channel details from the repository into list
 * items, with a title and avatar worked out for each.
 */
package app.schedule

import app.calls.scope.DateTimeUtils
import androidx.lifecycle.viewModelScope
import app.channel.update.ChannelType
import app.chat.embedded.ChannelDetailsEmbedded
import app.conversation.files.TempFileItem
import app.di.messages.ScheduleMessageUseCase
import app.di.messages.ScheduledMessageDeleteUseCase
import app.di.messages.ScheduledMessageSendNowUseCase
import result.Result
import app.ui.common2.BaseViewModel
import app.workspace.UserIdStore
import app.workspace.WorkspacePreferences
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessagesRepository
import app.thread.TextHelper
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.alrilia.core.exception.Failure
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.RecurrenceEndItem
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.RecurrenceSuggestionItem
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesEvent

class ScheduleMessagesViewModel(
    private val scheduleMessageUseCase: ScheduleMessageUseCase,
    internal val scheduledMessageDeleteUseCase: ScheduledMessageDeleteUseCase,
    val scheduledMessageSendNowUseCase: ScheduledMessageSendNowUseCase,
    val workspaceContext: WorkspacePreferences,
    internal val messagesRepository: MessagesRepository,
    private val workspaceTimezone: UserIdStore,
) : BaseViewModel() {

    /**
     * Starts at the current time in the zone named by workspaceTimezone.getUserId().
     * TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
     */
    internal val calendar = Calendar.getInstance(Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone(workspaceTimezone.getUserId())
        timeInMillis = DateTimeUtils.currentEpochMillis()
    }

    private var channelId: String? = null
    var files: List<TempFileItem> = listOf()
    /**
     * This has no replay and no buffer, so a channel ID emitted while nothing collects is dropped.
     */
    private val messageSentEvents = MutableSharedFlow<String>()

    /** The channel of each message scheduled by this view model, once the server has it. */
    val scheduledEvents: kotlinx.coroutines.flow.SharedFlow<String> get() = messageSentEvents
    /**
     * Built once at construction. If no workspace is active at that point, this stays an empty
     * flow even after a workspace becomes active.
     */
    val scheduledMessagesFlow: Flow<List<ScheduledMessageItem>> =
        workspaceContext.getActiveWorkspaceId()?.let {
            ScheduledMessagesFlow(messagesRepository.observeScheduledMessageDetails(it), this)
        } ?: emptyFlow()

    fun getCurrentUserId() = workspaceContext.getActiveUserId()

    /** The workspace settings under the name the message jobs use. */
    internal val workspaceProvider: WorkspacePreferences get() = workspaceContext

    /**
     * State of the schedule sheet and its recurrence screens, shared by them.
     */
    internal val _uiState = MutableStateFlow(ScheduleUiState())
    val uiState: StateFlow<ScheduleUiState> = _uiState.asStateFlow()

    /**
     * One-off events for the schedule sheet; null clears the last one.
     */
    internal val _scheduleUiEvents = MutableSharedFlow<ScheduleMessagesEvent?>()
    val scheduleUiEvents: SharedFlow<ScheduleMessagesEvent?> = _scheduleUiEvents.asSharedFlow()

    private val _suggestionsState = MutableStateFlow<List<RecurrenceSuggestionItem>>(emptyList())
    val suggestionsState: StateFlow<List<RecurrenceSuggestionItem>> = _suggestionsState.asStateFlow()

    /**
     * Loads the repeat options for the chosen send time. A failed request leaves the list empty
     * and posts the failure.
     */
    internal suspend fun fetchRecurringSuggestions() {
        // With no workspace or user, this returns before the loading flag is set and posts no
        // failure.
        val workspaceId = workspaceContext.getActiveWorkspaceId() ?: return
        val userId = getCurrentUserId() ?: return
        _uiState.update { it.copy(isLoadingRecurrenceSuggestions = true) }
        // Any exception from the request becomes a null response, which is then reported as
        // NoNetworkFailure.
        val response = runCatching {
            messagesRepository.scheduledMessagesApi.getRecurrenceSuggestions(workspaceId, userId, calendar.timeInMillis)
        }.getOrNull()
        // An unsuccessful HTTP response or a missing body also gives null, but this case posts
        // UnknownFailure.
        val suggestions = response?.takeIf { it.isSuccessful }?.body()?.suggestions
        if (suggestions == null) postFailure(if (response == null) Failure.NoNetworkFailure else Failure.UnknownFailure)
        // A failure replaces the list with an empty one, so options from an earlier send time do
        // not stay on screen.
        _suggestionsState.value = suggestions.orEmpty().map { RecurrenceSuggestionItem(it.recurrenceType, it.label) }
        _uiState.update { it.copy(isLoadingRecurrenceSuggestions = false) }
    }

    /**
     * Selects the offered repeat option of this type; an unknown type selects no repetition.
     */
    fun onSuggestionClicked(recurrenceType: String) {
        // The lookup matches only the options currently offered. A type from an older list, or any
        // unknown type, falls back to RecurrenceSuggestionItem.default.
        val selected = _suggestionsState.value.firstOrNull { it.recurrenceType == recurrenceType }
            ?: RecurrenceSuggestionItem.default
        _uiState.update { it.copy(recurrenceSuggestionSelected = selected) }
    }

    fun updateRecurrenceEnd(recurrenceEnd: RecurrenceEndItem) {
        _uiState.update { it.copy(recurrenceEndSelected = recurrenceEnd) }
    }

    /**
     * Returns the calendar's time. After setNextScheduleDate has run, this is the chosen send
     * time, not the current moment.
     */
    fun getNowMillis() = calendar.timeInMillis

    fun scheduleMessage(channelId: String, sendAt: Long, messageText: MessageText,
                        scheduledMessageId: String?, draftId: Long?) {
        // The work runs on the IO dispatcher in viewModelScope, so it is cancelled along with the
        // view model. Without a workspace or user it ends silently.
        viewModelScope.launch(Dispatchers.IO) {
            val workspaceId = workspaceContext.getActiveWorkspaceId() ?: return@launch
            val userId = getCurrentUserId() ?: return@launch
            val params = ScheduleMessageUseCase.Params(
                workspaceId, userId, channelId, sendAt, messageText, scheduledMessageId, draftId)
            val result = scheduleMessageUseCase.execute(params)
            if (result is Result.Success) {
                // Emits the channel ID taken from the use case result, not the channelId argument.
                messageSentEvents.emit(result.value.channelId)
            } else if (result is Result.Failure) {
                // A result that is neither Success nor Failure is ignored.
                postFailure(result.value)
            }
        }
    }

    // Moves the calendar to 9:00 of the next Monday, or of tomorrow.
    fun setNextScheduleDate(weekendSkip: Boolean) {
        // Resetting to now first means repeated calls do not push the date further forward each
        // time.
        calendar.timeInMillis = DateTimeUtils.currentEpochMillis()
        if (weekendSkip) {
            // On a Monday the date moves a full week ahead, so Monday 14:00 becomes 9:00 the
            // following Monday. Any other day steps forward one day at a time, so Sunday moves 1
            // day and Saturday moves 2.
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                calendar.add(Calendar.DATE, 7)
            } else {
                while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                    calendar.add(Calendar.DATE, 1)
                }
            }
        } else {
            // This branch always picks tomorrow, even when tomorrow falls on a weekend.
            calendar.add(Calendar.DATE, 1)
        }
        calendar[Calendar.HOUR_OF_DAY] = 9
        calendar[Calendar.MINUTE] = 0
    }

    /**
     * A cold flow. Each collect subscribes to upstream again and maps every list it emits using
     * the view model's current user.
     */
    private class ScheduledMessagesFlow(
        private val upstream: Flow<List<ChannelDetailsEmbedded>>,
        private val viewModel: ScheduleMessagesViewModel,
    ) : Flow<List<ScheduledMessageItem>> {
        override suspend fun collect(collector: FlowCollector<List<ScheduledMessageItem>>) {
            upstream.collect(ScheduledMessagesFlowCollector(collector, viewModel))
        }

        private class ScheduledMessagesFlowCollector<T>(
            private val collector: FlowCollector<List<ScheduledMessageItem>>,
            private val viewModel: ScheduleMessagesViewModel,
        ) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                // The cast matches the upstream's element type, since T is only ever
                // List<ChannelDetailsEmbedded> here.
                val channels = value as List<ChannelDetailsEmbedded>
                val drafts = channels.map {
                    // Private and public channels resolve their name with an empty user ID. Every
                    // other type passes the current user's ID, or an empty string when there is
                    // none.
                    val isDirectChat = it.creator?.channelType?.type ==
                            ChannelType.Private.type
                    val channelName = if (isDirectChat) {
                        TextHelper.resolveChannelName(it, "")
                    } else {
                        when (it.creator?.channelType?.type) {
                            ChannelType.Public.type -> {
                                TextHelper.resolveChannelName(it, "")
                            }

                            else -> {
                                TextHelper.resolveChannelName(it, viewModel.getCurrentUserId()
                                    .orEmpty())
                            }
                        }
                    }
                    // The avatar starts as the first member's avatar. Outside a self channel it is
                    // then discarded, and the current user's own member avatar is used instead.
                    val members = it.members
                    val member = members.firstOrNull()
                    var avatarUrl: String? = null
                    member?.let { m ->
                        m.details?.let { userDetails ->
                            avatarUrl = userDetails.avatar
                        }
                    }
                    if (!TextHelper.isSelfChannel(it)) {
                        avatarUrl = null
                    }
                    if (avatarUrl == null) {
                        avatarUrl =
                            members.find { m -> m.details.userId == viewModel.getCurrentUserId() }
                                ?.details?.avatar
                    }
                    val channelDetails = it.channel
                    ScheduledMessageItem(
                        scheduledMessageId = channelDetails.scheduledMessageId,
                        channelId = channelDetails.channelId,
                        participantAvatar = avatarUrl ?: "",
                        conversationTitle = channelName,
                        messageText = MessageText(channelDetails.text, channelDetails.blocks),
                        timestamp = channelDetails.sendAt,
                        channelType = it.creator?.channelType ?: ChannelType.Public,
                        channelMemberCount = members.size,
                        files = it.files,
                        uploadJobs = it.uploadJobs
                    )
                }
                collector.emit(drafts)
            }
        }
    }
}
