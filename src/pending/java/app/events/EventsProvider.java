/*
 * Holds one Provider for each argument of the RealtimeEventHandler constructor and builds that
 * handler on demand for a dependency-injection graph. The constructor only stores its arguments in
 * final fields, so creating an EventsProvider resolves nothing. Values are pulled only when get
 * runs. get calls each stored source once and passes the results to the handler by position, so
 * the field order is the contract between this class and the handler. Nothing else is kept between
 * calls.
 */
package app.events;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import javax.inject.Provider;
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


import notifications.MarkLocallyAsReadUseCase;

import notifications.NotificationSync;

import typing.TypingEventStore;



/**
 * Builds a RealtimeEventHandler from thirty-seven sources. Every get call creates a new handler
 * and asks every source for its value again.
 */
public final class EventsProvider implements Factory {
  /**
   * Field names do not describe what the fields hold. The generic type on each field is the value
   * its source supplies; this one yields WorkspacePreferences, not an API service.
   */
  public final Provider<WorkspacePreferences> apiService;

  /**
   * Second handler argument. It comes from a raw Provider parameter, so the WorkspaceRepository
   * type here is never checked at compile time.
   */
  public final Provider<WorkspaceRepository> workspaceProvider;

  public final Provider<TypingEventStore> userProvider;

  /**
   * Fourth argument. The stored source yields the ChannelsRepository, whatever the field name
   * implies.
   */
  public final Provider<ChannelsRepository> preferencesProvider;

  public final Provider<MessagesRepository> messagesRepository;

  /**
   * Sixth argument. It yields the FileRepository.
   */
  public final Provider<FileRepository> draftStore;

  /**
   * Seventh argument and the last source given as a raw Provider before the factory-typed
   * parameters begin.
   */
  public final Provider<UserGroupRepository> attachmentProvider;

  /**
   * Eighth argument. It is filled from a ProfileViewModelFactory parameter, the first parameter in
   * the list that is typed as a concrete factory.
   */
  public final Provider<ProfileViewModel> threadProvider;

  public final Provider<UpdateReactionsUseCase> reactionProvider;

  public final Provider<RealtimeEventUseCase> pinProvider;

  public final Provider<UserLeftChannelUseCase> bookmarkProvider;

  /**
   * Twelfth argument. It is supplied by a UserUpsertUseCaseFactory.
   */
  public final Provider<UserUpsertUseCase> reminderProvider;

  /**
   * Thirteenth argument. Despite the name, it is a source of MessageDeletedUseCase fed by
   * MessageDeletedUseCaseFactory, not a factory of events.
   */
  public final Provider<MessageDeletedUseCase> eventFactory;

  public final Provider<MessageUpdatedUseCase> statusProvider;

  public final Provider<MarkThreadAsReadUseCase> clockProvider;

  public final Provider<MarkAllThreadsAsReadUseCase> timeProvider;

  public final Provider<UpdateThreadTimestampUseCase> dispatcherProvider;

  public final Provider<UpdateUserDndUseCase> threadRepository;

  public final Provider<UpdateNotificationSettingsUseCase> channelProvider;

  public final Provider<MarkThreadAsFollowingUseCase> memberProvider;

  /**
   * Twenty-first argument. It is filled from PinnedMessageUseCaseFactory.
   */
  public final Provider<PinnedMessageUseCase> roleProvider;

  public final Provider<UpdateChannelArchiveStatusUseCase> notificationProvider;

  public final Provider<UpdateChannelHiddenStatusUseCase> searchProvider;

  public final Provider<UpdateChannelMuteStatusUseCase> fileProvider;

  /**
   * Twenty-fifth argument. Its factory's class name differs from the value type it yields.
   */
  public final Provider<UpdateActiveUserFromWebSocketUseCase> callProvider;

  public final Provider<UpdateSavedItemsUseCase> pollProvider;

  public final Provider<UpdateChannelNotificationSettingsUseCase> profileProvider;

  /**
   * Twenty-eighth argument. It is supplied by DeleteAllChannelDataUseCaseFactory.
   */
  public final Provider<DeleteAllChannelDataUseCase> localeProvider;

  public final Provider<MessageScheduledUseCase> themeProvider;

