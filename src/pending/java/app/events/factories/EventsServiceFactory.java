/*
 * Gathers forty-four dependency providers when constructed and, on each get(), resolves every one
 * of them and passes the values positionally into a new WebSocketEventHandler. The constructor
 * only stores references, so no dependency is created until get() runs. Data moves from
 * constructor arguments to final fields, then to typed locals, then into one constructor call,
 * always in the same fixed order. The factory keeps no mutable state between calls, and any
 * sharing across handlers is left to the providers themselves.
 */
package app.events.factories;

import app.audio3.EventsFactory;
import app.auth4.DependencyFactory;
import app.calls.domain.CallEventsReceiver;
import app.calls.domain.CallsModuleProvider;
import app.calls.domain.CallsServiceFactory;
import app.calls.domain.UpdateCallParticipantsWithJunctionsUseCase;
import app.channel.DeleteAllChannelDataUseCase;
import app.channel.data.ChannelsRepository;
import app.conversation.actions.ConversationPresenterProvider;
import app.events.usecase.ActiveUser;
import app.events.usecase.AppIntegrationUseCase;
import app.events.usecase.CreateOrUpdateDraftMessageUseCase;
import app.events.usecase.CustomEmojiEventUseCase;
import app.events.usecase.DraftMessageDeletedUseCase;
import app.events.usecase.DynamicMenuChangedUseCase;
import app.events.usecase.FileDeletedUseCase;
import app.events.usecase.UpdateChannelNotificationSettingsUseCase;
import app.events.usecase.LinkPreviewFilesUseCase;
import app.events.usecase.MarkThreadAsFollowingUseCase;
import app.events.usecase.MessageDeletedUseCase;
import app.events.usecase.MessageEditingAudience;
import app.events.usecase.MultiProvider;
import app.events.usecase.NewMessageViewModelFactory;
import app.events.usecase.NewUserInChannelUseCase;
import app.events.usecase.OpenDirectChannelWithUserUseCase;
import app.events.usecase.PinnedMessageEventUseCase;
import app.events.usecase.SaveMessageAndUpdateUnreadCountUseCase;
import app.events.usecase.SaveMessageUseCaseFactory;
import app.events.usecase.UpdateChannelArchiveStatusUseCase;
import app.events.usecase.UpdateChannelHiddenStatusUseCase;
import app.events.usecase.UpdateChannelMutedStatusUseCase;
import app.events.usecase.UpdateChannelSectionsUseCase;
import app.events.usecase.UpdateNotificationSettingsUseCase;
import app.events.usecase.UpdateReactionsUseCase;
import app.events.usecase.UpdateSavedItemsUseCase;
import app.events.usecase.UpdateSecondaryWorkspaceReadStatusUseCase;
import app.events.usecase.UpdateUserDndUseCase;
import app.events.usecase.UpdateUsersDataUseCase;
import app.events.usecase.UpdateWorkspacePermissionsUseCase;
import app.events.usecase.UserLeftChannelUseCase;
import app.notifications2.MarkLocallyAsReadUseCase;
import app.notifications2.NotificationsManager;
import app.share.providers.FileRepository;
import app.threads.usecase.MarkAllThreadsAsReadUseCase;
import app.threads.usecase.MarkThreadAsReadUseCase;
import app.threads.usecase.ThreadTimestampUseCase;
import app.usergroup.UserGroupRepository;
import app.workspace.WorkspacePreferences;
import app.ui.callbacks.DependencyProvider;
import app.navigation.FeatureProvider;
import app.text.ProviderFactory;
import activeuser.UpdateActiveUserFromWebSocketUseCase;
import bindings.InstanceProvider;
import javax.inject.Provider;
import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.events.events.WebSocketEventHandler;
import com.alrilia.feature.workspace.WorkspaceRepository;
import components.ComponentProvider;
import providers.ContextProvider;
import typing.TypingEventStore;

/**
 * Provider that assembles a WebSocketEventHandler from 44 injected providers, and the handler is
 * built only from their values. Each get() resolves every provider afresh and builds a new
 * handler. Whether the dependencies themselves are shared is up to each provider.
 */
