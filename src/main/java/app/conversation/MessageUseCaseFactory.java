package app.conversation;

import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;

import com.alrilia.feature.conversation.data.MessagesRepository;

import no.a_2;

import un.d_2;

public final class MessageUseCaseFactory implements d_2 {
  public final a_2<MessagesApi> helperProvider;

  public final a_2<MessagesRepository> repositoryProvider;

  public final a_2<CoroutineContexts> membersInjectorProvider;

  public MessageUseCaseFactory(a_2 helperProvider, a_2 repositoryProvider) {
    this.helperProvider = helperProvider;
    this.repositoryProvider = repositoryProvider;
    // Contexts always come from the shared holder instance, so callers pass only two providers.
    this.membersInjectorProvider = EditorFactoryHolder.InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    UseCase instance = new RemoveReplyFromChannelUseCase(helperProvider.get(), repositoryProvider.get());
    // Contexts are set after construction; the use case has none until this line runs.
    instance.contexts = membersInjectorProvider.get();
    return instance;
  }
}
