/*
 * Chooses between two use cases by id, each built from three dependencies, and sets coroutine
 * contexts from the EditorFactoryHolder singleton on the result. Id 0 builds a
 * DeleteMessageUseCase from a messages repository, outbox DAO and chat DAO. Any other id builds an
 * UpdateReactionsUseCase from an editor factory, emoji repository and workspace preferences.
 */
package app.conversation;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.dao.ChatDao;
import app.database.dao.OutboxDao;
import app.editor.EditorFactory;
import app.events.usecase.UpdateReactionsUseCase;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;
import app.workspace.WorkspacePreferences;

import com.alrilia.feature.conversation.data.MessagesRepository;

import emoji.EmojiRepository;



public final class SwitchingFactory implements Factory {
  public final int id;

  /**
   * The three providers are matched by position and mean different things per id:
   * MessagesRepository, OutboxDao and ChatDao for id 0; EditorFactory, EmojiRepository and
   * WorkspacePreferences otherwise.
   */
  public final Provider firstProvider;

  public final Provider secondProvider;

  public final Provider thirdProvider;

  public final Provider membersInjectorProvider;

  public SwitchingFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, int id) {
    this.id = id;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.membersInjectorProvider = EditorFactoryHolder.InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 0: {
        UseCase instance = new DeleteMessageUseCase((MessagesRepository) firstProvider.get(), (OutboxDao) secondProvider.get(), (ChatDao) thirdProvider.get());
        instance.contexts = (CoroutineContexts) membersInjectorProvider.get();
        return instance;
      }
      default: {
        UseCase instance = new UpdateReactionsUseCase((EditorFactory) firstProvider.get(), (EmojiRepository) secondProvider.get(), (WorkspacePreferences) thirdProvider.get());
        instance.contexts = (CoroutineContexts) membersInjectorProvider.get();
        return instance;
      }
    }
  }
}
