/*
 * Builds a CreateWorkspaceNameUseCase from an AuthService and a WebSocketService, then sets its
 * contextProvider to a CoroutineContexts instance from a fixed singleton provider.
 */
package app.signup.workspace;

import app.auth.AuthService;

import app.socket.WebSocketService;

import app.usecase.CoroutineContexts;

import app.usecase.EditorFactoryHolder;

import app.usecase.UseCase;

public final class CreateWorkspaceViewModelProvider implements dagger.internal.Factory {

  public final javax.inject.Provider<AuthService> workspaceProvider;

  public final javax.inject.Provider<WebSocketService> profileUploaderProvider;

  public final javax.inject.Provider<CoroutineContexts> analyticsProvider;

  /**
   * The two providers arrive as raw Provider types and are assigned to typed fields unchecked, so
   * a wrongly bound provider fails with a ClassCastException only when get runs.
   */
  public CreateWorkspaceViewModelProvider(javax.inject.Provider workspaceProvider,
      javax.inject.Provider profileUploaderProvider) {
    this.workspaceProvider = workspaceProvider;
    this.profileUploaderProvider = profileUploaderProvider;
    this.analyticsProvider = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;
  }

  @Override
  public final Object get() {
    AuthService workspace = workspaceProvider.get();
    WebSocketService profileUploader = profileUploaderProvider.get();
    UseCase useCase = new CreateWorkspaceNameUseCase(workspace, profileUploader);
    // The context is set after construction rather than passed in, so the use case's constructor
    // cannot use it.
    useCase.contextProvider = analyticsProvider.get();
    return useCase;
  }
}
