/*
 * Builds one of two objects on each get() call, chosen by the int given at construction. A value
 * of 0 builds an UpdateSavedItemsUseCase from the first five providers and then sets its
 * contextProvider from the sixth. Any other value builds a SearchRepository from all six
 * providers. The six provider fields have no fixed meaning: the same field supplies a different
 * type in each branch, so whoever builds this factory must pass providers in the order that
 * matches the chosen int.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.filepreview.WorkspaceDataSource;
import app.files.api.FilesApi;
import app.interactor.ContextProvider;
import app.messages2.MessageApi;
import app.saveditems.SavedItemsRepository;
import app.search.SearchRepository;
import app.share.providers.FileRepository;
import app.threads.ThreadsRepository2;
import app.workspace.WorkspacePreferences;

import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.database.AlriliaDatabase;

import ui.SettingsDao;

public final class MultiProvider implements Factory {
  public final int switchingField;
  public final Provider providerProvider;
  public final Provider sessionProvider;
  public final Provider repositoryProvider;
  public final Provider cacheProvider;
  public final Provider settingsProvider;
  public final Provider clientProvider;

  public MultiProvider(Provider providerProvider, Provider sessionProvider, Provider repositoryProvider,
      Provider cacheProvider, Provider settingsProvider, Provider clientProvider, int switchingField) {
    this.switchingField = switchingField;
    this.providerProvider = providerProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.cacheProvider = cacheProvider;
    this.settingsProvider = settingsProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public final Object get() {
    // Each call constructs a new instance; nothing here is cached between calls.
    return switch (this.switchingField) {
      case 0 -> {
        UpdateSavedItemsUseCase updateSavedItemsUseCase = new UpdateSavedItemsUseCase(
            (SavedItemsRepository) this.providerProvider.get(),
            (MessagesRepository) this.sessionProvider.get(), (FileRepository) this.repositoryProvider.get(),
            (ThreadsRepository2) this.cacheProvider.get(), (WorkspaceDataSource) this.settingsProvider.get());
        // The context provider is not a constructor argument, so it is assigned as a field after
        // construction. It is set before the instance is returned, so callers never see it unset.
        updateSavedItemsUseCase.contextProvider = (ContextProvider) this.clientProvider.get();
        yield updateSavedItemsUseCase;
      }
      // Every value other than 0, such as 1 or -3, selects this branch, and each provider is cast
      // to the type this constructor expects.
      default -> {
        SearchRepository searchRepository = new SearchRepository((WorkspacePreferences) this.providerProvider.get(),
            (FileRepository) this.sessionProvider.get(), (SettingsDao) this.repositoryProvider.get(),
            (MessageApi) this.cacheProvider.get(), (FilesApi) this.settingsProvider.get(),
            (AlriliaDatabase) this.clientProvider.get());
        yield searchRepository;
      }
    };
  }
}
