/*
 * Serves three bindings picked by id. Id 0 builds a MessageReminderUseCase and id 1 a
 * ScheduledMessageSendNowUseCase, both from a MessagesRepository provider with coroutine contexts
 * from the holder singleton. Any other id returns a File for the app_preview_files folder under a
 * Context's files directory.
 */
package app.conversation;

import kotlin.jvm.internal.Intrinsics;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;

import modules.AppModule;
import app.di.messages.ScheduledMessageSendNowUseCase;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;

import com.alrilia.feature.conversation.data.MessagesRepository;

import java.io.File;



public final class PreviewFilesFactory implements Factory {
  // Holds the coroutine contexts provider, or the app module when id is 2.
  public final Object membersInjectorProvider;

  /**
   * Must supply a MessagesRepository for ids 0 and 1 and a Context for any other id, because get
   * casts its value by id.
   */
  public final Provider firstProvider;

  public final int id;

  /**
   * Any id is accepted; one other than 0 or 1 takes the directory branch, where
   * membersInjectorProvider is left unused.
   */
  public PreviewFilesFactory(Provider firstProvider, int id) {
    this.id = id;
    this.firstProvider = firstProvider;
    this.membersInjectorProvider = EditorFactoryHolder.InstanceHolder.INSTANCE;
  }

  /**
   * Fixes id at 2, so get takes the default branch and never casts the module to Provider.
   */
  public PreviewFilesFactory(AppModule module, Provider firstProvider) {
    this.id = 2;
    this.membersInjectorProvider = module;
    this.firstProvider = firstProvider;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 0: {
        UseCase instance = new MessageReminderUseCase((MessagesRepository) firstProvider.get());
        // Only this constructor path reaches ids 0 and 1, so the field holds the holder singleton
        // and the Provider cast succeeds.
        instance.contextProvider = (CoroutineContexts) ((Provider) membersInjectorProvider).get();
        return instance;
      }
      case 1: {
        UseCase instance = new ScheduledMessageSendNowUseCase((MessagesRepository) firstProvider.get());
        instance.contextProvider = (CoroutineContexts) ((Provider) membersInjectorProvider).get();
        return instance;
      }
      default: {
        Context context = (Context) firstProvider.get();
        // Throws on a null context before any path is built; the File only names the folder and
        // does not create it.
        Intrinsics.checkNotNullParameter(context, "context");
        return new File(context.getFilesDir(), "app_preview_files");
      }
    }
  }
}
