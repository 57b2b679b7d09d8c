package app.conversation;

import app.database.dao.BlockDao;
import app.database.dao.FilesDao;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;

import no.a_2;

import un.d_2;

public final class ThreadUseCaseFactory implements d_2 {
  public final a_2<BlockDao> firstProvider;

  public final a_2<FilesDao> secondProvider;

  public final a_2<CoroutineContexts> membersInjectorProvider;

  public ThreadUseCaseFactory(a_2 firstProvider, a_2 secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    // Contexts are never passed in; every instance uses the shared holder's provider.
    this.membersInjectorProvider = EditorFactoryHolder.InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    UseCase instance = new UpdateDraftMessageUseCase(firstProvider.get(), secondProvider.get());
    // Contexts are assigned post-construction, before the use case is returned.
    instance.contexts = membersInjectorProvider.get();
    return instance;
  }
}
