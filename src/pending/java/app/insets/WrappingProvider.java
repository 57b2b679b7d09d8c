/*
 * Factory that builds a new WorkspaceAnalytics on each get, fetching the workspace preferences
 * from the injected provider at that moment.
 */
package app.insets;

import app.workspace.WorkspacePreferences;

import factories.Factory;

import inject.Provider;

public final class WrappingProvider implements Factory {
  public final Provider<WorkspacePreferences> provider;

  public WrappingProvider(Provider<WorkspacePreferences> provider) {
    super();
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return new WorkspaceAnalytics(provider.get());
  }
}
