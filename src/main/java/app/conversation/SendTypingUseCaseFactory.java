package app.conversation;

import app.database.dao.ChannelDao3;
import app.socket.WebSocketService;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;

import com.alrilia.feature.conversation.data.SendTypingUseCase;

import no.a_2;

import un.d_2;

public final class SendTypingUseCaseFactory implements d_2 {
  public final a_2<ChannelDao3> firstProvider;

  public final a_2<WebSocketService> secondProvider;

  public final a_2<CoroutineContexts> membersInjectorProvider;

  public SendTypingUseCaseFactory(a_2 firstProvider, a_2 secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    // The contexts source is fixed here rather than taken as a constructor argument.
    this.membersInjectorProvider = EditorFactoryHolder.InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    UseCase instance = new SendTypingUseCase(firstProvider.get(), secondProvider.get());
    // Contexts are assigned after construction, so each new SendTypingUseCase gets them before it
    // is returned.
    instance.contexts = membersInjectorProvider.get();
    return instance;
  }
}
