/*
 * Supplies the use case that saves a message and updates unread counts, built fresh for each
 * request from the providers this factory holds. Everything is fetched in get(), so creating the
 * factory resolves none of its dependencies. After construction the use case receives the shared
 * coroutine contexts through its contextProvider field.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.workspace.factories.MentionsRepository;
import app.database.dao.ChannelsDao;
import app.database.dao.ChatDao;
import app.database.dao.FilesDao;
import app.database.dao.MessagesDao;
import app.database.dao.RecordDao;
import app.database.dao.SecondaryAttachmentDao;
import app.database.query.ThreadsMembershipDao;
import app.threads.ThreadsDataSource;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.workspace.WorkspacePreferences;

import channel.data.ChannelsRepository;

import com.alrilia.feature.database.AlriliaDatabase;

/**
 * Builds a new SaveMessageAndUpdateUnreadCountUseCase per get() from eleven DAOs and repositories
 * plus the AlriliaDatabase itself. Each provider is read once per call.
 */
public final class DatabaseBackedFactory implements Factory {
    public final Provider<MessagesDao> provider;
    public final Provider<FilesDao> secondProvider;
    public final Provider<SecondaryAttachmentDao> thirdProvider;
    public final Provider<ThreadsMembershipDao> fourthProvider;
    public final Provider<ChannelsDao> fifthProvider;
    public final Provider<RecordDao> sixthProvider;
    public final Provider<ChatDao> seventhProvider;
    public final Provider<ChannelsRepository> eighthProvider;
    public final Provider<ThreadsDataSource> ninthProvider;
    public final Provider<MentionsRepository> tenthProvider;
    /**
     * databaseProvider is placed between tenthProvider and eleventhProvider, so eleventhProvider
     * actually holds the twelfth dependency, the workspace preferences.
     */
    public final Provider<AlriliaDatabase> databaseProvider;
    public final Provider<WorkspacePreferences> eleventhProvider;
    public final Provider<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    /**
     * Parameter numbers start at 2, so provider3 fills secondProvider; provider12 fills
     * databaseProvider and provider13 fills eleventhProvider.
     */
    public DatabaseBackedFactory(Provider<MessagesDao> provider2, Provider<FilesDao> provider3, Provider<SecondaryAttachmentDao> provider4, Provider<ThreadsMembershipDao> provider5, Provider<ChannelsDao> provider6, Provider<RecordDao> provider7, Provider<ChatDao> provider8, Provider<ChannelsRepository> provider9, Provider<ThreadsDataSource> provider10, Provider<MentionsRepository> provider11, Provider<AlriliaDatabase> provider12, Provider<WorkspacePreferences> provider13) {
        this.provider = provider2;
        this.secondProvider = provider3;
        this.thirdProvider = provider4;
        this.fourthProvider = provider5;
        this.fifthProvider = provider6;
        this.sixthProvider = provider7;
        this.seventhProvider = provider8;
        this.eighthProvider = provider9;
        this.ninthProvider = provider10;
        this.tenthProvider = provider11;
        this.databaseProvider = provider12;
        this.eleventhProvider = provider13;
    }

    @Override
    public final Object get() {
        // The database is the eleventh argument and the preferences the last; the order must match
        // the constructor of SaveMessageAndUpdateUnreadCountUseCase, so reordering the fields
        // alone is harmless but reordering these arguments is not.
        SaveMessageAndUpdateUnreadCountUseCase saveMessageAndUpdateUnreadCountUseCase = new SaveMessageAndUpdateUnreadCountUseCase(this.provider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get(), this.sixthProvider.get(), this.seventhProvider.get(), this.eighthProvider.get(), this.ninthProvider.get(), this.tenthProvider.get(), this.databaseProvider.get(), this.eleventhProvider.get());
        // Set only after the constructor returns, so nothing in that constructor may depend on the
        // contexts.
        saveMessageAndUpdateUnreadCountUseCase.contextProvider = this.membersInjector.get();
        return saveMessageAndUpdateUnreadCountUseCase;
    }
}
