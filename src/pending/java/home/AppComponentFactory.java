/*
 * Turns a fixed set of injected providers into a LogoutUseCase on demand. The constructor only
 * stores providers in final fields and resolves none of them. Every dependency is fetched inside
 * get(), which passes 34 values by position to the LogoutUseCase constructor. It then sets
 * contextProvider from the separately held CoroutineContexts provider. The only required order is
 * construction before get(). After that the fields never change, so get() may be called any number
 * of times.
 */
package home;

import app.activeUser.ActiveUserDao;
import app.auth.TokenRefreshInterceptor;
import app.database.dao.PreviewMessageDao;
import app.database.dao.BlockDao;
import app.database.dao.ChannelsDao;
import app.database.dao.ChannelSectionDao;
import app.database.dao.ChatDao;
import app.database.dao.EmojiDao;
import app.database.dao.FilesDao;
import app.database.dao.ItemDao;
import app.database.dao.MessageReminderDao;
import app.database.dao.MessagesDao;
import app.database.dao.PinnedMessageDao;
import app.database.dao.ReactionsDao;
import app.database.dao.RecordDao;
import app.database.dao.RecordWriter;
import app.database.dao.RemoteFileDao;
import app.database.dao.ScheduledMessageDao;
import app.database.dao.SecondaryAttachmentDao;
import app.database.dao.SettingsDao;
import app.database.dao.SyncDao;
import app.database.dao.SyncStateDao;
import app.database.dao.WorkspaceUsersDao;
import app.database.query.ThreadApi;
import app.database.query.ThreadsMembershipDao;
import app.database.query.ThreadsUnreadDao;
import app.di.FilePreviewCacheRepositoryFactory;
import app.di.modules.FilePreviewCacheRepository;
import app.link_preview.LinkPreviewRepository;
import app.network.api.ApiService;
import app.network.api.ChannelRemoteSource;
import app.socket.WebSocketService;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.workspace.WorkspacePreferences;
import commands.model.IntegrationsRepository;
import com.alrilia.feature.workspace.WorkspaceRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new LogoutUseCase on every get() from 34 injected dependencies plus the shared
 * CoroutineContexts instance.
 */
public final class AppComponentFactory implements Factory {
    /**
     * Each Provider field is final and written once in the constructor. Declaration order matches
     * the LogoutUseCase argument order used in get(), so the first field feeds the first argument,
     * and so on.
     */
    public final Provider<MessagesDao> messagesDao;
    public final Provider<ReactionsDao> reactionsDao;
    public final Provider<BlockDao> blockDao;
    public final Provider<ChannelsDao> channelDao;
    public final Provider<ItemDao> itemDao;
    public final Provider<SyncStateDao> syncStateDao;
    public final Provider<WorkspaceUsersDao> workspaceUsersDao;
    public final Provider<RecordWriter> recordWriter;
    public final Provider<SecondaryAttachmentDao> secondaryAttachmentDao;
    public final Provider<SyncDao> syncDao;
    public final Provider<RecordDao> recordDao;
    public final Provider<ChannelSectionDao> channelSectionDao;
    public final Provider<EmojiDao> emojiDao;
    public final Provider<MessageReminderDao> messageReminderDao;
    public final Provider<ThreadApi> threadApi;
    /**
     * The field's type, not its name, fixes what it supplies. threadStore yields a
     * ThreadsUnreadDao as argument 16, and threadBatchApi below yields a ThreadsMembershipDao as
     * argument 17.
     */
    public final Provider<ThreadsUnreadDao> threadStore;
    public final Provider<ThreadsMembershipDao> threadBatchApi;
    public final Provider<ChannelRemoteSource> channelRemoteSource;
    public final Provider<ApiService> apiService;
    public final Provider<TokenRefreshInterceptor> tokenRefreshInterceptor;
    /**
     * Filled from the 21st constructor parameter, the one declared as un.b_2 rather than Provider.
     * get() treats it like every other provider and passes its value as argument 21.
     */
    public final Provider<WorkspacePreferences> workspacePreferences;
    public final Provider<WorkspaceRepository> workspaceRepository;
    public final Provider<LinkPreviewRepository> linkPreviewRepository;
    /**
     * Filled from the FilePreviewCacheRepositoryFactory parameter, and its value becomes argument
     * 24.
     */
    public final Provider<FilePreviewCacheRepository> filePreviewCacheRepository;
    public final Provider<WebSocketService> webSocketService;
    public final Provider<ScheduledMessageDao> scheduledMessageDao;
    public final Provider<ChatDao> chatDao;
    public final Provider<IntegrationsRepository> integrationsRepository;
    public final Provider<ActiveUserDao> activeUserDao;
    /**
     * attachmentDao2 supplies a PreviewMessageDao, passed as argument 30.
     */
    public final Provider<PreviewMessageDao> attachmentDao2;
    public final Provider<FilesDao> filesDao;
    public final Provider<SettingsDao> settingsDao;
    public final Provider<RemoteFileDao> remoteFileDao;
    public final Provider<PinnedMessageDao> pinnedMessageDao;
    /**
     * The 35th field. Its value is never a LogoutUseCase constructor argument and only fills
     * contextProvider after construction.
     */
    public final Provider<CoroutineContexts> coroutineContexts;

