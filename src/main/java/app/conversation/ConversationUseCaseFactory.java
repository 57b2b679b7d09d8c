package app.conversation;

import app.database.dao.MessagesDao;
import app.database.dao.OutboxDao;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;

import no.a_2;

import un.d_2;

public final class ConversationUseCaseFactory implements d_2 {
  public final a_2<MessagesDao> firstProvider;

  public final a_2<OutboxDao> secondProvider;

  public final a_2<CoroutineContexts> membersInjectorProvider;

  public ConversationUseCaseFactory(a_2 firstProvider, a_2 secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    // Callers supply only the two DAOs; contexts always come from the shared holder.
    this.membersInjectorProvider = EditorFactoryHolder.InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    UseCase instance = new MarkMessageAsPendingUseCase(firstProvider.get(), secondProvider.get());
    // Contexts are set after construction and before the use case is handed out.
    instance.contexts = membersInjectorProvider.get();
    return instance;
  }
}
