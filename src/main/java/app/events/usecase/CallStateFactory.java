/*
 * Dagger factory that creates a new MessageDeletedUseCase on each get(), wiring fifteen
 * dependencies: ten DAOs, the channel remote source, the thread API, the file preview gateway and
 * the messages and link preview repositories. The shared coroutine contexts are attached after
 * construction.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.database.dao.PreviewMessageDao;
import app.database.dao.ChatDao;
import app.database.dao.FilesDao;
import app.database.dao.MessageReminderDao;
import app.database.dao.MessagesDao;
import app.database.dao.OutboxDao;
import app.database.dao.PinnedMessageDao;
import app.database.dao.ReactionsDao;
import app.database.dao.SecondaryAttachmentDao;
import app.database.dao.StoreDao;
import app.di.modules.FilePreviewGateway;
import app.link_preview.LinkPreviewRepository;
import app.network.api.ChannelRemoteSource;
import app.database.query.ThreadApi;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

import com.alrilia.feature.conversation.data.MessagesRepository;

public final class CallStateFactory implements Factory {
    public final Provider<MessagesDao> provider;
    public final Provider<FilesDao> secondProvider;
    public final Provider<OutboxDao> thirdProvider;
    public final Provider<ChannelRemoteSource> fourthProvider;
    public final Provider<ThreadApi> fifthProvider;
    public final Provider<ChatDao> sixthProvider;
    public final Provider<FilePreviewGateway> seventhProvider;
    /**
     * repositoryProvider sits between seventhProvider and eighthProvider, so the ordinal names run
     * one behind from here on: eighthProvider is the ninth dependency and fourteenthProvider the
     * fifteenth.
     */
    public final Provider<MessagesRepository> repositoryProvider;
    public final Provider<MessageReminderDao> eighthProvider;
    public final Provider<SecondaryAttachmentDao> ninthProvider;
    public final Provider<ReactionsDao> tenthProvider;
    public final Provider<PinnedMessageDao> eleventhProvider;
    public final Provider<PreviewMessageDao> twelfthProvider;
    public final Provider<StoreDao> thirteenthProvider;
    public final Provider<LinkPreviewRepository> fourteenthProvider;
    /**
     * The same static provider instance used by every factory in this package, read once per
     * get().
     */
    public final Provider<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    /**
     * Parameters map in order to the fields; provider9 goes to repositoryProvider, which is why
     * provider10 lands in eighthProvider.
     */
    public CallStateFactory(Provider<MessagesDao> provider2, Provider<FilesDao> provider3, Provider<OutboxDao> provider4, Provider<ChannelRemoteSource> provider5, Provider<ThreadApi> provider6, Provider<ChatDao> provider7, Provider<FilePreviewGateway> provider8, Provider<MessagesRepository> provider9, Provider<MessageReminderDao> provider10, Provider<SecondaryAttachmentDao> provider11, Provider<ReactionsDao> provider12, Provider<PinnedMessageDao> provider13, Provider<PreviewMessageDao> provider14, Provider<StoreDao> provider15, Provider<LinkPreviewRepository> provider16) {
        this.provider = provider2;
        this.secondProvider = provider3;
        this.thirdProvider = provider4;
        this.fourthProvider = provider5;
        this.fifthProvider = provider6;
        this.sixthProvider = provider7;
        this.seventhProvider = provider8;
        this.repositoryProvider = provider9;
        this.eighthProvider = provider10;
        this.ninthProvider = provider11;
        this.tenthProvider = provider12;
        this.eleventhProvider = provider13;
        this.twelfthProvider = provider14;
        this.thirteenthProvider = provider15;
        this.fourteenthProvider = provider16;
    }

    @Override
    public final Object get() {
        // Arguments are read left to right, one get() per provider per call, and their order must
        // match the use case constructor, with the messages repository eighth.
        MessageDeletedUseCase messageDeletedUseCase = new MessageDeletedUseCase(this.provider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get(), this.sixthProvider.get(), this.seventhProvider.get(), this.repositoryProvider.get(), this.eighthProvider.get(), this.ninthProvider.get(), this.tenthProvider.get(), this.eleventhProvider.get(), this.twelfthProvider.get(), this.thirteenthProvider.get(), this.fourteenthProvider.get());
        // Set after construction, so the contexts are absent while the use case's constructor
        // runs.
        messageDeletedUseCase.contextProvider = this.membersInjector.get();
        return messageDeletedUseCase;
    }
}
