/*
 * One class serves two bindings, chosen by index. Index 0 builds a DeleteDraftFileUseCase from a
 * FileRepository and then sets its coroutine contexts. Any other index builds WorkspacePreferences
 * from a Context and a LocalStore.
 */
package app.drafts;

import android.content.Context;

import app.di.providers.FileRepository;
import app.usecase.CoroutineContexts;
import app.usecase.UseCase;
import app.workspace.WorkspacePreferences;

import factories.Factory;

import inject.Provider;

import local.LocalStore;

public final class ServiceProviderFactory implements Factory {
  public final Provider primaryProvider;

  public final Provider secondaryProvider;

  // Selects which of the two bindings this factory builds.
  public final int index;

  public ServiceProviderFactory(Provider primaryProvider,
      Factory secondaryProvider, int index) {
    this.index = index;
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
  }

  @Override
  public final Object get() {
    switch (index) {
      case 0: {
        // The casts throw ClassCastException if the providers do not match the chosen index.
        UseCase useCase = new DeleteDraftFileUseCase((FileRepository) primaryProvider.get());
        useCase.coroutineContexts = (CoroutineContexts) secondaryProvider.get();
        return useCase;
      }
      // Every index except 0, negatives included, ends up here.
      default:
        return new WorkspacePreferences((Context) primaryProvider.get(), (LocalStore) secondaryProvider.get());
    }
  }
}
