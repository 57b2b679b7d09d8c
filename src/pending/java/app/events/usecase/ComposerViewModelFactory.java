/*
 * Builds a SaveMessageAndUpdateUnreadCountUseCase on demand from fourteen injected providers plus
 * one fixed ContextProvider source. The constructor only stores providers, and nothing is resolved
 * until get(). get() pulls one value from each provider, passes them to the use case constructor,
 * and then sets the use case's contextProvider field. Every get() call creates a new use case and
 * asks each provider for a value again.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.users.AffectedUsersDao;
import app.channel.data.ChannelsRepository;
import app.formatting.MessageTextFormatter;
import app.interactor.ContextProvider;
import app.interactor.FactoryProvider;
import messages.LinkPreviewRepository;
import app.messages.MessageWriter;
import app.threads.ThreadsDataSource;
import app.workspace.WorkspacePreferences;
import app.workspace.factories.MentionsRepository;

import com.alrilia.feature.database.AlriliaDatabase;

import ui.AttachmentDao;
import ui.FileDao;
import app.database.dao.FilesDao;
import app.database.dao.MessagesDao;
import app.database.dao.SecondaryAttachmentDao;

public final class ComposerViewModelFactory implements Factory {
  public final Provider<MessagesDao> fragmentProvider;
  public final Provider<FileDao> workspaceProvider;
  public final Provider<SecondaryAttachmentDao> channelProvider;
  public final Provider<MessageWriter> membersProvider;
  public final Provider<AttachmentDao> presenceProvider;
  public final Provider<FilesDao> userProvider;
  public final Provider<AffectedUsersDao> draftProvider;
  public final Provider<ChannelsRepository> mentionsProvider;
  public final Provider<ThreadsDataSource> filesProvider;
  public final Provider<MentionsRepository> emojiProvider;
  public final Provider<LinkPreviewRepository> clientProvider;
  public final Provider<AlriliaDatabase> databaseProvider;
  public final Provider<WorkspacePreferences> threadProvider;
  public final Provider<MessageTextFormatter> settingsProvider;
  public final Provider<ContextProvider> handleProvider;

  /**
   * The parameters are raw Provider values assigned to typed fields, so nothing checks their
   * contents; callers must pass them in this exact order, matching each field's element type, e.g.
   * the first must supply a MessagesDao and the second a FileDao.
   */
  public ComposerViewModelFactory(Provider fragmentProvider, Provider workspaceProvider, Provider channelProvider,
      Provider membersProvider, Provider presenceProvider, Provider userProvider, Provider draftProvider,
      Provider mentionsProvider, Provider filesProvider, Provider emojiProvider, Provider clientProvider,
      Provider databaseProvider, Provider threadProvider, Provider settingsProvider) {
    this.fragmentProvider = fragmentProvider;
    this.workspaceProvider = workspaceProvider;
    this.channelProvider = channelProvider;
    this.membersProvider = membersProvider;
    this.presenceProvider = presenceProvider;
    this.userProvider = userProvider;
    this.draftProvider = draftProvider;
    this.mentionsProvider = mentionsProvider;
    this.filesProvider = filesProvider;
    this.emojiProvider = emojiProvider;
    this.clientProvider = clientProvider;
    this.databaseProvider = databaseProvider;
    this.threadProvider = threadProvider;
    this.settingsProvider = settingsProvider;
    // The context source is not a constructor argument; it is always the shared FactoryProvider
    // instance.
    this.handleProvider = FactoryProvider.InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    SaveMessageAndUpdateUnreadCountUseCase saveMessageAndUpdateUnreadCountUseCase = new SaveMessageAndUpdateUnreadCountUseCase(
        this.fragmentProvider.get(), this.workspaceProvider.get(), this.channelProvider.get(),
        this.membersProvider.get(), this.presenceProvider.get(), this.userProvider.get(),
        this.draftProvider.get(), this.mentionsProvider.get(), this.filesProvider.get(),
        this.emojiProvider.get(), this.clientProvider.get(), this.databaseProvider.get(),
        this.threadProvider.get(), this.settingsProvider.get());
    // The context is set as a field after construction rather than passed in, so the use case has
    // it only once this line runs.
    saveMessageAndUpdateUnreadCountUseCase.contextProvider = this.handleProvider.get();
    return saveMessageAndUpdateUnreadCountUseCase;
  }
}
