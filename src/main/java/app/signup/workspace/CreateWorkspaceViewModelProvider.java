package app.signup.workspace;

import app.auth.AuthService;

import app.socket.WebSocketService;

import app.usecase.CoroutineContexts;

import app.usecase.CoroutineContextsFactory;

import app.usecase.UseCase;

/**
 * Builds a new CreateWorkspaceNameUseCase on every get(); the coroutine contexts always come from
 * the factory's shared instance.
 */
public final class CreateWorkspaceViewModelProvider implements un.d_2 {

  public final no.a_2<AuthService> workspaceProvider;

  public final no.a_2<WebSocketService> profileUploaderProvider;

  public final no.a_2<CoroutineContexts> analyticsProvider;

  public CreateWorkspaceViewModelProvider(no.a_2 workspaceProvider,
      no.a_2 profileUploaderProvider) {
    this.workspaceProvider = workspaceProvider;
    this.profileUploaderProvider = profileUploaderProvider;
    this.analyticsProvider = CoroutineContextsFactory.InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    AuthService workspace = workspaceProvider.get();
    WebSocketService profileUploader = profileUploaderProvider.get();
    UseCase useCase = new CreateWorkspaceNameUseCase(workspace, profileUploader);
    // coroutineContexts is set after construction, so the use case's constructor cannot rely on
    // it.
    useCase.coroutineContexts = analyticsProvider.get();
    return useCase;
  }
}
