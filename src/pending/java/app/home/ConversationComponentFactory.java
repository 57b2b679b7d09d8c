/*
 * Assembles a WorkerProcessor on demand from a fixed, position-matched set of injected providers.
 * The constructor resolves nothing: it only keeps the thirty-seven providers handed in by the
 * caller and adds the shared FactoryProvider instance as a thirty-eighth. Each get then pulls one
 * value from every provider, casts it to the type WorkerProcessor expects at that argument
 * position, constructs the processor and sets its context provider field last. Nothing is cached,
 * so the processor's dependencies are only as shared or as fresh as each provider makes them.
 */
package app.home;

import app.users.AffectedUsersDao;
import analytics.AnalyticsTracker;
import app.activeuser.ActiveUserStore;
import app.auth4.TokenRefreshInterceptor;
import conversation.integrations.IntegrationsRepository;
import app.filepreview.EntityDao;
import app.filepreview.WorkspaceDataSource;
import app.files2.FilePreviewCacheRepository;
import app.interactor.ContextProvider;
import app.interactor.FactoryProvider;
import app.interactor.UseCase;
import app.messages.MessageRepository;
import app.messages.MessageStore;
import app.messages.MessageWriter;
import app.notifications2.NotificationsManager;
import app.socket.WebSocketService;
import app.workspace.WorkspacePreferences;
import chat.access.ChannelAccessStore;
import com.alrilia.feature.workspace.WorkspaceRepository;
import dependencies.DelegatingProvider;
import javax.inject.Provider;
import inject.InstanceProvider;
import messages.LinkPreviewRepository;
import modules.FilePreviewCacheRepositoryFactory;
import ui.AttachmentDao;
import ui.BookmarksDao;
import ui.ChannelSectionDao;
import ui.ConversationDao;
import ui.DraftDao;
import ui.DraftsDao;
import ui.EmojiDao;
import ui.FileDao;
import ui.FileRepository;
import app.database.dao.FilesDao;
import ui.MemberDao;
import app.database.dao.MessagesDao;
import ui.ReactionDao;
import ui.ReactionsDao;
import ui.ScheduledMessageDao2;
import ui.ScheduledMessageStore;
import app.database.dao.SecondaryAttachmentDao;
import ui.SettingsDao;
import ui.UsersDao;
import ui.WorkspaceDao;

/**
 * Builds a new WorkerProcessor each time get is called. It draws on thirty-seven injected
 * providers plus a context provider that this class takes for itself.
 */
