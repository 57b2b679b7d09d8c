package app.di2;

import android.content.Context;

import calls.CallsContext;
import app.events.usecase.PinnedMessageUseCase;
import app.pinned.PinnedMessagesRepository;
import app.usecase.CoroutineContexts;
import usecase.CoroutineContextsFactory;
import app.usecase.UseCase;

/**
 * Two bindings in one class; the constructor fixes kind and, with it, what contextProvider and
 * instance hold.
 */
public final class ContextProvider implements un.d_2 {
    public final int kind;
    public final no.a_2 contextProvider;
    public final Object instance;

    /**
     * Kind 1: instance is the CoroutineContextsFactory singleton, which the default branch casts
     * to no.a_2.
     */
    public ContextProvider(no.a_2 provider) {
        CoroutineContextsFactory dispatcherFactory = CoroutineContextsFactory.InstanceHolder.INSTANCE;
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
                cp.k_2.f("context", context);
                // The context comes from AndroidApplicationProvider, so CallsContext receives the
                // application object.
                return new CallsContext(context);
            default:
                PinnedMessagesRepository pinnedMessagesRepository = (PinnedMessagesRepository) this.contextProvider.get();
                UseCase pinnedMessageUseCase = new PinnedMessageUseCase(pinnedMessagesRepository);
                // Set before returning, so callers never see the use case without its dispatcher.
                pinnedMessageUseCase.dispatcher = (CoroutineContexts) ((no.a_2) this.instance).get();
                return pinnedMessageUseCase;
        }
    }

    public ContextProvider(ApplicationHolder applicationHolder, AndroidApplicationProvider provider) {
        this.kind = 0;
        this.instance = applicationHolder;
        this.contextProvider = provider;
    }
}
