/*
 * Dependency factory that builds a new SearchRepository each time get() is called. It resolves
 * seven providers for workspace preferences, the user id store, the file repository, settings
 * storage, the messages and files APIs, and the database. The resolved values go to the repository
 * constructor in that order. The scope of each provider decides whether those dependencies are
 * shared between repositories.
 */
package app.search;

import com.alrilia.feature.database.AlriliaDatabase;

import app.database.dao.SettingsDao;

import app.conversation.MessagesApi;

import app.workspace.WorkspacePreferences;

import app.workspace.UserIdStore;

import app.di.providers.FileRepository;

import app.files.api.FilesApi;

import calls.Factory;

import inject.Provider;

public final class SearchRepositoryFactory implements Factory {
    public final Provider<AlriliaDatabase> databaseProvider;
    public final Provider<FilesApi> filesApiProvider;
    public final Provider<MessagesApi> messagesApiProvider;
    public final Provider<FileRepository> alriliaUtilsProvider;
    public final Provider<SettingsDao> settingsDaoProvider;
    public final Provider<UserIdStore> userIdStoreProvider;
    public final Provider<WorkspacePreferences> wpProvider;

    /**
     * Every parameter has a distinct generic type, so passing the providers in the wrong order
     * fails to compile.
     */
    public SearchRepositoryFactory(Provider<WorkspacePreferences> wp, Provider<UserIdStore> userIdStore, Provider<FileRepository> alriliaUtils, Provider<SettingsDao> settingsDao, Provider<MessagesApi> messagesApi, Provider<FilesApi> filesApi, Provider<AlriliaDatabase> database) {
        this.wpProvider = wp;
        this.userIdStoreProvider = userIdStore;
        this.alriliaUtilsProvider = alriliaUtils;
        this.settingsDaoProvider = settingsDao;
        this.messagesApiProvider = messagesApi;
        this.filesApiProvider = filesApi;
        this.databaseProvider = database;
    }

    @Override
    public final Object get() {
        WorkspacePreferences wp = this.wpProvider.get();
        UserIdStore userIdStore = this.userIdStoreProvider.get();
        FileRepository alriliaUtils = this.alriliaUtilsProvider.get();
        SettingsDao settingsDao = this.settingsDaoProvider.get();
        MessagesApi messagesApi = this.messagesApiProvider.get();
        FilesApi filesApi = this.filesApiProvider.get();
        AlriliaDatabase database = this.databaseProvider.get();
        return new SearchRepository(wp, userIdStore, alriliaUtils, settingsDao, messagesApi, filesApi, database);
    }
}
