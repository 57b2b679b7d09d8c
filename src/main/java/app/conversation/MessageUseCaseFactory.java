/*
 * Creates a RemoveReplyFromChannelUseCase per get call from a MessagesApi provider and a
 * MessagesRepository provider, then sets its contextProvider from the EditorFactoryHolder
 * singleton.
 */
package app.conversation;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;

import com.alrilia.feature.conversation.data.MessagesRepository;



public final class MessageUseCaseFactory implements Factory {
  public final Provider<MessagesApi> helperProvider;

  public final Provider<MessagesRepository> repositoryProvider;

  public final Provider<CoroutineContexts> membersInjectorProvider;

  public MessageUseCaseFactory(Provider helperProvider, Provider repositoryProvider) {
    this.helperProvider = helperProvider;
    this.repositoryProvider = repositoryProvider;
    // Each instance uses the same holder singleton for coroutine contexts rather than an injected
    // provider.
    this.membersInjectorProvider = EditorFactoryHolder.InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    UseCase instance = new RemoveReplyFromChannelUseCase(helperProvider.get(), repositoryProvider.get());
    // Assigned after the constructor runs and before the use case is returned, so callers never
    // get it without contexts.
    instance.contextProvider = membersInjectorProvider.get();
    return instance;
  }
}
