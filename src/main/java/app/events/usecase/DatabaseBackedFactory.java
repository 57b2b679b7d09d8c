package app.events.usecase;

import app.chat.MentionsRepository;
import app.database.dao.ChannelDao3;
import app.database.dao.ChatDao;
import app.database.dao.FilesDao;
import app.database.dao.MessagesDao;
import app.database.dao.RecordDao;
import app.database.dao.SecondaryAttachmentDao;
import app.database.query.ThreadBatchApi;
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
public final class DatabaseBackedFactory implements un.d_2 {
    public final no.a_2<MessagesDao> provider;
    public final no.a_2<FilesDao> secondProvider;
    public final no.a_2<SecondaryAttachmentDao> thirdProvider;
    public final no.a_2<ThreadBatchApi> fourthProvider;
    public final no.a_2<ChannelDao3> fifthProvider;
    public final no.a_2<RecordDao> sixthProvider;
    public final no.a_2<ChatDao> seventhProvider;
    public final no.a_2<ChannelsRepository> eighthProvider;
    public final no.a_2<ThreadsDataSource> ninthProvider;
    public final no.a_2<MentionsRepository> tenthProvider;
    /**
     * Ordinal names stop matching positions here. databaseProvider is the eleventh argument, and
     * eleventhProvider, holding WorkspacePreferences, is the twelfth.
     */
    public final no.a_2<AlriliaDatabase> databaseProvider;
    public final no.a_2<WorkspacePreferences> eleventhProvider;
    public final no.a_2<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public DatabaseBackedFactory(no.a_2<MessagesDao> provider2, no.a_2<FilesDao> provider3, no.a_2<SecondaryAttachmentDao> provider4, no.a_2<ThreadBatchApi> provider5, no.a_2<ChannelDao3> provider6, no.a_2<RecordDao> provider7, no.a_2<ChatDao> provider8, no.a_2<ChannelsRepository> provider9, no.a_2<ThreadsDataSource> provider10, no.a_2<MentionsRepository> provider11, no.a_2<AlriliaDatabase> provider12, no.a_2<WorkspacePreferences> provider13) {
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
        SaveMessageAndUpdateUnreadCountUseCase saveMessageAndUpdateUnreadCountUseCase = new SaveMessageAndUpdateUnreadCountUseCase(this.provider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get(), this.sixthProvider.get(), this.seventhProvider.get(), this.eighthProvider.get(), this.ninthProvider.get(), this.tenthProvider.get(), this.databaseProvider.get(), this.eleventhProvider.get());
        // Set after construction, so the constructor runs before contextProvider has this value.
        saveMessageAndUpdateUnreadCountUseCase.contextProvider = this.membersInjector.get();
        return saveMessageAndUpdateUnreadCountUseCase;
    }
}
