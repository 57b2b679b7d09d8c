package app.events;

import com.alrilia.feature.conversation.data.MessagesRepository;

import com.alrilia.feature.events.events.RealtimeEventHandler;

import com.alrilia.feature.workspace.WorkspaceRepository;

import app.activeUser.ActiveUserManagerFactory;

import app.activeUser.UpdateActiveUserFromWebSocketUseCase;

import app.channels.DeleteAllChannelDataUseCase;

import app.channels.DeleteAllChannelDataUseCaseFactory;

import app.di.providers.FileRepository;

import app.events.factories.PinnedMessageUseCaseFactory;

import app.events.factories.UserUpsertUseCaseFactory;

import app.events.usecase.AppIntegrationUseCase;

import app.events.usecase.LinkPreviewFilesUseCase;

import app.events.usecase.MarkThreadAsFollowingUseCase;

import app.events.usecase.MarkThreadAsFollowingUseCaseFactory;

import app.events.usecase.MessageDeletedUseCase;

import app.events.usecase.MessageDeletedUseCaseFactory;

import app.events.usecase.MessageScheduledUseCase;

import app.events.usecase.MessageUpdatedUseCase;

import app.events.usecase.MessageUpdatedUseCaseFactory;

import app.events.usecase.PinnedMessageUseCase;

import app.events.usecase.ProfileViewModel;

import app.events.usecase.ProfileViewModelFactory;

import app.events.usecase.RealtimeEventUseCase;

import app.events.usecase.RealtimeEventUseCaseFactory;

import app.events.usecase.ScheduledMessageProcessedUseCase;

import app.events.usecase.UpdateChannelArchiveStatusUseCase;

import app.events.usecase.UpdateChannelArchiveStatusUseCaseFactory;

import app.events.usecase.UpdateChannelHiddenStatusUseCase;

import app.events.usecase.UpdateChannelHiddenStatusUseCaseFactory;

import app.events.usecase.UpdateChannelMuteStatusUseCase;

import app.events.usecase.UpdateChannelMuteStatusUseCaseFactory;

import app.events.usecase.UpdateChannelNotificationSettingsUseCase;

import app.events.usecase.UpdateChannelNotificationSettingsUseCaseFactory;

import app.events.usecase.UpdateChannelSectionsUseCase;

import app.events.usecase.UpdateNotificationSettingsUseCase;

import app.events.usecase.UpdateNotificationSettingsUseCaseFactory;

import app.events.usecase.UpdateReactionsUseCase;

import app.events.usecase.UpdateSavedItemsUseCase;

import app.events.usecase.UpdateSavedItemsUseCaseFactory;

import app.events.usecase.UpdateUserDndUseCase;

import app.events.usecase.UpdateUserDndUseCaseFactory;

import app.events.usecase.UserLeftChannelUseCase;

import app.events.usecase.UserLeftChannelUseCaseFactory;

import app.events.usecase.UserUpsertUseCase;

import app.reactions.UpdateReactionsUseCaseFactory;

import app.richtext2.MessageScheduledUseCaseFactory;

import app.di.MarkAllThreadsAsReadUseCase;

import app.di.MarkThreadAsReadUseCase;

import app.di.UpdateThreadTimestampUseCase;

import app.threads.UpdateThreadTimestampUseCaseFactory;

import app.threads.list.MarkAllThreadsAsReadUseCaseFactory;

import app.threads.read.MarkThreadAsReadUseCaseFactory;

import app.ui.navigation.CallEventsReceiver;

import app.ui.navigation.ChatPresenterProvider;

import app.ui.navigation.UpdateCallParticipantsUseCase;

import app.userGroup.args.UserGroupRepository;

import app.workspace.WorkspacePreferences;

import channel.data.ChannelsRepository;

import no.a_2;

import notifications.MarkLocallyAsReadUseCase;

import notifications.NotificationSync;

import typing.TypingEventStore;

import un.b_2;

import un.d_2;

/**
 * Builds a RealtimeEventHandler from thirty-seven sources. Every get call creates a new handler
 * and asks every source for its value again.
 */
