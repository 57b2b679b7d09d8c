package app.events.usecase;

import app.database.dao.ChatDao;
import app.database.dao.FilesDao;
import app.database.dao.MessagesDao;
import app.di.modules.FilePreviewGateway;
import app.network.api.ChannelRemoteSource;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

/**
 * Despite the name, get() returns a new MessageUpdatedUseCase. It takes the messages, files and
 * chat DAOs, the channel remote source and the file-preview gateway, in that order.
 */
public final class CallListFactory implements un.d_2 {
    public final no.a_2<MessagesDao> provider;
    public final no.a_2<FilesDao> secondProvider;
    public final no.a_2<ChatDao> thirdProvider;
    public final no.a_2<ChannelRemoteSource> fourthProvider;
    public final no.a_2<FilePreviewGateway> fifthProvider;
    public final no.a_2<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public CallListFactory(no.a_2<MessagesDao> provider2, no.a_2<FilesDao> provider3, no.a_2<ChatDao> provider4, no.a_2<ChannelRemoteSource> provider5, no.a_2<FilePreviewGateway> provider6) {
        this.provider = provider2;
        this.secondProvider = provider3;
        this.thirdProvider = provider4;
        this.fourthProvider = provider5;
        this.fifthProvider = provider6;
    }

    @Override
    public final Object get() {
        MessageUpdatedUseCase messageUpdatedUseCase = new MessageUpdatedUseCase(this.provider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get());
        // Set after construction, always from EditorFactoryInstance.INSTANCE.
        messageUpdatedUseCase.contextProvider = this.membersInjector.get();
        return messageUpdatedUseCase;
    }
}
