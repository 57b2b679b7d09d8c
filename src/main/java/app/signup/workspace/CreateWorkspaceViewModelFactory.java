/*
 * Creates a new CreateWorkspaceNameViewModel on every get call, passing it the
 * CreateWorkspaceNameUseCase obtained from the injected provider at that moment.
 */
package app.signup.workspace;

public final class CreateWorkspaceViewModelFactory implements dagger.internal.Factory {

  public final javax.inject.Provider<CreateWorkspaceNameUseCase> viewModelProvider;

  public CreateWorkspaceViewModelFactory(
      javax.inject.Provider<CreateWorkspaceNameUseCase> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public final Object get() {
    return new CreateWorkspaceNameViewModel(viewModelProvider.get());
  }
}
