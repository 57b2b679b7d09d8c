package app.events.usecase;

import app.di.providers.FileRepository;
import app.network.api.ChannelRemoteSource;
import app.saveditems.SavedItemsRepository;
import app.threads.ThreadsRepository;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

import com.alrilia.feature.conversation.data.MessagesRepository;

/**
 * Builds an UpdateSavedItemsUseCase. Each get() queries all five providers once, in
 * constructor-argument order, and uses whatever each returns at that moment.
 */
public final class ThreadFactory implements un.d_2 {
    public final no.a_2<SavedItemsRepository> provider;
    public final no.a_2<MessagesRepository> repositoryProvider;
    public final no.a_2<FileRepository> secondProvider;
    public final no.a_2<ThreadsRepository> thirdProvider;
    public final no.a_2<ChannelRemoteSource> fourthProvider;
    public final no.a_2<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public ThreadFactory(no.a_2<SavedItemsRepository> provider2, no.a_2<MessagesRepository> provider3, no.a_2<FileRepository> provider4, no.a_2<ThreadsRepository> provider5, no.a_2<ChannelRemoteSource> provider6) {
        this.provider = provider2;
        this.repositoryProvider = provider3;
        this.secondProvider = provider4;
        this.thirdProvider = provider5;
        this.fourthProvider = provider6;
    }

    @Override
    public final Object get() {
        UpdateSavedItemsUseCase updateSavedItemsUseCase = new UpdateSavedItemsUseCase(this.provider.get(), this.repositoryProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get());
        // Attached after the constructor runs, so the use case's constructor cannot rely on
        // contextProvider.
        updateSavedItemsUseCase.contextProvider = this.membersInjector.get();
        return updateSavedItemsUseCase;
    }
}
