/*
 * Dagger factory that builds one of two use cases depending on the variant chosen at construction,
 * using one untyped dependency provider, and attaches the shared coroutine contexts to whichever
 * it builds.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.database.dao.WorkspaceUsersDao;
import app.di.messages.ScheduleMessageUseCase;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;

import com.alrilia.feature.conversation.data.MessagesRepository;

public final class WorkspaceOrRepositoryFactory implements Factory {
    // 0 builds an UpdateUserDndUseCase, otherwise a ScheduleMessageUseCase
    public final int variant;
    public final Provider membersInjector;
    /**
     * Must supply a WorkspaceUsersDao when variant is 0 and a MessagesRepository for any other
     * value; anything else fails with a ClassCastException inside get().
     */
    public final Provider provider;

    public WorkspaceOrRepositoryFactory(Provider provider, int i) {
        this.variant = i;
        this.membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        int i = this.variant;
        Provider contextsProvider = this.membersInjector;
        Provider dependencyProvider = this.provider;
        switch (i) {
            case 0:
                UseCase useCase = new UpdateUserDndUseCase((WorkspaceUsersDao) dependencyProvider.get());
                useCase.contextProvider = (CoroutineContexts) contextsProvider.get();
                return useCase;
            // Every non-zero value lands here, so variants 1 and -5 both yield a
            // ScheduleMessageUseCase.
            default:
                UseCase useCase2 = new ScheduleMessageUseCase((MessagesRepository) dependencyProvider.get());
                useCase2.contextProvider = (CoroutineContexts) contextsProvider.get();
                return useCase2;
        }
    }
}
