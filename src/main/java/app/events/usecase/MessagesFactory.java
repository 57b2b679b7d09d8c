/*
 * Dagger factory creating a new MarkThreadAsFollowingUseCase on each get() from the messages
 * repository, then attaching the shared coroutine contexts.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

import com.alrilia.feature.conversation.data.MessagesRepository;

public final class MessagesFactory implements Factory {
    public final Provider<MessagesRepository> repositoryProvider;
    public final Provider<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public MessagesFactory(Provider<MessagesRepository> provider) {
        this.repositoryProvider = provider;
    }

    @Override
    public final Object get() {
        MarkThreadAsFollowingUseCase markThreadAsFollowingUseCase = new MarkThreadAsFollowingUseCase(this.repositoryProvider.get());
        // The contexts arrive only after construction, so the use case constructor must not use
        // them.
        markThreadAsFollowingUseCase.contextProvider = this.membersInjector.get();
        return markThreadAsFollowingUseCase;
    }
}