    /**
     * Parameter n is stored in field n, and field n becomes LogoutUseCase argument n. The
     * constructor parameters are raw Provider types, so wiring them in the wrong order still
     * compiles. It then fails with ClassCastException when get() reads that field.
     */
    public AppComponentFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12, Provider provider13, Provider provider14, Provider provider15, Provider provider16, Provider provider17, Provider provider18, Provider provider19, Provider provider20, un.b_2 provider21, Provider provider22, Provider provider23, FilePreviewCacheRepositoryFactory provider24, Provider provider25, Provider provider26, Provider provider27, Provider provider28, Provider provider29, Provider provider30, Provider provider31, Provider provider32, Provider provider33, Provider provider34) {
        // coroutineContexts is always this singleton factory and never one of the parameters.
        EditorFactoryHolder coroutineContextsFactory = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;
        // No assignment here reads another field, so their order in this block does not matter.
        // Only the pairing of parameter n with field n does.
        this.messagesDao = provider;
        this.reactionsDao = provider2;
        this.blockDao = provider3;
        this.channelDao = provider4;
        this.itemDao = provider5;
        this.syncStateDao = provider6;
        this.workspaceUsersDao = provider7;
        this.recordWriter = provider8;
        this.secondaryAttachmentDao = provider9;
        this.syncDao = provider10;
        this.recordDao = provider11;
        this.channelSectionDao = provider12;
        this.emojiDao = provider13;
        this.messageReminderDao = provider14;
        this.threadApi = provider15;
        this.threadStore = provider16;
        this.threadBatchApi = provider17;
        this.channelRemoteSource = provider18;
        this.apiService = provider19;
        this.tokenRefreshInterceptor = provider20;
        // provider21 and provider24 are declared with their own types but stored in Provider
        // fields. Both types must therefore implement Provider for this to compile.
        this.workspacePreferences = provider21;
        this.workspaceRepository = provider22;
        this.linkPreviewRepository = provider23;
        this.filePreviewCacheRepository = provider24;
        this.webSocketService = provider25;
        this.scheduledMessageDao = provider26;
        this.chatDao = provider27;
        this.integrationsRepository = provider28;
        this.activeUserDao = provider29;
        this.attachmentDao2 = provider30;
        this.filesDao = provider31;
        this.settingsDao = provider32;
        this.remoteFileDao = provider33;
        this.pinnedMessageDao = provider34;
        // Every factory built by this constructor stores the same INSTANCE here, while the 34
        // parameters may differ from one factory to the next.
        this.coroutineContexts = coroutineContextsFactory;
    }

    /**
     * Returns Object because Factory is used raw, so callers get a LogoutUseCase only through a
     * cast. If any provider's get() throws, the exception propagates and no instance is returned.
     * The providers earlier in the argument list have already been queried by then.
     */
    @Override
    public final Object get() {
        // Java evaluates arguments left to right, so all 34 providers are queried once per call,
        // in field order. Whether each returns a shared or a fresh dependency is up to that
        // provider.
        LogoutUseCase logoutUseCase = new LogoutUseCase(this.messagesDao.get(), this.reactionsDao.get(), this.blockDao.get(), this.channelDao.get(), this.itemDao.get(), this.syncStateDao.get(), this.workspaceUsersDao.get(), this.recordWriter.get(), this.secondaryAttachmentDao.get(), this.syncDao.get(), this.recordDao.get(), this.channelSectionDao.get(), this.emojiDao.get(), this.messageReminderDao.get(), this.threadApi.get(), this.threadStore.get(), this.threadBatchApi.get(), this.channelRemoteSource.get(), this.apiService.get(), this.tokenRefreshInterceptor.get(), this.workspacePreferences.get(), this.workspaceRepository.get(), this.linkPreviewRepository.get(), this.filePreviewCacheRepository.get(), this.webSocketService.get(), this.scheduledMessageDao.get(), this.chatDao.get(), this.integrationsRepository.get(), this.activeUserDao.get(), this.attachmentDao2.get(), this.filesDao.get(), this.settingsDao.get(), this.remoteFileDao.get(), this.pinnedMessageDao.get());
        // Not a constructor argument. It is assigned after construction, so it is unset until this
        // line runs.
        logoutUseCase.contextProvider = this.coroutineContexts.get();
        // Nothing is cached. Two calls return two distinct LogoutUseCase objects, even when the
        // providers hand back the same dependencies.
        return logoutUseCase;
    }
}
