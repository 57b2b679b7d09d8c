/*
 * Builds a MarkMessageAsPendingUseCase from the messages and outbox DAO providers, then fills its
 * contextProvider with coroutine contexts from the shared EditorFactoryHolder instance. Each get
 * call creates a new use case.
 */
package app.conversation;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.dao.MessagesDao;
import app.database.dao.OutboxDao;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;



public final class ConversationUseCaseFactory implements Factory {
  public final Provider<MessagesDao> firstProvider;

  public final Provider<OutboxDao> secondProvider;

  public final Provider<CoroutineContexts> membersInjectorProvider;

  /**
   * The providers arrive untyped, so a provider of the wrong type is caught only when get passes
   * its value to the constructor.
   */
  public ConversationUseCaseFactory(Provider firstProvider, Provider secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.membersInjectorProvider = EditorFactoryHolder.InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    UseCase instance = new MarkMessageAsPendingUseCase(firstProvider.get(), secondProvider.get());
    // Set after construction, so the contexts are in place before the instance leaves get.
    instance.contextProvider = membersInjectorProvider.get();
    return instance;
  }
}
