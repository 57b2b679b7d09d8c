/*
 * Produces a new SendTypingUseCase per get call from a channels DAO provider and a
 * WebSocketService provider. It attaches coroutine contexts from the EditorFactoryHolder singleton
 * after construction. The constructor takes untyped providers, so a provider of the wrong type
 * shows up only as a cast failure when get runs.
 */
package app.conversation;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.dao.ChannelsDao;
import app.socket.WebSocketService;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;

import com.alrilia.feature.conversation.data.SendTypingUseCase;



public final class SendTypingUseCaseFactory implements Factory {
  public final Provider<ChannelsDao> firstProvider;

  public final Provider<WebSocketService> secondProvider;

  public final Provider<CoroutineContexts> membersInjectorProvider;

  public SendTypingUseCaseFactory(Provider firstProvider, Provider secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.membersInjectorProvider = EditorFactoryHolder.InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    UseCase instance = new SendTypingUseCase(firstProvider.get(), secondProvider.get());
    instance.contextProvider = membersInjectorProvider.get();
    return instance;
  }
}
