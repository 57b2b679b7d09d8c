package app.events.usecase;

import app.database.dao.AttachmentDao2;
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

/**
 * Despite the name, get() builds a MessageDeletedUseCase from fifteen providers, one get() each
 * per call, plus the shared coroutine contexts.
 */
public final class CallStateFactory implements un.d_2 {
    public final no.a_2<MessagesDao> provider;
    public final no.a_2<FilesDao> secondProvider;
    public final no.a_2<OutboxDao> thirdProvider;
    public final no.a_2<ChannelRemoteSource> fourthProvider;
    public final no.a_2<ThreadApi> fifthProvider;
    public final no.a_2<ChatDao> sixthProvider;
    public final no.a_2<FilePreviewGateway> seventhProvider;
    /**
     * Ordinal field names do not match argument positions. repositoryProvider is the eighth
     * argument, so eighthProvider is the ninth and fourteenthProvider the fifteenth.
     */
    public final no.a_2<MessagesRepository> repositoryProvider;
    public final no.a_2<MessageReminderDao> eighthProvider;
    public final no.a_2<SecondaryAttachmentDao> ninthProvider;
    public final no.a_2<ReactionsDao> tenthProvider;
    public final no.a_2<PinnedMessageDao> eleventhProvider;
    public final no.a_2<AttachmentDao2> twelfthProvider;
    public final no.a_2<StoreDao> thirteenthProvider;
    public final no.a_2<LinkPreviewRepository> fourteenthProvider;
    public final no.a_2<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public CallStateFactory(no.a_2<MessagesDao> provider2, no.a_2<FilesDao> provider3, no.a_2<OutboxDao> provider4, no.a_2<ChannelRemoteSource> provider5, no.a_2<ThreadApi> provider6, no.a_2<ChatDao> provider7, no.a_2<FilePreviewGateway> provider8, no.a_2<MessagesRepository> provider9, no.a_2<MessageReminderDao> provider10, no.a_2<SecondaryAttachmentDao> provider11, no.a_2<ReactionsDao> provider12, no.a_2<PinnedMessageDao> provider13, no.a_2<AttachmentDao2> provider14, no.a_2<StoreDao> provider15, no.a_2<LinkPreviewRepository> provider16) {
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
        // Argument order follows the constructor parameters, not the field names. For example,
        // provider10 (MessageReminderDao) is stored as eighthProvider and passed ninth.
        MessageDeletedUseCase messageDeletedUseCase = new MessageDeletedUseCase(this.provider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get(), this.sixthProvider.get(), this.seventhProvider.get(), this.repositoryProvider.get(), this.eighthProvider.get(), this.ninthProvider.get(), this.tenthProvider.get(), this.eleventhProvider.get(), this.twelfthProvider.get(), this.thirteenthProvider.get(), this.fourteenthProvider.get());
        // Set after construction, so the constructor runs without it.
        messageDeletedUseCase.contextProvider = this.membersInjector.get();
        return messageDeletedUseCase;
    }
}
