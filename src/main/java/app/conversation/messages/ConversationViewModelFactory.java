/*
 * Builds a MessagesViewModel from fourteen injected providers, one per constructor argument. The
 * constructor only stores the providers and resolves nothing. This lets delegate providers, such
 * as the two DelegateFactory arguments, be given their target after the factory is wired but
 * before the first get(). Each get() asks every provider again and returns a new view model,
 * keeping no reference to it.
 */
package app.conversation.messages;

import dagger.internal.DelegateFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.calls.CallsRepository;
import app.conversation.DeleteMessageUseCase;
import app.conversation.MessageLoader;
import app.conversation.MessageReminderUseCase;
import app.conversation.RemoveReplyFromChannelUseCase;
import app.pinned.TogglePinnedMessage;
import app.saveditems.SavedItemsRepository;
import app.socket.WebSocketService;
import app.threads.ThreadsDataSource;
import app.workspace.UserIdStore;
import app.workspace.WorkspacePreferences;
import channel.data.ChannelsRepository;
import com.alrilia.feature.conversation.MessagesViewModel;
import com.alrilia.feature.conversation.data.MessagesRepository;
import emoji.EmojiRepository;

public final class ConversationViewModelFactory implements Factory {
    /**
     * get() passes the fields positionally in declaration order, so a new dependency must go into
     * the field list, the constructor and get() at the same position to match MessagesViewModel's
     * parameters.
     */
    public final Provider<DeleteMessageUseCase> repositoryProvider;
    public final Provider<WorkspacePreferences> provider;
    public final Provider<UserIdStore> provider2;
    public final Provider<TogglePinnedMessage> provider3;
    public final Provider<MessagesRepository> messagesRepositoryProvider;
    public final Provider<ThreadsDataSource> provider4;
    public final Provider<ChannelsRepository> provider5;
    public final Provider<SavedItemsRepository> provider6;
    public final Provider<WebSocketService> provider7;
    public final Provider<MessageReminderUseCase> provider8;
    public final Provider<MessageLoader> provider9;
    public final Provider<RemoveReplyFromChannelUseCase> provider10;
    public final Provider<EmojiRepository> provider11;
    public final Provider<CallsRepository> provider12;

    /**
     * provider and provider2 arrive as DelegateFactory but are stored in fields typed
     * Provider<WorkspacePreferences> and Provider<UserIdStore>, so DelegateFactory must be assignable to
     * Provider.
     */
    public ConversationViewModelFactory(Provider<DeleteMessageUseCase> repositoryProvider, DelegateFactory provider, DelegateFactory provider2, Provider<TogglePinnedMessage> provider3, Provider<MessagesRepository> messagesRepositoryProvider, Provider<ThreadsDataSource> provider4, Provider<ChannelsRepository> provider5, Provider<SavedItemsRepository> provider6, Provider<WebSocketService> provider7, Provider<MessageReminderUseCase> provider8, Provider<MessageLoader> provider9, Provider<RemoveReplyFromChannelUseCase> provider10, Provider<EmojiRepository> provider11, Provider<CallsRepository> provider12) {
        // Only assignment happens here; calling get() on a delegate provider at this point could
        // fail because its target may not be set yet.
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
        // Providers are resolved left to right in argument order, so a provider that throws stops
        // construction before the view model exists, and later providers are never asked.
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
