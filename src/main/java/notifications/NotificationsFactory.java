/*
 * Creates a RegisterPushTokenUseCase from the workspace repository and push token store providers,
 * and gives it the coroutine contexts from dispatcherProvider.
 */
package notifications;

import app.ui.common2.PushTokenStore;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;

import com.alrilia.feature.notifications.RegisterPushTokenUseCase;
import com.alrilia.feature.workspace.WorkspaceRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class NotificationsFactory implements Factory {
  public final Provider<CoroutineContexts> dispatcherProvider;

  public final Provider<WorkspaceRepository> workspaceProvider;

  /**
   * This provider supplies the PushTokenStore, which is passed as the second constructor argument.
   */
  public final Provider<PushTokenStore> channelProvider;

  public NotificationsFactory(Provider<WorkspaceRepository> workspaceProvider,
      Provider<PushTokenStore> channelProvider) {
    // The dispatcher source is not injected. Every instance uses the shared
    // EditorFactoryHolder instance.
    EditorFactoryHolder dispatcherFactory = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;
    this.workspaceProvider = workspaceProvider;
    this.channelProvider = channelProvider;
    this.dispatcherProvider = dispatcherFactory;
  }

  /**
   * Every call builds a fresh use case and reads each provider again; contextProvider is assigned
   * after construction.
   */
  @Override
  public final Object get() {
    WorkspaceRepository repository = workspaceProvider.get();
    PushTokenStore pushTokenStore = channelProvider.get();
    UseCase useCase = new RegisterPushTokenUseCase(repository, pushTokenStore);
    useCase.contextProvider = dispatcherProvider.get();
    return useCase;
  }
}
