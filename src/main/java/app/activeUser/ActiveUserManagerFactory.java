/*
 * Creates an UpdateActiveUserFromWebSocketUseCase on each get() call. It passes in the DAO and
 * workspace repository taken fresh from the two injected providers, then sets its contextProvider
 * from a third provider that the constructor fixes rather than receives.
 */
package app.activeUser;

import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;

import com.alrilia.feature.workspace.WorkspaceRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ActiveUserManagerFactory implements Factory {

  public final Provider<ActiveUserDao> activeUserDaoProvider;

  public final Provider<WorkspaceRepository> workspaceRepositoryProvider;

  public final Provider<CoroutineContexts> coroutineContextsProvider;

  public ActiveUserManagerFactory(Provider<ActiveUserDao> provider, Provider<WorkspaceRepository> provider2) {
    EditorFactoryHolder editorFactoryInstance = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;
    this.activeUserDaoProvider = provider;
    this.workspaceRepositoryProvider = provider2;
    // The coroutine contexts provider is always the shared EditorFactoryInstance singleton, not a
    // constructor argument.
    this.coroutineContextsProvider = editorFactoryInstance;
  }

  @Override
  public final Object get() {
    UseCase unitUpdateActiveUserFromWebSocketUseCase = new UpdateActiveUserFromWebSocketUseCase(this.activeUserDaoProvider.get(), this.workspaceRepositoryProvider.get());
    // contextProvider is a field set after construction, so it is in place before the use case is
    // returned.
    unitUpdateActiveUserFromWebSocketUseCase.contextProvider = this.coroutineContextsProvider.get();
    return unitUpdateActiveUserFromWebSocketUseCase;
  }
}
