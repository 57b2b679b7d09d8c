package app.events.usecase;

import app.affectedusers.AffectedUsersDao;
import app.channel.data.ChannelsRepository;
import app.formatting.MessageTextFormatter;
import app.interactor.ContextProvider;
import app.interactor.FactoryProvider;
import messages.LinkPreviewRepository;
import app.messages.MessageWriter;
import app.threads.ThreadsRepository;
import app.workspace.WorkspacePreferences;
import app.workspace.factories.MentionsRepository;

import com.alrilia.feature.database.AlriliaDatabase;

import ui.AttachmentDao;
import ui.FileDao;
import ui2.FilesDao;
import ui2.MessagesDao;
import ui2.SecondaryAttachmentDao;

/**
 * Builds a new SaveMessageAndUpdateUnreadCountUseCase on each get(). Field names don't match what
 * they hold: for example, mentionsProvider yields ChannelsRepository and emojiProvider yields
 * MentionsRepository.
 */
public final class ComposerViewModelFactory implements dn.d_2 {
  public final co.a_2<MessagesDao> fragmentProvider;
  public final co.a_2<FileDao> workspaceProvider;
  public final co.a_2<SecondaryAttachmentDao> channelProvider;
  public final co.a_2<MessageWriter> membersProvider;
  public final co.a_2<AttachmentDao> presenceProvider;
  public final co.a_2<FilesDao> userProvider;
  public final co.a_2<AffectedUsersDao> draftProvider;
  public final co.a_2<ChannelsRepository> mentionsProvider;
  public final co.a_2<ThreadsRepository> filesProvider;
  public final co.a_2<MentionsRepository> emojiProvider;
  public final co.a_2<LinkPreviewRepository> clientProvider;
  public final co.a_2<AlriliaDatabase> databaseProvider;
  public final co.a_2<WorkspacePreferences> threadProvider;
  public final co.a_2<MessageTextFormatter> settingsProvider;
  public final co.a_2<ContextProvider> handleProvider;

  /**
   * The fourteen parameters are raw, so a swapped argument still compiles. It fails only when
   * get() hands the wrong type to the use case.
   */
  public ComposerViewModelFactory(co.a_2 fragmentProvider, co.a_2 workspaceProvider, co.a_2 channelProvider,
      co.a_2 membersProvider, co.a_2 presenceProvider, co.a_2 userProvider, co.a_2 draftProvider,
      co.a_2 mentionsProvider, co.a_2 filesProvider, co.a_2 emojiProvider, co.a_2 clientProvider,
      co.a_2 databaseProvider, co.a_2 threadProvider, co.a_2 settingsProvider) {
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
    // This is always the shared FactoryProvider instance, not a constructor argument.
    this.handleProvider = FactoryProvider.InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    // Arguments follow the constructor's parameter order, which matches the field declaration
    // order here.
    SaveMessageAndUpdateUnreadCountUseCase saveMessageAndUpdateUnreadCountUseCase = new SaveMessageAndUpdateUnreadCountUseCase(
        this.fragmentProvider.get(), this.workspaceProvider.get(), this.channelProvider.get(),
        this.membersProvider.get(), this.presenceProvider.get(), this.userProvider.get(),
        this.draftProvider.get(), this.mentionsProvider.get(), this.filesProvider.get(),
        this.emojiProvider.get(), this.clientProvider.get(), this.databaseProvider.get(),
        this.threadProvider.get(), this.settingsProvider.get());
    // contextProvider is set after construction, so the use case is complete only once get()
    // returns.
    saveMessageAndUpdateUnreadCountUseCase.contextProvider = this.handleProvider.get();
    return saveMessageAndUpdateUnreadCountUseCase;
  }
}
