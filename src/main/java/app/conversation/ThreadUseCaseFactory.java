/*
 * Creates an UpdateDraftMessageUseCase on every get call from a BlockDao provider and a FilesDao
 * provider, then sets its contextProvider from the shared EditorFactoryHolder instance.
 */
package app.conversation;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.dao.BlockDao;
import app.database.dao.FilesDao;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;



public final class ThreadUseCaseFactory implements Factory {
  public final Provider<BlockDao> firstProvider;

  public final Provider<FilesDao> secondProvider;

  public final Provider<CoroutineContexts> membersInjectorProvider;

  public ThreadUseCaseFactory(Provider firstProvider, Provider secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.membersInjectorProvider = EditorFactoryHolder.InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    // Each provider is queried once per call, the block DAO first and then the files DAO.
    UseCase instance = new UpdateDraftMessageUseCase(firstProvider.get(), secondProvider.get());
    instance.contextProvider = membersInjectorProvider.get();
    return instance;
  }
}