public final class EventsProvider implements d_2 {
  /**
   * Field names do not describe what the fields hold. The generic type on each field is the value
   * its source supplies; this one yields WorkspacePreferences, not an API service.
   */
  public final a_2<WorkspacePreferences> apiService;

  public final a_2<WorkspaceRepository> workspaceProvider;

  public final a_2<TypingEventStore> userProvider;

  public final a_2<ChannelsRepository> preferencesProvider;

  public final a_2<MessagesRepository> messagesRepository;

  public final a_2<FileRepository> draftStore;

  public final a_2<UserGroupRepository> attachmentProvider;

  public final a_2<ProfileViewModel> threadProvider;

  public final a_2<UpdateReactionsUseCase> reactionProvider;

  public final a_2<RealtimeEventUseCase> pinProvider;

  public final a_2<UserLeftChannelUseCase> bookmarkProvider;

  public final a_2<UserUpsertUseCase> reminderProvider;

  public final a_2<MessageDeletedUseCase> eventFactory;

  public final a_2<MessageUpdatedUseCase> statusProvider;

  public final a_2<MarkThreadAsReadUseCase> clockProvider;

  public final a_2<MarkAllThreadsAsReadUseCase> timeProvider;

  public final a_2<UpdateThreadTimestampUseCase> dispatcherProvider;

  public final a_2<UpdateUserDndUseCase> threadRepository;

  public final a_2<UpdateNotificationSettingsUseCase> channelProvider;

  public final a_2<MarkThreadAsFollowingUseCase> memberProvider;

  public final a_2<PinnedMessageUseCase> roleProvider;

  public final a_2<UpdateChannelArchiveStatusUseCase> notificationProvider;

  public final a_2<UpdateChannelHiddenStatusUseCase> searchProvider;

  public final a_2<UpdateChannelMuteStatusUseCase> fileProvider;

  public final a_2<UpdateActiveUserFromWebSocketUseCase> callProvider;

  public final a_2<UpdateSavedItemsUseCase> pollProvider;

  public final a_2<UpdateChannelNotificationSettingsUseCase> profileProvider;

  public final a_2<DeleteAllChannelDataUseCase> localeProvider;

  public final a_2<MessageScheduledUseCase> themeProvider;

  public final a_2<ScheduledMessageProcessedUseCase> sessionProvider;

  public final a_2<CallEventsReceiver> linkProvider;

  public final a_2<UpdateCallParticipantsUseCase> previewProvider;

  public final a_2<UpdateChannelSectionsUseCase> settingsProvider;

  public final a_2<AppIntegrationUseCase> analyticsProvider;

  public final a_2<LinkPreviewFilesUseCase> logProvider;

  public final a_2<NotificationSync> cacheProvider;

  public final a_2<MarkLocallyAsReadUseCase> syncProvider;

