/*
 * Turns each raw JSON text from the web socket into a typed Event and hands that event back to
 * itself for handling, passing this handler in so the event's dispatch code can reach the
 * repositories and use cases exposed as public constructor properties. The Moshi adapter is
 * assembled once in init: the custom adapters are registered first, then a polymorphic factory
 * that reads the "ty" field and maps each EventType value to a concrete Event class. dispatchEvent
 * is the only method; it decodes one message, calls dispatch with the caller's EventSource, and
 * logs rather than rethrows any Exception. All fields are read-only after construction, so calls
 * share nothing but the finished adapter.
 */
package com.alrilia.feature.events.events

import activeuser.UpdateActiveUserFromWebSocketUseCase
import app.calls.domain.CallEventsReceiver
import app.ui.navigation.UpdateCallParticipantsUseCase as UpdateCallParticipantsWithJunctionsUseCase
import app.channel.DeleteAllChannelDataUseCase
import app.channel.data.ChannelsRepository
import com.alrilia.feature.calls.model.events.CallAttemptedEvent
import com.alrilia.feature.calls.model.events.CallEndedEvent
import com.alrilia.feature.calls.model.events.CallIceCandidatesAddedEvent
import com.alrilia.feature.calls.model.events.CallJoinedEvent
import com.alrilia.feature.calls.model.events.CallRejectedEvent
import com.alrilia.feature.calls.model.events.CallRingingEvent
import com.alrilia.feature.calls.model.events.CallSdpUpdatedEvent
import com.alrilia.feature.calls.model.events.CallStartedEvent
import com.alrilia.feature.calls.model.events.CallTransceiverAddedEvent
import com.alrilia.feature.calls.model.events.CallTypeChangedEvent
import com.alrilia.feature.calls.model.events.ExternalCallParticipantProcessedEvent
import com.alrilia.feature.calls.model.events.ExternalParticipantTriedToJoinEvent
import com.alrilia.feature.calls.model.events.MetaCallParticipantsChangedEvent
import com.alrilia.feature.calls.model.events.RecordingInitiatedEvent
import com.alrilia.feature.calls.model.events.RecordingStartedEvent
import com.alrilia.feature.calls.model.events.RecordingStoppedEvent
import com.alrilia.feature.calls.model.events.StartedCall
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.conversation.data.blocks.BlockAdapter
import com.alrilia.feature.parser.RawJsonAdapter
import com.alrilia.feature.workspace.WorkspaceRepository
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import eventtypes.EventType
import app.share.providers.FileRepository
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import timber.log.Timber as Logger2
import app.notifications2.MarkLocallyAsReadUseCase
import app.notifications2.NotificationsManager
import app.richtext.BlockBase
import app.threads.usecase.MarkAllThreadsAsReadUseCase
import app.di.MarkThreadAsReadUseCase
import app.threads.usecase.ThreadTimestampUseCase
import typing.TypingEventStore as TypingRepository
import app.events.usecase.AppIntegrationUseCase
import app.events.usecase.CustomEmojiEventUseCase
import app.events.usecase.DraftMessageDeletedUseCase
import usecases.DraftMessageUseCase
import app.events.usecase.DynamicMenuChangedUseCase
import app.events.usecase.FileDeletedUseCase
import app.events.usecase.LinkPreviewFilesUseCase
import app.events.usecase.MarkThreadAsFollowingUseCase
import app.events.usecase.MessageDeletedUseCase
import app.events.usecase.MessageScheduledUseCase
import app.events.usecase.MessageUpdatedUseCase
import app.events.usecase.NewUserInChannelUseCase
import app.events.usecase.PinnedMessageEventUseCase
import app.events.usecase.SaveMessageAndUpdateUnreadCountUseCase
import app.events.usecase.ScheduledMessageProcessedUseCase
import app.events.usecase.UpdateChannelArchiveStatusUseCase
import app.events.usecase.UpdateChannelHiddenStatusUseCase
import app.events.usecase.UpdateChannelMutedStatusUseCase
import app.events.usecase.UpdateChannelNotificationSettingsUseCase
import app.events.usecase.UpdateChannelSectionsUseCase
import app.events.usecase.UpdateNotificationSettingsUseCase
import app.events.usecase.UpdateReactionsUseCase
import app.events.usecase.UpdateSavedItemsUseCase
import app.events.usecase.UpdateSecondaryWorkspaceReadStatusUseCase
import app.events.usecase.UpdateUserDndUseCase
import app.events.usecase.UpdateUsersDataUseCase
import app.events.usecase.UpdateWorkspacePermissionsUseCase
import app.events.usecase.UserLeftChannelUseCase
import app.usergroup.UserGroupRepository
import app.workspace.WorkspacePreferences

