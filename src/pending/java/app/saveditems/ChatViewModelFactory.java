/*
 * Builds a SavedItemsRepository from nine dependencies covering preferences, messages, files,
 * stored data, threads, a remote channel source and the database. Each get() pulls all nine from
 * their providers and returns a new repository. That repository is the type ChatScreenFactory's
 * third provider supplies.
 */
package app.saveditems;

import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.database.AlriliaDatabase;

import app.database.dao.FilesDao;
import app.database.dao.StoreDao;

import app.database.query.ThreadApi;

import app.di.providers.FileRepository;

import app.network.api.ChannelRemoteSource;

import app.workspace.WorkspacePreferences;

import mr.d0_2;

import no.Provider;

import un.Factory;

public final class ChatViewModelFactory implements Factory {
    public final Provider<ChannelRemoteSource> fileProvider;
    public final Provider<MessagesRepository> messagesProvider;
    public final Provider<ThreadApi> callProvider;
    public final Provider<d0_2> userProvider;
    public final Provider<AlriliaDatabase> databaseProvider;
    public final Provider<FileRepository> draftProvider;
    public final Provider<StoreDao> channelProvider;
    public final Provider<FilesDao> sessionProvider;
    public final Provider<WorkspacePreferences> settingsProvider;

    /**
     * Callers must pass providers in this type order. Field names do not match the types they hold
     * (for example, fileProvider holds the ChannelRemoteSource), so wire by type, not by name.
     */
    public ChatViewModelFactory(Provider<WorkspacePreferences> provider, Provider<d0_2> provider2, Provider<MessagesRepository> provider3, Provider<FileRepository> provider4, Provider<StoreDao> provider5, Provider<ThreadApi> provider6, Provider<ChannelRemoteSource> provider7, Provider<FilesDao> provider8, Provider<AlriliaDatabase> provider9) {
        this.settingsProvider = provider;
        this.userProvider = provider2;
        this.messagesProvider = provider3;
        this.draftProvider = provider4;
        this.channelProvider = provider5;
        this.callProvider = provider6;
        this.fileProvider = provider7;
        this.sessionProvider = provider8;
        this.databaseProvider = provider9;
    }

    @Override
    public final Object get() {
        // Providers are read in the same order the SavedItemsRepository constructor takes its
        // arguments. Any failure in one provider aborts construction before the remaining ones are
        // asked.
        WorkspacePreferences workspacePreferences = this.settingsProvider.get();
        d0_2 messageRepository = this.userProvider.get();
        MessagesRepository messagesRepository = this.messagesProvider.get();
        FileRepository fileRepository = this.draftProvider.get();
        StoreDao storeDao = this.channelProvider.get();
        ThreadApi threadApi = this.callProvider.get();
        ChannelRemoteSource channelRemoteSource = this.fileProvider.get();
        FilesDao filesDao = this.sessionProvider.get();
        AlriliaDatabase alriliaDatabase = this.databaseProvider.get();
        // The local is named viewModel, but the result is a repository, not a view model.
        SavedItemsRepository viewModel = new SavedItemsRepository(workspacePreferences, messageRepository, messagesRepository, fileRepository, storeDao, threadApi, channelRemoteSource, filesDao, alriliaDatabase);
        return viewModel;
    }
}