public final class EventsServiceFactory implements Provider {
    /**
     * What each provider yields is fixed by its type parameter. Declaration order matches the
     * WebSocketEventHandler parameter order, and that order is what wires each dependency to its
     * slot.
     */
    public final ContextProvider<WorkspacePreferences> sessionProvider;
    /**
     * Together with sessionProvider, these fields form one ordered list of 44 slots. A field's
     * position in that list, not its name, decides which handler constructor parameter its value
     * reaches.
     */
    public final ContextProvider<WorkspaceRepository> workspaceProvider;
    /**
     * For example, channelsProvider supplies the third handler argument, a TypingEventStore, and
     * accountProvider supplies the fourth, a ChannelsRepository.
     */
    public final ContextProvider<TypingEventStore> channelsProvider;
    public final ContextProvider<ChannelsRepository> accountProvider;
    public final ContextProvider<MessagesRepository> messagesRepositoryProvider;
    public final ContextProvider<FileRepository> syncProvider;
    public final ContextProvider<UserGroupRepository> preferencesProvider;
    /**
     * This field is the first of twenty filled from concrete factory types rather than raw
     * ContextProvider, here the SaveMessageUseCaseFactory argument.
     */
    public final ContextProvider<SaveMessageAndUpdateUnreadCountUseCase> notificationProvider;
    public final ContextProvider<UpdateReactionsUseCase> settingsProvider;
    public final ContextProvider<NewUserInChannelUseCase> membersProvider;
    public final ContextProvider<UserLeftChannelUseCase> draftsProvider;
    public final ContextProvider<UpdateUsersDataUseCase> mentionsProvider;
    public final ContextProvider<MessageDeletedUseCase> reactionsProvider;
    /**
     * This field supplies ActiveUser, not a thread type. Its value is the fourteenth argument to
     * the handler.
     */
    public final ContextProvider<ActiveUser> threadsProvider;
    public final ContextProvider<FileDeletedUseCase> pinsProvider;
    public final ContextProvider<MarkThreadAsReadUseCase> starsProvider;
    public final ContextProvider<MarkAllThreadsAsReadUseCase> bookmarksProvider;
    public final ContextProvider<ThreadTimestampUseCase> readStateProvider;
    public final ContextProvider<UpdateUserDndUseCase> typingProvider;
    public final ContextProvider<UpdateNotificationSettingsUseCase> presenceProvider;
    public final ContextProvider<MarkThreadAsFollowingUseCase> callsProvider;
    public final ContextProvider<PinnedMessageEventUseCase> filesProvider;
    public final ContextProvider<UpdateChannelArchiveStatusUseCase> searchProvider;
    public final ContextProvider<UpdateChannelHiddenStatusUseCase> recentsProvider;
    public final ContextProvider<UpdateChannelMutedStatusUseCase> profileProvider;
    public final ContextProvider<UpdateActiveUserFromWebSocketUseCase> avatarProvider;
    /**
     * This is the last slot filled by a concrete factory type, MultiProvider. The field after it
     * starts the closing block of seventeen raw slots.
     */
    public final ContextProvider<UpdateSavedItemsUseCase> eventsProvider;
    public final ContextProvider<UpdateChannelNotificationSettingsUseCase> pushProvider;
    public final ContextProvider<DeleteAllChannelDataUseCase> analyticsProvider;
    public final ContextProvider<MessageEditingAudience> contactsProvider;
    public final ContextProvider<OpenDirectChannelWithUserUseCase> clockProvider;
    /**
     * The CallEventsReceiver slot is filled from the raw contextProvider13 argument, so the
     * compiler cannot confirm that it yields a CallEventsReceiver.
     */
    public final ContextProvider<CallEventsReceiver> localeProvider;
    public final ContextProvider<UpdateCallParticipantsWithJunctionsUseCase> featureFlagsProvider;
    public final ContextProvider<UpdateChannelSectionsUseCase> cacheProvider;
    public final ContextProvider<AppIntegrationUseCase> outboxProvider;
    public final ContextProvider<LinkPreviewFilesUseCase> retryProvider;
    public final ContextProvider<NotificationsManager> networkProvider;
    public final ContextProvider<MarkLocallyAsReadUseCase> uploadsProvider;
    public final ContextProvider<CustomEmojiEventUseCase> downloadsProvider;
    public final ContextProvider<DynamicMenuChangedUseCase> linksProvider;
    public final ContextProvider<UpdateSecondaryWorkspaceReadStatusUseCase> emojiProvider;
    public final ContextProvider<CreateOrUpdateDraftMessageUseCase> permissionsProvider;
    public final ContextProvider<DraftMessageDeletedUseCase> themeProvider;
    /**
     * This is the forty-fourth slot, last both in the constructor's parameters and in the
     * handler's arguments.
     */
    public final ContextProvider<UpdateWorkspacePermissionsUseCase> updateWorkspacePermissionsProvider;