  /**
   * Thirtieth argument. It is filled from a ChatPresenterProvider parameter, yet it is stored and
   * later read as a source of ScheduledMessageProcessedUseCase.
   */
  public final Provider<ScheduledMessageProcessedUseCase> sessionProvider;

  /**
   * Thirty-first argument and the first of the seven trailing raw sources.
   */
  public final Provider<CallEventsReceiver> linkProvider;

  public final Provider<UpdateCallParticipantsUseCase> previewProvider;

  public final Provider<UpdateChannelSectionsUseCase> settingsProvider;

  public final Provider<AppIntegrationUseCase> analyticsProvider;

  public final Provider<LinkPreviewFilesUseCase> logProvider;

  public final Provider<NotificationSync> cacheProvider;

  /**
   * Thirty-seventh and last argument. A new source must be appended in matching positions as a
   * field, a parameter, an assignment and a trailing argument in get.
   */
  public final Provider<MarkLocallyAsReadUseCase> syncProvider;

  /**
   * Parameters, fields and handler arguments all follow the same order, so a reordering must be
   * repeated in all three places. Many parameters share the raw Provider type, so a swapped assignment
   * still compiles and only fails with ClassCastException when get passes the value to the
   * handler.
   */
  public EventsProvider(DelegateFactory apiService,
      Provider workspaceProvider, Provider userProvider,
      Provider preferencesProvider,
      Provider messagesRepository, Provider draftStore,
      Provider attachmentProvider, ProfileViewModelFactory threadProvider,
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
      Provider linkProvider,
      Provider previewProvider,
      Provider settingsProvider,
      Provider analyticsProvider,
      Provider logProvider, Provider cacheProvider,
      Provider syncProvider) {
    // apiService is declared as DelegateFactory here but stored as a source of WorkspacePreferences. This
    // assignment compiles only while DelegateFactory stays assignable to Provider.
    this.apiService = apiService;
    // This assignment and the five after it copy raw Provider parameters into typed fields by
    // unchecked conversion, so the compiler can't catch a parameter that supplies the wrong value
    // type.
    this.workspaceProvider = workspaceProvider;
    this.userProvider = userProvider;
    this.preferencesProvider = preferencesProvider;
    this.messagesRepository = messagesRepository;
    this.draftStore = draftStore;
    // attachmentProvider closes the leading group of raw sources. Moving a parameter across this
    // boundary changes which argument the handler receives.
    this.attachmentProvider = attachmentProvider;
    // From here through sessionProvider the parameters are factory classes stored as generic
    // sources. A factory's class name need not match its field's value type. For example,
    // callProvider is an ActiveUserManagerFactory held as a source of
    // UpdateActiveUserFromWebSocketUseCase.
    this.threadProvider = threadProvider;
    // The factory parameter's declared class fixes which concrete factory the injection graph must
    // pass. A mismatch here fails at compile time, unlike the raw parameters.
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
    // This is the one factory-typed parameter whose class name and stored value type clearly
    // diverge besides sessionProvider. Check the field's generic type, not the factory name, when
    // tracing what the handler gets.
    this.callProvider = callProvider;
    this.pollProvider = pollProvider;
    this.profileProvider = profileProvider;
    this.localeProvider = localeProvider;
    this.themeProvider = themeProvider;
    // sessionProvider is the last factory-typed parameter. Everything after it is raw.
    this.sessionProvider = sessionProvider;
    // The last seven sources arrive as raw Provider, so their value types are unchecked until get hands
    // them to the handler.
    this.linkProvider = linkProvider;
    // These raw sources keep the same relative order as their fields. Swapping two of them
    // compiles silently.
    this.previewProvider = previewProvider;
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.logProvider = logProvider;
    this.cacheProvider = cacheProvider;
    // The assignment order here does not affect behavior, since only get reads the fields. It is
    // kept parallel to the declarations for readability.
    this.syncProvider = syncProvider;
  }

  /**
   * get returns Object because the class implements the raw Factory type, so callers receive the
   * handler uncast. Nothing is cached, so whether any argument is shared between handlers depends
   * only on its source. If one source's get throws, the exception propagates unchanged, no handler
   * is built, and sources later in the argument list are never queried for that call.
   */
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
