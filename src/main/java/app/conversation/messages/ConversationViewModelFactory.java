package app.conversation.messages;

import app.calls.CallsRepository;
import app.conversation.DeleteMessageUseCase;
import app.conversation.MessageLoader;
import app.conversation.MessageReminderUseCase;
import app.conversation.RemoveReplyFromChannelUseCase;
import app.pinned.TogglePinnedMessage;
import app.saveditems.SavedItemsRepository;
import app.socket.WebSocketService;
import app.threads.ThreadsRepository;
import app.workspace.UserIdStore;
import app.workspace.WorkspacePreferences;
import channel.data.ChannelsRepository;
import com.alrilia.feature.conversation.MessagesViewModel;
import com.alrilia.feature.conversation.data.MessagesRepository;
import emoji.EmojiRepository;

/**
 * Builds a new MessagesViewModel on each get() and caches nothing, so every call invokes get() on
 * all fourteen providers.
 */
public final class ConversationViewModelFactory implements un.d_2 {
    public final no.a_2<DeleteMessageUseCase> repositoryProvider;
    public final no.a_2<WorkspacePreferences> provider;
    public final no.a_2<UserIdStore> provider2;
    public final no.a_2<TogglePinnedMessage> provider3;
    public final no.a_2<MessagesRepository> messagesRepositoryProvider;
    public final no.a_2<ThreadsRepository> provider4;
    public final no.a_2<ChannelsRepository> provider5;
    public final no.a_2<SavedItemsRepository> provider6;
    public final no.a_2<WebSocketService> provider7;
    public final no.a_2<MessageReminderUseCase> provider8;
    public final no.a_2<MessageLoader> provider9;
    public final no.a_2<RemoveReplyFromChannelUseCase> provider10;
    public final no.a_2<EmojiRepository> provider11;
    public final no.a_2<CallsRepository> provider12;

    /**
     * provider and provider2 arrive as un.b_2 but are stored in fields typed
     * no.a_2<WorkspacePreferences> and no.a_2<UserIdStore>, so un.b_2 must be assignable to
     * no.a_2.
     */
    public ConversationViewModelFactory(no.a_2<DeleteMessageUseCase> repositoryProvider, un.b_2 provider, un.b_2 provider2, no.a_2<TogglePinnedMessage> provider3, no.a_2<MessagesRepository> messagesRepositoryProvider, no.a_2<ThreadsRepository> provider4, no.a_2<ChannelsRepository> provider5, no.a_2<SavedItemsRepository> provider6, no.a_2<WebSocketService> provider7, no.a_2<MessageReminderUseCase> provider8, no.a_2<MessageLoader> provider9, no.a_2<RemoveReplyFromChannelUseCase> provider10, no.a_2<EmojiRepository> provider11, no.a_2<CallsRepository> provider12) {
        this.repositoryProvider = repositoryProvider;
        this.provider = provider;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.messagesRepositoryProvider = messagesRepositoryProvider;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider6 = provider6;
        this.provider7 = provider7;
        this.provider8 = provider8;
        this.provider9 = provider9;
        this.provider10 = provider10;
        this.provider11 = provider11;
        this.provider12 = provider12;
    }

    @Override
    public final Object get() {
        // Argument positions follow the MessagesViewModel constructor. Java evaluates the
        // arguments left to right, so the providers are resolved in exactly this order each time a
        // view model is built.
        return new MessagesViewModel(
            this.repositoryProvider.get(),
            this.provider.get(),
            this.provider2.get(),
            this.provider3.get(),
            this.messagesRepositoryProvider.get(),
            this.provider4.get(),
            this.provider5.get(),
            this.provider6.get(),
            this.provider7.get(),
            this.provider8.get(),
            this.provider9.get(),
            this.provider10.get(),
            this.provider11.get(),
            this.provider12.get()
        );
    }
}
