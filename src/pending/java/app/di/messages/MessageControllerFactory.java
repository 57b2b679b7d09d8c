/*
 * Dagger factory for a ScheduledMessageDeleteUseCase. The use case is built from the messages
 * repository and the update-draft use case. Its coroutineContexts are then set from a third
 * provider, which the constructor does not receive.
 */
package app.di.messages;

import app.conversation.UpdateDraftMessageUseCase;
import app.conversation.UpdateDraftMessageUseCaseFactory;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;

import com.alrilia.feature.conversation.data.MessagesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageControllerFactory implements Factory {
  public final Provider<MessagesRepository> repositoryProvider;

  public final Provider<UpdateDraftMessageUseCase> threadProvider;

  public final Provider<CoroutineContexts> mapperProvider;

  public MessageControllerFactory(Provider repositoryProvider,
      UpdateDraftMessageUseCaseFactory threadProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadProvider = threadProvider;
    // The contexts provider is always the shared EditorFactoryHolder instance, whatever the caller
    // passes in.
    this.mapperProvider = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;
  }

  @Override
  public final Object get() {
    UseCase useCase = new ScheduledMessageDeleteUseCase(repositoryProvider.get(), threadProvider.get());
    // Contexts are assigned after construction, so the use case's constructor runs without them.
    useCase.coroutineContexts = mapperProvider.get();
    return useCase;
  }
}
