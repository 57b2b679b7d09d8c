/*
 * Builds a MarkLocallyAsReadUseCase from the channels and messages repositories, then attaches the
 * coroutine contexts supplied by dispatcherProvider.
 */
package notifications;

import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;

import channel.data.ChannelsRepository;

import com.alrilia.feature.conversation.data.MessagesRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ChatMessageFactory implements Factory {
  public final Provider<CoroutineContexts> dispatcherProvider;

  public final Provider<ChannelsRepository> sessionProvider;

  public final Provider<MessagesRepository> repositoryProvider;

  public ChatMessageFactory(Provider<ChannelsRepository> sessionProvider,
      Provider<MessagesRepository> repositoryProvider) {
    // The dispatcher source is not injected. Every instance uses the shared
    // EditorFactoryHolder instance.
    EditorFactoryHolder dispatcherFactory = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherFactory;
  }

  /**
   * Each call creates a new use case and pulls the repositories from their providers again.
   * contextProvider is assigned after construction, so the returned object is complete only once
   * this method returns.
   */
  @Override
  public final Object get() {
    ChannelsRepository channelsRepository = sessionProvider.get();
    MessagesRepository repository = repositoryProvider.get();
    UseCase useCase = new MarkLocallyAsReadUseCase(channelsRepository, repository);
    useCase.contextProvider = dispatcherProvider.get();
    return useCase;
  }
}