/**
 * Parses incoming web socket events by their "ty" label and lets each parsed event handle itself.
 */
class WebSocketEventHandler(
    val workspaceContext: WorkspacePreferences,
    val workspaceRepository: WorkspaceRepository,
    val typingRepository: TypingRepository,
    val channelsRepository: ChannelsRepository,
    val messagesRepository: MessagesRepository,
    fileRepository: FileRepository,
    val userGroupRepository: UserGroupRepository,
    val saveMessageAndUpdateUnreadCountUseCase: SaveMessageAndUpdateUnreadCountUseCase,
    val updateReactionsUseCase: UpdateReactionsUseCase,
    val newUserInChannelUseCase: NewUserInChannelUseCase,
    val userLeftChannelUseCase: UserLeftChannelUseCase,
    val updateUserProfileUseCase: UpdateUsersDataUseCase,
    val messageDeletedUseCase: MessageDeletedUseCase,
    val messageUpdatedUseCase: MessageUpdatedUseCase,
    val fileDeletedUseCase: FileDeletedUseCase,
    val markThreadAsReadUseCase: MarkThreadAsReadUseCase,
    val markAllThreadsAsReadUseCase: MarkAllThreadsAsReadUseCase,
    val markThreadAsUnreadUseCase: ThreadTimestampUseCase,
    val updateUserDndUseCase: UpdateUserDndUseCase,
    val updateNotificationSettingsUseCase: UpdateNotificationSettingsUseCase,
    val markThreadAsFollowingUseCase: MarkThreadAsFollowingUseCase,
    val updateMessagePinUseCase: PinnedMessageEventUseCase,
    val updateChannelArchiveStatusUseCase: UpdateChannelArchiveStatusUseCase,
    val updateChannelHiddenStatusUseCase: UpdateChannelHiddenStatusUseCase,
    val updateChannelMuteSettingsUseCase: UpdateChannelMutedStatusUseCase,
    val updateActiveUserFromWebSocketUseCase: UpdateActiveUserFromWebSocketUseCase,
    val updateSavedItemsUseCase: UpdateSavedItemsUseCase,
    val updateChannelNotificationSettingsUseCase: UpdateChannelNotificationSettingsUseCase,
    val deleteAllChannelDataUseCase: DeleteAllChannelDataUseCase,
    val messageScheduledUseCase: MessageScheduledUseCase,
    val scheduledMessageProcessedUseCase: ScheduledMessageProcessedUseCase,
    val callEventsReceiver: CallEventsReceiver,
    val updateCallParticipantsWithJunctionsUseCase: UpdateCallParticipantsWithJunctionsUseCase,
    val updateChannelSectionsUseCase: UpdateChannelSectionsUseCase,
    val appIntegrationUseCase: AppIntegrationUseCase,
    val linkPreviewFilesUseCase: LinkPreviewFilesUseCase,
    val notificationsManager: NotificationsManager,
    val markLocallyAsReadUseCase: MarkLocallyAsReadUseCase,
    val customEmojiEventUseCase: CustomEmojiEventUseCase,
    val dynamicMenuChangedUseCase: DynamicMenuChangedUseCase,
    val updateSecondaryWorkspaceReadStatusUseCase: UpdateSecondaryWorkspaceReadStatusUseCase,
    val draftMessageUseCase: DraftMessageUseCase,
    val draftMessageDeletedUseCase: DraftMessageDeletedUseCase,
    val updateWorkspacePermissionsUseCase: UpdateWorkspacePermissionsUseCase,
) {

    // Built once in init and reused by every dispatchEvent call. It is requested for the base
    // Event type, which is the only type the polymorphic factory answers for; an adapter asked for
    // a concrete subtype such as NewMessage would skip the "ty" lookup entirely.
    private val eventAdapter: JsonAdapter<Event>

    // Runs during construction, so an invalid registration, such as two withSubtype calls with the
    // same label, throws here and no handler instance is created.
    init {
        // Moshi consults factories added with add in the order they were added, and all of them
        // before anything added with addLast. So these four registrations win over the polymorphic
        // factory for any type they match. The block list adapter is bound to the exact type
        // List<BlockBase> as Kotlin reflects it, not to other list types.
        val builder = Moshi.Builder()
            .add(NullToEmptyStringAdapter())
            .add(ForceToBooleanAdapter())
            .add(RawJsonAdapter())
            .add(typeOf<List<BlockBase>>().javaType, BlockAdapter.instance)

        // The polymorphic factory reads the "ty" string of each JSON object and picks the subtype
        // whose label equals it. For example, a payload whose "ty" equals
        // EventType.CHANNEL_JOINED.value decodes as NewUsersInChannel, and one matching
        // EventType.REACTION_ADDED.value decodes as NewReaction. Labels must be unique across all
        // withSubtype calls, or construction fails, but one class may sit under several labels.
        // WorkspaceUserGroupUpsert, MessageReminderEvent, ScheduledMessageEvent,
        // AppIntegrationEvent, CustomEmojiEvent and DraftMessageEvent are each reached from two or
        // three labels, so their own code must tell the cases apart if it needs to. No fallback or
        // default value is set, so a missing or unlisted "ty" makes fromJson throw. Adding a new
        // event therefore needs both a new EventType value and a withSubtype line here.
        eventAdapter = builder
            .addLast(
                PolymorphicJsonAdapterFactory.of(Event::class.java, "ty")
                    .withSubtype(NewMessage::class.java, EventType.NEW_MESSAGE.value)
                    .withSubtype(UserIsTyping::class.java, EventType.USER_TYPING.value)
                    .withSubtype(UserProfileUpdated::class.java, EventType.WORKSPACE_USER_PROFILE_CHANGED.value)
                    .withSubtype(NewUserInWorkspace::class.java, EventType.WORKSPACE_USER_JOINED.value)
                    .withSubtype(NewUsersInChannel::class.java, EventType.CHANNEL_JOINED.value)
                    .withSubtype(UserLeftChannel::class.java, EventType.CHANNEL_LEFT.value)
                    .withSubtype(ChannelCreated::class.java, EventType.CHANNEL_CREATED.value)
                    .withSubtype(ChannelDeleted::class.java, EventType.CHANNEL_DELETED.value)
                    .withSubtype(NewReaction::class.java, EventType.REACTION_ADDED.value)
                    .withSubtype(ReactionRemoved::class.java, EventType.REACTION_REMOVED.value)
                    .withSubtype(ChannelMarked::class.java, EventType.CHANNEL_MARKED.value)
                    .withSubtype(ThreadMarked::class.java, EventType.THREAD_MARKED.value)
                    .withSubtype(AllThreadsMarked::class.java, EventType.ALL_THREADS_MARKED.value)
                    .withSubtype(MessageDeleted::class.java, EventType.DELETED_MESSAGE.value)
                    .withSubtype(MessageUpdated::class.java, EventType.UPDATED_MESSAGE.value)
                    .withSubtype(MessagePinned::class.java, EventType.MESSAGE_PINNED.value)
                    .withSubtype(MessageUnpinned::class.java, EventType.MESSAGE_UNPINNED.value)
                    .withSubtype(WorkspaceUserDndChanged::class.java, EventType.WORKSPACE_USER_DND_CHANGED.value)
                    .withSubtype(WorkspaceUserNotificationSettingsChanged::class.java, EventType.WORKSPACE_USER_NOTIFICATION_SETTINGS_CHANGED.value)
                    .withSubtype(ThreadFollowChanged::class.java, EventType.THREAD_FOLLOW_CHANGED.value)
                    .withSubtype(ChannelArchivedChanged::class.java, EventType.CHANNEL_ARCHIVED_CHANGED.value)
                    .withSubtype(ChannelHiddenChanged::class.java, EventType.CHANNEL_HIDDEN_CHANGED.value)
                    .withSubtype(ChannelMuteSettingsChanged::class.java, EventType.CHANNEL_MUTE_SETTINGS_CHANGED.value)
                    .withSubtype(IncomingWebHookCreated::class.java, EventType.INCOMING_WEBHOOK_CREATED.value)
                    .withSubtype(IncomingWebHookUpdated::class.java, EventType.INCOMING_WEBHOOK_UPDATED.value)
                    .withSubtype(WorkspaceUserGroupUpsert::class.java, EventType.WORKSPACE_USER_GROUP_CREATED.value)
                    .withSubtype(WorkspaceUserGroupUpsert::class.java, EventType.WORKSPACE_USER_GROUP_UPDATED.value)
                    .withSubtype(FeaturesChanged::class.java, EventType.FEATURES_CHANGED.value)
                    .withSubtype(ChannelSectionsUpdated::class.java, EventType.CHANNELS_SECTIONS_UPDATED.value)
                    .withSubtype(ChannelSectionIdChanged::class.java, EventType.CHANNEL_SECTION_ID_CHANGED.value)
                    .withSubtype(LinkPreviewEvent::class.java, EventType.LINK_PREVIEWS_UPDATED.value)
                    .withSubtype(WorkspaceUserInvited::class.java, EventType.WORKSPACE_USER_INVITED.value)
                    .withSubtype(UpdatePostingPermissions::class.java, EventType.UPDATE_POSTING_PERMISSIONS.value)
                    .withSubtype(MessagedSavedStateChanged::class.java, EventType.MESSAGE_SAVED_BY_STATE_CHANGED.value)
                    .withSubtype(FileSavedByStateChanged::class.java, EventType.FILE_SAVED_BY_STATE_CHANGED.value)
                    .withSubtype(FileDeleted::class.java, EventType.FILE_DELETED.value)
                    .withSubtype(WorkspacePermissionsEvent::class.java, EventType.WORKSPACE_PERMISSIONS_CHANGED.value)
                    .withSubtype(MessageReminderEvent::class.java, EventType.REMINDER_SET.value)
                    .withSubtype(MessageReminderEvent::class.java, EventType.REMINDER_REMOVED.value)
                    .withSubtype(ChannelNotificationSettingsReset::class.java, EventType.CHANNEL_NOTIFICATION_SETTINGS_RESET.value)
                    .withSubtype(ChannelNotificationSettingsChanged::class.java, EventType.CHANNEL_NOTIFICATION_SETTINGS_CHANGED.value)
                    .withSubtype(ScheduledMessageEvent::class.java, EventType.SCHEDULED_MESSAGE_CREATED.value)
                    .withSubtype(ScheduledMessageEvent::class.java, EventType.SCHEDULED_MESSAGE_DELETED.value)
                    .withSubtype(ScheduledMessageEvent::class.java, EventType.SCHEDULED_MESSAGE_UPDATED.value)
                    .withSubtype(ScheduledMessageProcessedEvent::class.java, EventType.SCHEDULED_MESSAGE_PROCESSED.value)
                    .withSubtype(CallAttemptedEvent::class.java, EventType.CALL_ATTEMPTED.value)
                    .withSubtype(CallStartedEvent::class.java, EventType.CALL_STARTED.value)
                    .withSubtype(CallIceCandidatesAddedEvent::class.java, EventType.CALL_ICE_CANDIDATES_ADDED.value)
                    .withSubtype(CallTransceiverAddedEvent::class.java, EventType.CALL_TRANSCEIVER_ADDED.value)
                    .withSubtype(CallJoinedEvent::class.java, EventType.CALL_JOINED.value)
                    .withSubtype(CallEndedEvent::class.java, EventType.CALL_ENDED.value)
                    .withSubtype(MetaCallParticipantsChangedEvent::class.java, EventType.MESSAGE_CALL_META_PARTICIPANTS_CHANGED.value)
                    .withSubtype(CallSdpUpdatedEvent::class.java, EventType.CALL_SDP_UPDATED.value)
                    .withSubtype(CallRingingEvent::class.java, EventType.CALL_RINGING.value)
                    .withSubtype(CallRejectedEvent::class.java, EventType.CALL_REJECTED.value)
                    .withSubtype(StartedCall::class.java, EventType.STARTED_CALL.value)
                    .withSubtype(CallTypeChangedEvent::class.java, EventType.CALL_TYPE_CHANGED.value)
                    .withSubtype(RecordingInitiatedEvent::class.java, EventType.RECORDING_INITIATED.value)
                    .withSubtype(RecordingStartedEvent::class.java, EventType.RECORDING_STARTED.value)
                    .withSubtype(RecordingStoppedEvent::class.java, EventType.RECORDING_STOPPED.value)
                    .withSubtype(AppIntegrationEvent::class.java, EventType.APP_UNINSTALLED.value)
                    .withSubtype(AppIntegrationEvent::class.java, EventType.APP_INSTALLED.value)
                    .withSubtype(ExternalParticipantTriedToJoinEvent::class.java, EventType.EXTERNAL_CALL_PARTICIPANT_TRIED_TO_JOIN.value)
                    .withSubtype(ExternalCallParticipantProcessedEvent::class.java, EventType.EXTERNAL_CALL_PARTICIPANT_PROCESSED.value)
                    .withSubtype(ClearNotificationEvent::class.java, EventType.CLEAR_NOTIFICATION.value)
                    .withSubtype(ClearNotificationAllThreadsEvent::class.java, EventType.CLEAR_NOTIFICATION_ALL_THREADS.value)
                    .withSubtype(CustomEmojiEvent::class.java, EventType.CREATED_CUSTOM_EMOJI.value)
                    .withSubtype(CustomEmojiEvent::class.java, EventType.DELETED_CUSTOM_EMOJI.value)
                    .withSubtype(DynamicMenuChangedEvent::class.java, EventType.DYNAMIC_MENU_CHANGED.value)
                    .withSubtype(DraftMessageEvent::class.java, EventType.DRAFT_CREATED.value)
                    .withSubtype(DraftMessageEvent::class.java, EventType.DRAFT_UPDATED.value)
                    .withSubtype(DraftMessageDeletedEvent::class.java, EventType.DRAFT_DELETED.value)
            )
            .build()
            .adapter(Event::class.java)
    }

    // Entry point for one incoming message. content is the raw JSON text of a single event, and
    // source is forwarded unchanged to the event's dispatch. It returns nothing, so the caller
    // gets no signal when a message could not be decoded or handled.
    fun dispatchEvent(content: String, source: Event.EventSource) {
        // The try covers both decoding and the event's own dispatch. A failure in either is
        // stopped here, so one bad message never reaches the caller reading the socket, and later
        // messages are still processed.
        try {
            // fromJson yields null only when content is the JSON literal null; the safe call then
            // dispatches nothing. Text that is empty, malformed, or carries an unknown "ty" throws
            // instead and ends up in the catch below. After a successful decode, the event runs
            // its own dispatch with this handler and the given source.
            eventAdapter.fromJson(content)?.dispatch(this, eventSource = source)
        } catch (e: Exception) {
            // Logs the exception through Timber and drops the message, with no retry and nothing
            // passed back. Only Exception subclasses land here; Errors still propagate to the
            // caller.
            Logger2.e(e)
        }
    }
}
