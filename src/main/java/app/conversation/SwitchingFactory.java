package app.conversation;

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

import no.a_2;

import un.d_2;

/**
 * One class serves two use cases, chosen by id; the expected provider types change with id.
 */
public final class SwitchingFactory implements d_2 {
  public final int id;

  public final a_2 firstProvider;

  public final a_2 secondProvider;

  public final a_2 thirdProvider;

  public final a_2 membersInjectorProvider;

  public SwitchingFactory(a_2 firstProvider, a_2 secondProvider, a_2 thirdProvider, int id) {
    this.id = id;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.membersInjectorProvider = EditorFactoryHolder.InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    // Only 0 selects DeleteMessageUseCase; any other id, negatives included, builds
    // UpdateReactionsUseCase. Providers must be passed in the order that case expects, or the
    // casts throw ClassCastException.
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