    /**
     * Arguments are stored in the order received, one per field. Most are raw ContextProvider, so
     * the compiler does not check what they yield. A provider yielding the wrong type fails with
     * ClassCastException only when get() assigns its value to the typed local.
     */
    public EventsServiceFactory(InstanceProvider instanceProvider, ContextProvider contextProvider, ContextProvider contextProvider2, ContextProvider contextProvider3, ContextProvider contextProvider4, ContextProvider contextProvider5, ContextProvider contextProvider6, SaveMessageUseCaseFactory contextProvider7, ProviderFactory contextProvider8, DependencyFactory dependencyFactory, DependencyFactory dependencyFactory2, ComponentProvider componentProvider, ConversationPresenterProvider conversationPresenterProvider, NewMessageViewModelFactory newMessageViewModelFactory, FeatureProvider featureProvider, DependencyProvider dependencyProvider, FeatureProvider featureProvider2, EventsFactory eventsFactory, EventsFactory eventsFactory2, ComponentProvider componentProvider2, EventsFactory eventsFactory3, EventsFactory eventsFactory4, ComponentProvider componentProvider3, CallsServiceFactory serviceFactory, CallsModuleProvider callsModuleProvider, DependencyProvider dependencyProvider2, MultiProvider multiProvider, ContextProvider contextProvider9, ContextProvider contextProvider10, ContextProvider contextProvider11, ContextProvider contextProvider12, ContextProvider contextProvider13, ContextProvider contextProvider14, ContextProvider contextProvider15, ContextProvider contextProvider16, ContextProvider contextProvider17, ContextProvider contextProvider18, ContextProvider contextProvider19, ContextProvider contextProvider20, ContextProvider contextProvider21, ContextProvider contextProvider22, ContextProvider contextProvider23, ContextProvider contextProvider24, ContextProvider contextProvider25) {
        // InstanceProvider fills the WorkspacePreferences slot, so it has to be assignable to
        // ContextProvider.
        this.sessionProvider = instanceProvider;
        // contextProvider through contextProvider6 map one-to-one onto the next six fields.
        // Because these parameters are raw, swapping two of them at the call site still compiles.
        this.workspaceProvider = contextProvider;
        this.channelsProvider = contextProvider2;
        this.accountProvider = contextProvider3;
        this.messagesRepositoryProvider = contextProvider4;
        this.syncProvider = contextProvider5;
        this.preferencesProvider = contextProvider6;
        // From here through multiProvider the arguments are concrete factory types. Each must
        // implement ContextProvider to be assignable, and each fills the slot whose type parameter
        // its field declares.
        this.notificationProvider = contextProvider7;
        // The ProviderFactory argument named contextProvider8 fills the UpdateReactionsUseCase
        // slot.
        this.settingsProvider = contextProvider8;
        // The two DependencyFactory arguments share a type but fill different slots,
        // NewUserInChannelUseCase here and UserLeftChannelUseCase next. The compiler cannot catch
        // them being passed in swapped order.
        this.membersProvider = dependencyFactory;
        this.draftsProvider = dependencyFactory2;
        // The three ComponentProvider arguments land in separate slots: UpdateUsersDataUseCase
        // here, UpdateNotificationSettingsUseCase through presenceProvider, and
        // UpdateChannelArchiveStatusUseCase through searchProvider. Their relative order is the
        // only thing that keeps them apart.
        this.mentionsProvider = componentProvider;
        this.reactionsProvider = conversationPresenterProvider;
        this.threadsProvider = newMessageViewModelFactory;
        // FeatureProvider appears twice. The first fills the FileDeletedUseCase slot, and
        // featureProvider2 fills MarkAllThreadsAsReadUseCase two fields later.
        this.pinsProvider = featureProvider;
        // dependencyProvider fills the MarkThreadAsReadUseCase slot, while dependencyProvider2
        // below fills UpdateActiveUserFromWebSocketUseCase. Both share the DependencyProvider
        // type.
        this.starsProvider = dependencyProvider;
        this.bookmarksProvider = featureProvider2;
        // Four EventsFactory arguments are spread over readStateProvider, typingProvider,
        // callsProvider and filesProvider, which supply ThreadTimestampUseCase,
        // UpdateUserDndUseCase, MarkThreadAsFollowingUseCase and PinnedMessageEventUseCase in that
        // order.
        this.readStateProvider = eventsFactory;
        this.typingProvider = eventsFactory2;
        this.presenceProvider = componentProvider2;
        this.callsProvider = eventsFactory3;
        this.filesProvider = eventsFactory4;
        this.searchProvider = componentProvider3;
        // The CallsServiceFactory argument fills the channel-hidden slot, and CallsModuleProvider
        // fills the channel-muted slot. Only the field types show which is which.
        this.recentsProvider = serviceFactory;
        this.profileProvider = callsModuleProvider;
        this.avatarProvider = dependencyProvider2;
        this.eventsProvider = multiProvider;
        // The remaining seventeen arguments are raw ContextProvider again and fill the last slots
        // in order.
        this.pushProvider = contextProvider9;
        // Counting from contextProvider9 at pushProvider, contextProvider13 lands on
        // localeProvider, the CallEventsReceiver slot, and contextProvider25 lands on the final
        // field.
        this.analyticsProvider = contextProvider10;
        this.contactsProvider = contextProvider11;
        this.clockProvider = contextProvider12;
        this.localeProvider = contextProvider13;
        this.featureFlagsProvider = contextProvider14;
        this.cacheProvider = contextProvider15;
        this.outboxProvider = contextProvider16;
        this.retryProvider = contextProvider17;
        this.networkProvider = contextProvider18;
        this.uploadsProvider = contextProvider19;
        this.downloadsProvider = contextProvider20;
        this.linksProvider = contextProvider21;
        this.emojiProvider = contextProvider22;
        this.permissionsProvider = contextProvider23;
        this.themeProvider = contextProvider24;
        // All 44 fields are final and set exactly once here. None is null-checked, so a null
        // provider surfaces as a NullPointerException on the first get().
        this.updateWorkspacePermissionsProvider = contextProvider25;
    }