  /**
   * Parameters, fields and handler arguments all follow the same order, so a reordering must be
   * repeated in all three places. Many parameters share the raw a_2 type, so a swapped assignment
   * still compiles and only fails with ClassCastException when get passes the value to the
   * handler.
   */
  public EventsProvider(b_2 apiService,
      a_2 workspaceProvider, a_2 userProvider,
      a_2 preferencesProvider,
      a_2 messagesRepository, a_2 draftStore,
      a_2 attachmentProvider, ProfileViewModelFactory threadProvider,
      UpdateReactionsUseCaseFactory reactionProvider, RealtimeEventUseCaseFactory pinProvider,
      UserLeftChannelUseCaseFactory bookmarkProvider,
      UserUpsertUseCaseFactory reminderProvider, MessageDeletedUseCaseFactory eventFactory,
      MessageUpdatedUseCaseFactory statusProvider,
      MarkThreadAsReadUseCaseFactory clockProvider,
      MarkAllThreadsAsReadUseCaseFactory timeProvider,
      UpdateThreadTimestampUseCaseFactory dispatcherProvider,
      UpdateUserDndUseCaseFactory threadRepository,
      UpdateNotificationSettingsUseCaseFactory channelProvider,
      MarkThreadAsFollowingUseCaseFactory memberProvider,
      PinnedMessageUseCaseFactory roleProvider,
      UpdateChannelArchiveStatusUseCaseFactory notificationProvider,
      UpdateChannelHiddenStatusUseCaseFactory searchProvider,
      UpdateChannelMuteStatusUseCaseFactory fileProvider,
      ActiveUserManagerFactory callProvider,
      UpdateSavedItemsUseCaseFactory pollProvider,
      UpdateChannelNotificationSettingsUseCaseFactory profileProvider,
      DeleteAllChannelDataUseCaseFactory localeProvider,
      MessageScheduledUseCaseFactory themeProvider,
      ChatPresenterProvider sessionProvider,
      a_2 linkProvider,
      a_2 previewProvider,
      a_2 settingsProvider,
      a_2 analyticsProvider,
      a_2 logProvider, a_2 cacheProvider,
      a_2 syncProvider) {
    // apiService is declared as b_2 here but stored as a source of WorkspacePreferences. This
    // assignment compiles only while b_2 stays assignable to a_2.
    this.apiService = apiService;
    this.workspaceProvider = workspaceProvider;
    this.userProvider = userProvider;
    this.preferencesProvider = preferencesProvider;
    this.messagesRepository = messagesRepository;
    this.draftStore = draftStore;
    this.attachmentProvider = attachmentProvider;
    // From here through sessionProvider the parameters are factory classes stored as generic
    // sources. A factory's class name need not match its field's value type. For example,
    // callProvider is an ActiveUserManagerFactory held as a source of
    // UpdateActiveUserFromWebSocketUseCase.
    this.threadProvider = threadProvider;
    this.reactionProvider = reactionProvider;
    this.pinProvider = pinProvider;
    this.bookmarkProvider = bookmarkProvider;
    this.reminderProvider = reminderProvider;
    this.eventFactory = eventFactory;
    this.statusProvider = statusProvider;
    this.clockProvider = clockProvider;
    this.timeProvider = timeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.threadRepository = threadRepository;
    this.channelProvider = channelProvider;
    this.memberProvider = memberProvider;
    this.roleProvider = roleProvider;
    this.notificationProvider = notificationProvider;
    this.searchProvider = searchProvider;
    this.fileProvider = fileProvider;
    this.callProvider = callProvider;
    this.pollProvider = pollProvider;
    this.profileProvider = profileProvider;
    this.localeProvider = localeProvider;
    this.themeProvider = themeProvider;
    this.sessionProvider = sessionProvider;
    // The last seven sources arrive as raw a_2, so their value types are unchecked until get hands
    // them to the handler.
    this.linkProvider = linkProvider;
    this.previewProvider = previewProvider;
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.logProvider = logProvider;
    this.cacheProvider = cacheProvider;
    this.syncProvider = syncProvider;
  }

  @Override
  public final Object get() {
    // Arguments are positional and follow field declaration order, which the handler's constructor
    // must match exactly. Java evaluates them left to right, so the sources are always queried in
    // this same order.
    return new RealtimeEventHandler(
        apiService.get(),
        workspaceProvider.get(),
        userProvider.get(),
        preferencesProvider.get(),
        messagesRepository.get(),
        draftStore.get(),
        attachmentProvider.get(),
        threadProvider.get(),
        reactionProvider.get(),
        pinProvider.get(),
        bookmarkProvider.get(),
        reminderProvider.get(),
        eventFactory.get(),
        statusProvider.get(),
        clockProvider.get(),
        timeProvider.get(),
        dispatcherProvider.get(),
        threadRepository.get(),
        channelProvider.get(),
        memberProvider.get(),
        roleProvider.get(),
        notificationProvider.get(),
        searchProvider.get(),
        fileProvider.get(),
        callProvider.get(),
        pollProvider.get(),
        profileProvider.get(),
        localeProvider.get(),
        themeProvider.get(),
        sessionProvider.get(),
        linkProvider.get(),
        previewProvider.get(),
        settingsProvider.get(),
        analyticsProvider.get(),
        logProvider.get(),
        cacheProvider.get(),
        syncProvider.get());
  }
}
