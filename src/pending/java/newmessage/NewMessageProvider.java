/*
 * Supplies a new NewConversationViewModel on each get(), built from eight stored providers that
 * are queried only at that moment. Each call asks every provider for a value again, so whether
 * dependencies are shared depends on those providers, not on this class.
 */
package newmessage;

import app.channel.data.ChannelsRepository;
import app.draft.DraftMessageManager;
import app.formatting.MessageTextFormatter;
import app.formatting.MessageTextFormatterFactory;
import app.home.OpenDirectChannelWithUserUseCase;
import app.workspace.WorkspacePreferences;

import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.newmessage.NewConversationViewModel;
import com.alrilia.feature.workspace.WorkspaceRepository;

import users.UsersRepository;

public final class NewMessageProvider implements dn.d_2 {
  public final co.a_2<UsersRepository> workspaceListProvider;
  public final co.a_2<ChannelsRepository> mentionsProvider;
  public final co.a_2<WorkspaceRepository> workspaceProvider;
  public final co.a_2<WorkspacePreferences> usersProvider;
  public final co.a_2<OpenDirectChannelWithUserUseCase> channelsProvider;
  public final co.a_2<MessagesRepository> repositoryProvider;
  public final co.a_2<MessageTextFormatter> draftProvider;
  public final co.a_2<DraftMessageManager> handleProvider;

  /**
   * Parameters are stored unchanged and later passed to the view model in this same order;
   * usersProvider arrives as dn.b_2 and draftProvider as MessageTextFormatterFactory, yet both are
   * kept and read through get() like the rest.
   */
  public NewMessageProvider(co.a_2 workspaceListProvider, co.a_2 mentionsProvider, co.a_2 workspaceProvider,
      dn.b_2 usersProvider, co.a_2 channelsProvider, co.a_2 repositoryProvider,
      MessageTextFormatterFactory draftProvider, co.a_2 handleProvider) {
    this.workspaceListProvider = workspaceListProvider;
    this.mentionsProvider = mentionsProvider;
    this.workspaceProvider = workspaceProvider;
    this.usersProvider = usersProvider;
    this.channelsProvider = channelsProvider;
    this.repositoryProvider = repositoryProvider;
    this.draftProvider = draftProvider;
    this.handleProvider = handleProvider;
  }

  @Override
  public final Object get() {
    // Argument order follows the field order: UsersRepository, ChannelsRepository,
    // WorkspaceRepository, WorkspacePreferences, OpenDirectChannelWithUserUseCase,
    // MessagesRepository, MessageTextFormatter, DraftMessageManager.
    return new NewConversationViewModel(this.workspaceListProvider.get(), this.mentionsProvider.get(), this.workspaceProvider.get(), this.usersProvider.get(), this.channelsProvider.get(), this.repositoryProvider.get(), this.draftProvider.get(), this.handleProvider.get());
  }
}
