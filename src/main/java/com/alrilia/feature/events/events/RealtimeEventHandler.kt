/*
 * Decodes realtime event JSON into typed Event objects and hands each one back to this handler for
 * processing. At construction, init assembles a single Moshi instance and keeps only its Event
 * adapter in eventAdapter. That Moshi instance has custom scalar adapters, a raw-JSON string
 * qualifier, a block-list adapter, and a polymorphic factory that picks the Event subtype from the
 * payload's "ty" field. handleEvent decodes one payload with that adapter, then calls the decoded
 * event's apply with this handler and the event source. The per-event work therefore sits in the
 * Event subtypes, which can reach the repositories and use cases exposed as public constructor
 * properties. A failure in either step is logged and dropped, so later payloads are still handled.
 */
package com.alrilia.feature.events.events

import app.activeUser.UpdateActiveUserFromWebSocketUseCase
import app.channels.DeleteAllChannelDataUseCase
import app.di.MarkAllThreadsAsReadUseCase
import app.di.MarkThreadAsReadUseCase
import app.di.UpdateThreadTimestampUseCase
import app.di.providers.FileRepository
import app.events.EventFlag
import app.events.EventFlag.*
import app.events.usecase.AppIntegrationUseCase
import app.events.usecase.CreateOrUpdateDraftMessageUseCase
import app.events.usecase.DraftMessageDeletedUseCase
import com.alrilia.feature.parser.RawJson
import com.alrilia.feature.parser.RawJsonAdapter
import eventtypes.EventType
import app.events.usecase.LinkPreviewFilesUseCase
import app.events.usecase.MarkThreadAsFollowingUseCase
import app.events.usecase.MessageDeletedUseCase
import app.events.usecase.MessageScheduledUseCase
import app.events.usecase.MessageUpdatedUseCase
import app.events.usecase.NewUserInChannelUseCase
import app.events.usecase.SaveMessageAndUpdateUnreadCountUseCase
import app.events.usecase.ScheduledMessageProcessedUseCase
import app.events.usecase.UpdateChannelArchiveStatusUseCase
import app.events.usecase.UpdateChannelHiddenStatusUseCase
import app.events.usecase.UpdateChannelMuteStatusUseCase
import app.events.usecase.UpdateChannelNotificationSettingsUseCase
import app.events.usecase.UpdateChannelSectionsUseCase
import app.events.usecase.UpdateNotificationSettingsUseCase
import app.events.usecase.UpdateReactionsUseCase
import app.events.usecase.UpdateSavedItemsUseCase
import app.events.usecase.UpdateUserDndUseCase
import app.events.usecase.UserLeftChannelUseCase
import app.events.usecase.UserUpsertUseCase
import app.events.usecase.PinnedMessageUseCase
import app.json.adapters.BlockListAdapterFactory
import app.calls.domain.CallEventsReceiver
import app.ui.navigation.UpdateCallParticipantsUseCase
import app.userGroup.args.UserGroupRepository
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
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
import com.alrilia.feature.conversation.data.blocks.Block
import com.alrilia.feature.workspace.WorkspaceRepository
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import timber.log.Timber
import notifications.MarkLocallyAsReadUseCase
import notifications.NotificationSync
import typing.TypingEventStore

/**
 * The opt-in covers the typeOf(...).javaType call in init, which the standard library marks
 * experimental. Every constructor parameter except fileRepository is a public val, so any code
 * that receives this instance, such as an event's apply, can call those repositories and use cases
 * directly.
 */
