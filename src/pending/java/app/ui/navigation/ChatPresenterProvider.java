/*
 * Builds one of two use cases, chosen by kind when get() runs. Kind 0 builds an
 * UpdateCallParticipantsUseCase from a ChatDao, and any other value builds a
 * ScheduledMessageProcessedUseCase from a MessagesRepository. In both branches, the
 * CoroutineContexts from the EditorFactoryHolder instance is set on the use case's contextProvider
 * field after construction.
 */
package app.ui.navigation;

import app.database.dao.ChatDao;
import app.events.usecase.ScheduledMessageProcessedUseCase;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

import com.alrilia.feature.conversation.data.MessagesRepository;

public final class ChatPresenterProvider implements un.d_2 {
    public final no.a_2 dependency;
    public final no.a_2 source;
    public final int kind;

    /**
     * dependency is fixed to the shared EditorFactoryHolder instance, and only source and kind
     * vary. source must supply a ChatDao for kind 0 and a MessagesRepository otherwise, or the
     * cast throws ClassCastException.
     */
    public ChatPresenterProvider(no.a_2 source, int i) {
        EditorFactoryHolder contextsFactory = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;
        this.kind = i;
        this.source = source;
        this.dependency = contextsFactory;
    }

    @Override
    public Object get() {
        no.a_2 dependency = this.dependency;
        no.a_2 source = this.source;
        switch (this.kind) {
            case 0: {
                ChatDao chatDao = (ChatDao) source.get();
                UpdateCallParticipantsUseCase useCase = new UpdateCallParticipantsUseCase(chatDao);
                CoroutineContexts contexts = (CoroutineContexts) dependency.get();
                // The field is assigned after construction, so the use case holds its contexts
                // only once this get() returns it.
                useCase.contextProvider = contexts;
                return useCase;
            }
            default: {
                MessagesRepository messagesRepository = (MessagesRepository) source.get();
                ScheduledMessageProcessedUseCase useCase = new ScheduledMessageProcessedUseCase(messagesRepository);
                CoroutineContexts contexts = (CoroutineContexts) dependency.get();
                useCase.contextProvider = contexts;
                return useCase;
            }
        }
    }
}