public final class ConversationComponentFactory implements Provider {
    /**
     * The fields follow the constructor parameter order, which is also the order of
     * WorkerProcessor's arguments.
     */
    public final InstanceProvider<MessagesDao> messagesDaoProvider;
    /**
     * ReactionsDao here and ReactionDao below are separate types fed to separate argument slots,
     * so swapping these two providers compiles but fails the cast in get.
     */
    public final InstanceProvider<ReactionsDao> reactionsDaoProvider;
    /**
     * DraftsDao and the DraftDao field further down are distinct types, and their providers cannot
     * be exchanged.
     */
    public final InstanceProvider<DraftsDao> draftsDaoProvider;
    public final InstanceProvider<AttachmentDao> attachmentDaoProvider;
    public final InstanceProvider<WorkspaceDao> workspaceDaoProvider;
    public final InstanceProvider<ConversationDao> conversationDaoProvider;
    public final InstanceProvider<UsersDao> usersDaoProvider;
    public final InstanceProvider<ReactionDao> reactionDaoProvider;
    /**
     * SecondaryAttachmentDao is a different type from AttachmentDao and fills the ninth argument
     * slot, not the fourth.
     */
    public final InstanceProvider<SecondaryAttachmentDao> secondaryAttachmentDaoProvider;
    /**
     * Three file-related types feed the processor: FileRepository here, and FilesDao and FileDao
     * later. Each needs its own provider of exactly that type.
     */
    public final InstanceProvider<FileRepository> fileRepositoryProvider;
    public final InstanceProvider<ChannelSectionDao> channelSectionDaoProvider;
    public final InstanceProvider<EmojiDao> emojiDaoProvider;
    public final InstanceProvider<DraftDao> draftDaoProvider;
    /**
     * MessageRepository, MessageStore and MessageWriter fill three consecutive argument slots,
     * fourteenth to sixteenth, and each value is cast to its own type.
     */
    public final InstanceProvider<MessageRepository> messageRepositoryProvider;
    public final InstanceProvider<MessageStore> messageStoreProvider;
    public final InstanceProvider<MessageWriter> messageWriterProvider;
    public final InstanceProvider<WorkspaceDataSource> workspaceDataSourceProvider;
    public final InstanceProvider<EntityDao> entityDaoProvider;
    /**
     * TokenRefreshInterceptor is the nineteenth argument, and is the same type ComponentFactory
     * passes to its login use case.
     */
    public final InstanceProvider<TokenRefreshInterceptor> tokenRefreshInterceptorProvider;
    /**
     * The value from this provider is cast to WorkspacePreferences in get, so whatever this
     * DelegatingProvider returns must be a WorkspacePreferences.
     */
    public final InstanceProvider<WorkspacePreferences> workspacePreferencesProvider;
    public final InstanceProvider<WorkspaceRepository> workspaceRepositoryProvider;
    public final InstanceProvider<LinkPreviewRepository> linkPreviewRepositoryProvider;
    /**
     * Filled by a FilePreviewCacheRepositoryFactory, whose result must be a
     * FilePreviewCacheRepository for the cast in get to succeed.
     */
    public final InstanceProvider<FilePreviewCacheRepository> filePreviewCacheRepositoryProvider;
    public final InstanceProvider<WebSocketService> webSocketServiceProvider;
    /**
     * Typed as ScheduledMessageDao2, which is not ScheduledMessageStore; the two fill the
     * twenty-fifth and thirty-second argument slots.
     */
    public final InstanceProvider<ScheduledMessageDao2> scheduledMessageDaoProvider;
    /**
     * FilesDao is imported from app.database.dao, while FileDao and FileRepository come from ui,
     * so the import decides which type this cast targets.
     */
    public final InstanceProvider<FilesDao> filesDaoProvider;
    public final InstanceProvider<IntegrationsRepository> integrationsRepositoryProvider;
    public final InstanceProvider<ActiveUserStore> activeUserStoreProvider;
    public final InstanceProvider<MemberDao> memberDaoProvider;
    /**
     * FileDao fills the thirtieth slot and is distinct from FilesDao in the twenty-sixth.
     */
    public final InstanceProvider<FileDao> fileDaoProvider;
    public final InstanceProvider<SettingsDao> settingsDaoProvider;
    public final InstanceProvider<ScheduledMessageStore> scheduledMessageStoreProvider;
    public final InstanceProvider<BookmarksDao> bookmarksDaoProvider;
    public final InstanceProvider<AffectedUsersDao> affectedUsersDaoProvider;
    public final InstanceProvider<ChannelAccessStore> channelAccessStoreProvider;
    public final InstanceProvider<NotificationsManager> notificationsManagerProvider;
    /**
     * AnalyticsTracker is the thirty-seventh and final WorkerProcessor constructor argument.
     * Nothing follows it in the constructor call, because the context provider is set afterwards.
     */
    public final InstanceProvider<AnalyticsTracker> analyticsTrackerProvider;
    /**
     * This is the only field with no matching constructor parameter. It holds the FactoryProvider
     * instance, so changing where the context comes from means editing the constructor body, not
     * the caller's argument list.
     */
    public final InstanceProvider<ContextProvider> contextProviderProvider;

