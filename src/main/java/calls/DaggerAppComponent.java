/*
 * Assembles the application's object graph and hands it out. The constructor stores six inputs and
 * runs initialize(), which fills one Provider field per binding; the inject methods then pass
 * those providers' values into activities, fragments, services and views through setters. Most
 * bindings share one SwitchingProvider class whose integer id picks the object to build in a
 * single switch. Providers wrapped in DoubleCheck build once per component on their first get();
 * unwrapped ones build again on every get() or forward to a wrapped one. View models are reached
 * through a class-keyed provider map that is handed to a ViewModelFactory.
 */
package calls;

import androidx.lifecycle.ViewModel;
import app.di2.AlriliaDatabaseFactory;
import app.di2.ApiClientFactory;
import app.di2.AppComponent;
import app.di2.ApplicationHolder;
import app.di2.ContentUriHelper;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import java.util.Map;
import javax.inject.Provider;
import modules.AppModule;
import modules.FilesModule;

/**
 * The application component: one provider per binding, the singletons wrapped once per
 * component in DoubleCheck, and one members-injection method per target.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  // These are the constructor's inputs, kept because they are read after construction.
  // applicationHolder feeds the application and coroutine-scope providers. apiClientFactory feeds
  // the Retrofit, auth API, interceptor and OkHttp builder providers. The database factory's
  // database field is read by every DAO case in the switch. appModule supplies the two preview
  // directories, and filesModule the file manager.
  final ApplicationHolder applicationHolder;
  final ApiClientFactory apiClientFactory;
  final AlriliaDatabaseFactory alriliaDatabaseFactory;
  final ContentUriHelper contentUriHelper;
  final FilesModule filesModule;
  final AppModule appModule;
  // Self-reference handed to each SwitchingProvider so its get() can read this component's fields.
  // Field initializers run before the constructor body, so this is already set when initialize()
  // creates the providers.
  private final DaggerAppComponent appComponent = this;

  // Most DAO types come in pairs. The first field wraps a database accessor in DoubleCheck; the
  // second is an unwrapped alias whose case returns the first field's get(). For example, id 1
  // returns credentialsDaoProvider.get(), so every consumer of either field gets the single DAO
  // object that came from the database's credentialsDao().
  Provider<app.database.dao.SyncStateDao> credentialsDaoProvider;
  Provider<app.database.dao.SyncStateDao> syncStateDaoProvider;
  Provider<com.alrilia.feature.initial.AndroidApplication> androidApplicationProvider;
  // The Retrofit used by the *Api cases, which call create() on it, and by many repositories. It
  // is assigned near the end of initialize(), after the token interceptor it is built from. No
  // get() on a provider that reads this field may run before initialize() returns, or it meets a
  // null field and fails with a NullPointerException.
  Provider<retrofit2.Retrofit> retrofitProvider;
  Provider<ui.WorkspaceDao> workspaceDao2Provider;
  Provider<ui.WorkspaceDao> workspaceDaoProvider;
  Provider<ui.ConversationDao> conversationDao2Provider;
  Provider<ui.ConversationDao> conversationDaoProvider;
  Provider<ui.UsersDao> userDetailsDaoProvider;
  Provider<ui.UsersDao> usersDaoProvider;
  Provider<ui.ReactionDao> reactionDao2Provider;
  Provider<ui.ReactionDao> reactionDaoProvider;
  Provider<app.database.dao.RemoteFileDao> workspacePermissionsDaoProvider;
  Provider<app.database.dao.RemoteFileDao> remoteFileDaoProvider;
  // A DelegateFactory can be passed around before its real provider exists. initialize() installs
  // that provider exactly once with setDelegate, and a get() before then throws
  // IllegalStateException. The delegate installed here, id 12, returns the workspace preferences,
  // so this store and the preferences are the same object.
  DelegateFactory<app.workspace.UserIdStore> userIdStoreProvider;
  Provider<app.workspace.WorkspaceTimezone> workspaceTimezoneProvider;
  Provider<app.ui.base.PushTokenStore> pushTokenStoreProvider;
  Provider<app.activeUser.ActiveUserDao> activeUserDao2Provider;
  Provider<app.activeUser.ActiveUserDao> activeUserDaoProvider;
  Provider<app.text.links.WorkspaceAnalytics> workspaceAnalyticsProvider;
  Provider<com.alrilia.feature.workspace.WorkspaceRepository> workspaceRepositoryProvider;
  Provider<app.events.usecase.UpdateToDefaultTimeZoneUseCase> updateToDefaultTimeZoneUseCaseProvider;
  // The workspace preferences, read by many bindings and by most inject methods. The delegate
  // installed in initialize() is wrapped in DoubleCheck, so every get() through this
  // DelegateFactory returns one WorkspacePreferences per component. It is a DelegateFactory so
  // that providers created earlier in initialize() can already hold it.
  DelegateFactory<app.workspace.WorkspacePreferences> workspacePreferencesProvider;
  // A Retrofit built from apiClientFactory alone, with no interceptor provider passed in. In the
  // shown code only the auth API provider takes it. The token interceptor needs that auth API, so
  // building the auth API on the main Retrofit, which itself needs the interceptor, would make the
  // three depend on one another.
  Provider<retrofit2.Retrofit> unauthenticatedRetrofitProvider;
  Provider<app.auth.AuthApi> authApiProvider;
  // The app.auth token refresh interceptor, a singleton built from the auth API, the sync-state
  // DAO alias and the preferences. The main Retrofit, the OkHttp builder, the auth service, login,
  // logout of package home, workspace switching, the Glide module, the video HTTP data source and
  // the file preview view model all receive this one instance.
  Provider<app.auth.TokenRefreshInterceptor> tokenRefreshInterceptorProvider;
  // Not wrapped in DoubleCheck, so each get() runs case 20, which builds a new ViewModelFactory
  // over a new map from viewModelMap(). Separate injections therefore get separate factories,
  // although the view-model providers inside every map are the same field objects.
  Provider<viewmodel.ViewModelFactory> viewModelFactoryProvider;
  Provider<app.richtext2.ClipboardHelper> clipboardHelperProvider;
  Provider<app.text.ClipboardHelper> clipboardHelper2Provider;
  Provider<app.database.dao.EmojiDao> emojiDao2Provider;
  Provider<app.database.dao.EmojiDao> emojiDaoProvider;
  Provider<emoji.EmojiRepository> emojiRepositoryProvider;
  Provider<app.database.dao.WorkspaceUsersDao> usersDao2Provider;
  Provider<app.database.dao.WorkspaceUsersDao> workspaceUsersDaoProvider;
  Provider<users.UserApi> userApiProvider;
  Provider<users.UsersRepository> usersRepositoryProvider;
  Provider<app.database.dao.MessagesDao> messagesDao2Provider;
  Provider<app.database.dao.MessagesDao> messagesDaoProvider;
  Provider<app.database.dao.ChannelsDao> channelsDaoProvider;
  Provider<app.database.dao.ChannelsDao> channelDao3Provider;
  Provider<app.database.dao.ChannelSectionDao> channelSectionDao2Provider;
  Provider<app.database.dao.ChannelSectionDao> channelSectionDaoProvider;
  Provider<app.database.query.ThreadsUnreadDao> threadsUnreadDaoProvider;
  Provider<app.database.query.ThreadsUnreadDao> threadStoreProvider;
  Provider<app.database.dao.PinnedMessageDao> pinnedMessagesDaoProvider;
  Provider<app.database.dao.PinnedMessageDao> pinnedMessageDaoProvider;
  Provider<app.database.dao.ScheduledMessageDao> scheduledMessageDao2Provider;
  Provider<app.database.dao.ScheduledMessageDao> scheduledMessageDaoProvider;
  Provider<app.database.dao.ChatDao> callsDaoProvider;
  Provider<app.database.dao.ChatDao> chatDaoProvider;
  Provider<app.files.api.FilesApi> filesApiProvider;
  Provider<app.network.api.ChannelRemoteSource> filesPreviewDaoProvider;
  Provider<app.network.api.ChannelRemoteSource> channelRemoteSourceProvider;
  Provider<app.database.dao.FilesDao> filesDao2Provider;
  Provider<app.database.dao.FilesDao> filesDaoProvider;
  Provider<app.database.dao.StoreDao> savedItemsDaoProvider;
  Provider<app.database.dao.StoreDao> storeDaoProvider;
  Provider<app.database.dao.SettingsDao> searchDaoProvider;
  Provider<app.database.dao.SettingsDao> settingsDaoProvider;
  Provider<app.network.api.ApiService> filesPreviewCacheDaoProvider;
  Provider<app.network.api.ApiService> apiServiceProvider;
  // Two directories from appModule, each a singleton. The file manager and both file preview
  // repositories (ids 57 and 117) receive them together, so a change to either directory binding
  // reaches all three.
  Provider<java.io.File> previewFilesDirProvider;
  Provider<java.io.File> previewCacheDirProvider;
  Provider<app.files2.FileManager> fileManagerProvider;
  Provider<app.di.modules.FilePreviewCacheRepository> filePreviewCacheRepositoryProvider;
  Provider<app.di.modules.FilePreviewStore> filePreviewStoreProvider;
  Provider<app.files2.FileStore> fileStoreProvider;
  Provider<app.files2.FilePreviewRepository> filePreviewRepositoryProvider;
  Provider<app.files2.FileRepository> fileRepositoryProvider;
  Provider<app.database.dao.MessageReminderDao> messageReminderDao2Provider;
  Provider<app.database.dao.MessageReminderDao> messageReminderDaoProvider;
  Provider<app.database.dao.SecondaryAttachmentDao> secondaryAttachmentDao2Provider;
  Provider<app.database.dao.SecondaryAttachmentDao> secondaryAttachmentDaoProvider;
  Provider<app.database.dao.ReactionsDao> reactionsDao2Provider;
  Provider<app.database.dao.ReactionsDao> reactionsDaoProvider;
  Provider<app.database.dao.LinkPreviewDao> linkPreviewDao2Provider;
  Provider<app.database.dao.LinkPreviewDao> linkPreviewDaoProvider;
  Provider<app.database.dao.PreviewMessageDao> previewMessageDaoProvider;
  Provider<app.database.dao.PreviewMessageDao> attachmentDao2Provider;
  Provider<app.database.dao.OutboxDao> filesUploadJobDaoProvider;
  Provider<app.database.dao.OutboxDao> outboxDaoProvider;
  Provider<app.users.AffectedUsersDao> affectedUsersDao2Provider;
  Provider<app.users.AffectedUsersDao> affectedUsersDaoProvider;
  Provider<app.workspace.ChannelLastAccessPreferences> channelLastAccessPreferencesProvider;
  Provider<chat.access.ChannelAccessStore> channelAccessStoreProvider;
  Provider<com.alrilia.feature.database.AlriliaDatabase> alriliaDatabaseProvider;
  Provider<app.channel.data.ChannelsRepository> channelsRepositoryProvider;
  Provider<app.database.dao.SyncDao> userGroupDaoProvider;
  Provider<app.database.dao.SyncDao> syncDaoProvider;
  Provider<app.userGroup.args.UserGroupRepository> userGroupRepositoryProvider;
  Provider<app.workspace.WorkspaceApi> workspaceApiProvider;
  Provider<app.callback.CustomEmojiApi> customEmojiApiProvider;
  Provider<app.callback.EmojisRepository> emojisRepositoryProvider;
  Provider<app.workspace.factories.MentionsRepository> mentionsRepositoryProvider;
  Provider<app.richtext.BlockTextMapper> blockTextMapperProvider;
  Provider<app.text.MessageTextFormatter> messageTextFormatterProvider;
  Provider<app.auth4.AuthApi> authApi2Provider;
  Provider<credentials.CredentialsRepository> credentialsRepositoryProvider;
  Provider<app.auth4.TokenRefreshInterceptor> tokenRefreshInterceptor2Provider;
  Provider<app.audio3.AudioCacheImpl> audioCacheImplProvider;
  Provider<app.audio3.AudioCache> audioCacheProvider;
  // The single coroutine scope of this component, from applicationHolder. Audio data, the audio
  // player, the recording clock, the call events receiver, notification sync, message publishing,
  // file uploading, the draft manager and the services given setAppScope all share it.
  Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;
  Provider<app.audio3.AudioDataSource> audioDataSourceProvider;
  Provider<app.audio3.AudioDataProvider> audioDataProviderProvider;
  Provider<app.audio3.AudioPlayerFactoryImpl> audioPlayerFactoryImplProvider;
  Provider<app.audio3.AudioPlayerFactory> audioPlayerFactoryProvider;
  Provider<app.audio3.SharedPrefsAudioPreferences> sharedPrefsAudioPreferencesProvider;
  Provider<app.audio3.AudioPreferences> audioPreferencesProvider;
  // The ContextProvider given to every use case created through injectInteractorUseCase. Because
  // it is a DoubleCheck singleton, all of those use cases hold the same instance; the first
  // interactor use case built creates it.
  Provider<app.interactor.ContextProvider> interactorContextProvider;
  Provider<app.audio3.UpdateLocalAudioFileUseCase> updateLocalAudioFileUseCaseProvider;
  Provider<app.audio3.AlriliaAudioPlayer> alriliaAudioPlayerProvider;
  Provider<app.audio3.AudioPlayer> audioPlayerProvider;
  Provider<app.database.dao.ItemDao> workspacesDaoProvider;
  Provider<app.database.dao.ItemDao> itemDaoProvider;
  Provider<messages.LinkPreviewRepository> linkPreviewRepositoryProvider;
  Provider<app.database.query.ThreadApi> threadsDaoProvider;
  Provider<app.database.query.ThreadApi> threadApiProvider;
  Provider<app.database.query.ThreadsMembershipDao> threadsMembershipDaoProvider;
  Provider<app.database.query.ThreadsMembershipDao> threadBatchApiProvider;
  Provider<app.database.dao.BlockDao> draftsDaoProvider;
  Provider<app.database.dao.BlockDao> blockDaoProvider;
  Provider<app.database.dao.IntegrationsDao> integrationsDao2Provider;
  Provider<app.database.dao.IntegrationsDao> integrationsDaoProvider;
  Provider<com.alrilia.feature.conversation.data.MessagesRepository> messagesRepositoryProvider;
  Provider<app.di.providers.FileRepository> fileRepository2Provider;
  Provider<app.conversation.MessagesApi> messagesApiProvider;
  Provider<app.search.SearchRepository> searchRepositoryProvider;
  Provider<app.saveditems.SavedItemsRepository> savedItemsRepositoryProvider;
  Provider<app.di.modules.FilePreviewRepository> filePreviewRepository2Provider;
  Provider<app.di.modules.FilePreviewGateway> filePreviewGatewayProvider;
  Provider<app.database.dao.RecordDao> shareMessageDaoProvider;
  Provider<app.database.dao.RecordDao> recordDaoProvider;
  Provider<channel.data.ChannelsRepository> channelsRepository2Provider;
  Provider<app.database.dao.CredentialsDao> credentialsDao2Provider;
  Provider<app.credentials.CredentialsSource> credentialsSourceProvider;
  Provider<conversation.text.spans.SpannableBlockConverter> spannableBlockConverterProvider;
  Provider<app.richtext2.RichTextEditor> richTextEditorProvider;
  Provider<app.notifications.NotificationDao> notifSyncDaoProvider;
  Provider<app.notifications.NotificationDao> notificationDaoProvider;
  Provider<app.notifications.NotificationRepository> notificationRepositoryProvider;
  Provider<members.GetUserDetailsUseCase> getUserDetailsUseCaseProvider;
  Provider<notifications.NotificationSync> notificationSyncProvider;
  Provider<app.audio.recorder.RecordingClock> recordingClockProvider;
  Provider<app.audio.recorder.RecordingStorage> recordingStorageProvider;
  Provider<app.audio.recorder.MediaRecorderController> mediaRecorderControllerProvider;
  Provider<com.alrilia.feature.audio.recorder.AlriliaAudioRecorderManager> alriliaAudioRecorderManagerProvider;
  Provider<recording.RecordingManager> recordingManagerProvider;
  Provider<media.MediaHelper> mediaHelperProvider;
  Provider<app.annotations2.NetworkStatusMonitor> networkStatusMonitorProvider;
  Provider<app.common.di.VideoFileCache> videoFileCacheProvider;
  Provider<app.common.di.VideoCache> videoCacheProvider;
  Provider<app.common.di.HttpDataSourceProvider> httpDataSourceProviderProvider;
  Provider<app.common.di.DataSourceProvider> dataSourceProviderProvider;
  Provider<app.common.di.ExoPlayerFactory> exoPlayerFactoryProvider;
  Provider<app.common.di.PlayerFactory> playerFactoryProvider;
  Provider<app.common.di.PlaybackController> playbackControllerProvider;
  Provider<app.common.di.PlaybackControl> playbackControlProvider;
  Provider<deeplink.DeepLinkHelper> deepLinkHelperProvider;
  Provider<app.injection.ConnectivityMonitor> connectivityMonitorProvider;
  Provider<app.workspace.ActiveWorkspaceStore> activeWorkspaceStoreProvider;
  Provider<calls2.CallApi> callApiProvider;
  Provider<app.calls.CallsRepository> callsRepositoryProvider;
  // Not wrapped in DoubleCheck, so nothing here caches what its factory returns. The ClientConfig
  // singleton (id 149) is its only reader, so in practice it is asked once per component.
  Provider<okhttp3.OkHttpClient.Builder> okHttpClientBuilderProvider;
  Provider<app.cache.ClientConfig> clientConfigProvider;
  Provider<typing.TypingEventStore> typingEventStoreProvider;
  Provider<threads2.ThreadsApi> threadsApiProvider;
  Provider<app.threads.ThreadsDataSourceImpl> threadsDataSourceImplProvider;
  Provider<app.threads.ThreadsDataSource> threadsDataSourceProvider;
  Provider<app.events.usecase.SaveMessageAndUpdateUnreadCountUseCase> saveMessageAndUpdateUnreadCountUseCaseProvider;
  Provider<app.di.sync.ReactionsRepository> reactionsRepositoryProvider;
  Provider<app.events.usecase.UpdateReactionsUseCase> updateReactionsUseCaseProvider;
  Provider<app.events.usecase.NewUserInChannelUseCase> newUserInChannelUseCaseProvider;
  Provider<app.events.usecase.UserLeftChannelUseCase> userLeftChannelUseCaseProvider;
  Provider<app.events.usecase.UserUpsertUseCase> userUpsertUseCaseProvider;
  Provider<app.link_preview.LinkPreviewRepository> linkPreviewRepository2Provider;
  Provider<app.events.usecase.MessageDeletedUseCase> messageDeletedUseCaseProvider;
  Provider<app.events.usecase.MessageUpdatedUseCase> messageUpdatedUseCaseProvider;
  Provider<app.di.MarkThreadAsReadUseCase> markThreadAsReadUseCaseProvider;
  Provider<app.di.MarkAllThreadsAsReadUseCase> markAllThreadsAsReadUseCaseProvider;
  Provider<app.di.UpdateThreadTimestampUseCase> updateThreadTimestampUseCaseProvider;
  Provider<app.events.usecase.UpdateUserDndUseCase> updateUserDndUseCaseProvider;
  Provider<app.events.usecase.UpdateNotificationSettingsUseCase> updateNotificationSettingsUseCaseProvider;
  Provider<app.events.usecase.MarkThreadAsFollowingUseCase> markThreadAsFollowingUseCaseProvider;
  Provider<app.pinned.PinnedMessagesRepository> pinnedMessagesRepositoryProvider;
  Provider<app.events.usecase.PinnedMessageUseCase> pinnedMessageUseCaseProvider;
  Provider<app.events.usecase.UpdateChannelArchiveStatusUseCase> updateChannelArchiveStatusUseCaseProvider;
  Provider<app.events.usecase.UpdateChannelHiddenStatusUseCase> updateChannelHiddenStatusUseCaseProvider;
  Provider<app.events.usecase.UpdateChannelMuteStatusUseCase> updateChannelMuteStatusUseCaseProvider;
  Provider<app.activeUser.UpdateActiveUserFromWebSocketUseCase> updateActiveUserFromWebSocketUseCaseProvider;
  Provider<app.events.usecase.UpdateSavedItemsUseCase> updateSavedItemsUseCaseProvider;
  Provider<app.events.usecase.UpdateChannelNotificationSettingsUseCase> updateChannelNotificationSettingsUseCaseProvider;
  Provider<app.channels.DeleteAllChannelDataUseCase> deleteAllChannelDataUseCaseProvider;
  Provider<app.events.usecase.MessageScheduledUseCase> messageScheduledUseCaseProvider;
  Provider<app.events.usecase.ScheduledMessageProcessedUseCase> scheduledMessageProcessedUseCaseProvider;
  Provider<app.calls.domain.CallEventsReceiver> callEventsReceiverProvider;
  Provider<app.ui.navigation.UpdateCallParticipantsUseCase> updateCallParticipantsUseCaseProvider;
  Provider<app.events.usecase.UpdateChannelSectionsUseCase> updateChannelSectionsUseCaseProvider;
  Provider<app.conversation.AppsApi> appsApiProvider;
  Provider<commands.model.IntegrationsRepository> integrationsRepositoryProvider;
  Provider<app.events.usecase.AppIntegrationUseCase> appIntegrationUseCaseProvider;
  Provider<app.events.usecase.LinkPreviewFilesUseCase> linkPreviewFilesUseCaseProvider;
  Provider<notifications.MarkLocallyAsReadUseCase> markLocallyAsReadUseCaseProvider;
  Provider<app.draft.action.DraftApi> draftApiProvider;
  Provider<app.drafts.DraftsStore> draftsStoreProvider;
  Provider<app.scheduled.ScheduledMessagesApi> scheduledMessagesApiProvider;
  Provider<app.drafts.ScheduledMessagesStore> scheduledMessagesStoreProvider;
  Provider<app.drafts.UploadJobsStore> uploadJobsStoreProvider;
  Provider<app.drafts.TempMessagesRepository> tempMessagesRepositoryProvider;
  Provider<app.events.usecase.CreateOrUpdateDraftMessageUseCase> createOrUpdateDraftMessageUseCaseProvider;
  Provider<app.events.usecase.DraftMessageDeletedUseCase> draftMessageDeletedUseCaseProvider;
  Provider<com.alrilia.feature.events.events.RealtimeEventHandler> realtimeEventHandlerProvider;
  Provider<app.socket.WebSocketService> webSocketServiceProvider;
  Provider<credentials.RefreshTokenUseCase> refreshTokenUseCaseProvider;
  Provider<app.work.AlriliaWorkerFactory> alriliaWorkerFactoryProvider;
  // A second PushTokenStore type, from app.ui.common2, separate from the app.ui.base one (id 14)
  // that the workspace repository takes. Only the push-token registration factory reads this one.
  Provider<app.ui.common2.PushTokenStore> pushTokenStore2Provider;
  Provider<com.alrilia.feature.notifications.RegisterPushTokenUseCase> registerPushTokenUseCaseProvider;
  Provider<quickreply.QuickReplyApi> quickReplyApiProvider;
  Provider<com.alrilia.feature.notifications.quick_reply.PublishQuickReplyUseCase> publishQuickReplyUseCaseProvider;
  Provider<app.auth.AuthService> authServiceProvider;
  Provider<app.auth.login.LoginUseCase> loginUseCaseProvider;
  Provider<app.database.dao.RecordWriter> webHookDaoProvider;
  Provider<app.database.dao.RecordWriter> recordWriterProvider;
  Provider<home.LogoutUseCase> logoutUseCaseProvider;
  Provider<app.auth.join.JoinViewModel> joinViewModelProvider;
  Provider<app.auth.login.SsoUrlBuilder> ssoUrlBuilderProvider;
  Provider<app.auth2.ResetPasswordViewModel> resetPasswordViewModelProvider;
  Provider<app.auth4.AuthService> authService2Provider;
  Provider<app.messages2.AppsApi> appsApi2Provider;
  Provider<conversation.integrations.IntegrationsRepository> integrationsRepository2Provider;
  Provider<app.work.AlriliaWorkManagerService> alriliaWorkManagerServiceProvider;
  Provider<app.home.LogoutUseCase> logoutUseCase2Provider;
  Provider<app.ui2.CreateWorkspaceNameUseCase> createWorkspaceNameUseCaseProvider;
  Provider<app.auth3.AuthManager> authManagerProvider;
  Provider<app.auth3.AuthViewModel> authViewModelProvider;
  // Filled by id 201 with Dispatchers.IO. It is unwrapped, yet every get() returns the same shared
  // dispatcher object, which many view models and the threads view model factory receive.
  Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;
  Provider<app.callback.EmojiViewModel> emojiViewModelProvider;
  Provider<app.calls.incoming.IncomingCallViewModel> incomingCallViewModelProvider;
  Provider<app.calls.members.CallMembersViewModel> callMembersViewModelProvider;
  Provider<app.insets.WorkspaceAnalytics> workspaceAnalytics2Provider;
  Provider<app.channel.create.NewChannelViewModel> newChannelViewModelProvider;
  Provider<app.channel.members.MembersViewModel> membersViewModelProvider;
  Provider<app.channels.MuteChannelUseCase> muteChannelUseCaseProvider;
  Provider<app.channels.UpdateChannelNotificationSettingsUseCase> updateChannelNotificationSettingsUseCase2Provider;
  Provider<app.channel.settings.ChannelNotificationSettingsViewModel> channelNotificationSettingsViewModelProvider;
  Provider<app.channel.GetChannelUseCase> getChannelUseCaseProvider;
  Provider<app.channel.ClearChannelNotificationsUseCase> clearChannelNotificationsUseCaseProvider;
  Provider<app.channels.GetChannelUseCase> getChannelUseCase2Provider;
  Provider<app.channels.SubscribeChannelNotificationsUseCase> subscribeChannelNotificationsUseCaseProvider;
  Provider<app.channel.SetChannelHiddenUseCase> setChannelHiddenUseCaseProvider;
  Provider<com.alrilia.feature.conversation.data.SendTypingUseCase> sendTypingUseCaseProvider;
  Provider<app.conversation.actions.ConversationViewModel> conversationViewModelProvider;
  Provider<app.conversation.actions.MessageActionsViewModel> messageActionsViewModelProvider;
  Provider<app.conversation.di.DirectMessagesViewModel> directMessagesViewModelProvider;
  Provider<app.conversation.messages.AttachItemViewModel> attachItemViewModelProvider;
  Provider<app.conversation.messages.SuggestionsViewModel> suggestionsViewModelProvider;
  Provider<app.conversation.messages.WorkspaceEmojiViewModel> workspaceEmojiViewModelProvider;
  Provider<app.customstatus.CustomStatusRepository> customStatusRepositoryProvider;
  Provider<app.customstatus.CustomStatusViewModel> customStatusViewModelProvider;
  Provider<app.di.factories.FiltersViewModel> filtersViewModelProvider;
  Provider<app.di.sync.GetMessageReactionsUseCase> getMessageReactionsUseCaseProvider;
  Provider<app.di.sync.ToggleReactionUseCase> toggleReactionUseCaseProvider;
  Provider<app.di.sync.ReactionsViewModel> reactionsViewModelProvider;
  Provider<app.di.providers2.MediaCompressor> mediaCompressorProvider;
  Provider<app.providers.TemporaryFileCopier> temporaryFileCopierProvider;
  Provider<app.files.usecase.CreateUploadJobTask> createUploadJobTaskProvider;
  Provider<app.conversation.UpdateDraftMessageUseCase> updateDraftMessageUseCaseProvider;
  Provider<app.conversation.UpdateDraftChannelUseCase> updateDraftChannelUseCaseProvider;
  Provider<app.conversation.SendMessageUseCase> sendMessageUseCaseProvider;
  Provider<app.drafts.DeleteDraftFileUseCase> deleteDraftFileUseCaseProvider;
  Provider<app.conversation.MarkMessageAsPendingUseCase> markMessageAsPendingUseCaseProvider;
  Provider<app.drafts.DraftMessageViewModel> draftMessageViewModelProvider;
  Provider<app.home.OpenDirectChannelWithUserUseCase> openDirectChannelWithUserUseCaseProvider;
  Provider<app.messages2.SendMessageUseCase> sendMessageUseCase2Provider;
  Provider<app.draft.DraftMessageManager> draftMessageManagerProvider;
  Provider<app.share.providers.FileRepository> fileRepository3Provider;
  Provider<app.scheduledmessage.ScheduledMessageDeleteUseCase> scheduledMessageDeleteUseCaseProvider;
  Provider<app.scheduledmessage.ScheduledMessageSendNowUseCase> scheduledMessageSendNowUseCaseProvider;
  Provider<app.recurrence.RecurrenceTextFormatter> recurrenceTextFormatterProvider;
  Provider<app.schedule.ScheduledMessageManager> scheduledMessageManagerProvider;
  Provider<app.files.usecase.UploadFileLoader> uploadFileLoaderProvider;
  Provider<app.files.usecase.DeleteFileUseCase> deleteFileUseCaseProvider;
  Provider<app.drafts.UploadFileManager> uploadFileManagerProvider;
  Provider<app.drafts.TempMessagesViewModel> tempMessagesViewModelProvider;
  Provider<app.drafts.ui.DraftsViewModel> draftsViewModelProvider;
  Provider<app.gifs.GifApi> gifApiProvider;
  Provider<app.gifs3.InMemoryGifsDataSource> inMemoryGifsDataSourceProvider;
  Provider<app.gifs3.GifsDataSource> gifsDataSourceProvider;
  Provider<app.gifs3.GifsRepositoryImpl> gifsRepositoryImplProvider;
  Provider<app.gifs3.GifsRepository> gifsRepositoryProvider;
  Provider<app.gifs2.GifsViewModel> gifsViewModelProvider;
  Provider<app.invite.emails.InvitePeopleViewModel> invitePeopleViewModelProvider;
  Provider<app.jumpto.JumpToViewModel> jumpToViewModelProvider;
  Provider<app.messageshare.MessageShareViewModel> messageShareViewModelProvider;
  Provider<app.navigation.args2.PinnedMessagesRepository> pinnedMessagesRepository2Provider;
  Provider<app.navigation.args2.PinnedMessagesViewModel> pinnedMessagesViewModelProvider;
  Provider<app.providers.ShareBundle> shareBundleProvider;
  Provider<app.profile.EditUserProfileViewModel> editUserProfileViewModelProvider;
  Provider<app.profile.UserProfileViewModel> userProfileViewModelProvider;
  Provider<reports.ReportApi> reportApiProvider;
  Provider<reports.ReportRepository> reportRepositoryProvider;
  Provider<app.report.ReportToAlriliaViewModel> reportToAlriliaViewModelProvider;
  Provider<app.saveditems.SavedItemsViewModel> savedItemsViewModelProvider;
  Provider<app.di.messages.ScheduleMessageUseCase> scheduleMessageUseCaseProvider;
  Provider<app.di.messages.ScheduledMessageDeleteUseCase> scheduledMessageDeleteUseCase2Provider;
  Provider<app.di.messages.ScheduledMessageSendNowUseCase> scheduledMessageSendNowUseCase2Provider;
  Provider<app.schedule.ScheduleMessagesViewModel> scheduleMessagesViewModelProvider;
  Provider<app.search.SearchManager> searchManagerProvider;
  Provider<app.search.SearchViewModel> searchViewModelProvider;
  Provider<app.search.preview.PreviewMessageRepository> previewMessageRepositoryProvider;
  Provider<app.conversation.messages.LoadFromMessageUseCase> loadFromMessageUseCaseProvider;
  Provider<app.search.preview.MessagesPreviewViewModel> messagesPreviewViewModelProvider;
  Provider<app.signup.workspace.CreateWorkspaceNameUseCase> createWorkspaceNameUseCase2Provider;
  Provider<app.signup.workspace.CreateWorkspaceNameViewModel> createWorkspaceNameViewModelProvider;
  Provider<app.threads.di.ThreadsViewModel> threadsViewModelProvider;
  Provider<app.ui.clicks.EditChannelViewModel> editChannelViewModelProvider;
  Provider<app.ui.fragments.ChannelBrowserViewModel> channelBrowserViewModelProvider;
  Provider<app.usergroup.UserGroupViewModel> userGroupViewModelProvider;
  Provider<home.OpenDirectChannelWithUserUseCase> openDirectChannelWithUserUseCase2Provider;
  Provider<channel.members.AddMembersViewModel> addMembersViewModelProvider;
  Provider<channel.members.MembersViewModel> membersViewModel2Provider;
  Provider<chat.ConversationSharedViewModel> conversationSharedViewModelProvider;
  Provider<app.calls.network.ExternalCallsApi> externalCallsApiProvider;
  Provider<app.calls.network.CallsApi> callsApiProvider;
  Provider<app.calls.repository.CallsRepository> callsRepository2Provider;
  Provider<app.calls.direct.PeerConnectionFactoryProvider> peerConnectionFactoryProviderProvider;
  Provider<users.GetUserDetailsUseCase> getUserDetailsUseCase2Provider;
  Provider<app.calls.direct.DirectCallsManager> directCallsManagerProvider;
  Provider<calls.group.ReactionsEventProcessor> reactionsEventProcessorProvider;
  Provider<calls.group.GroupCallsManager> groupCallsManagerProvider;
  Provider<io.livekit.android.audio.AudioSwitchHandler> audioSwitchHandlerProvider;
  Provider<app.audio2.AudioSwitchManager> audioSwitchManagerProvider;
  Provider<app.call.sound.SoundPlayer> soundPlayerProvider;
  Provider<app.call.sound.CallSoundController> callSoundControllerProvider;
  Provider<app.di.factories2.TempNotificationsManager> tempNotificationsManagerProvider;
  Provider<system.LockManager> lockManagerProvider;
  Provider<app.di.providers.ExceptionHandlerChain> exceptionHandlerChainProvider;
  Provider<app.workspace.WebSocketConnectionApi> webSocketConnectionApiProvider;
  Provider<app.websocket.TempWebSocketService> tempWebSocketServiceProvider;
  Provider<com.alrilia.feature.calls.AlriliaCallsViewModel> alriliaCallsViewModelProvider;
  Provider<com.alrilia.feature.calls.CallViewModel> callViewModelProvider;
  Provider<app.calls.domain.VideoCapturerFactory> videoCapturerFactoryProvider;
  Provider<com.alrilia.feature.calls.staging_area.StagingAreaViewModel> stagingAreaViewModelProvider;
  Provider<channel.members.JoinChannelUseCase> joinChannelUseCaseProvider;
  Provider<app.channels.HideChannelUseCase> hideChannelUseCaseProvider;
  Provider<channel.members.ArchiveChannelUseCase> archiveChannelUseCaseProvider;
  Provider<com.alrilia.feature.channel.details.ChannelDetailsViewModel> channelDetailsViewModelProvider;
  Provider<com.alrilia.feature.conversation.ChannelViewModel> channelViewModelProvider;
  Provider<app.conversation.DeleteMessageUseCase> deleteMessageUseCaseProvider;
  Provider<app.pinned.TogglePinnedMessage> togglePinnedMessageProvider;
  Provider<app.conversation.MessageReminderUseCase> messageReminderUseCaseProvider;
  Provider<app.conversation.MessageLoader> messageLoaderProvider;
  Provider<app.conversation.RemoveReplyFromChannelUseCase> removeReplyFromChannelUseCaseProvider;
  Provider<com.alrilia.feature.conversation.MessagesViewModel> messagesViewModelProvider;
  Provider<com.alrilia.feature.conversation.remind_me.dialog.RemindMeViewModel> remindMeViewModelProvider;
  Provider<app.conversation.files.UploadFileUseCase> uploadFileUseCaseProvider;
  Provider<com.alrilia.feature.fenvaro.ui.FilePreviewViewModel> filePreviewViewModelProvider;
  Provider<com.alrilia.feature.initial.ExtractReferrerUseCase> extractReferrerUseCaseProvider;
  Provider<startup.WorkspaceIdResolver> workspaceIdResolverProvider;
  Provider<app.workspace.WorkspaceSwitchUseCase> workspaceSwitchUseCaseProvider;
  Provider<com.alrilia.feature.initial.InitialViewModel> initialViewModelProvider;
  Provider<com.alrilia.feature.newmessage.NewMessageViewModel> newMessageViewModelProvider;
  Provider<cake.CakeApi> cakeApiProvider;
  Provider<app.cake.GetCakeTokenUseCase> getCakeTokenUseCaseProvider;
  Provider<com.alrilia.feature.profile.manage_cake.ManageCakeWebViewModel> manageCakeWebViewModelProvider;
  Provider<com.alrilia.feature.settings.UpdateNotificationSettingsUseCase> updateNotificationSettingsUseCase2Provider;
  Provider<com.alrilia.feature.settings.SetSyncPeriodUseCase> setSyncPeriodUseCaseProvider;
  Provider<com.alrilia.feature.settings.NotificationSettingsViewModel> notificationSettingsViewModelProvider;
  Provider<commands.model.IntegrationsViewModel> integrationsViewModelProvider;
  Provider<conversation.integrations.IntegrationsViewModel> integrationsViewModel2Provider;
  Provider<home.DeepLinkViewModel> deepLinkViewModelProvider;
  Provider<app.calls.inject.NotificationSharedPref> notificationSharedPrefProvider;
  Provider<app.channel.members.LeaveChannelUseCase> leaveChannelUseCaseProvider;
  Provider<home.HomeViewModel> homeViewModelProvider;
  Provider<um.DataSource> dataSourceProvider;
  Provider<app.workspace.GetWorkspaceInfoUseCase> getWorkspaceInfoUseCaseProvider;
  Provider<home.GetCurrentWorkspaceUseCase> getCurrentWorkspaceUseCaseProvider;
  Provider<app.publishing.MessagePublishingService> messagePublishingServiceProvider;
  Provider<app.di.providers2.FileUploader> fileUploaderProvider;
  Provider<app.di.providers2.UploadDependencies> uploadDependenciesProvider;
  Provider<scheduledmessages.ScheduledMessagesApi> scheduledMessagesApi2Provider;
  Provider<app.di.providers2.FileUploadingService> fileUploadingServiceProvider;
  Provider<app.workspace.state.WorkspaceDataHolder> workspaceDataHolderProvider;
  Provider<app.di.database.RetentionApi> retentionApiProvider;
  Provider<app.di.database.RetentionRepository> retentionRepositoryProvider;
  Provider<home.WorkspaceViewModel> workspaceViewModelProvider;
  Provider<invite.InviteCallParticipantsViewModel> inviteCallParticipantsViewModelProvider;
  Provider<lead.GetStartedViewModel> getStartedViewModelProvider;
  Provider<login.LogInWithPasswordViewModel> logInWithPasswordViewModelProvider;
  Provider<notifications.NotificationViewModel> notificationViewModelProvider;
  Provider<preferences.PreferencesViewModel> preferencesViewModelProvider;
  Provider<reactions.ReactionsApi> reactionsApiProvider;
  Provider<reactions.ReactionsRepository> reactionsRepository2Provider;
  Provider<reactions.ToggleReactionUseCase> toggleReactionUseCase2Provider;
  Provider<reactions.ReactionsViewModel> reactionsViewModel2Provider;
  Provider<reactions.UsersReactionViewModel> usersReactionViewModelProvider;
  Provider<share.flow.ShareViewModel> shareViewModelProvider;
  Provider<signup.lead.VerifyLeadViewModel> verifyLeadViewModelProvider;
  Provider<workspaceentry.WorkspaceEntryViewModel> workspaceEntryViewModelProvider;
  // An unscoped binding for viewModelMap() itself. Like the factory, each get() rebuilds a map
  // over the same 69 provider fields.
  Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

  // Takes the inputs that come from outside the graph, keeps them in fields and wires every
  // provider. No bound object is built here; only provider objects are created, and every real
  // construction waits for a later get().
  public DaggerAppComponent(ApplicationHolder applicationHolderParam,
      ApiClientFactory apiClientFactoryParam, AlriliaDatabaseFactory alriliaDatabaseFactoryParam,
      ContentUriHelper contentUriHelperParam, FilesModule filesModuleParam, AppModule appModuleParam) {
    this.applicationHolder = applicationHolderParam;
    this.apiClientFactory = apiClientFactoryParam;
    this.alriliaDatabaseFactory = alriliaDatabaseFactoryParam;
    this.contentUriHelper = contentUriHelperParam;
    this.filesModule = filesModuleParam;
    this.appModule = appModuleParam;
    // This call must follow the field assignments. initialize() passes apiClientFactory,
    // applicationHolder, appModule and filesModule straight into factory constructors, which would
    // receive null if these fields were still unset.
    initialize();
  }

  // Fills every provider field. SwitchingProviders read component fields only when get() runs, so
  // their order does not matter. The factories created with new near the end, however, receive the
  // field values as they are at that moment, so every field they take must be assigned above them.
  // Nothing here calls get().
  private void initialize() {
    // Both placeholders come first so that later providers, and the setDelegate calls themselves,
    // can refer to these fields before their delegates exist.
    this.userIdStoreProvider = new DelegateFactory<>();
    this.workspacePreferencesProvider = new DelegateFactory<>();
    // A dao case calls the database accessor on every get(). The DoubleCheck wrapper is what makes
    // the result a singleton: it builds the object on first use and returns that same object
    // afterwards, from any thread.
    this.credentialsDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.SyncStateDao>(appComponent, 0));
    // Unwrapped alias: id 1 forwards to the field above, so it needs no cache of its own and still
    // always yields the same DAO.
    this.syncStateDaoProvider = new SwitchingProvider<app.database.dao.SyncStateDao>(appComponent, 1);
    this.workspaceDao2Provider = DoubleCheck.provider(new SwitchingProvider<ui.WorkspaceDao>(appComponent, 2));
    this.workspaceDaoProvider = new SwitchingProvider<ui.WorkspaceDao>(appComponent, 3);
    this.conversationDao2Provider = DoubleCheck.provider(new SwitchingProvider<ui.ConversationDao>(appComponent, 4));
    this.conversationDaoProvider = new SwitchingProvider<ui.ConversationDao>(appComponent, 5);
    this.userDetailsDaoProvider = DoubleCheck.provider(new SwitchingProvider<ui.UsersDao>(appComponent, 6));
    this.usersDaoProvider = new SwitchingProvider<ui.UsersDao>(appComponent, 7);
    this.reactionDao2Provider = DoubleCheck.provider(new SwitchingProvider<ui.ReactionDao>(appComponent, 8));
    this.reactionDaoProvider = new SwitchingProvider<ui.ReactionDao>(appComponent, 9);
    this.workspacePermissionsDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.RemoteFileDao>(appComponent, 10));
    this.remoteFileDaoProvider = new SwitchingProvider<app.database.dao.RemoteFileDao>(appComponent, 11);
    // Installs id 12, which returns workspacePreferencesProvider.get(). Since that provider is
    // scoped, the user-id store and the workspace preferences are one object. The delegate is left
    // unwrapped because a second cache around an already scoped result would add nothing.
    DelegateFactory.setDelegate(userIdStoreProvider, new SwitchingProvider<app.workspace.UserIdStore>(appComponent, 12));
    // Built from the user-id store, so the workspace timezone wraps the preferences object. It is
    // scoped, so there is one per component.
    this.workspaceTimezoneProvider = DoubleCheck.provider(new SwitchingProvider<app.workspace.WorkspaceTimezone>(appComponent, 13));
    this.pushTokenStoreProvider = DoubleCheck.provider(new SwitchingProvider<app.ui.base.PushTokenStore>(appComponent, 14));
    this.activeUserDao2Provider = DoubleCheck.provider(new SwitchingProvider<app.activeUser.ActiveUserDao>(appComponent, 15));
    this.activeUserDaoProvider = new SwitchingProvider<app.activeUser.ActiveUserDao>(appComponent, 16);
    this.workspaceAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<app.text.links.WorkspaceAnalytics>(appComponent, 17));
    // The workspace repository (id 18) is a singleton with eleven dependencies, starting with
    // Retrofit. The first get() that needs it builds all eleven, including the interceptor chain
    // behind Retrofit.
    this.workspaceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<com.alrilia.feature.workspace.WorkspaceRepository>(appComponent, 18));
    // The preferences' delegate is itself DoubleCheck-wrapped, so the DelegateFactory forwards to
    // one cached WorkspacePreferences. setDelegate accepts a delegate only once; a second call on
    // the same field throws IllegalStateException.
    DelegateFactory.setDelegate(workspacePreferencesProvider, DoubleCheck.provider(new SwitchingProvider<app.workspace.WorkspacePreferences>(appComponent, 19)));
    this.viewModelFactoryProvider = new SwitchingProvider<viewmodel.ViewModelFactory>(appComponent, 20);
    this.clipboardHelperProvider = DoubleCheck.provider(new SwitchingProvider<app.richtext2.ClipboardHelper>(appComponent, 21));
    this.clipboardHelper2Provider = DoubleCheck.provider(new SwitchingProvider<app.text.ClipboardHelper>(appComponent, 22));
    this.emojiDao2Provider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.EmojiDao>(appComponent, 23));
    this.emojiDaoProvider = new SwitchingProvider<app.database.dao.EmojiDao>(appComponent, 24);
    this.usersDao2Provider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.WorkspaceUsersDao>(appComponent, 25));
    this.workspaceUsersDaoProvider = new SwitchingProvider<app.database.dao.WorkspaceUsersDao>(appComponent, 26);
    this.userApiProvider = DoubleCheck.provider(new SwitchingProvider<users.UserApi>(appComponent, 27));
    this.usersRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<users.UsersRepository>(appComponent, 28));
    this.messagesDao2Provider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.MessagesDao>(appComponent, 29));
    this.messagesDaoProvider = new SwitchingProvider<app.database.dao.MessagesDao>(appComponent, 30);
    this.channelsDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.ChannelsDao>(appComponent, 31));
    this.channelDao3Provider = new SwitchingProvider<app.database.dao.ChannelsDao>(appComponent, 32);
    this.channelSectionDao2Provider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.ChannelSectionDao>(appComponent, 33));
    this.channelSectionDaoProvider = new SwitchingProvider<app.database.dao.ChannelSectionDao>(appComponent, 34);
    this.threadsUnreadDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.database.query.ThreadsUnreadDao>(appComponent, 35));
    this.threadStoreProvider = new SwitchingProvider<app.database.query.ThreadsUnreadDao>(appComponent, 36);
    this.pinnedMessagesDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.PinnedMessageDao>(appComponent, 37));
    this.pinnedMessageDaoProvider = new SwitchingProvider<app.database.dao.PinnedMessageDao>(appComponent, 38);
    this.scheduledMessageDao2Provider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.ScheduledMessageDao>(appComponent, 39));
    this.scheduledMessageDaoProvider = new SwitchingProvider<app.database.dao.ScheduledMessageDao>(appComponent, 40);
    this.callsDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.ChatDao>(appComponent, 41));
    this.chatDaoProvider = new SwitchingProvider<app.database.dao.ChatDao>(appComponent, 42);
    this.filesApiProvider = DoubleCheck.provider(new SwitchingProvider<app.files.api.FilesApi>(appComponent, 43));
    // The DAO from filesPreviewDao() is what ChannelRemoteSource consumers receive. Id 45 forwards
    // to this field, so both fields end at that one database object.
    this.filesPreviewDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.network.api.ChannelRemoteSource>(appComponent, 44));
    this.channelRemoteSourceProvider = new SwitchingProvider<app.network.api.ChannelRemoteSource>(appComponent, 45);
    this.filesDao2Provider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.FilesDao>(appComponent, 46));
    this.filesDaoProvider = new SwitchingProvider<app.database.dao.FilesDao>(appComponent, 47);
    this.savedItemsDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.StoreDao>(appComponent, 48));
    this.storeDaoProvider = new SwitchingProvider<app.database.dao.StoreDao>(appComponent, 49);
    this.searchDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.SettingsDao>(appComponent, 50));
    this.settingsDaoProvider = new SwitchingProvider<app.database.dao.SettingsDao>(appComponent, 51);
    this.filesPreviewCacheDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.network.api.ApiService>(appComponent, 52));
    this.apiServiceProvider = new SwitchingProvider<app.network.api.ApiService>(appComponent, 53);
    this.filePreviewCacheRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.di.modules.FilePreviewCacheRepository>(appComponent, 54));
    // FilePreviewStore has no constructor call of its own. Id 55 returns the
    // FilePreviewCacheRepository singleton, so the store and the cache repository are one object.
    this.filePreviewStoreProvider = new SwitchingProvider<app.di.modules.FilePreviewStore>(appComponent, 55);
    // Id 56 returns fileManagerProvider.get(). That field is assigned later in initialize(), which
    // works only because it is read when get() runs, not here.
    this.fileStoreProvider = new SwitchingProvider<app.files2.FileStore>(appComponent, 56);
    this.filePreviewRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.files2.FilePreviewRepository>(appComponent, 57));
    // Id 58 forwards to the FilePreviewRepository singleton, so the app.channel.data channels
    // repository, which takes this alias, and every direct user of id 57 share one preview
    // repository.
    this.fileRepositoryProvider = new SwitchingProvider<app.files2.FileRepository>(appComponent, 58);
    this.messageReminderDao2Provider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.MessageReminderDao>(appComponent, 59));
    this.messageReminderDaoProvider = new SwitchingProvider<app.database.dao.MessageReminderDao>(appComponent, 60);
    this.secondaryAttachmentDao2Provider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.SecondaryAttachmentDao>(appComponent, 61));
    this.secondaryAttachmentDaoProvider = new SwitchingProvider<app.database.dao.SecondaryAttachmentDao>(appComponent, 62);
    this.reactionsDao2Provider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.ReactionsDao>(appComponent, 63));
    this.reactionsDaoProvider = new SwitchingProvider<app.database.dao.ReactionsDao>(appComponent, 64);
    this.linkPreviewDao2Provider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.LinkPreviewDao>(appComponent, 65));
    this.linkPreviewDaoProvider = new SwitchingProvider<app.database.dao.LinkPreviewDao>(appComponent, 66);
    this.previewMessageDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.PreviewMessageDao>(appComponent, 67));
    this.attachmentDao2Provider = new SwitchingProvider<app.database.dao.PreviewMessageDao>(appComponent, 68);
    this.filesUploadJobDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.OutboxDao>(appComponent, 69));
    this.outboxDaoProvider = new SwitchingProvider<app.database.dao.OutboxDao>(appComponent, 70);
    this.affectedUsersDao2Provider = DoubleCheck.provider(new SwitchingProvider<app.users.AffectedUsersDao>(appComponent, 71));
    this.affectedUsersDaoProvider = new SwitchingProvider<app.users.AffectedUsersDao>(appComponent, 72);
    this.channelLastAccessPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<app.workspace.ChannelLastAccessPreferences>(appComponent, 73));
    this.channelAccessStoreProvider = new SwitchingProvider<chat.access.ChannelAccessStore>(appComponent, 74);
    // The database object itself. Id 75 returns the factory's database field rather than calling
    // an accessor, so this unwrapped provider still always gives the same object.
    this.alriliaDatabaseProvider = new SwitchingProvider<com.alrilia.feature.database.AlriliaDatabase>(appComponent, 75);
    this.channelsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.channel.data.ChannelsRepository>(appComponent, 76));
    this.userGroupDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.SyncDao>(appComponent, 77));
    this.syncDaoProvider = new SwitchingProvider<app.database.dao.SyncDao>(appComponent, 78);
    this.userGroupRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.userGroup.args.UserGroupRepository>(appComponent, 79));
    this.workspaceApiProvider = DoubleCheck.provider(new SwitchingProvider<app.workspace.WorkspaceApi>(appComponent, 80));
    this.customEmojiApiProvider = DoubleCheck.provider(new SwitchingProvider<app.callback.CustomEmojiApi>(appComponent, 81));
    this.emojisRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.callback.EmojisRepository>(appComponent, 82));
    this.mentionsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.workspace.factories.MentionsRepository>(appComponent, 83));
    this.blockTextMapperProvider = DoubleCheck.provider(new SwitchingProvider<app.richtext.BlockTextMapper>(appComponent, 84));
    this.messageTextFormatterProvider = DoubleCheck.provider(new SwitchingProvider<app.text.MessageTextFormatter>(appComponent, 85));
    this.authApi2Provider = DoubleCheck.provider(new SwitchingProvider<app.auth4.AuthApi>(appComponent, 86));
    this.credentialsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<credentials.CredentialsRepository>(appComponent, 87));
    this.tokenRefreshInterceptor2Provider = DoubleCheck.provider(new SwitchingProvider<app.auth4.TokenRefreshInterceptor>(appComponent, 88));
    this.audioCacheImplProvider = DoubleCheck.provider(new SwitchingProvider<app.audio3.AudioCacheImpl>(appComponent, 89));
    this.audioCacheProvider = new SwitchingProvider<app.audio3.AudioCache>(appComponent, 90);
    this.audioDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.audio3.AudioDataSource>(appComponent, 91));
    this.audioDataProviderProvider = new SwitchingProvider<app.audio3.AudioDataProvider>(appComponent, 92);
    this.audioPlayerFactoryImplProvider = DoubleCheck.provider(new SwitchingProvider<app.audio3.AudioPlayerFactoryImpl>(appComponent, 93));
    this.audioPlayerFactoryProvider = new SwitchingProvider<app.audio3.AudioPlayerFactory>(appComponent, 94);
    this.sharedPrefsAudioPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<app.audio3.SharedPrefsAudioPreferences>(appComponent, 95));
    this.audioPreferencesProvider = new SwitchingProvider<app.audio3.AudioPreferences>(appComponent, 96);
    this.interactorContextProvider = DoubleCheck.provider(new SwitchingProvider<app.interactor.ContextProvider>(appComponent, 97));
    this.updateLocalAudioFileUseCaseProvider = new SwitchingProvider<app.audio3.UpdateLocalAudioFileUseCase>(appComponent, 98);
    this.alriliaAudioPlayerProvider = DoubleCheck.provider(new SwitchingProvider<app.audio3.AlriliaAudioPlayer>(appComponent, 99));
    this.audioPlayerProvider = new SwitchingProvider<app.audio3.AudioPlayer>(appComponent, 100);
    this.workspacesDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.ItemDao>(appComponent, 101));
    this.itemDaoProvider = new SwitchingProvider<app.database.dao.ItemDao>(appComponent, 102);
    this.linkPreviewRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<messages.LinkPreviewRepository>(appComponent, 103));
    this.threadsDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.database.query.ThreadApi>(appComponent, 104));
    this.threadApiProvider = new SwitchingProvider<app.database.query.ThreadApi>(appComponent, 105);
    this.threadsMembershipDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.database.query.ThreadsMembershipDao>(appComponent, 106));
    this.threadBatchApiProvider = new SwitchingProvider<app.database.query.ThreadsMembershipDao>(appComponent, 107);
    this.draftsDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.BlockDao>(appComponent, 108));
    this.blockDaoProvider = new SwitchingProvider<app.database.dao.BlockDao>(appComponent, 109);
    this.integrationsDao2Provider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.IntegrationsDao>(appComponent, 110));
    this.integrationsDaoProvider = new SwitchingProvider<app.database.dao.IntegrationsDao>(appComponent, 111);
    this.messagesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<com.alrilia.feature.conversation.data.MessagesRepository>(appComponent, 112));
    this.fileRepository2Provider = DoubleCheck.provider(new SwitchingProvider<app.di.providers.FileRepository>(appComponent, 113));
    this.messagesApiProvider = DoubleCheck.provider(new SwitchingProvider<app.conversation.MessagesApi>(appComponent, 114));
    this.searchRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.search.SearchRepository>(appComponent, 115));
    this.savedItemsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.saveditems.SavedItemsRepository>(appComponent, 116));
    this.filePreviewRepository2Provider = DoubleCheck.provider(new SwitchingProvider<app.di.modules.FilePreviewRepository>(appComponent, 117));
    this.filePreviewGatewayProvider = new SwitchingProvider<app.di.modules.FilePreviewGateway>(appComponent, 118);
    this.shareMessageDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.RecordDao>(appComponent, 119));
    this.recordDaoProvider = new SwitchingProvider<app.database.dao.RecordDao>(appComponent, 120);
    this.channelsRepository2Provider = DoubleCheck.provider(new SwitchingProvider<channel.data.ChannelsRepository>(appComponent, 121));
    // Id 122 casts the SyncStateDao singleton to CredentialsDao. The object returned by
    // credentialsDao() must therefore implement both types, or the first get() here throws
    // ClassCastException. The credentials source (id 123) is its only reader.
    this.credentialsDao2Provider = new SwitchingProvider<app.database.dao.CredentialsDao>(appComponent, 122);
    this.credentialsSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.credentials.CredentialsSource>(appComponent, 123));
    this.spannableBlockConverterProvider = DoubleCheck.provider(new SwitchingProvider<conversation.text.spans.SpannableBlockConverter>(appComponent, 124));
    this.richTextEditorProvider = DoubleCheck.provider(new SwitchingProvider<app.richtext2.RichTextEditor>(appComponent, 125));
    this.notifSyncDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.notifications.NotificationDao>(appComponent, 126));
    this.notificationDaoProvider = new SwitchingProvider<app.notifications.NotificationDao>(appComponent, 127);
    this.notificationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.notifications.NotificationRepository>(appComponent, 128));
    // Unwrapped: each get() creates a new members.GetUserDetailsUseCase and sets its context
    // through injectUseCase. The notification sync factory takes this provider.
    this.getUserDetailsUseCaseProvider = new SwitchingProvider<members.GetUserDetailsUseCase>(appComponent, 129);
    this.recordingClockProvider = DoubleCheck.provider(new SwitchingProvider<app.audio.recorder.RecordingClock>(appComponent, 130));
    this.recordingStorageProvider = DoubleCheck.provider(new SwitchingProvider<app.audio.recorder.RecordingStorage>(appComponent, 131));
    this.mediaRecorderControllerProvider = DoubleCheck.provider(new SwitchingProvider<app.audio.recorder.MediaRecorderController>(appComponent, 132));
    this.alriliaAudioRecorderManagerProvider = DoubleCheck.provider(new SwitchingProvider<com.alrilia.feature.audio.recorder.AlriliaAudioRecorderManager>(appComponent, 133));
    this.recordingManagerProvider = new SwitchingProvider<recording.RecordingManager>(appComponent, 134);
    this.mediaHelperProvider = DoubleCheck.provider(new SwitchingProvider<media.MediaHelper>(appComponent, 135));
    this.networkStatusMonitorProvider = DoubleCheck.provider(new SwitchingProvider<app.annotations2.NetworkStatusMonitor>(appComponent, 136));
    this.videoFileCacheProvider = DoubleCheck.provider(new SwitchingProvider<app.common.di.VideoFileCache>(appComponent, 137));
    this.videoCacheProvider = new SwitchingProvider<app.common.di.VideoCache>(appComponent, 138);
    this.httpDataSourceProviderProvider = DoubleCheck.provider(new SwitchingProvider<app.common.di.HttpDataSourceProvider>(appComponent, 139));
    this.dataSourceProviderProvider = new SwitchingProvider<app.common.di.DataSourceProvider>(appComponent, 140);
    this.exoPlayerFactoryProvider = DoubleCheck.provider(new SwitchingProvider<app.common.di.ExoPlayerFactory>(appComponent, 141));
    this.playerFactoryProvider = new SwitchingProvider<app.common.di.PlayerFactory>(appComponent, 142);
    this.playbackControllerProvider = DoubleCheck.provider(new SwitchingProvider<app.common.di.PlaybackController>(appComponent, 143));
    this.playbackControlProvider = new SwitchingProvider<app.common.di.PlaybackControl>(appComponent, 144);
    this.deepLinkHelperProvider = DoubleCheck.provider(new SwitchingProvider<deeplink.DeepLinkHelper>(appComponent, 145));
    // Id 146 returns the workspace preferences again, so the active workspace store is that same
    // singleton under another type.
    this.activeWorkspaceStoreProvider = new SwitchingProvider<app.workspace.ActiveWorkspaceStore>(appComponent, 146);
    this.callApiProvider = DoubleCheck.provider(new SwitchingProvider<calls2.CallApi>(appComponent, 147));
    this.callsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.calls.CallsRepository>(appComponent, 148));
    this.clientConfigProvider = DoubleCheck.provider(new SwitchingProvider<app.cache.ClientConfig>(appComponent, 149));
    this.typingEventStoreProvider = DoubleCheck.provider(new SwitchingProvider<typing.TypingEventStore>(appComponent, 150));
    this.threadsApiProvider = DoubleCheck.provider(new SwitchingProvider<threads2.ThreadsApi>(appComponent, 151));
    this.threadsDataSourceProvider = new SwitchingProvider<app.threads.ThreadsDataSource>(appComponent, 152);
    this.reactionsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.di.sync.ReactionsRepository>(appComponent, 153));
    this.updateReactionsUseCaseProvider = new SwitchingProvider<app.events.usecase.UpdateReactionsUseCase>(appComponent, 154);
    this.userUpsertUseCaseProvider = new SwitchingProvider<app.events.usecase.UserUpsertUseCase>(appComponent, 155);
    this.linkPreviewRepository2Provider = DoubleCheck.provider(new SwitchingProvider<app.link_preview.LinkPreviewRepository>(appComponent, 156));
    this.markThreadAsReadUseCaseProvider = new SwitchingProvider<app.di.MarkThreadAsReadUseCase>(appComponent, 157);
    this.markAllThreadsAsReadUseCaseProvider = new SwitchingProvider<app.di.MarkAllThreadsAsReadUseCase>(appComponent, 158);
    this.updateThreadTimestampUseCaseProvider = new SwitchingProvider<app.di.UpdateThreadTimestampUseCase>(appComponent, 159);
    this.updateUserDndUseCaseProvider = new SwitchingProvider<app.events.usecase.UpdateUserDndUseCase>(appComponent, 160);
    this.updateNotificationSettingsUseCaseProvider = new SwitchingProvider<app.events.usecase.UpdateNotificationSettingsUseCase>(appComponent, 161);
    this.pinnedMessagesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.pinned.PinnedMessagesRepository>(appComponent, 162));
    this.pinnedMessageUseCaseProvider = new SwitchingProvider<app.events.usecase.PinnedMessageUseCase>(appComponent, 163);
    this.deleteAllChannelDataUseCaseProvider = new SwitchingProvider<app.channels.DeleteAllChannelDataUseCase>(appComponent, 164);
    this.messageScheduledUseCaseProvider = new SwitchingProvider<app.events.usecase.MessageScheduledUseCase>(appComponent, 165);
    this.scheduledMessageProcessedUseCaseProvider = new SwitchingProvider<app.events.usecase.ScheduledMessageProcessedUseCase>(appComponent, 166);
    // A singleton receiver built from the shared scope. The realtime event handler and both call
    // managers (ids 280 and 282) receive this one instance.
    this.callEventsReceiverProvider = DoubleCheck.provider(new SwitchingProvider<app.calls.domain.CallEventsReceiver>(appComponent, 167));
    this.updateCallParticipantsUseCaseProvider = new SwitchingProvider<app.ui.navigation.UpdateCallParticipantsUseCase>(appComponent, 168);
    this.appsApiProvider = DoubleCheck.provider(new SwitchingProvider<app.conversation.AppsApi>(appComponent, 169));
    this.integrationsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<commands.model.IntegrationsRepository>(appComponent, 170));
    this.appIntegrationUseCaseProvider = new SwitchingProvider<app.events.usecase.AppIntegrationUseCase>(appComponent, 171);
    this.draftApiProvider = DoubleCheck.provider(new SwitchingProvider<app.draft.action.DraftApi>(appComponent, 172));
    this.draftsStoreProvider = DoubleCheck.provider(new SwitchingProvider<app.drafts.DraftsStore>(appComponent, 173));
    this.scheduledMessagesApiProvider = DoubleCheck.provider(new SwitchingProvider<app.scheduled.ScheduledMessagesApi>(appComponent, 174));
    this.scheduledMessagesStoreProvider = DoubleCheck.provider(new SwitchingProvider<app.drafts.ScheduledMessagesStore>(appComponent, 175));
    this.uploadJobsStoreProvider = DoubleCheck.provider(new SwitchingProvider<app.drafts.UploadJobsStore>(appComponent, 176));
    this.tempMessagesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.drafts.TempMessagesRepository>(appComponent, 177));
    this.createOrUpdateDraftMessageUseCaseProvider = new SwitchingProvider<app.events.usecase.CreateOrUpdateDraftMessageUseCase>(appComponent, 178);
    this.draftMessageDeletedUseCaseProvider = new SwitchingProvider<app.events.usecase.DraftMessageDeletedUseCase>(appComponent, 179);
    // The realtime event handler singleton. Its case takes 39 dependencies, so its first get(),
    // whether through the WebSocket service or through an injection that asks for it, builds a
    // large part of the graph at once.
    this.realtimeEventHandlerProvider = DoubleCheck.provider(new SwitchingProvider<com.alrilia.feature.events.events.RealtimeEventHandler>(appComponent, 180));
    this.webSocketServiceProvider = DoubleCheck.provider(new SwitchingProvider<app.socket.WebSocketService>(appComponent, 181));
    this.refreshTokenUseCaseProvider = new SwitchingProvider<credentials.RefreshTokenUseCase>(appComponent, 182);
    this.alriliaWorkerFactoryProvider = DoubleCheck.provider(new SwitchingProvider<app.work.AlriliaWorkerFactory>(appComponent, 183));
    this.pushTokenStore2Provider = DoubleCheck.provider(new SwitchingProvider<app.ui.common2.PushTokenStore>(appComponent, 184));
    this.quickReplyApiProvider = DoubleCheck.provider(new SwitchingProvider<quickreply.QuickReplyApi>(appComponent, 185));
    this.publishQuickReplyUseCaseProvider = new SwitchingProvider<com.alrilia.feature.notifications.quick_reply.PublishQuickReplyUseCase>(appComponent, 186);
    // Unwrapped: each get() builds a new login use case. The join view model factory, the
    // log-in-with-password view model (id 330) and the auth manager (id 199) each read it.
    this.loginUseCaseProvider = new SwitchingProvider<app.auth.login.LoginUseCase>(appComponent, 187);
    this.webHookDaoProvider = DoubleCheck.provider(new SwitchingProvider<app.database.dao.RecordWriter>(appComponent, 188));
    this.recordWriterProvider = new SwitchingProvider<app.database.dao.RecordWriter>(appComponent, 189);
    this.logoutUseCaseProvider = new SwitchingProvider<home.LogoutUseCase>(appComponent, 190);
    // The SSO URL builder is a singleton and is also an entry in the view-model map, so every map
    // lookup for its class returns the same object.
    this.ssoUrlBuilderProvider = DoubleCheck.provider(new SwitchingProvider<app.auth.login.SsoUrlBuilder>(appComponent, 191));
    this.resetPasswordViewModelProvider = new SwitchingProvider<app.auth2.ResetPasswordViewModel>(appComponent, 192);
    this.authService2Provider = DoubleCheck.provider(new SwitchingProvider<app.auth4.AuthService>(appComponent, 193));
    this.appsApi2Provider = DoubleCheck.provider(new SwitchingProvider<app.messages2.AppsApi>(appComponent, 194));
    this.integrationsRepository2Provider = DoubleCheck.provider(new SwitchingProvider<conversation.integrations.IntegrationsRepository>(appComponent, 195));
    this.alriliaWorkManagerServiceProvider = DoubleCheck.provider(new SwitchingProvider<app.work.AlriliaWorkManagerService>(appComponent, 196));
    this.logoutUseCase2Provider = new SwitchingProvider<app.home.LogoutUseCase>(appComponent, 197);
    this.createWorkspaceNameUseCaseProvider = new SwitchingProvider<app.ui2.CreateWorkspaceNameUseCase>(appComponent, 198);
    this.authManagerProvider = DoubleCheck.provider(new SwitchingProvider<app.auth3.AuthManager>(appComponent, 199));
    this.authViewModelProvider = new SwitchingProvider<app.auth3.AuthViewModel>(appComponent, 200);
    this.coroutineDispatcherProvider = new SwitchingProvider<kotlinx.coroutines.CoroutineDispatcher>(appComponent, 201);
    this.emojiViewModelProvider = new SwitchingProvider<app.callback.EmojiViewModel>(appComponent, 202);
    this.incomingCallViewModelProvider = new SwitchingProvider<app.calls.incoming.IncomingCallViewModel>(appComponent, 203);
    this.callMembersViewModelProvider = new SwitchingProvider<app.calls.members.CallMembersViewModel>(appComponent, 204);
    this.workspaceAnalytics2Provider = DoubleCheck.provider(new SwitchingProvider<app.insets.WorkspaceAnalytics>(appComponent, 205));
    this.newChannelViewModelProvider = new SwitchingProvider<app.channel.create.NewChannelViewModel>(appComponent, 206);
    this.membersViewModelProvider = new SwitchingProvider<app.channel.members.MembersViewModel>(appComponent, 207);
    this.muteChannelUseCaseProvider = new SwitchingProvider<app.channels.MuteChannelUseCase>(appComponent, 208);
    this.updateChannelNotificationSettingsUseCase2Provider = new SwitchingProvider<app.channels.UpdateChannelNotificationSettingsUseCase>(appComponent, 209);
    this.channelNotificationSettingsViewModelProvider = new SwitchingProvider<app.channel.settings.ChannelNotificationSettingsViewModel>(appComponent, 210);
    this.getChannelUseCaseProvider = new SwitchingProvider<app.channel.GetChannelUseCase>(appComponent, 211);
    this.clearChannelNotificationsUseCaseProvider = new SwitchingProvider<app.channel.ClearChannelNotificationsUseCase>(appComponent, 212);
    this.getChannelUseCase2Provider = new SwitchingProvider<app.channels.GetChannelUseCase>(appComponent, 213);
    this.subscribeChannelNotificationsUseCaseProvider = new SwitchingProvider<app.channels.SubscribeChannelNotificationsUseCase>(appComponent, 214);
    this.setChannelHiddenUseCaseProvider = new SwitchingProvider<app.channel.SetChannelHiddenUseCase>(appComponent, 215);
    this.conversationViewModelProvider = new SwitchingProvider<app.conversation.actions.ConversationViewModel>(appComponent, 216);
    this.messageActionsViewModelProvider = new SwitchingProvider<app.conversation.actions.MessageActionsViewModel>(appComponent, 217);
    this.directMessagesViewModelProvider = new SwitchingProvider<app.conversation.di.DirectMessagesViewModel>(appComponent, 218);
    this.attachItemViewModelProvider = new SwitchingProvider<app.conversation.messages.AttachItemViewModel>(appComponent, 219);
    this.suggestionsViewModelProvider = new SwitchingProvider<app.conversation.messages.SuggestionsViewModel>(appComponent, 220);
    this.workspaceEmojiViewModelProvider = new SwitchingProvider<app.conversation.messages.WorkspaceEmojiViewModel>(appComponent, 221);
    this.customStatusRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.customstatus.CustomStatusRepository>(appComponent, 222));
    this.toggleReactionUseCaseProvider = new SwitchingProvider<app.di.sync.ToggleReactionUseCase>(appComponent, 223);
    this.reactionsViewModelProvider = new SwitchingProvider<app.di.sync.ReactionsViewModel>(appComponent, 224);
    this.temporaryFileCopierProvider = DoubleCheck.provider(new SwitchingProvider<app.providers.TemporaryFileCopier>(appComponent, 225));
    this.createUploadJobTaskProvider = DoubleCheck.provider(new SwitchingProvider<app.files.usecase.CreateUploadJobTask>(appComponent, 226));
    this.updateDraftChannelUseCaseProvider = new SwitchingProvider<app.conversation.UpdateDraftChannelUseCase>(appComponent, 227);
    this.sendMessageUseCaseProvider = new SwitchingProvider<app.conversation.SendMessageUseCase>(appComponent, 228);
    this.deleteDraftFileUseCaseProvider = new SwitchingProvider<app.drafts.DeleteDraftFileUseCase>(appComponent, 229);
    this.draftMessageViewModelProvider = new SwitchingProvider<app.drafts.DraftMessageViewModel>(appComponent, 230);
    this.openDirectChannelWithUserUseCaseProvider = new SwitchingProvider<app.home.OpenDirectChannelWithUserUseCase>(appComponent, 231);
    this.sendMessageUseCase2Provider = new SwitchingProvider<app.messages2.SendMessageUseCase>(appComponent, 232);
    // The draft manager singleton combines the shared scope, the temp messages repository, the
    // formatter and two interactor use cases. Those use cases are unwrapped, but the manager reads
    // each only once, when it is built.
    this.draftMessageManagerProvider = DoubleCheck.provider(new SwitchingProvider<app.draft.DraftMessageManager>(appComponent, 233));
    this.fileRepository3Provider = DoubleCheck.provider(new SwitchingProvider<app.share.providers.FileRepository>(appComponent, 234));
    this.scheduledMessageDeleteUseCaseProvider = new SwitchingProvider<app.scheduledmessage.ScheduledMessageDeleteUseCase>(appComponent, 235);
    this.scheduledMessageSendNowUseCaseProvider = new SwitchingProvider<app.scheduledmessage.ScheduledMessageSendNowUseCase>(appComponent, 236);
    this.recurrenceTextFormatterProvider = DoubleCheck.provider(new SwitchingProvider<app.recurrence.RecurrenceTextFormatter>(appComponent, 237));
    this.scheduledMessageManagerProvider = DoubleCheck.provider(new SwitchingProvider<app.schedule.ScheduledMessageManager>(appComponent, 238));
    this.uploadFileLoaderProvider = DoubleCheck.provider(new SwitchingProvider<app.files.usecase.UploadFileLoader>(appComponent, 239));
    this.deleteFileUseCaseProvider = new SwitchingProvider<app.files.usecase.DeleteFileUseCase>(appComponent, 240);
    this.uploadFileManagerProvider = DoubleCheck.provider(new SwitchingProvider<app.drafts.UploadFileManager>(appComponent, 241));
    this.tempMessagesViewModelProvider = new SwitchingProvider<app.drafts.TempMessagesViewModel>(appComponent, 242);
    this.draftsViewModelProvider = new SwitchingProvider<app.drafts.ui.DraftsViewModel>(appComponent, 243);
    this.gifApiProvider = DoubleCheck.provider(new SwitchingProvider<app.gifs.GifApi>(appComponent, 244));
    this.inMemoryGifsDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.gifs3.InMemoryGifsDataSource>(appComponent, 245));
    this.gifsDataSourceProvider = new SwitchingProvider<app.gifs3.GifsDataSource>(appComponent, 246);
    this.gifsRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<app.gifs3.GifsRepositoryImpl>(appComponent, 247));
    this.gifsRepositoryProvider = new SwitchingProvider<app.gifs3.GifsRepository>(appComponent, 248);
    this.gifsViewModelProvider = new SwitchingProvider<app.gifs2.GifsViewModel>(appComponent, 249);
    this.invitePeopleViewModelProvider = new SwitchingProvider<app.invite.emails.InvitePeopleViewModel>(appComponent, 250);
    this.jumpToViewModelProvider = new SwitchingProvider<app.jumpto.JumpToViewModel>(appComponent, 251);
    this.messageShareViewModelProvider = new SwitchingProvider<app.messageshare.MessageShareViewModel>(appComponent, 252);
    this.pinnedMessagesRepository2Provider = DoubleCheck.provider(new SwitchingProvider<app.navigation.args2.PinnedMessagesRepository>(appComponent, 253));
    this.pinnedMessagesViewModelProvider = new SwitchingProvider<app.navigation.args2.PinnedMessagesViewModel>(appComponent, 254);
    this.editUserProfileViewModelProvider = new SwitchingProvider<app.profile.EditUserProfileViewModel>(appComponent, 255);
    this.userProfileViewModelProvider = new SwitchingProvider<app.profile.UserProfileViewModel>(appComponent, 256);
    this.reportApiProvider = DoubleCheck.provider(new SwitchingProvider<reports.ReportApi>(appComponent, 257));
    this.reportRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<reports.ReportRepository>(appComponent, 258));
    this.savedItemsViewModelProvider = new SwitchingProvider<app.saveditems.SavedItemsViewModel>(appComponent, 259);
    this.scheduleMessageUseCaseProvider = new SwitchingProvider<app.di.messages.ScheduleMessageUseCase>(appComponent, 260);
    this.scheduledMessageDeleteUseCase2Provider = new SwitchingProvider<app.di.messages.ScheduledMessageDeleteUseCase>(appComponent, 261);
    this.scheduledMessageSendNowUseCase2Provider = new SwitchingProvider<app.di.messages.ScheduledMessageSendNowUseCase>(appComponent, 262);
    this.scheduleMessagesViewModelProvider = new SwitchingProvider<app.schedule.ScheduleMessagesViewModel>(appComponent, 263);
    this.searchManagerProvider = DoubleCheck.provider(new SwitchingProvider<app.search.SearchManager>(appComponent, 264));
    this.searchViewModelProvider = new SwitchingProvider<app.search.SearchViewModel>(appComponent, 265);
    this.previewMessageRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.search.preview.PreviewMessageRepository>(appComponent, 266));
    this.loadFromMessageUseCaseProvider = new SwitchingProvider<app.conversation.messages.LoadFromMessageUseCase>(appComponent, 267);
    this.messagesPreviewViewModelProvider = new SwitchingProvider<app.search.preview.MessagesPreviewViewModel>(appComponent, 268);
    this.editChannelViewModelProvider = new SwitchingProvider<app.ui.clicks.EditChannelViewModel>(appComponent, 269);
    this.channelBrowserViewModelProvider = new SwitchingProvider<app.ui.fragments.ChannelBrowserViewModel>(appComponent, 270);
    this.userGroupViewModelProvider = new SwitchingProvider<app.usergroup.UserGroupViewModel>(appComponent, 271);
    this.addMembersViewModelProvider = new SwitchingProvider<channel.members.AddMembersViewModel>(appComponent, 272);
    this.membersViewModel2Provider = new SwitchingProvider<channel.members.MembersViewModel>(appComponent, 273);
    this.conversationSharedViewModelProvider = new SwitchingProvider<chat.ConversationSharedViewModel>(appComponent, 274);
    this.externalCallsApiProvider = DoubleCheck.provider(new SwitchingProvider<app.calls.network.ExternalCallsApi>(appComponent, 275));
    this.callsApiProvider = DoubleCheck.provider(new SwitchingProvider<app.calls.network.CallsApi>(appComponent, 276));
    this.callsRepository2Provider = DoubleCheck.provider(new SwitchingProvider<app.calls.repository.CallsRepository>(appComponent, 277));
    this.peerConnectionFactoryProviderProvider = DoubleCheck.provider(new SwitchingProvider<app.calls.direct.PeerConnectionFactoryProvider>(appComponent, 278));
    this.getUserDetailsUseCase2Provider = new SwitchingProvider<users.GetUserDetailsUseCase>(appComponent, 279);
    this.directCallsManagerProvider = DoubleCheck.provider(new SwitchingProvider<app.calls.direct.DirectCallsManager>(appComponent, 280));
    this.reactionsEventProcessorProvider = DoubleCheck.provider(new SwitchingProvider<calls.group.ReactionsEventProcessor>(appComponent, 281));
    this.groupCallsManagerProvider = DoubleCheck.provider(new SwitchingProvider<calls.group.GroupCallsManager>(appComponent, 282));
    this.soundPlayerProvider = DoubleCheck.provider(new SwitchingProvider<app.call.sound.SoundPlayer>(appComponent, 283));
    this.callSoundControllerProvider = DoubleCheck.provider(new SwitchingProvider<app.call.sound.CallSoundController>(appComponent, 284));
    this.tempNotificationsManagerProvider = DoubleCheck.provider(new SwitchingProvider<app.di.factories2.TempNotificationsManager>(appComponent, 285));
    this.lockManagerProvider = DoubleCheck.provider(new SwitchingProvider<system.LockManager>(appComponent, 286));
    this.exceptionHandlerChainProvider = DoubleCheck.provider(new SwitchingProvider<app.di.providers.ExceptionHandlerChain>(appComponent, 287));
    this.webSocketConnectionApiProvider = DoubleCheck.provider(new SwitchingProvider<app.workspace.WebSocketConnectionApi>(appComponent, 288));
    this.tempWebSocketServiceProvider = DoubleCheck.provider(new SwitchingProvider<app.websocket.TempWebSocketService>(appComponent, 289));
    this.alriliaCallsViewModelProvider = new SwitchingProvider<com.alrilia.feature.calls.AlriliaCallsViewModel>(appComponent, 290);
    this.callViewModelProvider = new SwitchingProvider<com.alrilia.feature.calls.CallViewModel>(appComponent, 291);
    this.videoCapturerFactoryProvider = DoubleCheck.provider(new SwitchingProvider<app.calls.domain.VideoCapturerFactory>(appComponent, 292));
    this.stagingAreaViewModelProvider = new SwitchingProvider<com.alrilia.feature.calls.staging_area.StagingAreaViewModel>(appComponent, 293);
    this.joinChannelUseCaseProvider = new SwitchingProvider<channel.members.JoinChannelUseCase>(appComponent, 294);
    this.hideChannelUseCaseProvider = new SwitchingProvider<app.channels.HideChannelUseCase>(appComponent, 295);
    this.archiveChannelUseCaseProvider = new SwitchingProvider<channel.members.ArchiveChannelUseCase>(appComponent, 296);
    this.channelViewModelProvider = new SwitchingProvider<com.alrilia.feature.conversation.ChannelViewModel>(appComponent, 297);
    this.deleteMessageUseCaseProvider = new SwitchingProvider<app.conversation.DeleteMessageUseCase>(appComponent, 298);
    this.togglePinnedMessageProvider = new SwitchingProvider<app.pinned.TogglePinnedMessage>(appComponent, 299);
    this.messageReminderUseCaseProvider = new SwitchingProvider<app.conversation.MessageReminderUseCase>(appComponent, 300);
    this.messageLoaderProvider = new SwitchingProvider<app.conversation.MessageLoader>(appComponent, 301);
    this.remindMeViewModelProvider = new SwitchingProvider<com.alrilia.feature.conversation.remind_me.dialog.RemindMeViewModel>(appComponent, 302);
    this.filePreviewViewModelProvider = new SwitchingProvider<com.alrilia.feature.fenvaro.ui.FilePreviewViewModel>(appComponent, 303);
    this.extractReferrerUseCaseProvider = new SwitchingProvider<com.alrilia.feature.initial.ExtractReferrerUseCase>(appComponent, 304);
    this.workspaceIdResolverProvider = new SwitchingProvider<startup.WorkspaceIdResolver>(appComponent, 305);
    this.workspaceSwitchUseCaseProvider = new SwitchingProvider<app.workspace.WorkspaceSwitchUseCase>(appComponent, 306);
    this.initialViewModelProvider = new SwitchingProvider<com.alrilia.feature.initial.InitialViewModel>(appComponent, 307);
    this.cakeApiProvider = DoubleCheck.provider(new SwitchingProvider<cake.CakeApi>(appComponent, 308));
    this.getCakeTokenUseCaseProvider = new SwitchingProvider<app.cake.GetCakeTokenUseCase>(appComponent, 309);
    this.manageCakeWebViewModelProvider = new SwitchingProvider<com.alrilia.feature.profile.manage_cake.ManageCakeWebViewModel>(appComponent, 310);
    this.updateNotificationSettingsUseCase2Provider = new SwitchingProvider<com.alrilia.feature.settings.UpdateNotificationSettingsUseCase>(appComponent, 311);
    this.setSyncPeriodUseCaseProvider = new SwitchingProvider<com.alrilia.feature.settings.SetSyncPeriodUseCase>(appComponent, 312);
    this.integrationsViewModelProvider = new SwitchingProvider<commands.model.IntegrationsViewModel>(appComponent, 313);
    this.integrationsViewModel2Provider = new SwitchingProvider<conversation.integrations.IntegrationsViewModel>(appComponent, 314);
    this.deepLinkViewModelProvider = new SwitchingProvider<home.DeepLinkViewModel>(appComponent, 315);
    this.notificationSharedPrefProvider = DoubleCheck.provider(new SwitchingProvider<app.calls.inject.NotificationSharedPref>(appComponent, 316));
    this.leaveChannelUseCaseProvider = new SwitchingProvider<app.channel.members.LeaveChannelUseCase>(appComponent, 317);
    this.homeViewModelProvider = new SwitchingProvider<home.HomeViewModel>(appComponent, 318);
    this.dataSourceProvider = DoubleCheck.provider(new SwitchingProvider<um.DataSource>(appComponent, 319));
    this.getWorkspaceInfoUseCaseProvider = new SwitchingProvider<app.workspace.GetWorkspaceInfoUseCase>(appComponent, 320);
    this.getCurrentWorkspaceUseCaseProvider = new SwitchingProvider<home.GetCurrentWorkspaceUseCase>(appComponent, 321);
    this.messagePublishingServiceProvider = DoubleCheck.provider(new SwitchingProvider<app.publishing.MessagePublishingService>(appComponent, 322));
    this.fileUploaderProvider = DoubleCheck.provider(new SwitchingProvider<app.di.providers2.FileUploader>(appComponent, 323));
    this.uploadDependenciesProvider = DoubleCheck.provider(new SwitchingProvider<app.di.providers2.UploadDependencies>(appComponent, 324));
    this.scheduledMessagesApi2Provider = DoubleCheck.provider(new SwitchingProvider<scheduledmessages.ScheduledMessagesApi>(appComponent, 325));
    this.workspaceDataHolderProvider = DoubleCheck.provider(new SwitchingProvider<app.workspace.state.WorkspaceDataHolder>(appComponent, 326));
    this.retentionApiProvider = DoubleCheck.provider(new SwitchingProvider<app.di.database.RetentionApi>(appComponent, 327));
    this.inviteCallParticipantsViewModelProvider = new SwitchingProvider<invite.InviteCallParticipantsViewModel>(appComponent, 328);
    this.getStartedViewModelProvider = new SwitchingProvider<lead.GetStartedViewModel>(appComponent, 329);
    this.logInWithPasswordViewModelProvider = new SwitchingProvider<login.LogInWithPasswordViewModel>(appComponent, 330);
    this.notificationViewModelProvider = new SwitchingProvider<notifications.NotificationViewModel>(appComponent, 331);
    this.preferencesViewModelProvider = new SwitchingProvider<preferences.PreferencesViewModel>(appComponent, 332);
    this.reactionsApiProvider = DoubleCheck.provider(new SwitchingProvider<reactions.ReactionsApi>(appComponent, 333));
    this.reactionsRepository2Provider = DoubleCheck.provider(new SwitchingProvider<reactions.ReactionsRepository>(appComponent, 334));
    this.toggleReactionUseCase2Provider = new SwitchingProvider<reactions.ToggleReactionUseCase>(appComponent, 335);
    this.reactionsViewModel2Provider = new SwitchingProvider<reactions.ReactionsViewModel>(appComponent, 336);
    this.usersReactionViewModelProvider = new SwitchingProvider<reactions.UsersReactionViewModel>(appComponent, 337);
    this.shareViewModelProvider = new SwitchingProvider<share.flow.ShareViewModel>(appComponent, 338);
    this.workspaceEntryViewModelProvider = new SwitchingProvider<workspaceentry.WorkspaceEntryViewModel>(appComponent, 339);
    // Ids 0 to 340 are each used once here, and each has a matching case in
    // SwitchingProvider.get(). Adding a binding of this kind needs both a new id here and a case
    // for it.
    this.viewModelMapProvider = new SwitchingProvider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>(appComponent, 340);
    // From here on, providers are built directly as factories rather than through
    // SwitchingProvider. The application provider wraps applicationHolder, is unwrapped, and is
    // taken by several factories below.
    this.androidApplicationProvider = new app.di2.AndroidApplicationProvider(applicationHolder);
    // A time-zone use case factory over the workspace repository and active-user DAO providers. Id
    // 19 calls get() on it when building WorkspacePreferences, while id 18, the repository, itself
    // asks for the preferences, so the two bindings refer to each other through the
    // DelegateFactory.
    this.updateToDefaultTimeZoneUseCaseProvider = new app.events.usecase.WorkspaceHandlerFactory((Provider) workspaceRepositoryProvider, (Provider) activeUserDaoProvider);
    // Must precede the auth API provider on the next line, which receives this field's current
    // value. It needs nothing but apiClientFactory.
    this.unauthenticatedRetrofitProvider = DoubleCheck.provider(new app.di2.AuthInterceptorProvider(apiClientFactory));
    this.authApiProvider = DoubleCheck.provider(new app.di2.ReminderApiProvider(apiClientFactory, unauthenticatedRetrofitProvider));
    // Takes the auth API provider just assigned, the sync-state DAO alias and the preferences
    // DelegateFactory. The main Retrofit below is built from it, which fixes the order:
    // unauthenticated Retrofit, then auth API, then interceptor, then Retrofit.
    this.tokenRefreshInterceptorProvider = DoubleCheck.provider(new app.di2.AuthRepositoryProvider(apiClientFactory, syncStateDaoProvider, workspacePreferencesProvider, authApiProvider));
    // The main Retrofit. Every later factory that needs Retrofit receives this field's value, so
    // it has to be set before the emoji repository factory right below.
    this.retrofitProvider = DoubleCheck.provider(new app.di2.AuthClientProvider(apiClientFactory, tokenRefreshInterceptorProvider));
    // An emoji repository singleton over Retrofit, the preferences and the emoji DAO alias. The
    // screens given setEmojisRepository and many view models share it; it is a different binding
    // from the emojis repository of id 82.
    this.emojiRepositoryProvider = DoubleCheck.provider((Provider) new emoji.EmojiPresenterFactory((Provider) retrofitProvider, (Provider) workspacePreferencesProvider, (Provider) emojiDaoProvider));
    this.previewFilesDirProvider = DoubleCheck.provider(new app.conversation.PreviewFilesFactory(appModule, androidApplicationProvider));
    this.previewCacheDirProvider = DoubleCheck.provider(new app.di2.PreviewFilesDirProvider(appModule, (Provider) androidApplicationProvider));
    // The file manager singleton, built from filesModule, the application, the FilesApi singleton
    // and both preview directories just assigned. FileStore (id 56) and the preview cache
    // repository (id 54) receive this one object.
    this.fileManagerProvider = DoubleCheck.provider(new app.di2.FileStoreProvider(filesModule, (Provider) androidApplicationProvider, filesApiProvider, previewFilesDirProvider, previewCacheDirProvider));
    // The shared coroutine scope. It is assigned only here, after the SwitchingProviders that read
    // it, which is harmless because they read it at get() time.
    this.coroutineScopeProvider = DoubleCheck.provider(new app.di2.CoroutineDispatcherProvider(applicationHolder));
    // The notification sync singleton over ten providers, including the scope assigned just above,
    // the channel.data channels repository, the credentials source, the rich text editor and the
    // unwrapped user-details use case.
    this.notificationSyncProvider = DoubleCheck.provider((Provider) new notifications.WorkspaceServiceFactory((Provider) coroutineScopeProvider, (Provider) userIdStoreProvider, (Provider) workspacePreferencesProvider, (Provider) workspaceRepositoryProvider, (Provider) channelsRepository2Provider, (Provider) credentialsSourceProvider, (Provider) richTextEditorProvider, (Provider) androidApplicationProvider, (Provider) notificationRepositoryProvider, (Provider) getUserDetailsUseCaseProvider));
    // The cast to AndroidApplicationProvider holds because this field was assigned that class a
    // few lines above. Assigning some other Provider to it would make this line throw
    // ClassCastException.
    this.connectivityMonitorProvider = DoubleCheck.provider((Provider) new app.injection.ContextFactory((app.di2.AndroidApplicationProvider) androidApplicationProvider));
    this.okHttpClientBuilderProvider = new app.di2.OkHttpBuilderProvider(apiClientFactory, tokenRefreshInterceptorProvider);
    // The threads data source implementation over the threads API, the database and the
    // preferences. Id 152 exposes it as ThreadsDataSource, so thread use cases, the home view
    // model and the threads view model share it.
    this.threadsDataSourceImplProvider = DoubleCheck.provider((Provider) new app.threads.ThreadsDataSourceImplFactory((Provider) threadsApiProvider, (Provider) alriliaDatabaseProvider, (Provider) workspacePreferencesProvider));
    // The use-case factories from here down to the push-token one are unwrapped. The realtime
    // event handler, a singleton, calls get() once on each when it is built and keeps what it
    // receives. This factory takes twelve providers, among them the threads data source alias and
    // the database provider.
    this.saveMessageAndUpdateUnreadCountUseCaseProvider = new app.events.usecase.DatabaseBackedFactory((Provider) messagesDaoProvider, (Provider) filesDaoProvider, (Provider) secondaryAttachmentDaoProvider, (Provider) threadBatchApiProvider, (Provider) channelDao3Provider, (Provider) recordDaoProvider, (Provider) chatDaoProvider, (Provider) channelsRepository2Provider, (Provider) threadsDataSourceProvider, (Provider) mentionsRepositoryProvider, (Provider) alriliaDatabaseProvider, (Provider) workspacePreferencesProvider);
    this.newUserInChannelUseCaseProvider = new app.events.usecase.CallHistoryFactory((Provider) channelDao3Provider, (Provider) channelsRepository2Provider, (Provider) workspacePreferencesProvider);
    this.userLeftChannelUseCaseProvider = new app.events.usecase.MessageListFactory((Provider) channelDao3Provider, (Provider) workspaceUsersDaoProvider, (Provider) workspacePreferencesProvider, (Provider) channelsRepository2Provider);
    // Message-deleted handling takes fifteen providers: mostly DAO aliases, plus the file preview
    // gateway, the messages repository and the app.link_preview link preview repository.
    this.messageDeletedUseCaseProvider = new app.events.usecase.CallStateFactory((Provider) messagesDaoProvider, (Provider) filesDaoProvider, (Provider) outboxDaoProvider, (Provider) channelRemoteSourceProvider, (Provider) threadApiProvider, (Provider) chatDaoProvider, (Provider) filePreviewGatewayProvider, (Provider) messagesRepositoryProvider, (Provider) messageReminderDaoProvider, (Provider) secondaryAttachmentDaoProvider, (Provider) reactionsDaoProvider, (Provider) pinnedMessageDaoProvider, (Provider) attachmentDao2Provider, (Provider) storeDaoProvider, (Provider) linkPreviewRepository2Provider);
    this.messageUpdatedUseCaseProvider = new app.events.usecase.CallListFactory((Provider) messagesDaoProvider, (Provider) filesDaoProvider, (Provider) chatDaoProvider, (Provider) channelRemoteSourceProvider, (Provider) filePreviewGatewayProvider);
    this.markThreadAsFollowingUseCaseProvider = new app.events.usecase.MessagesFactory((Provider) messagesRepositoryProvider);
    this.updateChannelArchiveStatusUseCaseProvider = new app.events.usecase.UpdateChannelArchiveStatusUseCaseFactory((Provider) channelsRepository2Provider);
    this.updateChannelHiddenStatusUseCaseProvider = new app.events.usecase.UpdateChannelHiddenStatusUseCaseFactory((Provider) channelsRepository2Provider);
    this.updateChannelMuteStatusUseCaseProvider = new app.events.usecase.UpdateChannelMuteStatusUseCaseFactory((Provider) channelsRepository2Provider);
    this.updateActiveUserFromWebSocketUseCaseProvider = new app.activeUser.ActiveUserManagerFactory((Provider) activeUserDaoProvider, (Provider) workspaceRepositoryProvider);
    this.updateSavedItemsUseCaseProvider = new app.events.usecase.ThreadFactory((Provider) savedItemsRepositoryProvider, (Provider) messagesRepositoryProvider, (Provider) fileRepository2Provider, (Provider) threadsDataSourceProvider, (Provider) channelRemoteSourceProvider);
    this.updateChannelNotificationSettingsUseCaseProvider = new app.events.usecase.UpdateChannelNotificationSettingsUseCaseFactory((Provider) channelsRepository2Provider);
    this.updateChannelSectionsUseCaseProvider = new app.events.usecase.UpdateChannelSectionsUseCaseFactory((Provider) channelsRepository2Provider);
    this.linkPreviewFilesUseCaseProvider = new app.events.usecase.ConversationFactory((Provider) linkPreviewRepository2Provider, (Provider) filesDaoProvider);
    this.markLocallyAsReadUseCaseProvider = new notifications.ChatMessageFactory((Provider) channelsRepository2Provider, (Provider) messagesRepositoryProvider);
    // Push-token registration over the workspace repository and the app.ui.common2 push token
    // store. The workspace view model factory and the messaging service injection both read it.
    this.registerPushTokenUseCaseProvider = new notifications.NotificationsFactory((Provider) workspaceRepositoryProvider, (Provider) pushTokenStore2Provider);
    // The auth service singleton, built from the sync-state DAO, the workspace repository, the
    // interceptor and the auth API. Login, the SSO URL builder, reset password, join, initial,
    // get-started, workspace-entry, verify-lead and create-workspace bindings all share it.
    this.authServiceProvider = DoubleCheck.provider((Provider) new app.auth.HandleFactory((Provider) syncStateDaoProvider, (Provider) workspaceRepositoryProvider, (Provider) tokenRefreshInterceptorProvider, (Provider) authApiProvider));
    // Takes loginUseCaseProvider and logoutUseCaseProvider, which are SwitchingProviders set
    // earlier, and the auth service from the line above, so this line cannot move above that one.
    this.joinViewModelProvider = new app.auth.join.ViewModelFactory((Provider) loginUseCaseProvider, (Provider) authServiceProvider, (dagger.internal.DelegateFactory) workspacePreferencesProvider, (Provider) logoutUseCaseProvider);
    // Typing events go out through the WebSocket service singleton; the channel DAO alias is the
    // factory's other input.
    this.sendTypingUseCaseProvider = new app.conversation.SendTypingUseCaseFactory((Provider) channelDao3Provider, (Provider) webSocketServiceProvider);
    this.customStatusViewModelProvider = new app.customstatus.ChannelFactory((Provider) workspaceRepositoryProvider, (Provider) customStatusRepositoryProvider, (dagger.internal.DelegateFactory) userIdStoreProvider);
    // These factories take the DelegateFactory type, hence the casts. Both fields are already
    // declared as DelegateFactory, so the casts change nothing at runtime.
    this.filtersViewModelProvider = new app.di.factories.ListenerFactory((dagger.internal.DelegateFactory) workspacePreferencesProvider, (Provider) searchRepositoryProvider);
    // Must stay above the threads view model factory, which receives this provider as it is now.
    this.getMessageReactionsUseCaseProvider = new app.di.sync.SyncRepositoryFactory((dagger.internal.DelegateFactory) workspacePreferencesProvider, (Provider) workspaceUsersDaoProvider, (Provider) reactionsDaoProvider, (Provider) emojiRepositoryProvider);
    // The media compressor singleton is built from the preferences alone. The temporary file
    // copier (id 225) and the upload dependencies (id 324) read it at get() time.
    this.mediaCompressorProvider = DoubleCheck.provider((Provider) new app.di.providers2.SettingsStoreProvider((dagger.internal.DelegateFactory) workspacePreferencesProvider));
    this.updateDraftMessageUseCaseProvider = new app.conversation.ThreadUseCaseFactory((Provider) blockDaoProvider, (Provider) filesDaoProvider);
    this.markMessageAsPendingUseCaseProvider = new app.conversation.ConversationUseCaseFactory((Provider) messagesDaoProvider, (Provider) outboxDaoProvider);
    // A singleton read by the edit-profile view model (id 255), built from the preferences, the
    // block DAO alias and the outbox DAO alias.
    this.shareBundleProvider = DoubleCheck.provider((Provider) new app.providers.DependencyProvider((dagger.internal.DelegateFactory) workspacePreferencesProvider, (Provider) blockDaoProvider, (Provider) outboxDaoProvider));
    this.reportToAlriliaViewModelProvider = new app.report.ReportViewModelFactory((Provider) reportRepositoryProvider, (Provider) workspacePreferencesProvider);
    // The create-workspace use case from app.signup.workspace, over the auth service and the
    // WebSocket service. The view model factory on the next line takes it, so these two lines must
    // keep this order.
    this.createWorkspaceNameUseCase2Provider = new app.signup.workspace.CreateWorkspaceViewModelProvider((Provider) authServiceProvider, (Provider) webSocketServiceProvider);
    this.createWorkspaceNameViewModelProvider = new app.signup.workspace.CreateWorkspaceViewModelFactory((Provider) createWorkspaceNameUseCase2Provider);
    // The threads view model factory over seven providers, including the reactions use case
    // assigned above, the toggle-reaction SwitchingProvider and the IO dispatcher provider.
    this.threadsViewModelProvider = new app.threads.di.ThreadsViewModelFactory((dagger.internal.DelegateFactory) workspacePreferencesProvider, (dagger.internal.DelegateFactory) userIdStoreProvider, (Provider) threadsDataSourceProvider, (Provider) channelsRepository2Provider, (Provider) getMessageReactionsUseCaseProvider, (Provider) toggleReactionUseCaseProvider, (Provider) coroutineDispatcherProvider);
    // The direct-channel use case of package home. The new-message view model factory below
    // receives it, so it must stay above that line; the add-members view model (id 272) reads it
    // at get() time.
    this.openDirectChannelWithUserUseCase2Provider = new home.WorkspaceServiceFactory((dagger.internal.DelegateFactory) workspacePreferencesProvider, (Provider) channelsRepository2Provider, (Provider) workspaceRepositoryProvider);
    // The audio switch handler is built by the audio library's own factory over the application
    // provider. The manager on the next line wraps it, and both call view models share the
    // resulting singleton.
    this.audioSwitchHandlerProvider = DoubleCheck.provider(io.livekit.android.audio.AudioSwitchHandler_Factory.create((javax.inject.Provider) androidApplicationProvider));
    this.audioSwitchManagerProvider = DoubleCheck.provider((Provider) new app.audio2.CacheModuleFactory((Provider) audioSwitchHandlerProvider));
    // The channel details view model over ten providers. The join, hide, mute and archive use
    // cases are SwitchingProviders assigned earlier, so this line only has to follow them.
    this.channelDetailsViewModelProvider = new app.listeners.ChannelDetailsViewModel_Factory((Provider) channelDao3Provider, (dagger.internal.DelegateFactory) workspacePreferencesProvider, (dagger.internal.DelegateFactory) userIdStoreProvider, (Provider) joinChannelUseCaseProvider, (Provider) hideChannelUseCaseProvider, (Provider) muteChannelUseCaseProvider, (Provider) archiveChannelUseCaseProvider, (Provider) channelsRepository2Provider, (Provider) pinnedMessagesRepositoryProvider, (Provider) workspaceRepositoryProvider);
    this.removeReplyFromChannelUseCaseProvider = new app.conversation.MessageUseCaseFactory((Provider) messagesApiProvider, (Provider) messagesRepositoryProvider);
    // The messages view model over fourteen providers. The remove-reply provider from the line
    // just above is one of them, so the two lines must keep this order.
    this.messagesViewModelProvider = new app.conversation.messages.ConversationViewModelFactory((Provider) deleteMessageUseCaseProvider, (dagger.internal.DelegateFactory) workspacePreferencesProvider, (dagger.internal.DelegateFactory) userIdStoreProvider, (Provider) togglePinnedMessageProvider, (Provider) messagesRepositoryProvider, (Provider) threadsDataSourceProvider, (Provider) channelsRepository2Provider, (Provider) savedItemsRepositoryProvider, (Provider) webSocketServiceProvider, (Provider) messageReminderUseCaseProvider, (Provider) messageLoaderProvider, (Provider) removeReplyFromChannelUseCaseProvider, (Provider) emojiRepositoryProvider, (Provider) callsRepositoryProvider);
    this.uploadFileUseCaseProvider = new app.conversation.files.FileShareViewModelFactory((dagger.internal.DelegateFactory) workspacePreferencesProvider, (Provider) fileRepository2Provider);
    // Takes the package-home direct-channel provider assigned above, not the app.home one (id 231)
    // that the draft manager and search view model use.
    this.newMessageViewModelProvider = new app.newmessage.ui.NewMessageViewModelFactory((Provider) usersRepositoryProvider, (Provider) channelsRepository2Provider, (Provider) workspacePreferencesProvider, (Provider) openDirectChannelWithUserUseCase2Provider);
    // The notification settings view model over seven providers, among them two SwitchingProvider
    // use cases, one for notification settings and one for the sync period.
    this.notificationSettingsViewModelProvider = new app.settings.SettingsViewModelProvider((dagger.internal.DelegateFactory) workspacePreferencesProvider, (dagger.internal.DelegateFactory) userIdStoreProvider, (Provider) workspaceRepositoryProvider, (Provider) itemDaoProvider, (Provider) workspaceUsersDaoProvider, (Provider) updateNotificationSettingsUseCase2Provider, (Provider) setSyncPeriodUseCaseProvider);
    // The file uploading service singleton. It takes the scope, the uploader, the upload
    // dependencies and the scheduledmessages API, all assigned above, and is then passed to the
    // workspace view model factory; the share view model (id 338) also reads it.
    this.fileUploadingServiceProvider = DoubleCheck.provider((Provider) new app.di.providers2.AppServicesProvider((dagger.internal.DelegateFactory) userIdStoreProvider, (Provider) coroutineScopeProvider, (Provider) fileUploaderProvider, (Provider) filesDaoProvider, (Provider) outboxDaoProvider, (Provider) fileRepository2Provider, (Provider) alriliaDatabaseProvider, (Provider) uploadDependenciesProvider, (Provider) scheduledMessageDaoProvider, (Provider) scheduledMessagesApi2Provider));
    // The retention repository singleton over the retention API, three DAO aliases and the
    // database. Like the uploading service, it must exist before the next line takes it.
    this.retentionRepositoryProvider = DoubleCheck.provider((Provider) new app.di.database.DatabaseRepositoryFactory((Provider) retentionApiProvider, (Provider) messagesDaoProvider, (Provider) filesDaoProvider, (Provider) channelDao3Provider, (Provider) alriliaDatabaseProvider));
    // The workspace view model factory over fifteen providers. It comes after the uploading
    // service and the retention repository because it receives both as they are at this point.
    this.workspaceViewModelProvider = new home.NotificationsFactory((Provider) dataSourceProvider, (Provider) logoutUseCaseProvider, (Provider) getWorkspaceInfoUseCaseProvider, (Provider) registerPushTokenUseCaseProvider, (Provider) getCurrentWorkspaceUseCaseProvider, (Provider) messagePublishingServiceProvider, (Provider) fileUploadingServiceProvider, (Provider) channelsRepository2Provider, (Provider) usersRepositoryProvider, (Provider) userGroupRepositoryProvider, (Provider) workspaceDataHolderProvider, (Provider) emojiRepositoryProvider, (Provider) workspaceRepositoryProvider, (dagger.internal.DelegateFactory) workspacePreferencesProvider, (Provider) retentionRepositoryProvider);
    // The last assignment. After it, every provider that viewModelMap() puts into the map is set,
    // so ids 20 and 340 may safely be asked for.
    this.verifyLeadViewModelProvider = new signup.lead.LeadViewModelProvider((Provider) authServiceProvider);
  }

  <T extends app.usecase.UseCase<?, ?>> T injectUseCase(T instance) {
    // Sets the context provider of app.usecase use cases from a holder's INSTANCE rather than from
    // a binding of this component. Returning the argument lets a switch case construct and inject
    // in a single expression.
    instance.setContextProvider(app.usecase.EditorFactoryHolder.EditorFactoryInstance.INSTANCE.get());
    return instance;
  }

  <T extends app.interactor.UseCase<?, ?>> T injectInteractorUseCase(T instance) {
    // Interactor use cases instead get the scoped ContextProvider (id 97), so every one this
    // component creates holds the same ContextProvider; the first such call builds it.
    instance.setContextProvider(interactorContextProvider.get());
    return instance;
  }

  // Maps each view-model class to its provider: 69 entries, matching the size given to MapBuilder.
  // MembersViewModel, ReactionsViewModel and IntegrationsViewModel each appear twice, from
  // different packages, which makes them distinct keys. Each provider is cast to raw Provider to
  // fit the map's value type.
  Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
    // Called by ids 20 and 340. It builds a new map on each call from the provider fields as they
    // are at that moment, and before initialize() returns some of those fields would still be
    // null.
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(69)
        .put(app.auth.join.JoinViewModel.class, (Provider) joinViewModelProvider)
        .put(app.auth.login.SsoUrlBuilder.class, (Provider) ssoUrlBuilderProvider)
        .put(app.auth2.ResetPasswordViewModel.class, (Provider) resetPasswordViewModelProvider)
        .put(app.auth3.AuthViewModel.class, (Provider) authViewModelProvider)
        .put(app.callback.EmojiViewModel.class, (Provider) emojiViewModelProvider)
        .put(app.calls.incoming.IncomingCallViewModel.class, (Provider) incomingCallViewModelProvider)
        .put(app.calls.members.CallMembersViewModel.class, (Provider) callMembersViewModelProvider)
        .put(app.channel.create.NewChannelViewModel.class, (Provider) newChannelViewModelProvider)
        .put(app.channel.members.MembersViewModel.class, (Provider) membersViewModelProvider)
        .put(app.channel.settings.ChannelNotificationSettingsViewModel.class, (Provider) channelNotificationSettingsViewModelProvider)
        .put(app.conversation.actions.ConversationViewModel.class, (Provider) conversationViewModelProvider)
        .put(app.conversation.actions.MessageActionsViewModel.class, (Provider) messageActionsViewModelProvider)
        .put(app.conversation.di.DirectMessagesViewModel.class, (Provider) directMessagesViewModelProvider)
        .put(app.conversation.messages.AttachItemViewModel.class, (Provider) attachItemViewModelProvider)
        .put(app.conversation.messages.SuggestionsViewModel.class, (Provider) suggestionsViewModelProvider)
        .put(app.conversation.messages.WorkspaceEmojiViewModel.class, (Provider) workspaceEmojiViewModelProvider)
        .put(app.customstatus.CustomStatusViewModel.class, (Provider) customStatusViewModelProvider)
        .put(app.di.factories.FiltersViewModel.class, (Provider) filtersViewModelProvider)
        .put(app.di.sync.ReactionsViewModel.class, (Provider) reactionsViewModelProvider)
        .put(app.drafts.DraftMessageViewModel.class, (Provider) draftMessageViewModelProvider)
        .put(app.drafts.TempMessagesViewModel.class, (Provider) tempMessagesViewModelProvider)
        .put(app.drafts.ui.DraftsViewModel.class, (Provider) draftsViewModelProvider)
        .put(app.gifs2.GifsViewModel.class, (Provider) gifsViewModelProvider)
        .put(app.invite.emails.InvitePeopleViewModel.class, (Provider) invitePeopleViewModelProvider)
        .put(app.jumpto.JumpToViewModel.class, (Provider) jumpToViewModelProvider)
        .put(app.messageshare.MessageShareViewModel.class, (Provider) messageShareViewModelProvider)
        .put(app.navigation.args2.PinnedMessagesViewModel.class, (Provider) pinnedMessagesViewModelProvider)
        .put(app.profile.EditUserProfileViewModel.class, (Provider) editUserProfileViewModelProvider)
        .put(app.profile.UserProfileViewModel.class, (Provider) userProfileViewModelProvider)
        .put(app.report.ReportToAlriliaViewModel.class, (Provider) reportToAlriliaViewModelProvider)
        .put(app.saveditems.SavedItemsViewModel.class, (Provider) savedItemsViewModelProvider)
        .put(app.schedule.ScheduleMessagesViewModel.class, (Provider) scheduleMessagesViewModelProvider)
        .put(app.search.SearchViewModel.class, (Provider) searchViewModelProvider)
        .put(app.search.preview.MessagesPreviewViewModel.class, (Provider) messagesPreviewViewModelProvider)
        .put(app.signup.workspace.CreateWorkspaceNameViewModel.class, (Provider) createWorkspaceNameViewModelProvider)
        .put(app.threads.di.ThreadsViewModel.class, (Provider) threadsViewModelProvider)
        .put(app.ui.clicks.EditChannelViewModel.class, (Provider) editChannelViewModelProvider)
        .put(app.ui.fragments.ChannelBrowserViewModel.class, (Provider) channelBrowserViewModelProvider)
        .put(app.usergroup.UserGroupViewModel.class, (Provider) userGroupViewModelProvider)
        .put(channel.members.AddMembersViewModel.class, (Provider) addMembersViewModelProvider)
        .put(channel.members.MembersViewModel.class, (Provider) membersViewModel2Provider)
        .put(chat.ConversationSharedViewModel.class, (Provider) conversationSharedViewModelProvider)
        .put(com.alrilia.feature.calls.AlriliaCallsViewModel.class, (Provider) alriliaCallsViewModelProvider)
        .put(com.alrilia.feature.calls.CallViewModel.class, (Provider) callViewModelProvider)
        .put(com.alrilia.feature.calls.staging_area.StagingAreaViewModel.class, (Provider) stagingAreaViewModelProvider)
        .put(com.alrilia.feature.channel.details.ChannelDetailsViewModel.class, (Provider) channelDetailsViewModelProvider)
        .put(com.alrilia.feature.conversation.ChannelViewModel.class, (Provider) channelViewModelProvider)
        .put(com.alrilia.feature.conversation.MessagesViewModel.class, (Provider) messagesViewModelProvider)
        .put(com.alrilia.feature.conversation.remind_me.dialog.RemindMeViewModel.class, (Provider) remindMeViewModelProvider)
        .put(com.alrilia.feature.fenvaro.ui.FilePreviewViewModel.class, (Provider) filePreviewViewModelProvider)
        .put(com.alrilia.feature.initial.InitialViewModel.class, (Provider) initialViewModelProvider)
        .put(com.alrilia.feature.newmessage.NewMessageViewModel.class, (Provider) newMessageViewModelProvider)
        .put(com.alrilia.feature.profile.manage_cake.ManageCakeWebViewModel.class, (Provider) manageCakeWebViewModelProvider)
        .put(com.alrilia.feature.settings.NotificationSettingsViewModel.class, (Provider) notificationSettingsViewModelProvider)
        .put(commands.model.IntegrationsViewModel.class, (Provider) integrationsViewModelProvider)
        .put(conversation.integrations.IntegrationsViewModel.class, (Provider) integrationsViewModel2Provider)
        .put(home.DeepLinkViewModel.class, (Provider) deepLinkViewModelProvider)
        .put(home.HomeViewModel.class, (Provider) homeViewModelProvider)
        .put(home.WorkspaceViewModel.class, (Provider) workspaceViewModelProvider)
        .put(invite.InviteCallParticipantsViewModel.class, (Provider) inviteCallParticipantsViewModelProvider)
        .put(lead.GetStartedViewModel.class, (Provider) getStartedViewModelProvider)
        .put(login.LogInWithPasswordViewModel.class, (Provider) logInWithPasswordViewModelProvider)
        .put(notifications.NotificationViewModel.class, (Provider) notificationViewModelProvider)
        .put(preferences.PreferencesViewModel.class, (Provider) preferencesViewModelProvider)
        .put(reactions.ReactionsViewModel.class, (Provider) reactionsViewModel2Provider)
        .put(reactions.UsersReactionViewModel.class, (Provider) usersReactionViewModelProvider)
        .put(share.flow.ShareViewModel.class, (Provider) shareViewModelProvider)
        .put(signup.lead.VerifyLeadViewModel.class, (Provider) verifyLeadViewModelProvider)
        .put(workspaceentry.WorkspaceEntryViewModel.class, (Provider) workspaceEntryViewModelProvider)
        .build();
  }

  // Each public inject method forwards to a private one that calls the setters and returns the
  // instance; the entry point ignores that return value.
  @Override
  public void inject(com.alrilia.core.di.FilesGlideModule instance) {
    injectFilesGlideModule(instance);
  }

  private com.alrilia.core.di.FilesGlideModule injectFilesGlideModule(com.alrilia.core.di.FilesGlideModule instance) {
    // The Glide module gets the app.auth token interceptor, the same singleton the main Retrofit
    // is built from.
    instance.setAuthInterceptor(tokenRefreshInterceptorProvider.get());
    return instance;
  }

  @Override
  public void inject(app.ui.common2.BaseActivity instance) {
    injectBaseActivity(instance);
  }

  private app.ui.common2.BaseActivity injectBaseActivity(app.ui.common2.BaseActivity instance) {
    // Activities get only the view model factory and the workspace context. The factory is a new
    // one on each injection because its provider is unwrapped.
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.auth.AuthActivity instance) {
    injectAuthActivity(instance);
  }

  private com.alrilia.feature.auth.AuthActivity injectAuthActivity(com.alrilia.feature.auth.AuthActivity instance) {
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.auth.join.JoinFragment instance) {
    injectJoinFragment(instance);
  }

  private com.alrilia.feature.auth.join.JoinFragment injectJoinFragment(com.alrilia.feature.auth.join.JoinFragment instance) {
    // Fragments usually get the workspace context, the timezone setter and a new view model
    // factory, in that order, so the preferences are built first if nothing has built them yet.
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    // setWorkspaceTimezone receives userIdStoreProvider.get(), which through id 12 is
    // workspacePreferencesProvider.get(). This setter and setWorkspaceContext therefore get the
    // very same WorkspacePreferences object.
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.auth.login.manual.LogInFragment instance) {
    injectLogInFragment(instance);
  }

  private com.alrilia.feature.auth.login.manual.LogInFragment injectLogInFragment(com.alrilia.feature.auth.login.manual.LogInFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.auth.login.manual.LogInWithPasswordFragment instance) {
    injectLogInWithPasswordFragment(instance);
  }

  private com.alrilia.feature.auth.login.manual.LogInWithPasswordFragment injectLogInWithPasswordFragment(com.alrilia.feature.auth.login.manual.LogInWithPasswordFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.auth.login.manual.WorkspaceEntryFragment instance) {
    injectWorkspaceEntryFragment(instance);
  }

  private com.alrilia.feature.auth.login.manual.WorkspaceEntryFragment injectWorkspaceEntryFragment(com.alrilia.feature.auth.login.manual.WorkspaceEntryFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.auth.login.reset_password.ResetPasswordFragment instance) {
    injectResetPasswordFragment(instance);
  }

  private com.alrilia.feature.auth.login.reset_password.ResetPasswordFragment injectResetPasswordFragment(com.alrilia.feature.auth.login.reset_password.ResetPasswordFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.auth.login.reset_password.ResetPasswordNewPasswordFragment instance) {
    injectResetPasswordNewPasswordFragment(instance);
  }

  private com.alrilia.feature.auth.login.reset_password.ResetPasswordNewPasswordFragment injectResetPasswordNewPasswordFragment(com.alrilia.feature.auth.login.reset_password.ResetPasswordNewPasswordFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.auth.signup.GetStartedFragment instance) {
    injectGetStartedFragment(instance);
  }

  private com.alrilia.feature.auth.signup.GetStartedFragment injectGetStartedFragment(com.alrilia.feature.auth.signup.GetStartedFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.auth.signup.createworkspace.CreateAccountFragment instance) {
    injectCreateAccountFragment(instance);
  }

  private com.alrilia.feature.auth.signup.createworkspace.CreateAccountFragment injectCreateAccountFragment(com.alrilia.feature.auth.signup.createworkspace.CreateAccountFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.auth.signup.createworkspace.CreateWorkspaceNameFragment instance) {
    injectCreateWorkspaceNameFragment(instance);
  }

  private com.alrilia.feature.auth.signup.createworkspace.CreateWorkspaceNameFragment injectCreateWorkspaceNameFragment(com.alrilia.feature.auth.signup.createworkspace.CreateWorkspaceNameFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.auth.signup.lead.VerifyLeadFragment instance) {
    injectVerifyLeadFragment(instance);
  }

  private com.alrilia.feature.auth.signup.lead.VerifyLeadFragment injectVerifyLeadFragment(com.alrilia.feature.auth.signup.lead.VerifyLeadFragment instance) {
    // The verify-lead fragment also gets the app.richtext2 ClipboardHelper singleton (id 21)
    // through setComponent2, before the usual three setters.
    instance.setComponent2(clipboardHelperProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.auth.signup.select.WorkspaceSelectFragment instance) {
    injectWorkspaceSelectFragment(instance);
  }

  private com.alrilia.feature.auth.signup.select.WorkspaceSelectFragment injectWorkspaceSelectFragment(com.alrilia.feature.auth.signup.select.WorkspaceSelectFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.calls.AlriliaCallsActivity instance) {
    injectAlriliaCallsActivity(instance);
  }

  private com.alrilia.feature.calls.AlriliaCallsActivity injectAlriliaCallsActivity(com.alrilia.feature.calls.AlriliaCallsActivity instance) {
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.calls.staging_area.StagingAreaFragment instance) {
    injectStagingAreaFragment(instance);
  }

  private com.alrilia.feature.calls.staging_area.StagingAreaFragment injectStagingAreaFragment(com.alrilia.feature.calls.staging_area.StagingAreaFragment instance) {
    // setTracker receives the app.text ClipboardHelper singleton (id 22), a separate class and
    // instance from the app.richtext2 one that other screens get.
    instance.setTracker(clipboardHelper2Provider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.calls.ui.group.TalvoZoDialog instance) {
    injectTalvoZoDialog(instance);
  }

  private com.alrilia.feature.calls.ui.group.TalvoZoDialog injectTalvoZoDialog(com.alrilia.feature.calls.ui.group.TalvoZoDialog instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.calls.ui.group.members.CallMembersFragment instance) {
    injectCallMembersFragment(instance);
  }

  private com.alrilia.feature.calls.ui.group.members.CallMembersFragment injectCallMembersFragment(com.alrilia.feature.calls.ui.group.members.CallMembersFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.calls.ui.incoming.IncomingCallFragment instance) {
    injectIncomingCallFragment(instance);
  }

  private com.alrilia.feature.calls.ui.incoming.IncomingCallFragment injectIncomingCallFragment(com.alrilia.feature.calls.ui.incoming.IncomingCallFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.calls.CallsFragment instance) {
    injectCallsFragment(instance);
  }

  private com.alrilia.feature.calls.CallsFragment injectCallsFragment(com.alrilia.feature.calls.CallsFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment instance) {
    injectInviteCallParticipantsDialogFragment(instance);
  }

  private com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment injectInviteCallParticipantsDialogFragment(com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment instance) {
    // Only the emoji repository and the factory; no workspace context or timezone is set on this
    // dialog.
    instance.setEmojisRepository(emojiRepositoryProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.calls.ui.members_and_messages.MembersAndMessagesDialogFragment instance) {
    injectMembersAndMessagesDialogFragment(instance);
  }

  private com.alrilia.feature.calls.ui.members_and_messages.MembersAndMessagesDialogFragment injectMembersAndMessagesDialogFragment(com.alrilia.feature.calls.ui.members_and_messages.MembersAndMessagesDialogFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.calls.ui.messages.DalvoTixFragment instance) {
    injectDalvoTixFragment(instance);
  }

  private com.alrilia.feature.calls.ui.messages.DalvoTixFragment injectDalvoTixFragment(com.alrilia.feature.calls.ui.messages.DalvoTixFragment instance) {
    // setTextFormatter here receives the MessageTextFormatter (id 85), whereas several other
    // screens' setTextFormatter receives the RichTextEditor (id 125). The setter name does not
    // show which type a screen takes, so check the provider.
    instance.setTextFormatter(messageTextFormatterProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.calls.ui.options.MoreOptionsDialogFragment instance) {
    injectMoreOptionsDialogFragment(instance);
  }

  private com.alrilia.feature.calls.ui.options.MoreOptionsDialogFragment injectMoreOptionsDialogFragment(com.alrilia.feature.calls.ui.options.MoreOptionsDialogFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.channel.ChannelActivity instance) {
    injectChannelActivity(instance);
  }

  private com.alrilia.feature.channel.ChannelActivity injectChannelActivity(com.alrilia.feature.channel.ChannelActivity instance) {
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.channel.affected_users.AffectedUsersBottomSheetDialogFragment instance) {
    injectAffectedUsersBottomSheetDialogFragment(instance);
  }

  private com.alrilia.feature.channel.affected_users.AffectedUsersBottomSheetDialogFragment injectAffectedUsersBottomSheetDialogFragment(com.alrilia.feature.channel.affected_users.AffectedUsersBottomSheetDialogFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.channel.browse.ChannelBrowserFragment instance) {
    injectChannelBrowserFragment(instance);
  }

  private com.alrilia.feature.channel.browse.ChannelBrowserFragment injectChannelBrowserFragment(com.alrilia.feature.channel.browse.ChannelBrowserFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.channel.create.NewChannelFragment instance) {
    injectNewChannelFragment(instance);
  }

  private com.alrilia.feature.channel.create.NewChannelFragment injectNewChannelFragment(com.alrilia.feature.channel.create.NewChannelFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.channel.details.ChannelDetailsFragment instance) {
    injectChannelDetailsFragment(instance);
  }

  private com.alrilia.feature.channel.details.ChannelDetailsFragment injectChannelDetailsFragment(com.alrilia.feature.channel.details.ChannelDetailsFragment instance) {
    // The channel details fragment gets the MessageTextFormatter through setMessageTextFormatter
    // and the emoji repository before the usual three setters.
    instance.setMessageTextFormatter(messageTextFormatterProvider.get());
    instance.setEmojisRepository(emojiRepositoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.channel.edit.EditChannelFragment instance) {
    injectEditChannelFragment(instance);
  }

  private com.alrilia.feature.channel.edit.EditChannelFragment injectEditChannelFragment(com.alrilia.feature.channel.edit.EditChannelFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.channel.members.AddMemberFragment instance) {
    injectAddMemberFragment(instance);
  }

  private com.alrilia.feature.channel.members.AddMemberFragment injectAddMemberFragment(com.alrilia.feature.channel.members.AddMemberFragment instance) {
    instance.setEmojisRepository(emojiRepositoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.channel.members.MembersFragment instance) {
    injectMembersFragment(instance);
  }

  private com.alrilia.feature.channel.members.MembersFragment injectMembersFragment(com.alrilia.feature.channel.members.MembersFragment instance) {
    instance.setEmojisRepository(emojiRepositoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.channel.notification.ChannelNotificationSettingsFragment instance) {
    injectChannelNotificationSettingsFragment(instance);
  }

  private com.alrilia.feature.channel.notification.ChannelNotificationSettingsFragment injectChannelNotificationSettingsFragment(com.alrilia.feature.channel.notification.ChannelNotificationSettingsFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.channel.pinned.PinnedMessagesFragment instance) {
    injectPinnedMessagesFragment(instance);
  }

  private com.alrilia.feature.channel.pinned.PinnedMessagesFragment injectPinnedMessagesFragment(com.alrilia.feature.channel.pinned.PinnedMessagesFragment instance) {
    // setAudioPlayer receives id 100, an alias of the audio player singleton, so every screen
    // given an audio player shares one player and its state.
    instance.setAudioPlayer(audioPlayerProvider.get());
    instance.setMessageTextFormatter(messageTextFormatterProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment instance) {
    injectAttachItemBottomSheetDialogFragment(instance);
  }

  private com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment injectAttachItemBottomSheetDialogFragment(com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.conversation.ChannelMessagesFragment instance) {
    injectChannelMessagesFragment(instance);
  }

  private com.alrilia.feature.conversation.ChannelMessagesFragment injectChannelMessagesFragment(com.alrilia.feature.conversation.ChannelMessagesFragment instance) {
    // The first get() of notification sync builds it with its ten dependencies, including the
    // channel.data channels repository and the rich text editor.
    instance.setAlriliaNotificationsManager(notificationSyncProvider.get());
    instance.setTextFormatter(messageTextFormatterProvider.get());
    instance.setAudioPlayer(audioPlayerProvider.get());
    // recordingManagerProvider is an unwrapped alias that returns the recorder manager singleton
    // (id 134), so recording state is shared by every screen that receives it.
    instance.setAudioRecorderManager(recordingManagerProvider.get());
    // The media helper singleton (id 135) is built with no dependencies.
    instance.setMediaHelper(mediaHelperProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.conversation.DynamicSelectMenuFragment instance) {
    injectDynamicSelectMenuFragment(instance);
  }

  private com.alrilia.feature.conversation.DynamicSelectMenuFragment injectDynamicSelectMenuFragment(com.alrilia.feature.conversation.DynamicSelectMenuFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.conversation.LinkActionsBottomSheetDialogFragment instance) {
    injectLinkActionsBottomSheetDialogFragment(instance);
  }

  private com.alrilia.feature.conversation.LinkActionsBottomSheetDialogFragment injectLinkActionsBottomSheetDialogFragment(com.alrilia.feature.conversation.LinkActionsBottomSheetDialogFragment instance) {
    instance.setInjector(clipboardHelperProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment instance) {
    injectMessageActionsBottomSheetDialogFragment(instance);
  }

  private com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment injectMessageActionsBottomSheetDialogFragment(com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.conversation.MessageDetailsFragment instance) {
    injectMessageDetailsFragment(instance);
  }

  private com.alrilia.feature.conversation.MessageDetailsFragment injectMessageDetailsFragment(com.alrilia.feature.conversation.MessageDetailsFragment instance) {
    // Message details gets the rich text editor through setRichTextEditor as well as the
    // MessageTextFormatter through setTextFormatter, then the same values as the channel messages
    // fragment.
    instance.setRichTextEditor(richTextEditorProvider.get());
    instance.setAlriliaNotificationsManager(notificationSyncProvider.get());
    instance.setTextFormatter(messageTextFormatterProvider.get());
    instance.setAudioPlayer(audioPlayerProvider.get());
    instance.setAudioRecorderManager(recordingManagerProvider.get());
    instance.setMediaHelper(mediaHelperProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.conversation.MessageFailedActionsBottomSheetDialogFragment instance) {
    injectMessageFailedActionsBottomSheetDialogFragment(instance);
  }

  private com.alrilia.feature.conversation.MessageFailedActionsBottomSheetDialogFragment injectMessageFailedActionsBottomSheetDialogFragment(com.alrilia.feature.conversation.MessageFailedActionsBottomSheetDialogFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.conversation.files.FileShareFragment instance) {
    injectFileShareFragment(instance);
  }

  private com.alrilia.feature.conversation.files.FileShareFragment injectFileShareFragment(com.alrilia.feature.conversation.files.FileShareFragment instance) {
    // The file share fragment's setTextFormatter takes the RichTextEditor singleton, not the
    // MessageTextFormatter.
    instance.setTextFormatter(richTextEditorProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog instance) {
    injectTimeAndDatePickerDialog(instance);
  }

  private com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog injectTimeAndDatePickerDialog(com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog instance) {
    // Two get() calls on the unwrapped factory provider give two distinct ViewModelFactory
    // objects, one per setter, each over its own map.
    instance.setViewModelFactory2(viewModelFactoryProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.conversation.share.MessageShareActivity instance) {
    injectMessageShareActivity(instance);
  }

  private com.alrilia.feature.conversation.share.MessageShareActivity injectMessageShareActivity(com.alrilia.feature.conversation.share.MessageShareActivity instance) {
    // The message share activity also gets the RichTextEditor and the timezone setter, unlike the
    // other activities shown, and its workspace context is set last.
    instance.setTextFormatter(richTextEditorProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.custom_status.CustomStatusActivity instance) {
    injectCustomStatusActivity(instance);
  }

  private com.alrilia.feature.custom_status.CustomStatusActivity injectCustomStatusActivity(com.alrilia.feature.custom_status.CustomStatusActivity instance) {
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.custom_status.clear_after.ClearAfterFragment instance) {
    injectClearAfterFragment(instance);
  }

  private com.alrilia.feature.custom_status.clear_after.ClearAfterFragment injectClearAfterFragment(com.alrilia.feature.custom_status.clear_after.ClearAfterFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.custom_status.set_status.SetStatusFragment instance) {
    injectSetStatusFragment(instance);
  }

  private com.alrilia.feature.custom_status.set_status.SetStatusFragment injectSetStatusFragment(com.alrilia.feature.custom_status.set_status.SetStatusFragment instance) {
    instance.setEmojisRepository(emojiRepositoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.dark_theme.AppearanceFragment instance) {
    injectAppearanceFragment(instance);
  }

  private com.alrilia.feature.dark_theme.AppearanceFragment injectAppearanceFragment(com.alrilia.feature.dark_theme.AppearanceFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.dark_theme.ThemePickerDialogFragment instance) {
    injectThemePickerDialogFragment(instance);
  }

  private com.alrilia.feature.dark_theme.ThemePickerDialogFragment injectThemePickerDialogFragment(com.alrilia.feature.dark_theme.ThemePickerDialogFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    // The theme picker gets the workspace context and the factory, but no timezone setter.
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.emoji.EmojiPickerDialogFragment instance) {
    injectEmojiPickerDialogFragment(instance);
  }

  private com.alrilia.feature.emoji.EmojiPickerDialogFragment injectEmojiPickerDialogFragment(com.alrilia.feature.emoji.EmojiPickerDialogFragment instance) {
    // This emoji picker gets only the emoji repository and the factory; the emoji_and_gifs picker
    // with the same simple name gets the usual three setters instead.
    instance.setEmojisRepository(emojiRepositoryProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.emoji.EmojiSearchDialogFragment instance) {
    injectEmojiSearchDialogFragment(instance);
  }

  private com.alrilia.feature.emoji.EmojiSearchDialogFragment injectEmojiSearchDialogFragment(com.alrilia.feature.emoji.EmojiSearchDialogFragment instance) {
    instance.setEmojisRepository(emojiRepositoryProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.emoji_and_gifs.emoji.EmojiPickerDialogFragment instance) {
    injectEmojiPickerDialogFragment2(instance);
  }

  private com.alrilia.feature.emoji_and_gifs.emoji.EmojiPickerDialogFragment injectEmojiPickerDialogFragment2(com.alrilia.feature.emoji_and_gifs.emoji.EmojiPickerDialogFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.emoji_and_gifs.emoji.EmojiSearchDialogFragment instance) {
    injectEmojiSearchDialogFragment2(instance);
  }

  private com.alrilia.feature.emoji_and_gifs.emoji.EmojiSearchDialogFragment injectEmojiSearchDialogFragment2(com.alrilia.feature.emoji_and_gifs.emoji.EmojiSearchDialogFragment instance) {
    // Only the factory is set here, while the emoji search dialog in the other package also gets
    // the emoji repository.
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.emoji_and_gifs.gifs.ui.GifsFragment instance) {
    injectGifsFragment(instance);
  }

  private com.alrilia.feature.emoji_and_gifs.gifs.ui.GifsFragment injectGifsFragment(com.alrilia.feature.emoji_and_gifs.gifs.ui.GifsFragment instance) {
    // setConnectivity here takes the NetworkStatusMonitor singleton (id 136), while the home
    // activity, the threads fragment and the application get the ConnectivityMonitor built from
    // ContextFactory.
    instance.setConnectivity(networkStatusMonitorProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.fenvaro.ui.FilePreviewActivity instance) {
    injectFilePreviewActivity(instance);
  }

  private com.alrilia.feature.fenvaro.ui.FilePreviewActivity injectFilePreviewActivity(com.alrilia.feature.fenvaro.ui.FilePreviewActivity instance) {
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.fenvaro.ui.FilePreviewFragment instance) {
    injectFilePreviewFragment(instance);
  }

  private com.alrilia.feature.fenvaro.ui.FilePreviewFragment injectFilePreviewFragment(com.alrilia.feature.fenvaro.ui.FilePreviewFragment instance) {
    // setVideoPlayer takes id 144, the playback controller singleton. Its first get() builds the
    // chain in order: video file cache, then the HTTP data source with the app.auth interceptor,
    // then the ExoPlayer factory, then the controller.
    instance.setVideoPlayer(playbackControlProvider.get());
    instance.setAudioPlayer(audioPlayerProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.BottomNavigationFragment instance) {
    injectBottomNavigationFragment(instance);
  }

  private com.alrilia.feature.home.BottomNavigationFragment injectBottomNavigationFragment(com.alrilia.feature.home.BottomNavigationFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.ChannelActionsBottomSheetDialogFragment instance) {
    injectChannelActionsBottomSheetDialogFragment(instance);
  }

  private com.alrilia.feature.home.ChannelActionsBottomSheetDialogFragment injectChannelActionsBottomSheetDialogFragment(com.alrilia.feature.home.ChannelActionsBottomSheetDialogFragment instance) {
    // setCopyPasteTextHelper takes the app.richtext2 clipboard helper singleton, the same one the
    // user profile sheet gets.
    instance.setCopyPasteTextHelper(clipboardHelperProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.HomeActivity instance) {
    injectHomeActivity(instance);
  }

  private com.alrilia.feature.home.HomeActivity injectHomeActivity(com.alrilia.feature.home.HomeActivity instance) {
    // The home activity is the one activity here given the deep link helper and the connectivity
    // monitor, both singletons.
    instance.setDeepLinkHelper(deepLinkHelperProvider.get());
    instance.setConnectivity(connectivityMonitorProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.direct.DirectMessagesFragment instance) {
    injectDirectMessagesFragment(instance);
  }

  private com.alrilia.feature.home.direct.DirectMessagesFragment injectDirectMessagesFragment(com.alrilia.feature.home.direct.DirectMessagesFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.drafts_and_scheduled.DraftsAndScheduledFragment instance) {
    injectDraftsAndScheduledFragment(instance);
  }

  private com.alrilia.feature.home.drafts_and_scheduled.DraftsAndScheduledFragment injectDraftsAndScheduledFragment(com.alrilia.feature.home.drafts_and_scheduled.DraftsAndScheduledFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftOptionsBottomSheet instance) {
    injectDraftOptionsBottomSheet(instance);
  }

  private com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftOptionsBottomSheet injectDraftOptionsBottomSheet(com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftOptionsBottomSheet instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftsFragment instance) {
    injectDraftsFragment(instance);
  }

  private com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftsFragment injectDraftsFragment(com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftsFragment instance) {
    // The drafts fragment gets the RichTextEditor and the audio player singleton in addition to
    // the usual three setters.
    instance.setTextFormatter(richTextEditorProvider.get());
    instance.setAudioPlayer(audioPlayerProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence.RecurrenceSuggestionsFragment instance) {
    injectRecurrenceSuggestionsFragment(instance);
  }

  private com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence.RecurrenceSuggestionsFragment injectRecurrenceSuggestionsFragment(com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence.RecurrenceSuggestionsFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence_end.RecurrenceEndsOptionsFragment instance) {
    injectRecurrenceEndsOptionsFragment(instance);
  }

  private com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence_end.RecurrenceEndsOptionsFragment injectRecurrenceEndsOptionsFragment(com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence_end.RecurrenceEndsOptionsFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment instance) {
    injectScheduleMessagesBottomSheetDialogFragment(instance);
  }

  private com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment injectScheduleMessagesBottomSheetDialogFragment(com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageFragment instance) {
    injectScheduledMessageFragment(instance);
  }

  private com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageFragment injectScheduledMessageFragment(com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageFragment instance) {
    instance.setTextFormatter(richTextEditorProvider.get());
    instance.setAudioPlayer(audioPlayerProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageOptionsBottomSheetDialogFragment instance) {
    injectScheduledMessageOptionsBottomSheetDialogFragment(instance);
  }

  private com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageOptionsBottomSheetDialogFragment injectScheduledMessageOptionsBottomSheetDialogFragment(com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageOptionsBottomSheetDialogFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.invite.InvitePeopleFragment instance) {
    injectInvitePeopleFragment(instance);
  }

  private com.alrilia.feature.home.invite.InvitePeopleFragment injectInvitePeopleFragment(com.alrilia.feature.home.invite.InvitePeopleFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.invite.contacts.SelectContactsFragment instance) {
    injectSelectContactsFragment(instance);
  }

  private com.alrilia.feature.home.invite.contacts.SelectContactsFragment injectSelectContactsFragment(com.alrilia.feature.home.invite.contacts.SelectContactsFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.jumpto.JumpToFragment instance) {
    injectJumpToFragment(instance);
  }

  private com.alrilia.feature.home.jumpto.JumpToFragment injectJumpToFragment(com.alrilia.feature.home.jumpto.JumpToFragment instance) {
    // Only the factory; this fragment gets no workspace context or timezone.
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.landing.HomeFragment instance) {
    injectHomeFragment(instance);
  }

  private com.alrilia.feature.home.landing.HomeFragment injectHomeFragment(com.alrilia.feature.home.landing.HomeFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.navigation.HorizontalNavigationFragment instance) {
    injectHorizontalNavigationFragment(instance);
  }

  private com.alrilia.feature.home.navigation.HorizontalNavigationFragment injectHorizontalNavigationFragment(com.alrilia.feature.home.navigation.HorizontalNavigationFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.search.SearchFragment instance) {
    injectSearchFragment(instance);
  }

  private com.alrilia.feature.home.search.SearchFragment injectSearchFragment(com.alrilia.feature.home.search.SearchFragment instance) {
    instance.setAudioPlayer(audioPlayerProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.search.apps.SearchAppsFragment instance) {
    injectSearchAppsFragment(instance);
  }

  private com.alrilia.feature.home.search.apps.SearchAppsFragment injectSearchAppsFragment(com.alrilia.feature.home.search.apps.SearchAppsFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.search.channels.SearchChannelsFragment instance) {
    injectSearchChannelsFragment(instance);
  }

  private com.alrilia.feature.home.search.channels.SearchChannelsFragment injectSearchChannelsFragment(com.alrilia.feature.home.search.channels.SearchChannelsFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.search.files.SearchFilesFragment instance) {
    injectSearchFilesFragment(instance);
  }

  private com.alrilia.feature.home.search.files.SearchFilesFragment injectSearchFilesFragment(com.alrilia.feature.home.search.files.SearchFilesFragment instance) {
    // setActiveWorkspaceStore gets id 146, which is the workspace preferences again. Together with
    // the timezone setter's user-id store, all three of this fragment's store setters receive one
    // object.
    instance.setActiveWorkspaceStore(activeWorkspaceStoreProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.search.filters.AppliedFiltersBottomSheetFragment instance) {
    injectAppliedFiltersBottomSheetFragment(instance);
  }

  private com.alrilia.feature.home.search.filters.AppliedFiltersBottomSheetFragment injectAppliedFiltersBottomSheetFragment(com.alrilia.feature.home.search.filters.AppliedFiltersBottomSheetFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.search.filters.MoreFiltersBottomSheetFragment instance) {
    injectMoreFiltersBottomSheetFragment(instance);
  }

  private com.alrilia.feature.home.search.filters.MoreFiltersBottomSheetFragment injectMoreFiltersBottomSheetFragment(com.alrilia.feature.home.search.filters.MoreFiltersBottomSheetFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.search.filters.SearchChannelFilterBottomSheetFragment instance) {
    injectSearchChannelFilterBottomSheetFragment(instance);
  }

  private com.alrilia.feature.home.search.filters.SearchChannelFilterBottomSheetFragment injectSearchChannelFilterBottomSheetFragment(com.alrilia.feature.home.search.filters.SearchChannelFilterBottomSheetFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.search.filters.SearchSortByBottomSheetFragment instance) {
    injectSearchSortByBottomSheetFragment(instance);
  }

  private com.alrilia.feature.home.search.filters.SearchSortByBottomSheetFragment injectSearchSortByBottomSheetFragment(com.alrilia.feature.home.search.filters.SearchSortByBottomSheetFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.search.people.SearchPeopleFragment instance) {
    injectSearchPeopleFragment(instance);
  }

  private com.alrilia.feature.home.search.people.SearchPeopleFragment injectSearchPeopleFragment(com.alrilia.feature.home.search.people.SearchPeopleFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.home.search.recents_and_messages.SearchRecentAndMessagesFragment instance) {
    injectSearchRecentAndMessagesFragment(instance);
  }

  private com.alrilia.feature.home.search.recents_and_messages.SearchRecentAndMessagesFragment injectSearchRecentAndMessagesFragment(com.alrilia.feature.home.search.recents_and_messages.SearchRecentAndMessagesFragment instance) {
    // setNavigator receives the ChannelSectionDao alias (id 34) and setEventTracker the
    // MessageTextFormatter singleton. When changing either, go by these types rather than the
    // setter names.
    instance.setNavigator(channelSectionDaoProvider.get());
    instance.setEventTracker(messageTextFormatterProvider.get());
    instance.setAudioPlayer(audioPlayerProvider.get());
    instance.setActiveWorkspaceStore(activeWorkspaceStoreProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.initial.SplashActivity instance) {
    injectSplashActivity(instance);
  }

  private com.alrilia.feature.initial.SplashActivity injectSplashActivity(com.alrilia.feature.initial.SplashActivity instance) {
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.newmessage.NewMessageFragment instance) {
    injectNewMessageFragment(instance);
  }

  private com.alrilia.feature.newmessage.NewMessageFragment injectNewMessageFragment(com.alrilia.feature.newmessage.NewMessageFragment instance) {
    // The new-message fragment gets the same eight values, in the same order, as the channel
    // messages fragment.
    instance.setAlriliaNotificationsManager(notificationSyncProvider.get());
    instance.setTextFormatter(messageTextFormatterProvider.get());
    instance.setAudioPlayer(audioPlayerProvider.get());
    instance.setAudioRecorderManager(recordingManagerProvider.get());
    instance.setMediaHelper(mediaHelperProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.preferences.PreferencesFragment instance) {
    injectPreferencesFragment(instance);
  }

  private com.alrilia.feature.preferences.PreferencesFragment injectPreferencesFragment(com.alrilia.feature.preferences.PreferencesFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.profile.EditUserProfileDialogFragment instance) {
    injectEditUserProfileDialogFragment(instance);
  }

  private com.alrilia.feature.profile.EditUserProfileDialogFragment injectEditUserProfileDialogFragment(com.alrilia.feature.profile.EditUserProfileDialogFragment instance) {
    // The edit-profile dialog gets only the factory.
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.profile.ProfileFragment instance) {
    injectProfileFragment(instance);
  }

  private com.alrilia.feature.profile.ProfileFragment injectProfileFragment(com.alrilia.feature.profile.ProfileFragment instance) {
    instance.setEmojisRepository(emojiRepositoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment instance) {
    injectUserProfileBottomSheetDialogFragment(instance);
  }

  private com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment injectUserProfileBottomSheetDialogFragment(com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment instance) {
    instance.setCopyPasteTextHelper(clipboardHelperProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.profile.manage_cake.ManageCakeWebViewActivity instance) {
    injectManageCakeWebViewActivity(instance);
  }

  private com.alrilia.feature.profile.manage_cake.ManageCakeWebViewActivity injectManageCakeWebViewActivity(com.alrilia.feature.profile.manage_cake.ManageCakeWebViewActivity instance) {
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.reactions.ReactionsBottomSheetDialogFragment instance) {
    injectReactionsBottomSheetDialogFragment(instance);
  }

  private com.alrilia.feature.reactions.ReactionsBottomSheetDialogFragment injectReactionsBottomSheetDialogFragment(com.alrilia.feature.reactions.ReactionsBottomSheetDialogFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.reactions.UsersReactionFragment instance) {
    injectUsersReactionFragment(instance);
  }

  private com.alrilia.feature.reactions.UsersReactionFragment injectUsersReactionFragment(com.alrilia.feature.reactions.UsersReactionFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaActivity instance) {
    injectReportToAlriliaActivity(instance);
  }

  private com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaActivity injectReportToAlriliaActivity(com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaActivity instance) {
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaFragment instance) {
    injectReportToAlriliaFragment(instance);
  }

  private com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaFragment injectReportToAlriliaFragment(com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaIssuesFragment instance) {
    injectReportToAlriliaIssuesFragment(instance);
  }

  private com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaIssuesFragment injectReportToAlriliaIssuesFragment(com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaIssuesFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.search.SearchActivity instance) {
    injectSearchActivity(instance);
  }

  private com.alrilia.feature.search.SearchActivity injectSearchActivity(com.alrilia.feature.search.SearchActivity instance) {
    // The search activity's setTextFormatter takes the RichTextEditor and is set before the usual
    // activity pair.
    instance.setTextFormatter(richTextEditorProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.search.filters.FiltersFragment instance) {
    injectFiltersFragment(instance);
  }

  private com.alrilia.feature.search.filters.FiltersFragment injectFiltersFragment(com.alrilia.feature.search.filters.FiltersFragment instance) {
    instance.setTextFormatter(richTextEditorProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.search.preview.MessagesPreviewActivity instance) {
    injectMessagesPreviewActivity(instance);
  }

  private com.alrilia.feature.search.preview.MessagesPreviewActivity injectMessagesPreviewActivity(com.alrilia.feature.search.preview.MessagesPreviewActivity instance) {
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.search.preview.MessagesPreviewFragment instance) {
    injectMessagesPreviewFragment(instance);
  }

  private com.alrilia.feature.search.preview.MessagesPreviewFragment injectMessagesPreviewFragment(com.alrilia.feature.search.preview.MessagesPreviewFragment instance) {
    instance.setAudioPlayer(audioPlayerProvider.get());
    instance.setTextFormatter(richTextEditorProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.search.results.ResultsFragment instance) {
    injectResultsFragment(instance);
  }

  private com.alrilia.feature.search.results.ResultsFragment injectResultsFragment(com.alrilia.feature.search.results.ResultsFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.search.results.messages.MessagesResultFragment instance) {
    injectMessagesResultFragment(instance);
  }

  private com.alrilia.feature.search.results.messages.MessagesResultFragment injectMessagesResultFragment(com.alrilia.feature.search.results.messages.MessagesResultFragment instance) {
    // The messages result fragment gets the RichTextEditor, the emoji repository and the audio
    // player ahead of the usual three setters.
    instance.setTextFormatter(richTextEditorProvider.get());
    instance.setEmojisRepository(emojiRepositoryProvider.get());
    instance.setAudioPlayer(audioPlayerProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.settings.NotificationScheduleSingleDayFragment instance) {
    injectNotificationScheduleSingleDayFragment(instance);
  }

  private com.alrilia.feature.settings.NotificationScheduleSingleDayFragment injectNotificationScheduleSingleDayFragment(com.alrilia.feature.settings.NotificationScheduleSingleDayFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.settings.NotificationsFragment instance) {
    injectNotificationsFragment(instance);
  }

  private com.alrilia.feature.settings.NotificationsFragment injectNotificationsFragment(com.alrilia.feature.settings.NotificationsFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.settings.NotificationsScheduleFragment instance) {
    injectNotificationsScheduleFragment(instance);
  }

  private com.alrilia.feature.settings.NotificationsScheduleFragment injectNotificationsScheduleFragment(com.alrilia.feature.settings.NotificationsScheduleFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.settings.NotifyMeAboutFragment instance) {
    injectNotifyMeAboutFragment(instance);
  }

  private com.alrilia.feature.settings.NotifyMeAboutFragment injectNotifyMeAboutFragment(com.alrilia.feature.settings.NotifyMeAboutFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.settings.PauseNotificationsFragment instance) {
    injectPauseNotificationsFragment(instance);
  }

  private com.alrilia.feature.settings.PauseNotificationsFragment injectPauseNotificationsFragment(com.alrilia.feature.settings.PauseNotificationsFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.settings.SettingsActivity instance) {
    injectSettingsActivity(instance);
  }

  private com.alrilia.feature.settings.SettingsActivity injectSettingsActivity(com.alrilia.feature.settings.SettingsActivity instance) {
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.settings.TimingFragment instance) {
    injectTimingFragment(instance);
  }

  private com.alrilia.feature.settings.TimingFragment injectTimingFragment(com.alrilia.feature.settings.TimingFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.share.ShareActivity instance) {
    injectShareActivity(instance);
  }

  private com.alrilia.feature.share.ShareActivity injectShareActivity(com.alrilia.feature.share.ShareActivity instance) {
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.share.ShareFragment instance) {
    injectShareFragment(instance);
  }

  private com.alrilia.feature.share.ShareFragment injectShareFragment(com.alrilia.feature.share.ShareFragment instance) {
    instance.setTextFormatter(richTextEditorProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.share.recipient.ChooseRecipientFragment instance) {
    injectChooseRecipientFragment(instance);
  }

  private com.alrilia.feature.share.recipient.ChooseRecipientFragment injectChooseRecipientFragment(com.alrilia.feature.share.recipient.ChooseRecipientFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.share.workspace.ChooseWorkspaceFragment instance) {
    injectChooseWorkspaceFragment(instance);
  }

  private com.alrilia.feature.share.workspace.ChooseWorkspaceFragment injectChooseWorkspaceFragment(com.alrilia.feature.share.workspace.ChooseWorkspaceFragment instance) {
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.threads.ui.ThreadsFragment instance) {
    injectThreadsFragment(instance);
  }

  private com.alrilia.feature.threads.ui.ThreadsFragment injectThreadsFragment(com.alrilia.feature.threads.ui.ThreadsFragment instance) {
    // The threads fragment gets both formatters: the RichTextEditor through setTextFormatter and
    // the MessageTextFormatter through setMessageFormatter, plus the ConnectivityMonitor.
    instance.setAudioPlayer(audioPlayerProvider.get());
    instance.setTextFormatter(richTextEditorProvider.get());
    instance.setMessageFormatter(messageTextFormatterProvider.get());
    instance.setConnectivity(connectivityMonitorProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.usergroup.UserGroupDialogFragment instance) {
    injectUserGroupDialogFragment(instance);
  }

  private com.alrilia.feature.usergroup.UserGroupDialogFragment injectUserGroupDialogFragment(com.alrilia.feature.usergroup.UserGroupDialogFragment instance) {
    // The user-group dialog gets only the emoji repository and the factory.
    instance.setEmojisRepository(emojiRepositoryProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void inject(com.alrilia.feature.saved_items.SavedItemsFragment instance) {
    injectSavedItemsFragment(instance);
  }

  private com.alrilia.feature.saved_items.SavedItemsFragment injectSavedItemsFragment(com.alrilia.feature.saved_items.SavedItemsFragment instance) {
    // Here setTextFormatter takes the MessageTextFormatter and setTextEditor the RichTextEditor,
    // the reverse of the threads fragment's pairing.
    instance.setTextFormatter(messageTextFormatterProvider.get());
    instance.setAudioPlayer(audioPlayerProvider.get());
    instance.setTextEditor(richTextEditorProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setWorkspaceTimezone(userIdStoreProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void injectAlriliaCallForegroundService(com.alrilia.feature.calls.service.AlriliaCallForegroundService instance) {
    injectAlriliaCallForegroundService2(instance);
  }

  private com.alrilia.feature.calls.service.AlriliaCallForegroundService injectAlriliaCallForegroundService2(com.alrilia.feature.calls.service.AlriliaCallForegroundService instance) {
    // The call service gets the app.calls CallsRepository (id 148), not the app.calls.repository
    // one (id 277) that the call managers use, plus the shared scope and the preferences.
    instance.setCallsRepository(callsRepositoryProvider.get());
    instance.setAppScope(coroutineScopeProvider.get());
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    return instance;
  }

  @Override
  public void injectAndroidApplication(com.alrilia.feature.initial.AndroidApplication instance) {
    injectAndroidApplication2(instance);
  }

  private com.alrilia.feature.initial.AndroidApplication injectAndroidApplication2(com.alrilia.feature.initial.AndroidApplication instance) {
    // Setter order here decides only which singletons get built first: the preferences on this
    // call, then the connectivity monitor, and so on down the list.
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setConnectivity(connectivityMonitorProvider.get());
    // setFilePreviewCacheRepository gets id 55, the FilePreviewCacheRepository singleton, whose
    // first build also builds the file manager and its two preview directories.
    instance.setFilePreviewCacheRepository(filePreviewStoreProvider.get());
    // setBigImageWrapper receives the ClientConfig singleton, which takes one builder from the
    // unwrapped OkHttp builder provider.
    instance.setBigImageWrapper(clientConfigProvider.get());
    // The WebSocket service's first get() builds the realtime event handler and its 39
    // dependencies, so this call creates a large share of the graph if nothing did earlier.
    instance.setWebSocketService(webSocketServiceProvider.get());
    instance.setMessagesRepository(messagesRepositoryProvider.get());
    instance.setNotifSyncRepository(notificationRepositoryProvider.get());
    instance.setAppScope(coroutineScopeProvider.get());
    // The worker factory singleton takes one RefreshTokenUseCase from the unwrapped id 182 when it
    // is first built, and keeps it.
    instance.setWorkerFactory(alriliaWorkerFactoryProvider.get());
    return instance;
  }

  @Override
  public void injectExternalTarget(app.annotations2.WebSocketLifecycleObserver instance) {
    injectWebSocketLifecycleObserver(instance);
  }

  private app.annotations2.WebSocketLifecycleObserver injectWebSocketLifecycleObserver(app.annotations2.WebSocketLifecycleObserver instance) {
    // Gets the same WebSocket service singleton as the application.
    instance.setWebSocketService(webSocketServiceProvider.get());
    return instance;
  }

  @Override
  public void injectMessagingService(com.alrilia.feature.notifications.MessagingService instance) {
    injectMessagingService2(instance);
  }

  private com.alrilia.feature.notifications.MessagingService injectMessagingService2(com.alrilia.feature.notifications.MessagingService instance) {
    // setEventParser receives the realtime event handler singleton, the very instance the
    // WebSocket service was built with, so this service and the socket share one handler.
    instance.setEventParser(realtimeEventHandlerProvider.get());
    instance.setWebSocketService(webSocketServiceProvider.get());
    instance.setRegisterPushTokenUseCase(registerPushTokenUseCaseProvider.get());
    return instance;
  }

  @Override
  public void injectOtherTarget(app.ui.base.BaseActivity instance) {
    injectBaseActivity2(instance);
  }

  private app.ui.base.BaseActivity injectBaseActivity2(app.ui.base.BaseActivity instance) {
    // The app.ui.base BaseActivity gets the same two values as the app.ui.common2 one, but with
    // the workspace context first.
    instance.setWorkspaceContext(workspacePreferencesProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
    return instance;
  }

  @Override
  public void injectQuickReplyNotificationReceiver(com.alrilia.feature.notifications.quick_reply.QuickReplyNotificationReceiver instance) {
    injectQuickReplyNotificationReceiver2(instance);
  }

  private com.alrilia.feature.notifications.quick_reply.QuickReplyNotificationReceiver injectQuickReplyNotificationReceiver2(com.alrilia.feature.notifications.quick_reply.QuickReplyNotificationReceiver instance) {
    // Only the quick-reply publisher. Id 186 is unwrapped, so each injection creates a new use
    // case, with the shared ContextProvider set on it.
    instance.setQuickReplyPublisher(publishQuickReplyUseCaseProvider.get());
    return instance;
  }

  @Override
  public void injectTextInputView(com.alrilia.feature.calls.custom.text_input.TextInputView instance) {
    injectTextInputView2(instance);
  }

  private com.alrilia.feature.calls.custom.text_input.TextInputView injectTextInputView2(com.alrilia.feature.calls.custom.text_input.TextInputView instance) {
    // The call text input view gets the RichTextEditor singleton through setTextFormatter.
    instance.setTextFormatter(richTextEditorProvider.get());
    return instance;
  }

  @Override
  public void injectWebSocketConnectionObserver(com.alrilia.core.web.WebSocketConnectionObserver instance) {
    injectWebSocketConnectionObserver2(instance);
  }

  private com.alrilia.core.web.WebSocketConnectionObserver injectWebSocketConnectionObserver2(com.alrilia.core.web.WebSocketConnectionObserver instance) {
    // The same WebSocket service singleton as the application and the lifecycle observer.
    instance.setWebSocketService(webSocketServiceProvider.get());
    return instance;
  }

  // One Provider class for most bindings: each instance holds this component and an id, and get()
  // builds or fetches the value for that id. Nothing is created when the provider is made;
  // everything happens at get(), using the component's fields as they are at that time.
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerAppComponent component;
    /**
     * Fixed at construction; ids 0 to 340 correspond to the cases below.
     */
    private final int id;

    SwitchingProvider(DaggerAppComponent component, int id) {
      this.component = component;
      this.id = id;
    }

    @Override
    public T get() {
      // The cast to T is unchecked because T is erased. A case whose object does not match the
      // field's declared type therefore fails with ClassCastException where the caller uses the
      // value, not inside this method.
      switch (id) {
        case 0: // dao:credentialsDao
          // Dao cases call the accessor on the database held by the factory. The DoubleCheck
          // wrapper around each such id is what keeps the result to one object.
          return (T) component.alriliaDatabaseFactory.database.credentialsDao();
        case 1: // app.database.dao.SyncStateDao
          // Alias cases like this return another field's get(); here that is the DAO cached for id
          // 0.
          return (T) component.credentialsDaoProvider.get();
        case 2: // dao:workspaceDao
          return (T) component.alriliaDatabaseFactory.database.workspaceDao();
        case 3: // ui.WorkspaceDao
          return (T) component.workspaceDao2Provider.get();
        case 4: // dao:conversationDao
          return (T) component.alriliaDatabaseFactory.database.conversationDao();
        case 5: // ui.ConversationDao
          return (T) component.conversationDao2Provider.get();
        case 6: // dao:userDetailsDao
          return (T) component.alriliaDatabaseFactory.database.userDetailsDao();
        case 7: // ui.UsersDao
          return (T) component.userDetailsDaoProvider.get();
        case 8: // dao:reactionDao
          return (T) component.alriliaDatabaseFactory.database.reactionDao();
        case 9: // ui.ReactionDao
          return (T) component.reactionDao2Provider.get();
        case 10: // dao:workspacePermissionsDao
          return (T) component.alriliaDatabaseFactory.database.workspacePermissionsDao();
        case 11: // app.database.dao.RemoteFileDao
          return (T) component.workspacePermissionsDaoProvider.get();
        case 12: // app.workspace.UserIdStore
          // The user-id store is the workspace preferences object; asking the scoped provider
          // keeps it to a single instance.
          return (T) component.workspacePreferencesProvider.get();
        case 13: // app.workspace.WorkspaceTimezone
          return (T) new app.workspace.WorkspaceTimezone(component.userIdStoreProvider.get());
        case 14: // app.ui.base.PushTokenStore
          // The app.ui.base PushTokenStore takes only the application; a different PushTokenStore
          // class (id 184) feeds push-token registration.
          return (T) new app.ui.base.PushTokenStore(component.androidApplicationProvider.get());
        case 15: // dao:activeUserDao
          return (T) component.alriliaDatabaseFactory.database.activeUserDao();
        case 16: // app.activeUser.ActiveUserDao
          return (T) component.activeUserDao2Provider.get();
        case 17: // app.text.links.WorkspaceAnalytics
          return (T) new app.text.links.WorkspaceAnalytics(component.workspacePreferencesProvider.get());
        case 18: // com.alrilia.feature.workspace.WorkspaceRepository
          // Eleven dependencies, starting with Retrofit, so the first get() also builds the
          // interceptor chain and the preferences.
          return (T) new com.alrilia.feature.workspace.WorkspaceRepository(component.retrofitProvider.get(), component.workspaceDaoProvider.get(), component.conversationDaoProvider.get(), component.usersDaoProvider.get(), component.reactionDaoProvider.get(), component.remoteFileDaoProvider.get(), component.workspacePreferencesProvider.get(), component.workspaceTimezoneProvider.get(), component.pushTokenStoreProvider.get(), component.activeUserDaoProvider.get(), component.workspaceAnalyticsProvider.get());
        case 19: // app.workspace.WorkspacePreferences
          // WorkspacePreferences needs the application and a use case from the time-zone factory.
          // That factory holds the workspace repository provider, whose own case asks for the
          // preferences again, a mutual reference that the DelegateFactory makes possible.
          return (T) new app.workspace.WorkspacePreferences(component.androidApplicationProvider.get(), component.updateToDefaultTimeZoneUseCaseProvider.get());
        case 20: // viewmodel.ViewModelFactory
          // Reads every view-model provider field through viewModelMap(), so id 20 must not be
          // asked for before initialize() has returned.
          return (T) new viewmodel.ViewModelFactory(component.viewModelMap());
        case 21: // app.richtext2.ClipboardHelper
          return (T) new app.richtext2.ClipboardHelper(component.workspacePreferencesProvider.get());
        case 22: // app.text.ClipboardHelper
          return (T) new app.text.ClipboardHelper(component.workspacePreferencesProvider.get());
        case 23: // dao:emojiDao
          return (T) component.alriliaDatabaseFactory.database.emojiDao();
        case 24: // app.database.dao.EmojiDao
          return (T) component.emojiDao2Provider.get();
        case 25: // dao:usersDao
          return (T) component.alriliaDatabaseFactory.database.usersDao();
        case 26: // app.database.dao.WorkspaceUsersDao
          return (T) component.usersDao2Provider.get();
        case 27: // users.UserApi
          // Retrofit interface proxies come from create(). Each create() id is DoubleCheck-wrapped
          // in initialize(), so create() runs once per interface per component.
          return (T) component.retrofitProvider.get().create(users.UserApi.class);
        case 28: // users.UsersRepository
          // The users repository singleton over the preferences, the workspace users DAO alias and
          // the user API proxy. Many view models, the mentions repository and the calls staging
          // area share it.
          return (T) new users.UsersRepository(component.workspacePreferencesProvider.get(), component.workspaceUsersDaoProvider.get(), component.userApiProvider.get());
        case 29: // dao:messagesDao
          return (T) component.alriliaDatabaseFactory.database.messagesDao();
        case 30: // app.database.dao.MessagesDao
          return (T) component.messagesDao2Provider.get();
        case 31: // dao:channelsDao
          return (T) component.alriliaDatabaseFactory.database.channelsDao();
        case 32: // app.database.dao.ChannelsDao
          return (T) component.channelsDaoProvider.get();
        case 33: // dao:channelSectionDao
          return (T) component.alriliaDatabaseFactory.database.channelSectionDao();
        case 34: // app.database.dao.ChannelSectionDao
          return (T) component.channelSectionDao2Provider.get();
        case 35: // dao:threadsUnreadDao
          return (T) component.alriliaDatabaseFactory.database.threadsUnreadDao();
        case 36: // app.database.query.ThreadsUnreadDao
          return (T) component.threadsUnreadDaoProvider.get();
        case 37: // dao:pinnedMessagesDao
          return (T) component.alriliaDatabaseFactory.database.pinnedMessagesDao();
        case 38: // app.database.dao.PinnedMessageDao
          return (T) component.pinnedMessagesDaoProvider.get();
        case 39: // dao:scheduledMessageDao
          return (T) component.alriliaDatabaseFactory.database.scheduledMessageDao();
        case 40: // app.database.dao.ScheduledMessageDao
          return (T) component.scheduledMessageDao2Provider.get();
        case 41: // dao:callsDao
          return (T) component.alriliaDatabaseFactory.database.callsDao();
        case 42: // app.database.dao.ChatDao
          return (T) component.callsDaoProvider.get();
        case 43: // app.files.api.FilesApi
          return (T) component.retrofitProvider.get().create(app.files.api.FilesApi.class);
        case 44: // dao:filesPreviewDao
          return (T) component.alriliaDatabaseFactory.database.filesPreviewDao();
        case 45: // app.network.api.ChannelRemoteSource
          return (T) component.filesPreviewDaoProvider.get();
        case 46: // dao:filesDao
          return (T) component.alriliaDatabaseFactory.database.filesDao();
        case 47: // app.database.dao.FilesDao
          return (T) component.filesDao2Provider.get();
        case 48: // dao:savedItemsDao
          return (T) component.alriliaDatabaseFactory.database.savedItemsDao();
        case 49: // app.database.dao.StoreDao
          return (T) component.savedItemsDaoProvider.get();
        case 50: // dao:searchDao
          return (T) component.alriliaDatabaseFactory.database.searchDao();
        case 51: // app.database.dao.SettingsDao
          return (T) component.searchDaoProvider.get();
        case 52: // dao:filesPreviewCacheDao
          return (T) component.alriliaDatabaseFactory.database.filesPreviewCacheDao();
        case 53: // app.network.api.ApiService
          return (T) component.filesPreviewCacheDaoProvider.get();
        case 54: // app.di.modules.FilePreviewCacheRepository
          // The preview cache repository takes the ApiService alias (the filesPreviewCacheDao
          // object) and the file manager. The file manager is assigned late in initialize() but
          // read only here, at get() time.
          return (T) new app.di.modules.FilePreviewCacheRepository(component.apiServiceProvider.get(), component.fileManagerProvider.get());
        case 55: // app.di.modules.FilePreviewStore
          return (T) component.filePreviewCacheRepositoryProvider.get();
        case 56: // app.files2.FileStore
          return (T) component.fileManagerProvider.get();
        case 57: // app.files2.FilePreviewRepository
          // Eleven dependencies, among them the FilePreviewStore and FileStore aliases, so this
          // also builds the preview cache repository and the file manager.
          return (T) new app.files2.FilePreviewRepository(component.androidApplicationProvider.get(), component.filesApiProvider.get(), component.channelRemoteSourceProvider.get(), component.filesDaoProvider.get(), component.usersDaoProvider.get(), component.storeDaoProvider.get(), component.settingsDaoProvider.get(), component.filePreviewStoreProvider.get(), component.fileStoreProvider.get(), component.previewFilesDirProvider.get(), component.previewCacheDirProvider.get());
        case 58: // app.files2.FileRepository
          return (T) component.filePreviewRepositoryProvider.get();
        case 59: // dao:messageReminderDao
          return (T) component.alriliaDatabaseFactory.database.messageReminderDao();
        case 60: // app.database.dao.MessageReminderDao
          return (T) component.messageReminderDao2Provider.get();
        case 61: // dao:secondaryAttachmentDao
          return (T) component.alriliaDatabaseFactory.database.secondaryAttachmentDao();
        case 62: // app.database.dao.SecondaryAttachmentDao
          return (T) component.secondaryAttachmentDao2Provider.get();
        case 63: // dao:reactionsDao
          return (T) component.alriliaDatabaseFactory.database.reactionsDao();
        case 64: // app.database.dao.ReactionsDao
          return (T) component.reactionsDao2Provider.get();
        case 65: // dao:linkPreviewDao
          return (T) component.alriliaDatabaseFactory.database.linkPreviewDao();
        case 66: // app.database.dao.LinkPreviewDao
          return (T) component.linkPreviewDao2Provider.get();
        case 67: // dao:previewMessageDao
          return (T) component.alriliaDatabaseFactory.database.previewMessageDao();
        case 68: // app.database.dao.PreviewMessageDao
          return (T) component.previewMessageDaoProvider.get();
        case 69: // dao:filesUploadJobDao
          return (T) component.alriliaDatabaseFactory.database.filesUploadJobDao();
        case 70: // app.database.dao.OutboxDao
          return (T) component.filesUploadJobDaoProvider.get();
        case 71: // dao:affectedUsersDao
          return (T) component.alriliaDatabaseFactory.database.affectedUsersDao();
        case 72: // app.users.AffectedUsersDao
          return (T) component.affectedUsersDao2Provider.get();
        case 73: // app.workspace.ChannelLastAccessPreferences
          return (T) new app.workspace.ChannelLastAccessPreferences(component.workspacePreferencesProvider.get());
        case 74: // chat.access.ChannelAccessStore
          return (T) component.channelLastAccessPreferencesProvider.get();
        case 75: // com.alrilia.feature.database.AlriliaDatabase
          // Returns the database field itself rather than an accessor's result, so even unwrapped
          // this id always yields one object.
          return (T) component.alriliaDatabaseFactory.database;
        case 76: // app.channel.data.ChannelsRepository
          // The app.channel.data channels repository, with 21 dependencies. The channel.data
          // repository of id 121 differs by taking the item DAO, the file preview gateway and the
          // record DAO in place of the workspace DAO, the file repository, the affected-users DAO
          // and the channel access store.
          return (T) new app.channel.data.ChannelsRepository(component.workspacePreferencesProvider.get(), component.retrofitProvider.get(), component.messagesDaoProvider.get(), component.channelDao3Provider.get(), component.channelSectionDaoProvider.get(), component.threadStoreProvider.get(), component.pinnedMessageDaoProvider.get(), component.workspaceDaoProvider.get(), component.scheduledMessageDaoProvider.get(), component.chatDaoProvider.get(), component.fileRepositoryProvider.get(), component.messageReminderDaoProvider.get(), component.secondaryAttachmentDaoProvider.get(), component.reactionsDaoProvider.get(), component.linkPreviewDaoProvider.get(), component.attachmentDao2Provider.get(), component.filesDaoProvider.get(), component.outboxDaoProvider.get(), component.affectedUsersDaoProvider.get(), component.channelAccessStoreProvider.get(), component.alriliaDatabaseProvider.get());
        case 77: // dao:userGroupDao
          return (T) component.alriliaDatabaseFactory.database.userGroupDao();
        case 78: // app.database.dao.SyncDao
          return (T) component.userGroupDaoProvider.get();
        case 79: // app.userGroup.args.UserGroupRepository
          // The user-group repository singleton over Retrofit, the preferences and the SyncDao
          // alias; the mentions repository, the realtime handler and the workspace view model
          // share it.
          return (T) new app.userGroup.args.UserGroupRepository(component.retrofitProvider.get(), component.workspacePreferencesProvider.get(), component.syncDaoProvider.get());
        case 80: // app.workspace.WorkspaceApi
          return (T) component.retrofitProvider.get().create(app.workspace.WorkspaceApi.class);
        case 81: // app.callback.CustomEmojiApi
          return (T) component.retrofitProvider.get().create(app.callback.CustomEmojiApi.class);
        case 82: // app.callback.EmojisRepository
          // The emojis repository singleton over the preferences, the emoji DAO alias and two API
          // proxies. It is a separate binding from the emoji repository built by the factory in
          // initialize(), so the two caches are independent objects.
          return (T) new app.callback.EmojisRepository(component.workspacePreferencesProvider.get(), component.emojiDaoProvider.get(), component.workspaceApiProvider.get(), component.customEmojiApiProvider.get());
        case 83: // app.workspace.factories.MentionsRepository
          // The mentions repository over the users, app.channel.data channels, user-group and
          // emojis repositories. Formatters and the rich text editor depend on it, so the first
          // use of either builds all four.
          return (T) new app.workspace.factories.MentionsRepository(component.workspacePreferencesProvider.get(), component.usersRepositoryProvider.get(), component.channelsRepositoryProvider.get(), component.userGroupRepositoryProvider.get(), component.emojisRepositoryProvider.get());
        case 84: // app.richtext.BlockTextMapper
          return (T) new app.richtext.BlockTextMapper(component.workspacePreferencesProvider.get(), component.emojisRepositoryProvider.get());
        case 85: // app.text.MessageTextFormatter
          // The MessageTextFormatter over the preferences, the mentions repository, the emojis
          // repository and the block text mapper; many screens and view models share this
          // singleton.
          return (T) new app.text.MessageTextFormatter(component.workspacePreferencesProvider.get(), component.mentionsRepositoryProvider.get(), component.emojisRepositoryProvider.get(), component.blockTextMapperProvider.get());
        case 86: // app.auth4.AuthApi
          return (T) component.retrofitProvider.get().create(app.auth4.AuthApi.class);
        case 87: // credentials.CredentialsRepository
          return (T) new credentials.CredentialsRepository(component.conversationDaoProvider.get());
        case 88: // app.auth4.TokenRefreshInterceptor
          // The app.auth4 interceptor, separate from the app.auth one. It is built from the auth4
          // AuthApi and the credentials repository, and is read by audio data (id 91), the auth4
          // auth service and the app.home logout.
          return (T) new app.auth4.TokenRefreshInterceptor(component.authApi2Provider.get(), component.credentialsRepositoryProvider.get(), component.workspacePreferencesProvider.get());
        case 89: // app.audio3.AudioCacheImpl
          return (T) new app.audio3.AudioCacheImpl(component.androidApplicationProvider.get());
        case 90: // app.audio3.AudioCache
          return (T) component.audioCacheImplProvider.get();
        case 91: // app.audio3.AudioDataSource
          // The audio data source over the application, the auth4 interceptor, the audio cache
          // alias, the scope and the preferences.
          return (T) new app.audio3.AudioDataSource(component.androidApplicationProvider.get(), component.tokenRefreshInterceptor2Provider.get(), component.audioCacheProvider.get(), component.coroutineScopeProvider.get(), component.workspacePreferencesProvider.get());
        case 92: // app.audio3.AudioDataProvider
          return (T) component.audioDataSourceProvider.get();
        case 93: // app.audio3.AudioPlayerFactoryImpl
          return (T) new app.audio3.AudioPlayerFactoryImpl(component.androidApplicationProvider.get(), component.audioDataProviderProvider.get());
        case 94: // app.audio3.AudioPlayerFactory
          return (T) component.audioPlayerFactoryImplProvider.get();
        case 95: // app.audio3.SharedPrefsAudioPreferences
          return (T) new app.audio3.SharedPrefsAudioPreferences(component.androidApplicationProvider.get());
        case 96: // app.audio3.AudioPreferences
          return (T) component.sharedPrefsAudioPreferencesProvider.get();
        case 97: // app.interactor.ContextProvider
          return (T) new app.interactor.ContextProvider();
        case 98: // app.audio3.UpdateLocalAudioFileUseCase
          // Id 98 is unwrapped, but its only reader is the audio player singleton (id 99), so one
          // instance ends up held there.
          return (T) component.injectInteractorUseCase(new app.audio3.UpdateLocalAudioFileUseCase(component.filesDaoProvider.get()));
        case 99: // app.audio3.AlriliaAudioPlayer
          // The audio player singleton, from the player factory alias, the scope, the preferences
          // alias and the local-file use case. Its first get() also builds the audio data source
          // and the cache behind the player factory.
          return (T) new app.audio3.AlriliaAudioPlayer(component.audioPlayerFactoryProvider.get(), component.coroutineScopeProvider.get(), component.audioPreferencesProvider.get(), component.updateLocalAudioFileUseCaseProvider.get());
        case 100: // app.audio3.AudioPlayer
          return (T) component.alriliaAudioPlayerProvider.get();
        case 101: // dao:workspacesDao
          return (T) component.alriliaDatabaseFactory.database.workspacesDao();
        case 102: // app.database.dao.ItemDao
          return (T) component.workspacesDaoProvider.get();
        case 103: // messages.LinkPreviewRepository
          return (T) new messages.LinkPreviewRepository(component.linkPreviewDaoProvider.get());
        case 104: // dao:threadsDao
          return (T) component.alriliaDatabaseFactory.database.threadsDao();
        case 105: // app.database.query.ThreadApi
          return (T) component.threadsDaoProvider.get();
        case 106: // dao:threadsMembershipDao
          return (T) component.alriliaDatabaseFactory.database.threadsMembershipDao();
        case 107: // app.database.query.ThreadsMembershipDao
          return (T) component.threadsMembershipDaoProvider.get();
        case 108: // dao:draftsDao
          return (T) component.alriliaDatabaseFactory.database.draftsDao();
        case 109: // app.database.dao.BlockDao
          return (T) component.draftsDaoProvider.get();
        case 110: // dao:integrationsDao
          return (T) component.alriliaDatabaseFactory.database.integrationsDao();
        case 111: // app.database.dao.IntegrationsDao
          return (T) component.integrationsDao2Provider.get();
        case 112: // com.alrilia.feature.conversation.data.MessagesRepository
          // The messages repository, with 21 dependencies. The last is the MessageTextFormatter,
          // so its first build also builds the mentions repository and the users, channels,
          // user-group and emojis repositories behind it.
          return (T) new com.alrilia.feature.conversation.data.MessagesRepository(component.retrofitProvider.get(), component.linkPreviewRepositoryProvider.get(), component.messagesDaoProvider.get(), component.reactionsDaoProvider.get(), component.filesDaoProvider.get(), component.outboxDaoProvider.get(), component.threadStoreProvider.get(), component.threadApiProvider.get(), component.threadBatchApiProvider.get(), component.blockDaoProvider.get(), component.attachmentDao2Provider.get(), component.secondaryAttachmentDaoProvider.get(), component.workspacePreferencesProvider.get(), component.alriliaDatabaseProvider.get(), component.messageReminderDaoProvider.get(), component.scheduledMessageDaoProvider.get(), component.chatDaoProvider.get(), component.channelDao3Provider.get(), component.integrationsDaoProvider.get(), component.affectedUsersDaoProvider.get(), component.messageTextFormatterProvider.get());
        case 113: // app.di.providers.FileRepository
          // This file repository takes the messages repository, so it is built after it; the
          // search repository, saved items, the realtime handler and the uploading service share
          // this singleton.
          return (T) new app.di.providers.FileRepository(component.retrofitProvider.get(), component.filesDaoProvider.get(), component.outboxDaoProvider.get(), component.messagesRepositoryProvider.get());
        case 114: // app.conversation.MessagesApi
          return (T) component.retrofitProvider.get().create(app.conversation.MessagesApi.class);
        case 115: // app.search.SearchRepository
          // The search repository reads both the preferences and the user-id store, which are one
          // object, plus the file repository, the settings DAO alias, two API proxies and the
          // database.
          return (T) new app.search.SearchRepository(component.workspacePreferencesProvider.get(), component.userIdStoreProvider.get(), component.fileRepository2Provider.get(), component.settingsDaoProvider.get(), component.messagesApiProvider.get(), component.filesApiProvider.get(), component.alriliaDatabaseProvider.get());
        case 116: // app.saveditems.SavedItemsRepository
          return (T) new app.saveditems.SavedItemsRepository(component.workspacePreferencesProvider.get(), component.retrofitProvider.get(), component.messagesRepositoryProvider.get(), component.fileRepository2Provider.get(), component.storeDaoProvider.get(), component.threadApiProvider.get(), component.channelRemoteSourceProvider.get(), component.filesDaoProvider.get(), component.alriliaDatabaseProvider.get());
        case 117: // app.di.modules.FilePreviewRepository
          // The second file preview repository, in app.di.modules, takes the search and saved
          // items repositories. Id 118 exposes it as the FilePreviewGateway used by the
          // channel.data channels repository and the file preview view model.
          return (T) new app.di.modules.FilePreviewRepository(component.androidApplicationProvider.get(), component.filesApiProvider.get(), component.channelRemoteSourceProvider.get(), component.filesDaoProvider.get(), component.workspaceUsersDaoProvider.get(), component.filePreviewStoreProvider.get(), component.searchRepositoryProvider.get(), component.savedItemsRepositoryProvider.get(), component.fileStoreProvider.get(), component.previewFilesDirProvider.get(), component.previewCacheDirProvider.get());
        case 118: // app.di.modules.FilePreviewGateway
          return (T) component.filePreviewRepository2Provider.get();
        case 119: // dao:shareMessageDao
          return (T) component.alriliaDatabaseFactory.database.shareMessageDao();
        case 120: // app.database.dao.RecordDao
          return (T) component.shareMessageDaoProvider.get();
        case 121: // channel.data.ChannelsRepository
          // The channel.data channels repository, with 20 dependencies. The file preview gateway
          // it takes is the app.di.modules preview repository, so building this also builds the
          // search and saved items repositories.
          return (T) new channel.data.ChannelsRepository(component.workspacePreferencesProvider.get(), component.retrofitProvider.get(), component.messagesDaoProvider.get(), component.channelDao3Provider.get(), component.channelSectionDaoProvider.get(), component.threadStoreProvider.get(), component.pinnedMessageDaoProvider.get(), component.itemDaoProvider.get(), component.scheduledMessageDaoProvider.get(), component.chatDaoProvider.get(), component.filePreviewGatewayProvider.get(), component.messageReminderDaoProvider.get(), component.secondaryAttachmentDaoProvider.get(), component.reactionsDaoProvider.get(), component.linkPreviewDaoProvider.get(), component.attachmentDao2Provider.get(), component.filesDaoProvider.get(), component.outboxDaoProvider.get(), component.recordDaoProvider.get(), component.alriliaDatabaseProvider.get());
        case 122: // app.database.dao.CredentialsDao
          // The cast is checked here, at the first get() of id 122, not when initialize() runs.
          return (T) (app.database.dao.CredentialsDao) component.syncStateDaoProvider.get();
        case 123: // app.credentials.CredentialsSource
          return (T) new app.credentials.CredentialsSource(component.credentialsDao2Provider.get());
        case 124: // conversation.text.spans.SpannableBlockConverter
          return (T) new conversation.text.spans.SpannableBlockConverter(component.workspacePreferencesProvider.get(), component.emojiRepositoryProvider.get());
        case 125: // app.richtext2.RichTextEditor
          // The rich text editor singleton over the preferences, the mentions repository and the
          // spannable block converter, which itself takes the factory-built emoji repository.
          return (T) new app.richtext2.RichTextEditor(component.workspacePreferencesProvider.get(), component.mentionsRepositoryProvider.get(), component.spannableBlockConverterProvider.get());
        case 126: // dao:notifSyncDao
          return (T) component.alriliaDatabaseFactory.database.notifSyncDao();
        case 127: // app.notifications.NotificationDao
          return (T) component.notifSyncDaoProvider.get();
        case 128: // app.notifications.NotificationRepository
          return (T) new app.notifications.NotificationRepository(component.notificationDaoProvider.get());
        case 129: // members.GetUserDetailsUseCase
          // injectUseCase sets the holder's context on the new use case. The provider is
          // unwrapped, so each get() returns a new one.
          return (T) component.injectUseCase(new members.GetUserDetailsUseCase(component.usersRepositoryProvider.get()));
        case 130: // app.audio.recorder.RecordingClock
          return (T) new app.audio.recorder.RecordingClock(component.coroutineScopeProvider.get());
        case 131: // app.audio.recorder.RecordingStorage
          return (T) new app.audio.recorder.RecordingStorage(component.androidApplicationProvider.get());
        case 132: // app.audio.recorder.MediaRecorderController
          return (T) new app.audio.recorder.MediaRecorderController(component.recordingClockProvider.get(), component.recordingStorageProvider.get());
        case 133: // com.alrilia.feature.audio.recorder.AlriliaAudioRecorderManager
          // The recorder manager singleton wraps the media recorder controller, which takes the
          // recording clock and storage; all three are singletons built on first use.
          return (T) new com.alrilia.feature.audio.recorder.AlriliaAudioRecorderManager(component.mediaRecorderControllerProvider.get());
        case 134: // recording.RecordingManager
          return (T) component.alriliaAudioRecorderManagerProvider.get();
        case 135: // media.MediaHelper
          return (T) new media.MediaHelper();
        case 136: // app.annotations2.NetworkStatusMonitor
          return (T) new app.annotations2.NetworkStatusMonitor(component.androidApplicationProvider.get());
        case 137: // app.common.di.VideoFileCache
          return (T) new app.common.di.VideoFileCache(component.androidApplicationProvider.get());
        case 138: // app.common.di.VideoCache
          return (T) component.videoFileCacheProvider.get();
        case 139: // app.common.di.HttpDataSourceProvider
          // The video HTTP data source takes the app.auth interceptor, unlike audio data, which
          // takes the app.auth4 one.
          return (T) new app.common.di.HttpDataSourceProvider(component.androidApplicationProvider.get(), component.videoCacheProvider.get(), component.tokenRefreshInterceptorProvider.get());
        case 140: // app.common.di.DataSourceProvider
          return (T) component.httpDataSourceProviderProvider.get();
        case 141: // app.common.di.ExoPlayerFactory
          return (T) new app.common.di.ExoPlayerFactory(component.androidApplicationProvider.get(), component.dataSourceProviderProvider.get());
        case 142: // app.common.di.PlayerFactory
          return (T) component.exoPlayerFactoryProvider.get();
        case 143: // app.common.di.PlaybackController
          return (T) new app.common.di.PlaybackController(component.playerFactoryProvider.get());
        case 144: // app.common.di.PlaybackControl
          return (T) component.playbackControllerProvider.get();
        case 145: // deeplink.DeepLinkHelper
          return (T) new deeplink.DeepLinkHelper();
        case 146: // app.workspace.ActiveWorkspaceStore
          // The active workspace store is the workspace preferences singleton again.
          return (T) component.workspacePreferencesProvider.get();
        case 147: // calls2.CallApi
          return (T) component.retrofitProvider.get().create(calls2.CallApi.class);
        case 148: // app.calls.CallsRepository
          // The app.calls calls repository singleton over the call API and the ChatDao alias. It
          // is read by the messages view model, the call foreground service, the incoming call and
          // invite view models, and the call view model of id 291.
          return (T) new app.calls.CallsRepository(component.callApiProvider.get(), component.chatDaoProvider.get());
        case 149: // app.cache.ClientConfig
          // ClientConfig reads one builder from the unwrapped OkHttp builder provider at its
          // single construction.
          return (T) new app.cache.ClientConfig(component.okHttpClientBuilderProvider.get(), component.androidApplicationProvider.get());
        case 150: // typing.TypingEventStore
          return (T) new typing.TypingEventStore();
        case 151: // threads2.ThreadsApi
          return (T) component.retrofitProvider.get().create(threads2.ThreadsApi.class);
        case 152: // app.threads.ThreadsDataSource
          return (T) component.threadsDataSourceImplProvider.get();
        case 153: // app.di.sync.ReactionsRepository
          return (T) new app.di.sync.ReactionsRepository(component.retrofitProvider.get(), component.reactionsDaoProvider.get(), component.emojiRepositoryProvider.get());
        case 154: // app.events.usecase.UpdateReactionsUseCase
          // Event use cases built with injectUseCase get the holder's context. Each is unwrapped,
          // so the realtime event handler keeps the one it receives when it is built.
          return (T) component.injectUseCase(new app.events.usecase.UpdateReactionsUseCase(component.reactionsRepositoryProvider.get(), component.emojiRepositoryProvider.get(), component.workspacePreferencesProvider.get()));
        case 155: // app.events.usecase.UserUpsertUseCase
          return (T) component.injectUseCase(new app.events.usecase.UserUpsertUseCase(component.workspaceUsersDaoProvider.get()));
        case 156: // app.link_preview.LinkPreviewRepository
          return (T) new app.link_preview.LinkPreviewRepository(component.linkPreviewDaoProvider.get());
        case 157: // app.di.MarkThreadAsReadUseCase
          return (T) component.injectUseCase(new app.di.MarkThreadAsReadUseCase(component.threadsDataSourceProvider.get(), component.notificationSyncProvider.get()));
        case 158: // app.di.MarkAllThreadsAsReadUseCase
          return (T) component.injectUseCase(new app.di.MarkAllThreadsAsReadUseCase(component.threadsDataSourceProvider.get(), component.workspacePreferencesProvider.get()));
        case 159: // app.di.UpdateThreadTimestampUseCase
          return (T) component.injectUseCase(new app.di.UpdateThreadTimestampUseCase(component.threadsDataSourceProvider.get()));
        case 160: // app.events.usecase.UpdateUserDndUseCase
          return (T) component.injectUseCase(new app.events.usecase.UpdateUserDndUseCase(component.workspaceUsersDaoProvider.get()));
        case 161: // app.events.usecase.UpdateNotificationSettingsUseCase
          return (T) component.injectUseCase(new app.events.usecase.UpdateNotificationSettingsUseCase(component.itemDaoProvider.get()));
        case 162: // app.pinned.PinnedMessagesRepository
          // The app.pinned pinned messages repository singleton takes the messages repository; the
          // channel details view model, the pinned message use case and toggle-pinned use it. The
          // app.navigation.args2 repository (id 253) is a separate object with the same inputs.
          return (T) new app.pinned.PinnedMessagesRepository(component.retrofitProvider.get(), component.pinnedMessageDaoProvider.get(), component.messagesRepositoryProvider.get());
        case 163: // app.events.usecase.PinnedMessageUseCase
          return (T) component.injectUseCase(new app.events.usecase.PinnedMessageUseCase(component.pinnedMessagesRepositoryProvider.get()));
        case 164: // app.channels.DeleteAllChannelDataUseCase
          return (T) component.injectUseCase(new app.channels.DeleteAllChannelDataUseCase(component.channelsRepository2Provider.get()));
        case 165: // app.events.usecase.MessageScheduledUseCase
          return (T) component.injectUseCase(new app.events.usecase.MessageScheduledUseCase(component.messagesRepositoryProvider.get(), component.filesDaoProvider.get()));
        case 166: // app.events.usecase.ScheduledMessageProcessedUseCase
          return (T) component.injectUseCase(new app.events.usecase.ScheduledMessageProcessedUseCase(component.messagesRepositoryProvider.get()));
        case 167: // app.calls.domain.CallEventsReceiver
          // A singleton needing only the scope; the realtime event handler and both call managers
          // receive this instance.
          return (T) new app.calls.domain.CallEventsReceiver(component.coroutineScopeProvider.get());
        case 168: // app.ui.navigation.UpdateCallParticipantsUseCase
          return (T) component.injectUseCase(new app.ui.navigation.UpdateCallParticipantsUseCase(component.chatDaoProvider.get()));
        case 169: // app.conversation.AppsApi
          return (T) component.retrofitProvider.get().create(app.conversation.AppsApi.class);
        case 170: // commands.model.IntegrationsRepository
          // The commands.model integrations repository singleton over the app.conversation apps
          // API, the integrations DAO alias and the preferences. It is separate from the
          // conversation.integrations repository of id 195, which takes a different apps API.
          return (T) new commands.model.IntegrationsRepository(component.appsApiProvider.get(), component.integrationsDaoProvider.get(), component.workspacePreferencesProvider.get());
        case 171: // app.events.usecase.AppIntegrationUseCase
          return (T) component.injectUseCase(new app.events.usecase.AppIntegrationUseCase(component.integrationsRepositoryProvider.get()));
        case 172: // app.draft.action.DraftApi
          return (T) component.retrofitProvider.get().create(app.draft.action.DraftApi.class);
        case 173: // app.drafts.DraftsStore
          return (T) new app.drafts.DraftsStore(component.alriliaDatabaseProvider.get());
        case 174: // app.scheduled.ScheduledMessagesApi
          return (T) component.retrofitProvider.get().create(app.scheduled.ScheduledMessagesApi.class);
        case 175: // app.drafts.ScheduledMessagesStore
          return (T) new app.drafts.ScheduledMessagesStore(component.alriliaDatabaseProvider.get());
        case 176: // app.drafts.UploadJobsStore
          return (T) new app.drafts.UploadJobsStore(component.alriliaDatabaseProvider.get());
        case 177: // app.drafts.TempMessagesRepository
          // The temp messages repository singleton over the draft and scheduled message APIs,
          // three stores, the files DAO alias and the database. The draft manager, the scheduled
          // message manager, upload job creation and the draft event use cases share it.
          return (T) new app.drafts.TempMessagesRepository(component.draftApiProvider.get(), component.draftsStoreProvider.get(), component.scheduledMessagesApiProvider.get(), component.scheduledMessagesStoreProvider.get(), component.filesDaoProvider.get(), component.uploadJobsStoreProvider.get(), component.alriliaDatabaseProvider.get());
        case 178: // app.events.usecase.CreateOrUpdateDraftMessageUseCase
          return (T) component.injectInteractorUseCase(new app.events.usecase.CreateOrUpdateDraftMessageUseCase(component.tempMessagesRepositoryProvider.get()));
        case 179: // app.events.usecase.DraftMessageDeletedUseCase
          return (T) component.injectInteractorUseCase(new app.events.usecase.DraftMessageDeletedUseCase(component.tempMessagesRepositoryProvider.get()));
        case 180: // com.alrilia.feature.events.events.RealtimeEventHandler
          // 39 arguments, most of them event use cases from unwrapped providers. As this handler
          // is a singleton, each of those providers is asked only once, here.
          return (T) new com.alrilia.feature.events.events.RealtimeEventHandler(component.workspacePreferencesProvider.get(), component.workspaceRepositoryProvider.get(), component.typingEventStoreProvider.get(), component.channelsRepository2Provider.get(), component.messagesRepositoryProvider.get(), component.fileRepository2Provider.get(), component.userGroupRepositoryProvider.get(), component.saveMessageAndUpdateUnreadCountUseCaseProvider.get(), component.updateReactionsUseCaseProvider.get(), component.newUserInChannelUseCaseProvider.get(), component.userLeftChannelUseCaseProvider.get(), component.userUpsertUseCaseProvider.get(), component.messageDeletedUseCaseProvider.get(), component.messageUpdatedUseCaseProvider.get(), component.markThreadAsReadUseCaseProvider.get(), component.markAllThreadsAsReadUseCaseProvider.get(), component.updateThreadTimestampUseCaseProvider.get(), component.updateUserDndUseCaseProvider.get(), component.updateNotificationSettingsUseCaseProvider.get(), component.markThreadAsFollowingUseCaseProvider.get(), component.pinnedMessageUseCaseProvider.get(), component.updateChannelArchiveStatusUseCaseProvider.get(), component.updateChannelHiddenStatusUseCaseProvider.get(), component.updateChannelMuteStatusUseCaseProvider.get(), component.updateActiveUserFromWebSocketUseCaseProvider.get(), component.updateSavedItemsUseCaseProvider.get(), component.updateChannelNotificationSettingsUseCaseProvider.get(), component.deleteAllChannelDataUseCaseProvider.get(), component.messageScheduledUseCaseProvider.get(), component.scheduledMessageProcessedUseCaseProvider.get(), component.callEventsReceiverProvider.get(), component.updateCallParticipantsUseCaseProvider.get(), component.updateChannelSectionsUseCaseProvider.get(), component.appIntegrationUseCaseProvider.get(), component.linkPreviewFilesUseCaseProvider.get(), component.notificationSyncProvider.get(), component.markLocallyAsReadUseCaseProvider.get(), component.createOrUpdateDraftMessageUseCaseProvider.get(), component.draftMessageDeletedUseCaseProvider.get());
        case 181: // app.socket.WebSocketService
          // The WebSocket service is built from the realtime handler and the workspace repository.
          // Login, both logouts, typing, workspace switching, workspace creation, the auth manager
          // and several injections share it.
          return (T) new app.socket.WebSocketService(component.realtimeEventHandlerProvider.get(), component.workspaceRepositoryProvider.get());
        case 182: // credentials.RefreshTokenUseCase
          return (T) component.injectInteractorUseCase(new credentials.RefreshTokenUseCase(component.authApi2Provider.get(), component.credentialsRepositoryProvider.get()));
        case 183: // app.work.AlriliaWorkerFactory
          // The worker factory takes a refresh-token use case built fresh by id 182, with the
          // shared ContextProvider set on it.
          return (T) new app.work.AlriliaWorkerFactory(component.workspacePreferencesProvider.get(), component.workspaceRepositoryProvider.get(), component.refreshTokenUseCaseProvider.get());
        case 184: // app.ui.common2.PushTokenStore
          return (T) new app.ui.common2.PushTokenStore(component.androidApplicationProvider.get());
        case 185: // quickreply.QuickReplyApi
          return (T) component.retrofitProvider.get().create(quickreply.QuickReplyApi.class);
        case 186: // com.alrilia.feature.notifications.quick_reply.PublishQuickReplyUseCase
          // Quick-reply publishing over the credentials, the messages repository, the quick-reply
          // API, the preferences, notification sync, a fresh refresh-token use case and the
          // MessageTextFormatter.
          return (T) component.injectInteractorUseCase(new com.alrilia.feature.notifications.quick_reply.PublishQuickReplyUseCase(component.credentialsRepositoryProvider.get(), component.messagesRepositoryProvider.get(), component.quickReplyApiProvider.get(), component.workspacePreferencesProvider.get(), component.notificationSyncProvider.get(), component.refreshTokenUseCaseProvider.get(), component.messageTextFormatterProvider.get()));
        case 187: // app.auth.login.LoginUseCase
          // Login takes the WebSocket service, so building one also builds the realtime event
          // handler if it does not exist yet.
          return (T) component.injectUseCase(new app.auth.login.LoginUseCase(component.authServiceProvider.get(), component.syncStateDaoProvider.get(), component.tokenRefreshInterceptorProvider.get(), component.workspacePreferencesProvider.get(), component.webSocketServiceProvider.get()));
        case 188: // dao:webHookDao
          return (T) component.alriliaDatabaseFactory.database.webHookDao();
        case 189: // app.database.dao.RecordWriter
          return (T) component.webHookDaoProvider.get();
        case 190: // home.LogoutUseCase
          // Logout of package home takes 34 dependencies: mostly DAO aliases, plus the app.auth
          // interceptor, the WebSocket service and several repositories. It is unwrapped, so each
          // get() creates a new use case.
          return (T) component.injectUseCase(new home.LogoutUseCase(component.messagesDaoProvider.get(), component.reactionsDaoProvider.get(), component.blockDaoProvider.get(), component.channelDao3Provider.get(), component.itemDaoProvider.get(), component.syncStateDaoProvider.get(), component.workspaceUsersDaoProvider.get(), component.recordWriterProvider.get(), component.secondaryAttachmentDaoProvider.get(), component.syncDaoProvider.get(), component.recordDaoProvider.get(), component.channelSectionDaoProvider.get(), component.emojiDaoProvider.get(), component.messageReminderDaoProvider.get(), component.threadApiProvider.get(), component.threadStoreProvider.get(), component.threadBatchApiProvider.get(), component.channelRemoteSourceProvider.get(), component.apiServiceProvider.get(), component.tokenRefreshInterceptorProvider.get(), component.workspacePreferencesProvider.get(), component.workspaceRepositoryProvider.get(), component.linkPreviewRepository2Provider.get(), component.filePreviewCacheRepositoryProvider.get(), component.webSocketServiceProvider.get(), component.scheduledMessageDaoProvider.get(), component.chatDaoProvider.get(), component.integrationsRepositoryProvider.get(), component.activeUserDaoProvider.get(), component.attachmentDao2Provider.get(), component.filesDaoProvider.get(), component.settingsDaoProvider.get(), component.remoteFileDaoProvider.get(), component.pinnedMessageDaoProvider.get()));
        case 191: // app.auth.login.SsoUrlBuilder
          return (T) new app.auth.login.SsoUrlBuilder(component.workspacePreferencesProvider.get(), component.authServiceProvider.get());
        case 192: // app.auth2.ResetPasswordViewModel
          return (T) new app.auth2.ResetPasswordViewModel(component.authServiceProvider.get());
        case 193: // app.auth4.AuthService
          // The app.auth4 auth service singleton, over the conversation DAO alias, the workspace
          // repository, the auth4 interceptor and the auth4 API. The auth manager and the
          // create-workspace interactor use it.
          return (T) new app.auth4.AuthService(component.conversationDaoProvider.get(), component.workspaceRepositoryProvider.get(), component.tokenRefreshInterceptor2Provider.get(), component.authApi2Provider.get());
        case 194: // app.messages2.AppsApi
          return (T) component.retrofitProvider.get().create(app.messages2.AppsApi.class);
        case 195: // conversation.integrations.IntegrationsRepository
          return (T) new conversation.integrations.IntegrationsRepository(component.appsApi2Provider.get(), component.integrationsDaoProvider.get());
        case 196: // app.work.AlriliaWorkManagerService
          return (T) new app.work.AlriliaWorkManagerService(component.workspacePreferencesProvider.get());
        case 197: // app.home.LogoutUseCase
          // Logout of app.home takes 37 dependencies, including the auth4 interceptor,
          // notification sync and the work manager service. filesDaoProvider.get() fills two
          // positions, both with the same singleton DAO.
          return (T) component.injectInteractorUseCase(new app.home.LogoutUseCase(component.messagesDaoProvider.get(), component.reactionsDaoProvider.get(), component.blockDaoProvider.get(), component.channelDao3Provider.get(), component.workspaceDaoProvider.get(), component.conversationDaoProvider.get(), component.usersDaoProvider.get(), component.reactionDaoProvider.get(), component.secondaryAttachmentDaoProvider.get(), component.syncDaoProvider.get(), component.channelSectionDaoProvider.get(), component.emojiDaoProvider.get(), component.messageReminderDaoProvider.get(), component.threadApiProvider.get(), component.threadStoreProvider.get(), component.threadBatchApiProvider.get(), component.channelRemoteSourceProvider.get(), component.apiServiceProvider.get(), component.tokenRefreshInterceptor2Provider.get(), component.workspacePreferencesProvider.get(), component.workspaceRepositoryProvider.get(), component.linkPreviewRepositoryProvider.get(), component.filePreviewCacheRepositoryProvider.get(), component.webSocketServiceProvider.get(), component.scheduledMessageDaoProvider.get(), component.filesDaoProvider.get(), component.integrationsRepository2Provider.get(), component.activeUserDaoProvider.get(), component.attachmentDao2Provider.get(), component.filesDaoProvider.get(), component.settingsDaoProvider.get(), component.remoteFileDaoProvider.get(), component.pinnedMessageDaoProvider.get(), component.affectedUsersDaoProvider.get(), component.channelAccessStoreProvider.get(), component.notificationSyncProvider.get(), component.alriliaWorkManagerServiceProvider.get()));
        case 198: // app.ui2.CreateWorkspaceNameUseCase
          return (T) component.injectInteractorUseCase(new app.ui2.CreateWorkspaceNameUseCase(component.authService2Provider.get(), component.webSocketServiceProvider.get()));
        case 199: // app.auth3.AuthManager
          // The auth manager singleton over the preferences, the auth4 service, the app.home
          // logout, login, the create-workspace use case, the WebSocket service and the work
          // manager service.
          return (T) new app.auth3.AuthManager(component.workspacePreferencesProvider.get(), component.authService2Provider.get(), component.logoutUseCase2Provider.get(), component.loginUseCaseProvider.get(), component.createWorkspaceNameUseCaseProvider.get(), component.webSocketServiceProvider.get(), component.alriliaWorkManagerServiceProvider.get());
        case 200: // app.auth3.AuthViewModel
          // The auth view model is unwrapped but takes the auth manager singleton, so every new
          // view model shares one manager.
          return (T) new app.auth3.AuthViewModel(component.authManagerProvider.get());
        case 201: // kotlinx.coroutines.CoroutineDispatcher
          // Returns the shared Dispatchers.IO object; nothing is constructed.
          return (T) kotlinx.coroutines.Dispatchers.getIO();
        case 202: // app.callback.EmojiViewModel
          return (T) new app.callback.EmojiViewModel(component.workspacePreferencesProvider.get(), component.emojisRepositoryProvider.get(), component.coroutineDispatcherProvider.get());
        case 203: // app.calls.incoming.IncomingCallViewModel
          return (T) new app.calls.incoming.IncomingCallViewModel(component.workspacePreferencesProvider.get(), component.callsRepositoryProvider.get(), component.coroutineDispatcherProvider.get());
        case 204: // app.calls.members.CallMembersViewModel
          return (T) new app.calls.members.CallMembersViewModel(component.workspacePreferencesProvider.get());
        case 205: // app.insets.WorkspaceAnalytics
          return (T) new app.insets.WorkspaceAnalytics(component.workspacePreferencesProvider.get());
        case 206: // app.channel.create.NewChannelViewModel
          // The new channel view model takes the app.insets workspace analytics (id 205), not the
          // app.text.links analytics the workspace repository takes.
          return (T) new app.channel.create.NewChannelViewModel(component.workspacePreferencesProvider.get(), component.channelsRepository2Provider.get(), component.workspaceRepositoryProvider.get(), component.workspaceAnalytics2Provider.get());
        case 207: // app.channel.members.MembersViewModel
          return (T) new app.channel.members.MembersViewModel(component.messagesRepositoryProvider.get());
        case 208: // app.channels.MuteChannelUseCase
          return (T) component.injectUseCase(new app.channels.MuteChannelUseCase(component.channelsRepository2Provider.get(), component.workspacePreferencesProvider.get()));
        case 209: // app.channels.UpdateChannelNotificationSettingsUseCase
          return (T) component.injectUseCase(new app.channels.UpdateChannelNotificationSettingsUseCase(component.channelsRepository2Provider.get(), component.workspacePreferencesProvider.get(), component.workspaceRepositoryProvider.get()));
        case 210: // app.channel.settings.ChannelNotificationSettingsViewModel
          // The channel notification settings view model takes two unwrapped use cases, so each
          // new view model gets its own mute and notification-settings use cases.
          return (T) new app.channel.settings.ChannelNotificationSettingsViewModel(component.channelDao3Provider.get(), component.workspacePreferencesProvider.get(), component.muteChannelUseCaseProvider.get(), component.updateChannelNotificationSettingsUseCase2Provider.get(), component.channelsRepository2Provider.get());
        case 211: // app.channel.GetChannelUseCase
          return (T) component.injectInteractorUseCase(new app.channel.GetChannelUseCase(component.channelsRepositoryProvider.get(), component.channelDao3Provider.get(), component.workspacePreferencesProvider.get()));
        case 212: // app.channel.ClearChannelNotificationsUseCase
          return (T) component.injectInteractorUseCase(new app.channel.ClearChannelNotificationsUseCase(component.workspacePreferencesProvider.get(), component.channelsRepositoryProvider.get(), component.notificationSyncProvider.get()));
        case 213: // app.channels.GetChannelUseCase
          return (T) component.injectUseCase(new app.channels.GetChannelUseCase(component.channelsRepository2Provider.get(), component.channelDao3Provider.get(), component.workspacePreferencesProvider.get()));
        case 214: // app.channels.SubscribeChannelNotificationsUseCase
          return (T) component.injectUseCase(new app.channels.SubscribeChannelNotificationsUseCase(component.workspacePreferencesProvider.get(), component.channelsRepository2Provider.get(), component.notificationSyncProvider.get()));
        case 215: // app.channel.SetChannelHiddenUseCase
          return (T) component.injectInteractorUseCase(new app.channel.SetChannelHiddenUseCase(component.channelsRepositoryProvider.get(), component.workspacePreferencesProvider.get()));
        case 216: // app.conversation.actions.ConversationViewModel
          // The conversation view model over thirteen providers, mixing app.channel use cases with
          // the app.di mark-thread use case, the typing store and the IO dispatcher.
          return (T) new app.conversation.actions.ConversationViewModel(component.getChannelUseCaseProvider.get(), component.clearChannelNotificationsUseCaseProvider.get(), component.markThreadAsReadUseCaseProvider.get(), component.setChannelHiddenUseCaseProvider.get(), component.workspacePreferencesProvider.get(), component.sendTypingUseCaseProvider.get(), component.typingEventStoreProvider.get(), component.channelsRepositoryProvider.get(), component.messagesRepositoryProvider.get(), component.workspaceRepositoryProvider.get(), component.emojisRepositoryProvider.get(), component.coroutineDispatcherProvider.get(), component.messageTextFormatterProvider.get());
        case 217: // app.conversation.actions.MessageActionsViewModel
          return (T) new app.conversation.actions.MessageActionsViewModel(component.workspaceRepositoryProvider.get(), component.emojisRepositoryProvider.get(), component.coroutineDispatcherProvider.get());
        case 218: // app.conversation.di.DirectMessagesViewModel
          // The direct messages view model reads both the preferences and the user-id store, which
          // are the same object, along with the rich text editor.
          return (T) new app.conversation.di.DirectMessagesViewModel(component.messagesDaoProvider.get(), component.channelsRepository2Provider.get(), component.messagesRepositoryProvider.get(), component.workspacePreferencesProvider.get(), component.userIdStoreProvider.get(), component.richTextEditorProvider.get());
        case 219: // app.conversation.messages.AttachItemViewModel
          return (T) new app.conversation.messages.AttachItemViewModel(component.androidApplicationProvider.get());
        case 220: // app.conversation.messages.SuggestionsViewModel
          // The suggestions view model takes the factory-built emoji repository and the
          // commands.model integrations repository, alongside mentions and the workspace
          // repository.
          return (T) new app.conversation.messages.SuggestionsViewModel(component.mentionsRepositoryProvider.get(), component.workspaceRepositoryProvider.get(), component.integrationsRepositoryProvider.get(), component.emojiRepositoryProvider.get(), component.workspacePreferencesProvider.get());
        case 221: // app.conversation.messages.WorkspaceEmojiViewModel
          return (T) new app.conversation.messages.WorkspaceEmojiViewModel(component.workspaceRepositoryProvider.get(), component.emojiRepositoryProvider.get(), component.coroutineDispatcherProvider.get());
        case 222: // app.customstatus.CustomStatusRepository
          return (T) new app.customstatus.CustomStatusRepository(component.retrofitProvider.get(), component.workspaceUsersDaoProvider.get(), component.workspacePreferencesProvider.get());
        case 223: // app.di.sync.ToggleReactionUseCase
          return (T) component.injectUseCase(new app.di.sync.ToggleReactionUseCase(component.workspacePreferencesProvider.get(), component.reactionsRepositoryProvider.get()));
        case 224: // app.di.sync.ReactionsViewModel
          // The reactions view model takes the get-reactions factory from initialize() and a new
          // toggle-reaction use case on each build.
          return (T) new app.di.sync.ReactionsViewModel(component.getMessageReactionsUseCaseProvider.get(), component.toggleReactionUseCaseProvider.get(), component.coroutineDispatcherProvider.get());
        case 225: // app.providers.TemporaryFileCopier
          // The temporary file copier singleton over the application and the media compressor; the
          // draft message and edit-profile view models share it.
          return (T) new app.providers.TemporaryFileCopier(component.androidApplicationProvider.get(), component.mediaCompressorProvider.get());
        case 226: // app.files.usecase.CreateUploadJobTask
          // The upload job task singleton over the preferences, the outbox DAO alias and the temp
          // messages repository; the draft message view model and the upload file manager share
          // it.
          return (T) new app.files.usecase.CreateUploadJobTask(component.workspacePreferencesProvider.get(), component.outboxDaoProvider.get(), component.tempMessagesRepositoryProvider.get());
        case 227: // app.conversation.UpdateDraftChannelUseCase
          return (T) component.injectUseCase(new app.conversation.UpdateDraftChannelUseCase(component.blockDaoProvider.get()));
        case 228: // app.conversation.SendMessageUseCase
          return (T) component.injectUseCase(new app.conversation.SendMessageUseCase(component.workspacePreferencesProvider.get(), component.messagesRepositoryProvider.get(), component.workspaceAnalytics2Provider.get()));
        case 229: // app.drafts.DeleteDraftFileUseCase
          return (T) component.injectUseCase(new app.drafts.DeleteDraftFileUseCase(component.fileRepository2Provider.get(), component.uploadJobsStoreProvider.get(), component.filesDaoProvider.get()));
        case 230: // app.drafts.DraftMessageViewModel
          // The draft message view model over twelve providers, including the temporary file
          // copier, the upload job task and the update-draft factory assigned in initialize().
          return (T) new app.drafts.DraftMessageViewModel(component.temporaryFileCopierProvider.get(), component.createUploadJobTaskProvider.get(), component.updateDraftMessageUseCaseProvider.get(), component.updateDraftChannelUseCaseProvider.get(), component.sendMessageUseCaseProvider.get(), component.deleteDraftFileUseCaseProvider.get(), component.markMessageAsPendingUseCaseProvider.get(), component.blockDaoProvider.get(), component.workspacePreferencesProvider.get(), component.workspaceRepositoryProvider.get(), component.coroutineDispatcherProvider.get(), component.messagesRepositoryProvider.get());
        case 231: // app.home.OpenDirectChannelWithUserUseCase
          return (T) component.injectInteractorUseCase(new app.home.OpenDirectChannelWithUserUseCase(component.channelsRepositoryProvider.get(), component.workspacePreferencesProvider.get(), component.workspaceRepositoryProvider.get()));
        case 232: // app.messages2.SendMessageUseCase
          return (T) component.injectInteractorUseCase(new app.messages2.SendMessageUseCase(component.workspacePreferencesProvider.get(), component.messagesRepositoryProvider.get(), component.workspaceAnalyticsProvider.get()));
        case 233: // app.draft.DraftMessageManager
          return (T) new app.draft.DraftMessageManager(component.coroutineScopeProvider.get(), component.tempMessagesRepositoryProvider.get(), component.messageTextFormatterProvider.get(), component.openDirectChannelWithUserUseCaseProvider.get(), component.sendMessageUseCase2Provider.get());
        case 234: // app.share.providers.FileRepository
          return (T) new app.share.providers.FileRepository(component.retrofitProvider.get(), component.filesDaoProvider.get(), component.outboxDaoProvider.get(), component.messagesRepositoryProvider.get());
        case 235: // app.scheduledmessage.ScheduledMessageDeleteUseCase
          return (T) component.injectInteractorUseCase(new app.scheduledmessage.ScheduledMessageDeleteUseCase(component.tempMessagesRepositoryProvider.get()));
        case 236: // app.scheduledmessage.ScheduledMessageSendNowUseCase
          return (T) component.injectInteractorUseCase(new app.scheduledmessage.ScheduledMessageSendNowUseCase(component.tempMessagesRepositoryProvider.get()));
        case 237: // app.recurrence.RecurrenceTextFormatter
          return (T) new app.recurrence.RecurrenceTextFormatter(component.workspacePreferencesProvider.get());
        case 238: // app.schedule.ScheduledMessageManager
          // The scheduled message manager singleton; its two interactor use cases are unwrapped
          // and read only here, so it holds the single instance of each.
          return (T) new app.schedule.ScheduledMessageManager(component.tempMessagesRepositoryProvider.get(), component.fileRepository3Provider.get(), component.scheduledMessageDeleteUseCaseProvider.get(), component.scheduledMessageSendNowUseCaseProvider.get(), component.messageTextFormatterProvider.get(), component.recurrenceTextFormatterProvider.get());
        case 239: // app.files.usecase.UploadFileLoader
          return (T) new app.files.usecase.UploadFileLoader(component.androidApplicationProvider.get());
        case 240: // app.files.usecase.DeleteFileUseCase
          return (T) component.injectInteractorUseCase(new app.files.usecase.DeleteFileUseCase(component.fileRepository3Provider.get()));
        case 241: // app.drafts.UploadFileManager
          // The upload file manager singleton. The delete-file use case it takes is unwrapped but
          // read only here.
          return (T) new app.drafts.UploadFileManager(component.uploadFileLoaderProvider.get(), component.createUploadJobTaskProvider.get(), component.deleteFileUseCaseProvider.get(), component.fileRepository3Provider.get());
        case 242: // app.drafts.TempMessagesViewModel
          // The temp messages view model combines the three manager singletons with the
          // app.channel.data channels repository, the workspace repository and the preferences.
          return (T) new app.drafts.TempMessagesViewModel(component.draftMessageManagerProvider.get(), component.scheduledMessageManagerProvider.get(), component.uploadFileManagerProvider.get(), component.channelsRepositoryProvider.get(), component.workspaceRepositoryProvider.get(), component.workspacePreferencesProvider.get());
        case 243: // app.drafts.ui.DraftsViewModel
          return (T) new app.drafts.ui.DraftsViewModel(component.blockDaoProvider.get(), component.workspacePreferencesProvider.get(), component.deleteDraftFileUseCaseProvider.get());
        case 244: // app.gifs.GifApi
          return (T) component.retrofitProvider.get().create(app.gifs.GifApi.class);
        case 245: // app.gifs3.InMemoryGifsDataSource
          return (T) new app.gifs3.InMemoryGifsDataSource();
        case 246: // app.gifs3.GifsDataSource
          return (T) component.inMemoryGifsDataSourceProvider.get();
        case 247: // app.gifs3.GifsRepositoryImpl
          // The GIF repository singleton over the GIF API and the in-memory data source alias; id
          // 248 exposes it as GifsRepository for the GIF view model.
          return (T) new app.gifs3.GifsRepositoryImpl(component.gifApiProvider.get(), component.gifsDataSourceProvider.get());
        case 248: // app.gifs3.GifsRepository
          return (T) component.gifsRepositoryImplProvider.get();
        case 249: // app.gifs2.GifsViewModel
          return (T) new app.gifs2.GifsViewModel(component.gifsRepositoryProvider.get(), component.workspacePreferencesProvider.get());
        case 250: // app.invite.emails.InvitePeopleViewModel
          return (T) new app.invite.emails.InvitePeopleViewModel(component.workspaceRepositoryProvider.get(), component.usersRepositoryProvider.get());
        case 251: // app.jumpto.JumpToViewModel
          // The jump-to view model takes the channel.data channels repository and the users
          // repository.
          return (T) new app.jumpto.JumpToViewModel(component.workspacePreferencesProvider.get(), component.usersRepositoryProvider.get(), component.channelsRepository2Provider.get());
        case 252: // app.messageshare.MessageShareViewModel
          return (T) new app.messageshare.MessageShareViewModel(component.workspacePreferencesProvider.get(), component.messagesRepositoryProvider.get());
        case 253: // app.navigation.args2.PinnedMessagesRepository
          return (T) new app.navigation.args2.PinnedMessagesRepository(component.retrofitProvider.get(), component.pinnedMessageDaoProvider.get(), component.messagesRepositoryProvider.get());
        case 254: // app.navigation.args2.PinnedMessagesViewModel
          return (T) new app.navigation.args2.PinnedMessagesViewModel(component.workspacePreferencesProvider.get(), component.pinnedMessagesRepository2Provider.get(), component.messageTextFormatterProvider.get());
        case 255: // app.profile.EditUserProfileViewModel
          // The edit-profile view model takes the share bundle singleton built by a factory in
          // initialize(), plus the temporary file copier.
          return (T) new app.profile.EditUserProfileViewModel(component.workspacePreferencesProvider.get(), component.workspaceUsersDaoProvider.get(), component.workspaceRepositoryProvider.get(), component.temporaryFileCopierProvider.get(), component.shareBundleProvider.get());
        case 256: // app.profile.UserProfileViewModel
          return (T) new app.profile.UserProfileViewModel(component.workspacePreferencesProvider.get(), component.channelsRepository2Provider.get(), component.emojiRepositoryProvider.get(), component.workspaceUsersDaoProvider.get());
        case 257: // reports.ReportApi
          return (T) component.retrofitProvider.get().create(reports.ReportApi.class);
        case 258: // reports.ReportRepository
          return (T) new reports.ReportRepository(component.reportApiProvider.get());
        case 259: // app.saveditems.SavedItemsViewModel
          // The saved items view model reads the preferences and the user-id store, which are one
          // object, plus the saved items repository, the emojis repository and the formatter.
          return (T) new app.saveditems.SavedItemsViewModel(component.workspacePreferencesProvider.get(), component.userIdStoreProvider.get(), component.savedItemsRepositoryProvider.get(), component.emojisRepositoryProvider.get(), component.messageTextFormatterProvider.get());
        case 260: // app.di.messages.ScheduleMessageUseCase
          return (T) component.injectUseCase(new app.di.messages.ScheduleMessageUseCase(component.messagesRepositoryProvider.get()));
        case 261: // app.di.messages.ScheduledMessageDeleteUseCase
          return (T) component.injectUseCase(new app.di.messages.ScheduledMessageDeleteUseCase(component.messagesRepositoryProvider.get(), component.updateDraftMessageUseCaseProvider.get()));
        case 262: // app.di.messages.ScheduledMessageSendNowUseCase
          return (T) component.injectUseCase(new app.di.messages.ScheduledMessageSendNowUseCase(component.messagesRepositoryProvider.get()));
        case 263: // app.schedule.ScheduleMessagesViewModel
          // The schedule messages view model takes three unwrapped app.di.messages use cases, the
          // second of which also takes the update-draft factory.
          return (T) new app.schedule.ScheduleMessagesViewModel(component.scheduleMessageUseCaseProvider.get(), component.scheduledMessageDeleteUseCase2Provider.get(), component.scheduledMessageSendNowUseCase2Provider.get(), component.workspacePreferencesProvider.get(), component.messagesRepositoryProvider.get(), component.userIdStoreProvider.get());
        case 264: // app.search.SearchManager
          // The search manager singleton over the app.channel.data channels repository, the users
          // repository and the preferences.
          return (T) new app.search.SearchManager(component.channelsRepositoryProvider.get(), component.usersRepositoryProvider.get(), component.workspacePreferencesProvider.get());
        case 265: // app.search.SearchViewModel
          // The search view model takes the app.home direct-channel use case (id 231), not the
          // package-home one.
          return (T) new app.search.SearchViewModel(component.mentionsRepositoryProvider.get(), component.searchRepositoryProvider.get(), component.searchManagerProvider.get(), component.channelsRepositoryProvider.get(), component.openDirectChannelWithUserUseCaseProvider.get());
        case 266: // app.search.preview.PreviewMessageRepository
          return (T) new app.search.preview.PreviewMessageRepository(component.retrofitProvider.get(), component.attachmentDao2Provider.get(), component.messagesRepositoryProvider.get());
        case 267: // app.conversation.messages.LoadFromMessageUseCase
          return (T) component.injectUseCase(new app.conversation.messages.LoadFromMessageUseCase(component.workspacePreferencesProvider.get(), component.previewMessageRepositoryProvider.get()));
        case 268: // app.search.preview.MessagesPreviewViewModel
          // The messages preview view model takes the load-from-message and app.channels
          // get-channel use cases, both unwrapped, so each view model gets its own.
          return (T) new app.search.preview.MessagesPreviewViewModel(component.workspacePreferencesProvider.get(), component.userIdStoreProvider.get(), component.loadFromMessageUseCaseProvider.get(), component.getChannelUseCase2Provider.get(), component.messagesRepositoryProvider.get(), component.emojiRepositoryProvider.get());
        case 269: // app.ui.clicks.EditChannelViewModel
          return (T) new app.ui.clicks.EditChannelViewModel(component.channelsRepository2Provider.get(), component.channelDao3Provider.get(), component.workspacePreferencesProvider.get());
        case 270: // app.ui.fragments.ChannelBrowserViewModel
          return (T) new app.ui.fragments.ChannelBrowserViewModel(component.channelsRepository2Provider.get(), component.workspacePreferencesProvider.get(), component.workspaceRepositoryProvider.get());
        case 271: // app.usergroup.UserGroupViewModel
          return (T) new app.usergroup.UserGroupViewModel(component.usersRepositoryProvider.get(), component.workspacePreferencesProvider.get(), component.syncDaoProvider.get(), component.emojisRepositoryProvider.get());
        case 272: // channel.members.AddMembersViewModel
          return (T) new channel.members.AddMembersViewModel(component.usersRepositoryProvider.get(), component.channelsRepository2Provider.get(), component.openDirectChannelWithUserUseCase2Provider.get(), component.workspaceRepositoryProvider.get());
        case 273: // channel.members.MembersViewModel
          // No dependencies: a new view model on each get().
          return (T) new channel.members.MembersViewModel();
        case 274: // chat.ConversationSharedViewModel
          return (T) new chat.ConversationSharedViewModel();
        case 275: // app.calls.network.ExternalCallsApi
          return (T) component.retrofitProvider.get().create(app.calls.network.ExternalCallsApi.class);
        case 276: // app.calls.network.CallsApi
          return (T) component.retrofitProvider.get().create(app.calls.network.CallsApi.class);
        case 277: // app.calls.repository.CallsRepository
          // The app.calls.repository calls repository singleton over two call API proxies and the
          // ChatDao alias; the call managers, the calls view model and the staging area share it.
          return (T) new app.calls.repository.CallsRepository(component.externalCallsApiProvider.get(), component.callsApiProvider.get(), component.chatDaoProvider.get());
        case 278: // app.calls.direct.PeerConnectionFactoryProvider
          return (T) new app.calls.direct.PeerConnectionFactoryProvider(component.androidApplicationProvider.get());
        case 279: // users.GetUserDetailsUseCase
          return (T) component.injectInteractorUseCase(new users.GetUserDetailsUseCase(component.usersRepositoryProvider.get()));
        case 280: // app.calls.direct.DirectCallsManager
          // The direct calls manager singleton. It shares the call events receiver with the group
          // manager and the peer connection factory provider with the video capturer factory (id
          // 292).
          return (T) new app.calls.direct.DirectCallsManager(component.androidApplicationProvider.get(), component.callsRepository2Provider.get(), component.callEventsReceiverProvider.get(), component.peerConnectionFactoryProviderProvider.get(), component.getUserDetailsUseCase2Provider.get());
        case 281: // calls.group.ReactionsEventProcessor
          return (T) new calls.group.ReactionsEventProcessor();
        case 282: // calls.group.GroupCallsManager
          // Gets the same repository and events receiver as the direct manager but its own
          // user-details use case, since id 279 is unwrapped.
          return (T) new calls.group.GroupCallsManager(component.androidApplicationProvider.get(), component.callsRepository2Provider.get(), component.callEventsReceiverProvider.get(), component.emojisRepositoryProvider.get(), component.reactionsEventProcessorProvider.get(), component.getUserDetailsUseCase2Provider.get());
        case 283: // app.call.sound.SoundPlayer
          return (T) new app.call.sound.SoundPlayer(component.androidApplicationProvider.get());
        case 284: // app.call.sound.CallSoundController
          return (T) new app.call.sound.CallSoundController(component.soundPlayerProvider.get());
        case 285: // app.di.factories2.TempNotificationsManager
          return (T) new app.di.factories2.TempNotificationsManager();
        case 286: // system.LockManager
          return (T) new system.LockManager(component.androidApplicationProvider.get());
        case 287: // app.di.providers.ExceptionHandlerChain
          return (T) new app.di.providers.ExceptionHandlerChain();
        case 288: // app.workspace.WebSocketConnectionApi
          return (T) component.retrofitProvider.get().create(app.workspace.WebSocketConnectionApi.class);
        case 289: // app.websocket.TempWebSocketService
          // The temporary WebSocket service singleton takes the same realtime event handler as the
          // main service, plus its own connection API, the credentials and the preferences.
          return (T) new app.websocket.TempWebSocketService(component.realtimeEventHandlerProvider.get(), component.webSocketConnectionApiProvider.get(), component.credentialsRepositoryProvider.get(), component.workspacePreferencesProvider.get());
        case 290: // com.alrilia.feature.calls.AlriliaCallsViewModel
          // The calls view model over sixteen providers. Compared with the call view model of id
          // 291, it adds the workspace repository, credentials, emojis, users and the temporary
          // WebSocket service, and takes the app.channel.data and app.calls.repository
          // repositories instead of channel.data and app.calls.
          return (T) new com.alrilia.feature.calls.AlriliaCallsViewModel(component.directCallsManagerProvider.get(), component.groupCallsManagerProvider.get(), component.workspacePreferencesProvider.get(), component.workspaceRepositoryProvider.get(), component.channelsRepositoryProvider.get(), component.credentialsRepositoryProvider.get(), component.callsRepository2Provider.get(), component.emojisRepositoryProvider.get(), component.usersRepositoryProvider.get(), component.audioSwitchManagerProvider.get(), component.callSoundControllerProvider.get(), component.tempNotificationsManagerProvider.get(), component.lockManagerProvider.get(), component.exceptionHandlerChainProvider.get(), component.messageTextFormatterProvider.get(), component.tempWebSocketServiceProvider.get());
        case 291: // com.alrilia.feature.calls.CallViewModel
          return (T) new com.alrilia.feature.calls.CallViewModel(component.directCallsManagerProvider.get(), component.groupCallsManagerProvider.get(), component.workspacePreferencesProvider.get(), component.channelsRepository2Provider.get(), component.callsRepositoryProvider.get(), component.audioSwitchManagerProvider.get(), component.callSoundControllerProvider.get(), component.tempNotificationsManagerProvider.get(), component.lockManagerProvider.get(), component.exceptionHandlerChainProvider.get(), component.messageTextFormatterProvider.get());
        case 292: // app.calls.domain.VideoCapturerFactory
          return (T) new app.calls.domain.VideoCapturerFactory(component.androidApplicationProvider.get(), component.peerConnectionFactoryProviderProvider.get());
        case 293: // com.alrilia.feature.calls.staging_area.StagingAreaViewModel
          // The staging area view model takes the video capturer factory, whose first build shares
          // the peer connection factory provider with the direct calls manager.
          return (T) new com.alrilia.feature.calls.staging_area.StagingAreaViewModel(component.callsRepository2Provider.get(), component.videoCapturerFactoryProvider.get(), component.credentialsRepositoryProvider.get(), component.usersRepositoryProvider.get(), component.emojisRepositoryProvider.get());
        case 294: // channel.members.JoinChannelUseCase
          return (T) component.injectUseCase(new channel.members.JoinChannelUseCase(component.channelsRepository2Provider.get(), component.workspacePreferencesProvider.get()));
        case 295: // app.channels.HideChannelUseCase
          return (T) component.injectUseCase(new app.channels.HideChannelUseCase(component.channelsRepository2Provider.get(), component.workspacePreferencesProvider.get()));
        case 296: // channel.members.ArchiveChannelUseCase
          return (T) component.injectUseCase(new channel.members.ArchiveChannelUseCase(component.channelsRepository2Provider.get(), component.workspacePreferencesProvider.get()));
        case 297: // com.alrilia.feature.conversation.ChannelViewModel
          return (T) new com.alrilia.feature.conversation.ChannelViewModel(component.workspacePreferencesProvider.get(), component.messagesRepositoryProvider.get());
        case 298: // app.conversation.DeleteMessageUseCase
          return (T) component.injectUseCase(new app.conversation.DeleteMessageUseCase(component.messagesRepositoryProvider.get(), component.outboxDaoProvider.get(), component.chatDaoProvider.get()));
        case 299: // app.pinned.TogglePinnedMessage
          return (T) component.injectUseCase(new app.pinned.TogglePinnedMessage(component.workspacePreferencesProvider.get(), component.pinnedMessagesRepositoryProvider.get()));
        case 300: // app.conversation.MessageReminderUseCase
          return (T) component.injectUseCase(new app.conversation.MessageReminderUseCase(component.messagesRepositoryProvider.get()));
        case 301: // app.conversation.MessageLoader
          // The message loader is built as an interactor use case, unwrapped; its only reader is
          // the messages view model factory.
          return (T) component.injectInteractorUseCase(new app.conversation.MessageLoader(component.messagesRepositoryProvider.get()));
        case 302: // com.alrilia.feature.conversation.remind_me.dialog.RemindMeViewModel
          return (T) new com.alrilia.feature.conversation.remind_me.dialog.RemindMeViewModel(component.userIdStoreProvider.get());
        case 303: // com.alrilia.feature.fenvaro.ui.FilePreviewViewModel
          // The file preview view model over ten providers, including the preview gateway, the
          // upload-file factory from initialize(), the richtext2 clipboard helper and the app.auth
          // interceptor.
          return (T) new com.alrilia.feature.fenvaro.ui.FilePreviewViewModel(component.filePreviewGatewayProvider.get(), component.savedItemsRepositoryProvider.get(), component.workspaceRepositoryProvider.get(), component.emojiRepositoryProvider.get(), component.messagesRepositoryProvider.get(), component.uploadFileUseCaseProvider.get(), component.clipboardHelperProvider.get(), component.workspacePreferencesProvider.get(), component.tokenRefreshInterceptorProvider.get(), component.coroutineDispatcherProvider.get());
        case 304: // com.alrilia.feature.initial.ExtractReferrerUseCase
          return (T) component.injectInteractorUseCase(new com.alrilia.feature.initial.ExtractReferrerUseCase(component.androidApplicationProvider.get(), component.workspacePreferencesProvider.get()));
        case 305: // startup.WorkspaceIdResolver
          return (T) component.injectInteractorUseCase(new startup.WorkspaceIdResolver(component.workspacePreferencesProvider.get(), component.syncStateDaoProvider.get()));
        case 306: // app.workspace.WorkspaceSwitchUseCase
          return (T) component.injectUseCase(new app.workspace.WorkspaceSwitchUseCase(component.workspacePreferencesProvider.get(), component.syncStateDaoProvider.get(), component.tokenRefreshInterceptorProvider.get(), component.webSocketServiceProvider.get()));
        case 307: // com.alrilia.feature.initial.InitialViewModel
          // The initial view model over the preferences, the app.auth service, the referrer and
          // workspace-id interactors, the switch use case and the app.insets analytics.
          return (T) new com.alrilia.feature.initial.InitialViewModel(component.workspacePreferencesProvider.get(), component.authServiceProvider.get(), component.extractReferrerUseCaseProvider.get(), component.workspaceIdResolverProvider.get(), component.workspaceSwitchUseCaseProvider.get(), component.workspaceAnalytics2Provider.get());
        case 308: // cake.CakeApi
          return (T) component.retrofitProvider.get().create(cake.CakeApi.class);
        case 309: // app.cake.GetCakeTokenUseCase
          // The cake token interactor takes a fresh refresh-token use case from id 182 together
          // with the cake API, the workspace repository and the credentials.
          return (T) component.injectInteractorUseCase(new app.cake.GetCakeTokenUseCase(component.workspacePreferencesProvider.get(), component.cakeApiProvider.get(), component.workspaceRepositoryProvider.get(), component.credentialsRepositoryProvider.get(), component.refreshTokenUseCaseProvider.get()));
        case 310: // com.alrilia.feature.profile.manage_cake.ManageCakeWebViewModel
          return (T) new com.alrilia.feature.profile.manage_cake.ManageCakeWebViewModel(component.getCakeTokenUseCaseProvider.get());
        case 311: // com.alrilia.feature.settings.UpdateNotificationSettingsUseCase
          return (T) component.injectUseCase(new com.alrilia.feature.settings.UpdateNotificationSettingsUseCase(component.workspacePreferencesProvider.get(), component.workspaceRepositoryProvider.get()));
        case 312: // com.alrilia.feature.settings.SetSyncPeriodUseCase
          return (T) component.injectUseCase(new com.alrilia.feature.settings.SetSyncPeriodUseCase(component.workspaceRepositoryProvider.get()));
        case 313: // commands.model.IntegrationsViewModel
          return (T) new commands.model.IntegrationsViewModel(component.integrationsRepositoryProvider.get(), component.workspacePreferencesProvider.get());
        case 314: // conversation.integrations.IntegrationsViewModel
          return (T) new conversation.integrations.IntegrationsViewModel(component.integrationsRepository2Provider.get(), component.messagesRepositoryProvider.get(), component.workspacePreferencesProvider.get(), component.messageTextFormatterProvider.get());
        case 315: // home.DeepLinkViewModel
          return (T) new home.DeepLinkViewModel();
        case 316: // app.calls.inject.NotificationSharedPref
          return (T) new app.calls.inject.NotificationSharedPref(component.androidApplicationProvider.get());
        case 317: // app.channel.members.LeaveChannelUseCase
          return (T) component.injectInteractorUseCase(new app.channel.members.LeaveChannelUseCase(component.channelsRepositoryProvider.get(), component.workspacePreferencesProvider.get()));
        case 318: // home.HomeViewModel
          // The home view model over ten providers, including the threads data source alias, the
          // notification shared-preferences singleton, the unwrapped mute use case and the
          // app.channel.members leave use case.
          return (T) new home.HomeViewModel(component.blockDaoProvider.get(), component.channelSectionDaoProvider.get(), component.messagesRepositoryProvider.get(), component.channelsRepository2Provider.get(), component.workspacePreferencesProvider.get(), component.threadsDataSourceProvider.get(), component.emojiRepositoryProvider.get(), component.notificationSharedPrefProvider.get(), component.muteChannelUseCaseProvider.get(), component.leaveChannelUseCaseProvider.get());
        case 319: // um.DataSource
          return (T) new um.DataSource(component.workspaceDaoProvider.get());
        case 320: // app.workspace.GetWorkspaceInfoUseCase
          // The workspace-info use case takes ten providers, among them both emoji repositories:
          // the factory-built one and the emojis repository of id 82.
          return (T) component.injectUseCase(new app.workspace.GetWorkspaceInfoUseCase(component.workspaceRepositoryProvider.get(), component.workspacePreferencesProvider.get(), component.channelsRepository2Provider.get(), component.userGroupRepositoryProvider.get(), component.emojiRepositoryProvider.get(), component.threadsDataSourceProvider.get(), component.messagesRepositoryProvider.get(), component.syncStateDaoProvider.get(), component.integrationsRepositoryProvider.get(), component.emojisRepositoryProvider.get()));
        case 321: // home.GetCurrentWorkspaceUseCase
          return (T) component.injectUseCase(new home.GetCurrentWorkspaceUseCase(component.workspacePreferencesProvider.get(), component.workspaceRepositoryProvider.get()));
        case 322: // app.publishing.MessagePublishingService
          // The message publishing singleton reads the user-id store, the scope, three DAO
          // aliases, Retrofit, the database and the messages repository.
          return (T) new app.publishing.MessagePublishingService(component.userIdStoreProvider.get(), component.coroutineScopeProvider.get(), component.messagesDaoProvider.get(), component.threadStoreProvider.get(), component.threadBatchApiProvider.get(), component.retrofitProvider.get(), component.filesDaoProvider.get(), component.alriliaDatabaseProvider.get(), component.messagesRepositoryProvider.get());
        case 323: // app.di.providers2.FileUploader
          // Both Retrofit arguments are the same singleton.
          return (T) new app.di.providers2.FileUploader(component.retrofitProvider.get(), component.retrofitProvider.get(), component.workspacePreferencesProvider.get());
        case 324: // app.di.providers2.UploadDependencies
          return (T) new app.di.providers2.UploadDependencies(component.workspacePreferencesProvider.get(), component.mediaCompressorProvider.get());
        case 325: // scheduledmessages.ScheduledMessagesApi
          return (T) component.retrofitProvider.get().create(scheduledmessages.ScheduledMessagesApi.class);
        case 326: // app.workspace.state.WorkspaceDataHolder
          // The workspace data holder singleton over the preferences, the workspace users DAO
          // alias and the channel DAO alias.
          return (T) new app.workspace.state.WorkspaceDataHolder(component.workspacePreferencesProvider.get(), component.workspaceUsersDaoProvider.get(), component.channelDao3Provider.get());
        case 327: // app.di.database.RetentionApi
          return (T) component.retrofitProvider.get().create(app.di.database.RetentionApi.class);
        case 328: // invite.InviteCallParticipantsViewModel
          return (T) new invite.InviteCallParticipantsViewModel(component.workspacePreferencesProvider.get(), component.usersRepositoryProvider.get(), component.callsRepositoryProvider.get());
        case 329: // lead.GetStartedViewModel
          return (T) new lead.GetStartedViewModel(component.authServiceProvider.get());
        case 330: // login.LogInWithPasswordViewModel
          return (T) new login.LogInWithPasswordViewModel(component.loginUseCaseProvider.get());
        case 331: // notifications.NotificationViewModel
          return (T) new notifications.NotificationViewModel(component.workspaceRepositoryProvider.get());
        case 332: // preferences.PreferencesViewModel
          return (T) new preferences.PreferencesViewModel(component.workspacePreferencesProvider.get(), component.workspaceRepositoryProvider.get());
        case 333: // reactions.ReactionsApi
          return (T) component.retrofitProvider.get().create(reactions.ReactionsApi.class);
        case 334: // reactions.ReactionsRepository
          return (T) new reactions.ReactionsRepository(component.reactionsApiProvider.get(), component.reactionsDaoProvider.get(), component.emojisRepositoryProvider.get());
        case 335: // reactions.ToggleReactionUseCase
          return (T) component.injectInteractorUseCase(new reactions.ToggleReactionUseCase(component.workspacePreferencesProvider.get(), component.reactionsRepository2Provider.get()));
        case 336: // reactions.ReactionsViewModel
          return (T) new reactions.ReactionsViewModel(component.reactionsRepository2Provider.get(), component.toggleReactionUseCase2Provider.get(), component.coroutineDispatcherProvider.get());
        case 337: // reactions.UsersReactionViewModel
          return (T) new reactions.UsersReactionViewModel(component.reactionsRepository2Provider.get());
        case 338: // share.flow.ShareViewModel
          // The share view model over eight providers, including the publishing and uploading
          // services and the workspace switch use case.
          return (T) new share.flow.ShareViewModel(component.androidApplicationProvider.get(), component.workspacePreferencesProvider.get(), component.messagePublishingServiceProvider.get(), component.fileUploadingServiceProvider.get(), component.channelsRepositoryProvider.get(), component.emojisRepositoryProvider.get(), component.workspaceRepositoryProvider.get(), component.workspaceSwitchUseCaseProvider.get());
        case 339: // workspaceentry.WorkspaceEntryViewModel
          return (T) new workspaceentry.WorkspaceEntryViewModel(component.authServiceProvider.get());
        case 340: // view models
          // The same map that viewModelMap() builds, exposed as its own binding; unwrapped, so
          // each get() returns a new map.
          return (T) component.viewModelMap();
        default:
          // Reached only by an id without a case. initialize() passes none, so reaching it means
          // the ids and the cases have gone out of step.
          throw new AssertionError(id);
      }
    }
  }
}
