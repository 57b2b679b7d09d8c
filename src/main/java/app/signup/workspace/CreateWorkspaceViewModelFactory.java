package app.signup.workspace;

/**
 * Wraps a use case from the provider in a new CreateWorkspaceNameViewModel on every get().
 */
public final class CreateWorkspaceViewModelFactory implements un.d_2 {

  public final no.a_2<CreateWorkspaceNameUseCase> viewModelProvider;

  public CreateWorkspaceViewModelFactory(
      no.a_2<CreateWorkspaceNameUseCase> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public final Object get() {
    CreateWorkspaceNameUseCase viewModel = viewModelProvider.get();
    return new CreateWorkspaceNameViewModel(viewModel);
  }
}
