/*
 * Dagger factory that builds a new GetMessageReactionsUseCase on each get call from four injected
 * providers, then sets its contextProvider from a fixed CoroutineContexts provider. Nothing is
 * cached, so every call gets a fresh use case.
 */
package app.di.sync;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.database.dao.ReactionsDao;
import app.database.dao.WorkspaceUsersDao;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;
import app.workspace.WorkspacePreferences;
import emoji.EmojiRepository;

public final class SyncRepositoryFactory implements Factory {
    public final Provider<WorkspacePreferences> client;
    public final Provider<WorkspaceUsersDao> userRepository;
    public final Provider<ReactionsDao> settingsRepository;
    public final Provider<EmojiRepository> preferencesRepository;
    /**
     * Not injected: always the shared EditorFactoryInstance singleton, whose get is called anew on
     * each build.
     */
    public final Provider<CoroutineContexts> dispatcher = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    /**
     * DelegateFactory is Dagger's placeholder provider for a dependency cycle, and its delegate
     * must be set before get is first called here.
     */
    public SyncRepositoryFactory(DelegateFactory provider, Provider provider2, Provider provider3, Provider provider4) {
        this.client = provider;
        this.userRepository = provider2;
        this.settingsRepository = provider3;
        this.preferencesRepository = provider4;
    }

    @Override
    public final Object get() {
        UseCase getMessageReactionsUseCase = new GetMessageReactionsUseCase(this.client.get(), this.userRepository.get(), this.settingsRepository.get(), this.preferencesRepository.get());
        // The context goes in after construction rather than through the constructor, and the use
        // case is returned only once it is set.
        getMessageReactionsUseCase.contextProvider = this.dispatcher.get();
        return getMessageReactionsUseCase;
    }
}
