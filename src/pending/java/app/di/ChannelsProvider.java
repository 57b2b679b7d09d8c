/*
 * Factory that builds a new ThreadsUseCase on each get call from the injected ThreadsDataSource
 * provider, then sets its contextProvider from a fixed singleton.
 */
package app.di;

import app.threads.ThreadsDataSource;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;

/** Creates the use case and sets its coroutine contexts. */
public final class ChannelsProvider implements Factory {
  public final Provider<CoroutineContexts> serviceProvider;
  public final Provider<ThreadsDataSource> viewModelProvider;

  public ChannelsProvider(
      Provider<ThreadsDataSource> viewModelProvider) {
    // The contexts provider is not a constructor parameter; every instance uses this same
    // singleton.
    EditorFactoryHolder contextsProvider = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;
    this.viewModelProvider = viewModelProvider;
    this.serviceProvider = contextsProvider;
  }

  @Override
  public final Object get() {
    ThreadsDataSource viewModel = viewModelProvider.get();
    UseCase usecase = new ThreadsUseCase(viewModel);
    // Assigned after construction, so the use case holds no contexts until this line runs.
    usecase.contextProvider = serviceProvider.get();
    return usecase;
  }
}
