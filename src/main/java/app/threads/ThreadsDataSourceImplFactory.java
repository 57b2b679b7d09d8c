/*
 * A Dagger Factory for ThreadsDataSourceImpl. The constructor only keeps the three providers, and
 * get() resolves each one and passes the results in constructor order.
 */
package app.threads;

import app.workspace.WorkspacePreferences;
import com.alrilia.feature.database.AlriliaDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;
import threads2.ThreadsApi;

/**
 * Builds the ThreadsDataSource of the component; the providers are asked again on every get().
 */
public final class ThreadsDataSourceImplFactory implements Factory<ThreadsDataSource> {

  public final Provider<ThreadsApi> threadsApiProvider;

  public final Provider<AlriliaDatabase> databaseProvider;

  public final Provider<WorkspacePreferences> workspacePreferencesProvider;

  public ThreadsDataSourceImplFactory(Provider<ThreadsApi> threadsApiProvider,
      Provider<AlriliaDatabase> databaseProvider,
      Provider<WorkspacePreferences> workspacePreferencesProvider) {
    this.threadsApiProvider = threadsApiProvider;
    this.databaseProvider = databaseProvider;
    this.workspacePreferencesProvider = workspacePreferencesProvider;
  }

  @Override
  public final ThreadsDataSource get() {
    // Each call returns a new instance, so two calls give two data sources, each with its own
    // change counter.
    return new ThreadsDataSourceImpl(threadsApiProvider.get(), databaseProvider.get(),
        workspacePreferencesProvider.get());
  }
}
