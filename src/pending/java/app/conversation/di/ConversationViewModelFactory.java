/*
 * Builds a DirectMessagesViewModel for the dependency-injection graph from six stored providers.
 * Nothing is resolved at construction; get() pulls one value from each provider in field order and
 * hands them to the view model constructor.
 */
package app.conversation.di;

import dagger.internal.DelegateFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.dao.MessagesDao;

import app.richtext2.EntityRepository;
import app.richtext2.RichTextEditor;

import app.workspace.UserIdStore;
import app.workspace.WorkspacePreferences;

import channel.data.ChannelsRepository;

import com.alrilia.feature.conversation.data.MessagesRepository;

public final class ConversationViewModelFactory implements Factory {
    public final Provider<MessagesDao> sessionProvider;
    public final Provider<ChannelsRepository> preferencesProvider;
    public final Provider<MessagesRepository> messagesRepositoryProvider;
    public final Provider<WorkspacePreferences> channelsProvider;
    public final Provider<UserIdStore> usersProvider;
    public final Provider<RichTextEditor> workspaceProvider;

    /**
     * Two inputs arrive as DelegateFactory instances and the last as an EntityRepository, all kept
     * as Provider fields; the DelegateFactory ones need their delegate set before get() runs.
     */
    public ConversationViewModelFactory(Provider sessionProvider, Provider preferencesProvider, Provider messagesRepositoryProvider, DelegateFactory channelsProvider, DelegateFactory usersProvider, EntityRepository workspaceProvider) {
        this.sessionProvider = sessionProvider;
        this.preferencesProvider = preferencesProvider;
        this.messagesRepositoryProvider = messagesRepositoryProvider;
        this.channelsProvider = channelsProvider;
        this.usersProvider = usersProvider;
        this.workspaceProvider = workspaceProvider;
    }

    @Override
    public final Object get() {
        // Each call returns a fresh view model, with arguments in the order the
        // DirectMessagesViewModel constructor expects.
        return new DirectMessagesViewModel(sessionProvider.get(), preferencesProvider.get(), messagesRepositoryProvider.get(), channelsProvider.get(), usersProvider.get(), workspaceProvider.get());
    }
}
