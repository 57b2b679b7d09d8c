/*
 * Serves two use-case bindings selected by id. Each is built from the single delegate provider and
 * given coroutine contexts from the EditorFactoryHolder singleton. Id 0 yields a MessageLoader
 * over a MessagesRepository, and every other id yields a SetSyncPeriodUseCase over a
 * WorkspaceRepository.
 */
package app.conversation;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;

import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.settings.SetSyncPeriodUseCase;
import com.alrilia.feature.workspace.WorkspaceRepository;



public final class ScopedFactory implements Factory {
  public final Provider membersInjectorProvider;

  /**
   * Must supply a MessagesRepository when id is 0 and a WorkspaceRepository for any other id, or
   * the cast in get throws.
   */
  public final Provider delegate;

  public final int id;

  public ScopedFactory(Provider delegate, int id) {
    this.id = id;
    this.delegate = delegate;
    this.membersInjectorProvider = EditorFactoryHolder.InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 0: {
        UseCase instance = new MessageLoader((MessagesRepository) delegate.get());
        instance.contexts = (CoroutineContexts) membersInjectorProvider.get();
        return instance;
      }
      default: {
        UseCase instance = new SetSyncPeriodUseCase((WorkspaceRepository) delegate.get());
        instance.contexts = (CoroutineContexts) membersInjectorProvider.get();
        return instance;
      }
    }
  }
}
