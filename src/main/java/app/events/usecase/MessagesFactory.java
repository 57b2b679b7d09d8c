package app.events.usecase;

import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

import com.alrilia.feature.conversation.data.MessagesRepository;

/**
 * Each get() returns a new MarkThreadAsFollowingUseCase over the messages repository.
 */
public final class MessagesFactory implements un.d_2 {
    public final no.a_2<MessagesRepository> repositoryProvider;
    public final no.a_2<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public MessagesFactory(no.a_2<MessagesRepository> provider) {
        this.repositoryProvider = provider;
    }

    @Override
    public final Object get() {
        MarkThreadAsFollowingUseCase markThreadAsFollowingUseCase = new MarkThreadAsFollowingUseCase(this.repositoryProvider.get());
        // Contexts are attached after construction and always come from
        // EditorFactoryInstance.INSTANCE.
        markThreadAsFollowingUseCase.contextProvider = this.membersInjector.get();
        return markThreadAsFollowingUseCase;
    }
}
