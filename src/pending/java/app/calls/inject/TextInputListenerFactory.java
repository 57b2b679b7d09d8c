/*
 * Each get() call wraps the current WorkspaceDrawerAdapter from its provider in a new
 * WorkspaceDrawerController.
 */
package app.calls.inject;

import factory.Factory;
import inject.Provider;

public final class TextInputListenerFactory implements Factory {
  public final Provider<WorkspaceDrawerAdapter> viewProvider;

  public TextInputListenerFactory(Provider<WorkspaceDrawerAdapter> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public final Object get() {
    return new WorkspaceDrawerController(viewProvider.get());
  }
}
