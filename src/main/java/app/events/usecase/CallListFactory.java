/*
 * Dagger factory producing a new MessageUpdatedUseCase per get() from the messages, files and chat
 * DAOs, the channel remote source and the file preview gateway. The coroutine contexts are set on
 * a field afterwards, not passed in.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.database.dao.ChatDao;
import app.database.dao.FilesDao;
import app.database.dao.MessagesDao;
import app.di.modules.FilePreviewGateway;
import app.network.api.ChannelRemoteSource;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

public final class CallListFactory implements Factory {
    public final Provider<MessagesDao> provider;
    public final Provider<FilesDao> secondProvider;
    public final Provider<ChatDao> thirdProvider;
    public final Provider<ChannelRemoteSource> fourthProvider;
    public final Provider<FilePreviewGateway> fifthProvider;
    public final Provider<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    /**
     * Providers are only stored; none is read until get(), so building the factory resolves no
     * dependency.
     */
    public CallListFactory(Provider<MessagesDao> provider2, Provider<FilesDao> provider3, Provider<ChatDao> provider4, Provider<ChannelRemoteSource> provider5, Provider<FilePreviewGateway> provider6) {
        this.provider = provider2;
        this.secondProvider = provider3;
        this.thirdProvider = provider4;
        this.fourthProvider = provider5;
        this.fifthProvider = provider6;
    }

    @Override
    public final Object get() {
        // Java evaluates arguments left to right, so the five providers are read in field order,
        // once each per call.
        MessageUpdatedUseCase messageUpdatedUseCase = new MessageUpdatedUseCase(this.provider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get());
        messageUpdatedUseCase.contextProvider = this.membersInjector.get();
        return messageUpdatedUseCase;
    }
}
