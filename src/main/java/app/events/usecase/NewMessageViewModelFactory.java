package app.events.usecase;

import app.affectedusers.AffectedUsersDao;
import app.formatting.MessageTextFormatter;
import app.interactor.ContextProvider;
import app.interactor.FactoryProvider;
import messages.LinkPreviewRepository;

import ui.FileDao;
import ui2.FilesDao;
import ui2.MessagesDao;

/**
 * Builds a new MessageUpdatedUseCase on each get(). Field names don't match the types they hold.
 */
public final class NewMessageViewModelFactory implements dn.d_2 {
  public final co.a_2<MessagesDao> fragmentProvider;
  public final co.a_2<FileDao> workspaceProvider;
  public final co.a_2<FilesDao> userProvider;
  public final co.a_2<AffectedUsersDao> draftProvider;
  public final co.a_2<MessageTextFormatter> channelProvider;
  public final co.a_2<LinkPreviewRepository> repositoryProvider;
  public final co.a_2<ContextProvider> handleProvider;

  public NewMessageViewModelFactory(co.a_2 fragmentProvider, co.a_2 workspaceProvider, co.a_2 userProvider,
      co.a_2 draftProvider, co.a_2 channelProvider, co.a_2 repositoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.workspaceProvider = workspaceProvider;
    this.userProvider = userProvider;
    this.draftProvider = draftProvider;
    this.channelProvider = channelProvider;
    this.repositoryProvider = repositoryProvider;
    // This is always the shared FactoryProvider instance; callers cannot supply it.
    this.handleProvider = FactoryProvider.InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    // Argument order must match the MessageUpdatedUseCase constructor. The raw constructor
    // parameters are not type-checked against the fields.
    MessageUpdatedUseCase messageUpdatedUseCase = new MessageUpdatedUseCase(this.fragmentProvider.get(),
        this.workspaceProvider.get(), this.userProvider.get(), this.draftProvider.get(), this.channelProvider.get(),
        this.repositoryProvider.get());
    messageUpdatedUseCase.contextProvider = this.handleProvider.get();
    return messageUpdatedUseCase;
  }
}
