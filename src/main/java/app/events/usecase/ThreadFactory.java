/*
 * Dagger factory building a new UpdateSavedItemsUseCase per get() from the saved items repository,
 * the messages repository, the file repository, the threads data source and the channel remote
 * source, then setting its coroutine contexts.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.di.providers.FileRepository;
import app.network.api.ChannelRemoteSource;
import app.saveditems.SavedItemsRepository;
import app.threads.ThreadsDataSource;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

import com.alrilia.feature.conversation.data.MessagesRepository;

public final class ThreadFactory implements Factory {
    public final Provider<SavedItemsRepository> provider;
    /**
     * repositoryProvider is the second dependency although it has no ordinal name, so
     * secondProvider feeds the third argument and fourthProvider the fifth.
     */
    public final Provider<MessagesRepository> repositoryProvider;
    public final Provider<FileRepository> secondProvider;
    public final Provider<ThreadsDataSource> thirdProvider;
    public final Provider<ChannelRemoteSource> fourthProvider;
    public final Provider<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public ThreadFactory(Provider<SavedItemsRepository> provider2, Provider<MessagesRepository> provider3, Provider<FileRepository> provider4, Provider<ThreadsDataSource> provider5, Provider<ChannelRemoteSource> provider6) {
        this.provider = provider2;
        this.repositoryProvider = provider3;
        this.secondProvider = provider4;
        this.thirdProvider = provider5;
        this.fourthProvider = provider6;
    }

    @Override
    public final Object get() {
        // Each provider is read once, left to right, in the constructor's parameter order.
        UpdateSavedItemsUseCase updateSavedItemsUseCase = new UpdateSavedItemsUseCase(this.provider.get(), this.repositoryProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get());
        // Assigned after construction, so it is not visible inside the use case constructor.
        updateSavedItemsUseCase.contextProvider = this.membersInjector.get();
        return updateSavedItemsUseCase;
    }
}