    /**
     * All thirty-seven providers are matched by position, so callers must keep this exact order.
     * workspacePreferencesProvider arrives as a DelegatingProvider and
     * filePreviewCacheRepositoryProvider as a FilePreviewCacheRepositoryFactory, yet both are
     * stored as InstanceProvider fields.
     */
    public ConversationComponentFactory(InstanceProvider messagesDaoProvider, InstanceProvider reactionsDaoProvider, InstanceProvider draftsDaoProvider, InstanceProvider attachmentDaoProvider, InstanceProvider workspaceDaoProvider, InstanceProvider conversationDaoProvider, InstanceProvider usersDaoProvider, InstanceProvider reactionDaoProvider, InstanceProvider secondaryAttachmentDaoProvider, InstanceProvider fileRepositoryProvider,
            InstanceProvider channelSectionDaoProvider, InstanceProvider emojiDaoProvider, InstanceProvider draftDaoProvider, InstanceProvider messageRepositoryProvider, InstanceProvider messageStoreProvider, InstanceProvider messageWriterProvider, InstanceProvider workspaceDataSourceProvider, InstanceProvider entityDaoProvider, InstanceProvider tokenRefreshInterceptorProvider, DelegatingProvider workspacePreferencesProvider,
            InstanceProvider workspaceRepositoryProvider, InstanceProvider linkPreviewRepositoryProvider, FilePreviewCacheRepositoryFactory filePreviewCacheRepositoryProvider, InstanceProvider webSocketServiceProvider, InstanceProvider scheduledMessageDaoProvider, InstanceProvider filesDaoProvider, InstanceProvider integrationsRepositoryProvider, InstanceProvider activeUserStoreProvider, InstanceProvider memberDaoProvider, InstanceProvider fileDaoProvider,
            InstanceProvider settingsDaoProvider, InstanceProvider scheduledMessageStoreProvider, InstanceProvider bookmarksDaoProvider, InstanceProvider affectedUsersDaoProvider, InstanceProvider channelAccessStoreProvider, InstanceProvider notificationsManagerProvider, InstanceProvider analyticsTrackerProvider) {
        // The context provider is not a parameter. It always comes from the instance held by
        // FactoryProvider.InstanceHolder, so every factory built here uses that same provider.
        FactoryProvider factoryProvider = FactoryProvider.InstanceHolder.instance;
        // Raw InstanceProvider parameters go into generic fields without any type check, so a
        // provider passed in the wrong position is accepted here and only fails when get casts its
        // value.
        this.messagesDaoProvider = messagesDaoProvider;
        this.reactionsDaoProvider = reactionsDaoProvider;
        this.draftsDaoProvider = draftsDaoProvider;
        this.attachmentDaoProvider = attachmentDaoProvider;
        this.workspaceDaoProvider = workspaceDaoProvider;
        this.conversationDaoProvider = conversationDaoProvider;
        this.usersDaoProvider = usersDaoProvider;
        this.reactionDaoProvider = reactionDaoProvider;
        this.secondaryAttachmentDaoProvider = secondaryAttachmentDaoProvider;
        this.fileRepositoryProvider = fileRepositoryProvider;
        this.channelSectionDaoProvider = channelSectionDaoProvider;
        this.emojiDaoProvider = emojiDaoProvider;
        this.draftDaoProvider = draftDaoProvider;
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.messageStoreProvider = messageStoreProvider;
        this.messageWriterProvider = messageWriterProvider;
        this.workspaceDataSourceProvider = workspaceDataSourceProvider;
        this.entityDaoProvider = entityDaoProvider;
        this.tokenRefreshInterceptorProvider = tokenRefreshInterceptorProvider;
        // A DelegatingProvider is stored in an InstanceProvider field, which compiles only because
        // DelegatingProvider is assignable to InstanceProvider.
        this.workspacePreferencesProvider = workspacePreferencesProvider;
        this.workspaceRepositoryProvider = workspaceRepositoryProvider;
        this.linkPreviewRepositoryProvider = linkPreviewRepositoryProvider;
        // The same holds for FilePreviewCacheRepositoryFactory, which must likewise be an
        // InstanceProvider subtype to be stored here.
        this.filePreviewCacheRepositoryProvider = filePreviewCacheRepositoryProvider;
        this.webSocketServiceProvider = webSocketServiceProvider;
        this.scheduledMessageDaoProvider = scheduledMessageDaoProvider;
        this.filesDaoProvider = filesDaoProvider;
        this.integrationsRepositoryProvider = integrationsRepositoryProvider;
        this.activeUserStoreProvider = activeUserStoreProvider;
        this.memberDaoProvider = memberDaoProvider;
        this.fileDaoProvider = fileDaoProvider;
        this.settingsDaoProvider = settingsDaoProvider;
        this.scheduledMessageStoreProvider = scheduledMessageStoreProvider;
        this.bookmarksDaoProvider = bookmarksDaoProvider;
        this.affectedUsersDaoProvider = affectedUsersDaoProvider;
        this.channelAccessStoreProvider = channelAccessStoreProvider;
        this.notificationsManagerProvider = notificationsManagerProvider;
        // This is the last of the thirty-seven parameters. The thirty-eighth field is filled from
        // FactoryProvider on the next line rather than from an argument.
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        // Only the provider is stored. The context itself is fetched from it on each get.
        this.contextProviderProvider = factoryProvider;
    }