    /**
     * The return type is Object, so a caller holding this through the raw Provider interface
     * receives the handler untyped.
     */
    @Override // bindings.Provider
    public final Object get() {
        // Providers are resolved one by one in declaration order before the handler is built. If
        // any provider throws, the whole get() is aborted and no handler is created.
        WorkspacePreferences preferences = this.sessionProvider.get();
        // Nothing is cached between calls, so two get() calls resolve every provider twice. A
        // provider that builds fresh objects gives each handler its own instances.
        WorkspaceRepository workspaceRepository = this.workspaceProvider.get();
        // Each local takes the type parameter of its field. That type, not the local's name, says
        // what the local holds.
        TypingEventStore messagesRepository = this.channelsProvider.get();
        ChannelsRepository channelsRepository = this.accountProvider.get();
        // The MessagesRepository from messagesRepositoryProvider is held in syncController and
        // passed as the fifth handler argument.
        MessagesRepository syncController = this.messagesRepositoryProvider.get();
        FileRepository callNotifications = this.syncProvider.get();
        UserGroupRepository workspaceSharedPreferences = this.preferencesProvider.get();
        SaveMessageAndUpdateUnreadCountUseCase createChannelsAndWorkspacesUseCase = this.notificationProvider.get();
        UpdateReactionsUseCase insertMessagesUseCase = this.settingsProvider.get();
        NewUserInChannelUseCase saveUsersWithExtraDataAndTagsUseCase = this.membersProvider.get();
        UserLeftChannelUseCase messageFilesRepository = this.draftsProvider.get();
        UpdateUsersDataUseCase upsertUsersUseCase = this.mentionsProvider.get();
        MessageDeletedUseCase audioUtilsRepository = this.reactionsProvider.get();
        // The ActiveUser supplied through the NewMessageViewModelFactory argument is held in
        // bookmarksRepository and passed fourteenth.
        ActiveUser bookmarksRepository = this.threadsProvider.get();
        FileDeletedUseCase fileDeletedUseCase = this.pinsProvider.get();
        MarkThreadAsReadUseCase markThreadAsReadUseCase = this.starsProvider.get();
        MarkAllThreadsAsReadUseCase markAllThreadsAsReadUseCase = this.bookmarksProvider.get();
        ThreadTimestampUseCase saveUserThreadWorkspaceUseCase = this.readStateProvider.get();
        UpdateUserDndUseCase updateUserDndUseCase = this.typingProvider.get();
        UpdateNotificationSettingsUseCase updateNotificationSettingsUseCase = this.presenceProvider.get();
        MarkThreadAsFollowingUseCase markThreadAsFollowingUseCase = this.callsProvider.get();
        PinnedMessageEventUseCase reactionsRepository = this.filesProvider.get();
        UpdateChannelArchiveStatusUseCase updateChannelArchiveStatusUseCase = this.searchProvider.get();
        UpdateChannelHiddenStatusUseCase updateChannelHiddenStatusUseCase = this.recentsProvider.get();
        UpdateChannelMutedStatusUseCase updateChannelMutedStatusUseCase = this.profileProvider.get();
        UpdateActiveUserFromWebSocketUseCase updateActiveUserFromWebSocketUseCase = this.avatarProvider.get();
        UpdateSavedItemsUseCase setSavedMessagesUseCase = this.eventsProvider.get();
        // The UpdateChannelNotificationSettingsUseCase from pushProvider is held in
        // inviteCallBinding and becomes the twenty-eighth handler argument.
        UpdateChannelNotificationSettingsUseCase inviteCallBinding = this.pushProvider.get();
        DeleteAllChannelDataUseCase deleteAllChannelDataUseCase = this.analyticsProvider.get();
        MessageEditingAudience markChannelAsForegroundLastReadUseCase = this.contactsProvider.get();
        OpenDirectChannelWithUserUseCase updateCloudNoteWithDailyNoteFlagUseCase = this.clockProvider.get();
        // The CallEventsReceiver is the thirty-second argument. Counting its position is the way
        // to match it to the handler's parameter list.
        CallEventsReceiver watchForVideoPlayingUseCase = this.localeProvider.get();
        UpdateCallParticipantsWithJunctionsUseCase saveChecklistInDbUseCase = this.featureFlagsProvider.get();
        UpdateChannelSectionsUseCase updateChannelSectionsUseCase = this.cacheProvider.get();
        AppIntegrationUseCase dynamicMenuButtonChangedUseCase = this.outboxProvider.get();
        LinkPreviewFilesUseCase messageUiPrefs = this.retryProvider.get();
        // The NotificationsManager sits thirty-seventh, between the LinkPreviewFilesUseCase and
        // the MarkLocallyAsReadUseCase.
        NotificationsManager launchConnectionStateIssueNotificationsUseCase = this.networkProvider.get();
        MarkLocallyAsReadUseCase projectsRepository = this.uploadsProvider.get();
        CustomEmojiEventUseCase customEmojiEventUseCase = this.downloadsProvider.get();
        DynamicMenuChangedUseCase dynamicMenuChangedUseCase = this.linksProvider.get();
        UpdateSecondaryWorkspaceReadStatusUseCase updateSecondaryWorkspaceReadStatusUseCase = this.emojiProvider.get();
        CreateOrUpdateDraftMessageUseCase updateAppDrawerItemsUseCase = this.permissionsProvider.get();
        DraftMessageDeletedUseCase updateAllChannelsAppDrawerItemsUseCase = this.themeProvider.get();
        // This provider is resolved last, after all forty-three others have already run. If it
        // throws, the values they produced are dropped, but any side effects of producing them
        // remain.
        UpdateWorkspacePermissionsUseCase workspacePermissionsRepository = this.updateWorkspacePermissionsProvider.get();
        // Arguments are passed positionally in the same order as the fields. Adding, removing or
        // reordering a dependency means changing the field, the constructor parameter, its
        // assignment, the local above and this argument together. Because most constructor
        // parameters are raw ContextProvider, a misplaced argument still compiles and only fails
        // at get().
        return new WebSocketEventHandler(preferences, workspaceRepository, messagesRepository, channelsRepository, syncController, callNotifications, workspaceSharedPreferences, createChannelsAndWorkspacesUseCase, insertMessagesUseCase, saveUsersWithExtraDataAndTagsUseCase, messageFilesRepository, upsertUsersUseCase, audioUtilsRepository, bookmarksRepository, fileDeletedUseCase, markThreadAsReadUseCase, markAllThreadsAsReadUseCase, saveUserThreadWorkspaceUseCase, updateUserDndUseCase, updateNotificationSettingsUseCase, markThreadAsFollowingUseCase, reactionsRepository, updateChannelArchiveStatusUseCase, updateChannelHiddenStatusUseCase, updateChannelMutedStatusUseCase, updateActiveUserFromWebSocketUseCase, setSavedMessagesUseCase, inviteCallBinding, deleteAllChannelDataUseCase, markChannelAsForegroundLastReadUseCase, updateCloudNoteWithDailyNoteFlagUseCase, watchForVideoPlayingUseCase, saveChecklistInDbUseCase, updateChannelSectionsUseCase, dynamicMenuButtonChangedUseCase, messageUiPrefs, launchConnectionStateIssueNotificationsUseCase, projectsRepository, customEmojiEventUseCase, dynamicMenuChangedUseCase, updateSecondaryWorkspaceReadStatusUseCase, updateAppDrawerItemsUseCase, updateAllChannelsAppDrawerItemsUseCase, workspacePermissionsRepository);
    }
}
