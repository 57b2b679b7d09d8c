package app.conversation.di;

import app.database.dao.MessagesDao;

import app.richtext2.EntityRepository;
import app.richtext2.RichTextEditor;

import app.workspace.UserIdStore;
import app.workspace.WorkspacePreferences;

import channel.data.ChannelsRepository;

import com.alrilia.feature.conversation.data.MessagesRepository;

/**
 * Builds a new DirectMessagesViewModel on every get(), fetching each dependency from its provider
 * at that moment rather than at construction.
 */
public final class ConversationViewModelFactory implements un.d_2 {
    public final no.a_2<MessagesDao> sessionProvider;
    public final no.a_2<ChannelsRepository> preferencesProvider;
    public final no.a_2<MessagesRepository> messagesRepositoryProvider;
    public final no.a_2<WorkspacePreferences> channelsProvider;
    public final no.a_2<UserIdStore> usersProvider;
    public final no.a_2<RichTextEditor> workspaceProvider;

    /**
     * The providers arrive without type arguments and are stored into typed fields unchecked, so a
     * provider of the wrong type only fails, with a ClassCastException, when get() runs.
     */
    public ConversationViewModelFactory(no.a_2 sessionProvider, no.a_2 preferencesProvider, no.a_2 messagesRepositoryProvider, un.b_2 channelsProvider, un.b_2 usersProvider, EntityRepository workspaceProvider) {
        this.sessionProvider = sessionProvider;
        this.preferencesProvider = preferencesProvider;
        this.messagesRepositoryProvider = messagesRepositoryProvider;
        this.channelsProvider = channelsProvider;
        this.usersProvider = usersProvider;
        this.workspaceProvider = workspaceProvider;
    }

    @Override
    public final Object get() {
        return new DirectMessagesViewModel(sessionProvider.get(), preferencesProvider.get(), messagesRepositoryProvider.get(), channelsProvider.get(), usersProvider.get(), workspaceProvider.get());
    }
}