    /**
     * Implements the raw javax.inject.Provider, so the result is typed Object and a caller must
     * cast it to WorkerProcessor or UseCase. SessionComponentFactory, for one, casts its storage
     * provider's value to WorkerProcessor.
     */
    @Override
    public final Object get() {
        // Arguments are fetched in declaration order, each provider once per call. A provider
        // returning the wrong type fails here with ClassCastException before the processor is
        // built.
        UseCase workerProcessor = new WorkerProcessor(
                (MessagesDao) this.messagesDaoProvider.get(),
                (ReactionsDao) this.reactionsDaoProvider.get(),
                (DraftsDao) this.draftsDaoProvider.get(),
                (AttachmentDao) this.attachmentDaoProvider.get(),
                (WorkspaceDao) this.workspaceDaoProvider.get(),
                (ConversationDao) this.conversationDaoProvider.get(),
                (UsersDao) this.usersDaoProvider.get(),
                (ReactionDao) this.reactionDaoProvider.get(),
                (SecondaryAttachmentDao) this.secondaryAttachmentDaoProvider.get(),
                (FileRepository) this.fileRepositoryProvider.get(),
                (ChannelSectionDao) this.channelSectionDaoProvider.get(),
                (EmojiDao) this.emojiDaoProvider.get(),
                (DraftDao) this.draftDaoProvider.get(),
                (MessageRepository) this.messageRepositoryProvider.get(),
                (MessageStore) this.messageStoreProvider.get(),
                (MessageWriter) this.messageWriterProvider.get(),
                (WorkspaceDataSource) this.workspaceDataSourceProvider.get(),
                (EntityDao) this.entityDaoProvider.get(),
                (TokenRefreshInterceptor) this.tokenRefreshInterceptorProvider.get(),
                (WorkspacePreferences) this.workspacePreferencesProvider.get(),
                (WorkspaceRepository) this.workspaceRepositoryProvider.get(),
                (LinkPreviewRepository) this.linkPreviewRepositoryProvider.get(),
                (FilePreviewCacheRepository) this.filePreviewCacheRepositoryProvider.get(),
                (WebSocketService) this.webSocketServiceProvider.get(),
                (ScheduledMessageDao2) this.scheduledMessageDaoProvider.get(),
                (FilesDao) this.filesDaoProvider.get(),
                (IntegrationsRepository) this.integrationsRepositoryProvider.get(),
                (ActiveUserStore) this.activeUserStoreProvider.get(),
                (MemberDao) this.memberDaoProvider.get(),
                (FileDao) this.fileDaoProvider.get(),
                (SettingsDao) this.settingsDaoProvider.get(),
                (ScheduledMessageStore) this.scheduledMessageStoreProvider.get(),
                (BookmarksDao) this.bookmarksDaoProvider.get(),
                (AffectedUsersDao) this.affectedUsersDaoProvider.get(),
                (ChannelAccessStore) this.channelAccessStoreProvider.get(),
                (NotificationsManager) this.notificationsManagerProvider.get(),
                (AnalyticsTracker) this.analyticsTrackerProvider.get()
        );
        // The context provider is set as a field after construction, not passed in. It is always
        // assigned before the processor is returned to the caller.
        workerProcessor.contextProvider = (ContextProvider) this.contextProviderProvider.get();
        // The processor is returned as Object. If any provider or cast throws earlier, Java's
        // left-to-right argument evaluation means providers after the failing one are never
        // queried and no processor exists.
        return workerProcessor;
    }
}
