/*
 * Builds a fresh MessageUpdatedUseCase on each get() from six injected providers, then sets its
 * contextProvider field from the shared FactoryProvider instance. The constructor stores the
 * providers untouched, and they are only queried when get() runs.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.users.AffectedUsersDao;
import app.formatting.MessageTextFormatter;
import app.interactor.ContextProvider;
import app.interactor.FactoryProvider;
import messages.LinkPreviewRepository;

import ui.FileDao;
import app.database.dao.FilesDao;
import app.database.dao.MessagesDao;

public final class NewMessageViewModelFactory implements Factory {
  public final Provider<MessagesDao> fragmentProvider;
  public final Provider<FileDao> workspaceProvider;
  public final Provider<FilesDao> userProvider;
  public final Provider<AffectedUsersDao> draftProvider;
  public final Provider<MessageTextFormatter> channelProvider;
  public final Provider<LinkPreviewRepository> repositoryProvider;
  public final Provider<ContextProvider> handleProvider;

  /**
   * Raw Provider parameters land in typed fields unchecked, so they must arrive in this order:
   * MessagesDao, FileDao, FilesDao, AffectedUsersDao, MessageTextFormatter, LinkPreviewRepository.
   */
  public NewMessageViewModelFactory(Provider fragmentProvider, Provider workspaceProvider, Provider userProvider,
      Provider draftProvider, Provider channelProvider, Provider repositoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.workspaceProvider = workspaceProvider;
    this.userProvider = userProvider;
    this.draftProvider = draftProvider;
    this.channelProvider = channelProvider;
    this.repositoryProvider = repositoryProvider;
    this.handleProvider = FactoryProvider.InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    MessageUpdatedUseCase messageUpdatedUseCase = new MessageUpdatedUseCase(this.fragmentProvider.get(),
        this.workspaceProvider.get(), this.userProvider.get(), this.draftProvider.get(), this.channelProvider.get(),
        this.repositoryProvider.get());
    // The context is assigned as a field after the use case is constructed, not passed to its
    // constructor.
    messageUpdatedUseCase.contextProvider = this.handleProvider.get();
    return messageUpdatedUseCase;
  }
}
