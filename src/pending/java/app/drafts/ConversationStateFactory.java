/*
 * Factory holding twelve providers. On each get() it takes one value from every provider and
 * builds a new DraftMessageViewModel from them.
 */
package app.drafts;

import app.conversation.ClearDraftUseCase;
import app.conversation.MarkMessageAsPendingUseCase;
import app.conversation.SendMessageUseCase;
import app.conversation.UpdateDraftMessageUseCase;
import app.database.dao.BlockDao;
import app.providers.AccountProvider;
import app.providers.ShareBundle;
import app.workspace.WorkspacePreferences;

import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.workspace.WorkspaceRepository;

import coroutines.CoroutineScopeHolder;

import factories.Factory;
import factories.ProviderRef;

import inject.Provider;

public final class ConversationStateFactory implements Factory {
  public final Provider<AccountProvider> accountProvider;

  public final Provider<ShareBundle> channelProvider;

  public final Provider<UpdateDraftMessageUseCase> threadProvider;

  public final Provider<ClearDraftUseCase> draftProvider;

  public final Provider<SendMessageUseCase> reactionProvider;

  public final Provider<DeleteDraftFileUseCase> attachmentProvider;

  public final Provider<MarkMessageAsPendingUseCase> presenceProvider;

  public final Provider<BlockDao> typingProvider;

  public final Provider<WorkspacePreferences> sessionProvider;

  public final Provider<WorkspaceRepository> workspaceProvider;

  public final Provider<CoroutineScopeHolder> userProvider;

  public final Provider<MessagesRepository> repositoryProvider;

  /**
   * All parameters except sessionProvider are raw Providers, so the compiler cannot catch two
   * swapped arguments. A mix-up only shows up when the view model receives a value of the wrong
   * type. Keep this order in line with the order passed to the view model below.
   */
  public ConversationStateFactory(Provider accountProvider,
      Provider channelProvider,
      Provider threadProvider,
      Provider draftProvider,
      Provider reactionProvider,
      Provider attachmentProvider,
      Provider presenceProvider,
      Provider typingProvider, ProviderRef sessionProvider,
      Provider workspaceProvider,
      Provider userProvider,
      Provider repositoryProvider) {
    this.accountProvider = accountProvider;
    this.channelProvider = channelProvider;
    this.threadProvider = threadProvider;
    this.draftProvider = draftProvider;
    this.reactionProvider = reactionProvider;
    this.attachmentProvider = attachmentProvider;
    this.presenceProvider = presenceProvider;
    this.typingProvider = typingProvider;
    // sessionProvider arrives as a ProviderRef rather than a raw Provider, but is stored like the
    // others.
    this.sessionProvider = sessionProvider;
    this.workspaceProvider = workspaceProvider;
    this.userProvider = userProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public final Object get() {
    // Arguments are positional and follow field declaration order, and every provider is asked
    // once per call. Whether the dependencies are shared or fresh depends on each provider; the
    // view model itself is always new.
    return new DraftMessageViewModel(accountProvider.get(), channelProvider.get(), threadProvider.get(), draftProvider.get(), reactionProvider.get(), attachmentProvider.get(), presenceProvider.get(), typingProvider.get(), sessionProvider.get(), workspaceProvider.get(), userProvider.get(), repositoryProvider.get());
  }
}