@OptIn(ExperimentalStdlibApi::class)
class RealtimeEventHandler(
    val workspaceContext: WorkspacePreferences,
    val workspaceRepository: WorkspaceRepository,
    val typingRepository: TypingEventStore,
    val channelsRepository: ChannelsRepository,
    val messagesRepository: MessagesRepository,
    fileRepository: FileRepository,
    val userGroupRepository: UserGroupRepository,
    val saveMessageAndUpdateUnreadCountUseCase: SaveMessageAndUpdateUnreadCountUseCase,
    val updateReactionsUseCase: UpdateReactionsUseCase,
    val newUserInChannelUseCase: NewUserInChannelUseCase,
    val userLeftChannelUseCase: UserLeftChannelUseCase,
    val updateUserProfileUseCase: UserUpsertUseCase,
    val messageDeletedUseCase: MessageDeletedUseCase,
    val messageUpdatedUseCase: MessageUpdatedUseCase,
    val markThreadAsReadUseCase: MarkThreadAsReadUseCase,
    val markAllThreadsAsReadUseCase: MarkAllThreadsAsReadUseCase,
    val markThreadAsUnreadUseCase: UpdateThreadTimestampUseCase,
    val updateUserDndUseCase: UpdateUserDndUseCase,
    val updateNotificationSettingsUseCase: UpdateNotificationSettingsUseCase,
    val markThreadAsFollowingUseCase: MarkThreadAsFollowingUseCase,
    val updateMessagePinUseCase: PinnedMessageUseCase,
    val updateChannelArchiveStatusUseCase: UpdateChannelArchiveStatusUseCase,
    val updateChannelHiddenStatusUseCase: UpdateChannelHiddenStatusUseCase,
    val updateChannelMuteSettingsUseCase: UpdateChannelMuteStatusUseCase,
    val updateActiveUserFromWebSocketUseCase: UpdateActiveUserFromWebSocketUseCase,
    val updateSavedItemsUseCase: UpdateSavedItemsUseCase,
    val updateChannelNotificationSettingsUseCase: UpdateChannelNotificationSettingsUseCase,
    val deleteAllChannelDataUseCase: DeleteAllChannelDataUseCase,
    val messageScheduledUseCase: MessageScheduledUseCase,
    val scheduledMessageProcessedUseCase: ScheduledMessageProcessedUseCase,
    val callEventsReceiver: CallEventsReceiver,
    val updateCallParticipantsWithJunctionsUseCase: UpdateCallParticipantsUseCase,
    val updateChannelSectionsUseCase: UpdateChannelSectionsUseCase,
    val appIntegrationUseCase: AppIntegrationUseCase,
    val linkPreviewFilesUseCase: LinkPreviewFilesUseCase,
    val notificationsManager: NotificationSync,
    val markLocallyAsReadUseCase: MarkLocallyAsReadUseCase,
    val draftMessageUseCase: CreateOrUpdateDraftMessageUseCase,
    val draftMessageDeletedUseCase: DraftMessageDeletedUseCase,
) {

    // Root decoder for every realtime payload. It is assigned exactly once in init, so it is ready
    // before any handleEvent call. It only reads the "ty" label and delegates the rest of the
    // object to the adapter of the matching subtype.
    val eventAdapter: JsonAdapter<Event>

    // All Moshi registration happens here, once per handler instance. The builder is local and is
    // discarded after build, so adding an adapter later means adding it in this block, before the
    // build call at the end.
    init {
        // Moshi consults adapters in the order they are added and uses the first one that claims a
        // type. The two scalar adapters registered next therefore take precedence over the
        // factories added below and over Moshi's built-in adapters for any type they handle.
        val builder = Moshi.Builder()
        // adapters
        builder.add(NullToEmptyStringAdapter())
        builder.add(ForceToBooleanAdapter())
        // This three-argument add binds RawJsonAdapter only to String values that carry the
        // RawJson qualifier annotation. Plain String properties never reach RawJsonAdapter,
        // because Moshi matches annotations as well as the type.
        builder.add(String::class.java, RawJson::class.java, RawJsonAdapter())

        // The block adapter comes from a shared factory and is registered under one exact type, so
        // only properties declared as List<Block> use it. Lists of any other element type keep
        // Moshi's default collection handling.
        val adapter = BlockListAdapterFactory.createBlockAdapter()
        // typeOf(...).javaType produces the parameterized reflect Type for List<Block>. A class
        // literal cannot express that type, because generics are erased at runtime.
        builder.add(typeOf<List<Block>>().javaType, adapter)

        // event subtypes
        builder.add(
            PolymorphicJsonAdapterFactory.of(
                Event::class.java, "ty"
            )
                .withSubtype(NewMessage::class.java, NEW_MESSAGE.value)
                .withSubtype(UserIsTyping::class.java, USER_TYPING.value)
                .withSubtype(UserProfileUpdated::class.java, WORKSPACE_USER_PROFILE_CHANGED.value)
                .withSubtype(NewUserInWorkspace::class.java, WORKSPACE_USER_JOINED.value)
                .withSubtype(NewUsersInChannel::class.java, CHANNEL_JOINED.value)
                .withSubtype(UserLeftChannel::class.java, CHANNEL_LEFT.value)
                .withSubtype(ChannelCreated::class.java, CHANNEL_CREATED.value)
                .withSubtype(ChannelDeleted::class.java, CHANNEL_DELETED.value)
                .withSubtype(NewReaction::class.java, REACTION_ADDED.value)
                .withSubtype(ReactionRemoved::class.java, REACTION_REMOVED.value)
                .withSubtype(ChannelMarked::class.java, CHANNEL_MARKED.value)
                .withSubtype(ThreadMarked::class.java, THREAD_MARKED.value)
                .withSubtype(AllThreadsMarked::class.java, ALL_THREADS_MARKED.value)
                .withSubtype(MessageDeleted::class.java, DELETED_MESSAGE.value)
                .withSubtype(MessageUpdated::class.java, UPDATED_MESSAGE.value)
                .withSubtype(MessagePinned::class.java, MESSAGE_PINNED.value)
                .withSubtype(MessageUnpinned::class.java, MESSAGE_UNPINNED.value)
                .withSubtype(WorkspaceUserDndChanged::class.java, WORKSPACE_USER_DND_CHANGED.value)
                .withSubtype(
                    WorkspaceUserNotificationSettingsChanged::class.java,
                    WORKSPACE_USER_NOTIFICATION_SETTINGS_CHANGED.value
                )
                .withSubtype(ThreadFollowChanged::class.java, THREAD_FOLLOW_CHANGED.value)
                .withSubtype(
                    ChannelArchivedChanged::class.java,
                    CHANNEL_ARCHIVED_CHANGED.value
                )
                .withSubtype(
                    ChannelHiddenChanged::class.java,
                    CHANNEL_HIDDEN_CHANGED.value
                )
                .withSubtype(
                    ChannelMuteSettingsChanged::class.java,
                    CHANNEL_MUTE_SETTINGS_CHANGED.value
                )
                .withSubtype(IncomingWebHookCreated::class.java, INCOMING_WEBHOOK_CREATED.value)
                .withSubtype(IncomingWebHookUpdated::class.java, INCOMING_WEBHOOK_UPDATED.value)
                .withSubtype(WorkspaceUserGroupUpsert::class.java, WORKSPACE_USER_GROUP_CREATED.value)
                .withSubtype(WorkspaceUserGroupUpsert::class.java, WORKSPACE_USER_GROUP_UPDATED.value)
                .withSubtype(FeaturesChanged::class.java, FEATURES_CHANGED.value)
                .withSubtype(
                    ChannelSectionsUpdated::class.java,
                    CHANNELS_SECTIONS_UPDATED.value
                )
                .withSubtype(
                    ChannelSectionIdChanged::class.java,
                    CHANNEL_SECTION_ID_CHANGED.value
                )
                .withSubtype(LinkPreviewEvent::class.java, LINK_PREVIEWS_ADDED.value)
                .withSubtype(LinkPreviewEvent::class.java, LINK_PREVIEW_REMOVED.value)
                .withSubtype(WorkspaceUserInvited::class.java, WORKSPACE_USER_INVITED.value)
                .withSubtype(UpdatePostingPermissions::class.java, UPDATE_POSTING_PERMISSIONS.value)
                .withSubtype(
                    MessagedSavedStateChanged::class.java,
                    MESSAGE_SAVED_BY_STATE_CHANGED.value
                )
                .withSubtype(
                    FileSavedByStateChanged::class.java,
                    FILE_SAVED_BY_STATE_CHANGED.value
                )
                .withSubtype(
                    WorkspacePermissionsEvent::class.java,
                    WORKSPACE_PERMISSIONS_CHANGED.value
                )
                .withSubtype(MessageReminderEvent::class.java, REMINDER_SET.value)
                .withSubtype(MessageReminderEvent::class.java, REMINDER_REMOVED.value)
                .withSubtype(
                    ChannelNotificationSettingsReset::class.java,
                    CHANNEL_NOTIFICATION_SETTINGS_RESET.value
                )
                .withSubtype(
                    ChannelNotificationSettingsChanged::class.java,
                    CHANNEL_NOTIFICATION_SETTINGS_CHANGED.value
                )
                .withSubtype(ScheduledMessageEvent::class.java, SCHEDULED_MESSAGE_CREATED.value)
                .withSubtype(ScheduledMessageEvent::class.java, SCHEDULED_MESSAGE_DELETED.value)
                .withSubtype(ScheduledMessageEvent::class.java, SCHEDULED_MESSAGE_UPDATED.value)
                .withSubtype(
                    ScheduledMessageProcessedEvent::class.java,
                    SCHEDULED_MESSAGE_PROCESSED.value
                )
                .withSubtype(CallAttemptedEvent::class.java, CALL_ATTEMPTED.value)
                .withSubtype(CallStartedEvent::class.java, CALL_STARTED.value)
                .withSubtype(
                    CallIceCandidatesAddedEvent::class.java,
                    CALL_ICE_CANDIDATES_ADDED.value
                )
                .withSubtype(CallTransceiverAddedEvent::class.java, CALL_TRANSCEIVER_ADDED.value)
                .withSubtype(CallJoinedEvent::class.java, CALL_JOINED.value)
                .withSubtype(CallEndedEvent::class.java, CALL_ENDED.value)
                .withSubtype(
                    MetaCallParticipantsChangedEvent::class.java,
                    MESSAGE_CALL_META_PARTICIPANTS_CHANGED.value
                )
                .withSubtype(CallSdpUpdatedEvent::class.java, CALL_SDP_UPDATED.value)
                .withSubtype(CallRingingEvent::class.java, CALL_RINGING.value)
                .withSubtype(CallRejectedEvent::class.java, CALL_REJECTED.value)
                .withSubtype(StartedCall::class.java, STARTED_CALL.value)
                .withSubtype(CallTypeChangedEvent::class.java, CALL_TYPE_CHANGED.value)
                .withSubtype(RecordingInitiatedEvent::class.java, RECORDING_INITIATED.value)
                .withSubtype(RecordingStartedEvent::class.java, RECORDING_STARTED.value)
                .withSubtype(RecordingStoppedEvent::class.java, RECORDING_STOPPED.value)
                .withSubtype(AppIntegrationEvent::class.java, APP_UNINSTALLED.value)
                .withSubtype(AppIntegrationEvent::class.java, APP_INSTALLED.value)
                .withSubtype(
                    ExternalParticipantTriedToJoinEvent::class.java,
                    EXTERNAL_CALL_PARTICIPANT_TRIED_TO_JOIN.value
                )
                .withSubtype(
                    ExternalCallParticipantProcessedEvent::class.java,
                    EXTERNAL_CALL_PARTICIPANT_PROCESSED.value
                )
                .withSubtype(ClearNotificationEvent::class.java, CLEAR_NOTIFICATION.value)
                .withSubtype(
                    ClearNotificationAllThreadsEvent::class.java,
                    EventFlag.CLEAR_NOTIFICATION_ALL_THREADS.value
                )
                .withSubtype(DraftMessageEvent::class.java, EventType.DRAFT_CREATED.value)
                .withSubtype(DraftMessageEvent::class.java, EventType.DRAFT_UPDATED.value)
                .withSubtype(DraftMessageDeletedEvent::class.java, EventType.DRAFT_DELETED.value)
        )

        // The factory chain above maps each "ty" label to one subtype. For example, a payload
        // whose "ty" equals CALL_RINGING.value is decoded as CallRingingEvent. Several subtypes
        // serve more than one label: WorkspaceUserGroupUpsert, LinkPreviewEvent,
        // MessageReminderEvent, AppIntegrationEvent and DraftMessageEvent take two each, and
        // ScheduledMessageEvent takes three. Such a subtype cannot tell from the label alone which
        // event it came from. Moshi's withSubtype throws IllegalArgumentException if a label is
        // repeated, which would make this constructor fail. No default value is set, so a label
        // missing from the chain makes fromJson throw JsonDataException. The "ty" key may appear
        // anywhere in the object, because the polymorphic adapter scans a peeked copy before
        // decoding.
        eventAdapter = builder.build().adapter(Event::class.java)
    }

    // content is expected to be the text of one JSON object. source is not inspected here; it is
    // passed unchanged to the decoded event's apply, and that method decides how it is used. The
    // call is synchronous: handleEvent returns only after apply has returned or thrown.
    fun handleEvent(content: String, source: Event.EventSource) {
        // Parsing and applying share one try block, so the caller cannot tell whether a payload
        // was handled, skipped or failed. Catching Exception leaves Error subclasses uncaught, so
        // those still propagate to the caller.
        try {
            // fromJson returns null for a payload that is the literal JSON null, and the safe call
            // then skips apply, so that case is a silent no-op. Passing this gives the event
            // access to every public property of the handler, which is how one decoded event can
            // reach whichever use case or repository it needs.
            eventAdapter.fromJson(content)?.apply(this, source)
        } catch (e: Exception) {
            // events that fail to parse or to apply are logged and skipped
            Timber.e(e)
        }
    }
}
