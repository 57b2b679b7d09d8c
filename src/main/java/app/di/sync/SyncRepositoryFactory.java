package app.di.sync;

import app.database.dao.ReactionsDao;
import app.database.dao.WorkspaceUsersDao;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;
import app.workspace.WorkspacePreferences;
import emoji.EmojiRepository;

/**
 * Each get() builds a new GetMessageReactionsUseCase; nothing is cached between calls.
 */
public final class SyncRepositoryFactory implements un.d_2 {
    public final no.a_2<WorkspacePreferences> client;
    public final no.a_2<WorkspaceUsersDao> userRepository;
    public final no.a_2<ReactionsDao> settingsRepository;
    public final no.a_2<EmojiRepository> preferencesRepository;
    /**
     * This dispatcher is a fixed shared instance, not one of the constructor's providers.
     */
    public final no.a_2<CoroutineContexts> dispatcher = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public SyncRepositoryFactory(un.b_2 provider, no.a_2 provider2, no.a_2 provider3, no.a_2 provider4) {
        this.client = provider;
        this.userRepository = provider2;
        this.settingsRepository = provider3;
        this.preferencesRepository = provider4;
    }

    @Override
    public final Object get() {
        // Argument order must match the use case constructor: preferences, users DAO, reactions
        // DAO, emoji repository.
        UseCase getMessageReactionsUseCase = new GetMessageReactionsUseCase(this.client.get(), this.userRepository.get(), this.settingsRepository.get(), this.preferencesRepository.get());
        // coroutineContexts is assigned after construction, so the use case constructor cannot
        // rely on it.
        getMessageReactionsUseCase.coroutineContexts = this.dispatcher.get();
        return getMessageReactionsUseCase;
    }
}
