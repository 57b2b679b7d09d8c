/*
 * Produces one of two objects depending on which constructor was used. The two-argument
 * constructor sets kind 0, where get() builds a CallsContext from the Context supplied by the
 * application provider. The single-argument constructor sets kind 1, where get() wraps the
 * PinnedMessagesRepository from the provider in a new PinnedMessageUseCase and sets its
 * dispatcher. In kind 0 the instance field is an ApplicationHolder that is only null-checked. In
 * kind 1 it acts as the source of CoroutineContexts.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import calls.CallsContext;
import app.events.usecase.PinnedMessageUseCase;
import app.pinned.PinnedMessagesRepository;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;

public final class ContextProvider implements Factory {
    public final int kind;
    public final Provider contextProvider;
    public final Object instance;

    /**
     * Kind 1: instance is the EditorFactoryHolder singleton, which the default branch casts
     * to Provider.
     */
    public ContextProvider(Provider provider) {
        EditorFactoryHolder dispatcherFactory = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;
        this.kind = 1;
        this.contextProvider = provider;
        this.instance = dispatcherFactory;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ApplicationHolder applicationHolder = (ApplicationHolder) this.instance;
                Context context = (Context) this.contextProvider.get();
                applicationHolder.getClass();
                // Throws NullPointerException naming "context" if the provider returned null.
                Intrinsics.checkNotNullParameter(context, "context");
                return new CallsContext(context);
            default:
                PinnedMessagesRepository pinnedMessagesRepository = (PinnedMessagesRepository) this.contextProvider.get();
                UseCase pinnedMessageUseCase = new PinnedMessageUseCase(pinnedMessagesRepository);
                // The dispatcher is set after construction, so the use case has none until this
                // assignment runs.
                pinnedMessageUseCase.dispatcher = (CoroutineContexts) ((Provider) this.instance).get();
                return pinnedMessageUseCase;
        }
    }

    /**
     * Kind 0: the AndroidApplicationProvider supplies the Context, and the holder is kept only for
     * a null check.
     */
    public ContextProvider(ApplicationHolder applicationHolder, AndroidApplicationProvider provider) {
        this.kind = 0;
        this.instance = applicationHolder;
        this.contextProvider = provider;
    }
}
