package app.di.providers2;

import app.database.dao.FilesDao;
import app.database.dao.OutboxDao;
import app.database.dao.ScheduledMessageDao;
import app.di.providers.FileRepository;
import app.workspace.UserIdStore;

import com.alrilia.feature.database.AlriliaDatabase;

import scheduledmessages.ScheduledMessagesApi;

/**
 * Builds a new FileUploadingService on each get(). The field names do not match the types they
 * supply.
 */
public final class AppServicesProvider implements un.d_2 {
    public final no.a_2<UserIdStore> analyticsProvider;
    public final no.a_2<mp.d0_2> accountProvider;
    public final no.a_2<FileUploader> callsProvider;
    public final no.a_2<FilesDao> chatProvider;
    public final no.a_2<OutboxDao> syncProvider;
    public final no.a_2<FileRepository> keyProvider;
    public final no.a_2<AlriliaDatabase> databaseProvider;
    public final no.a_2<UploadDependencies> sessionProvider;
    public final no.a_2<ScheduledMessageDao> networkProvider;
    public final no.a_2<ScheduledMessagesApi> clockProvider;

    public AppServicesProvider(un.b_2 analyticsProvider, no.a_2 accountProvider, no.a_2 callsProvider, no.a_2 chatProvider, no.a_2 syncProvider, no.a_2 keyProvider, no.a_2 databaseProvider, no.a_2 sessionProvider, no.a_2 networkProvider, no.a_2 clockProvider) {
        this.analyticsProvider = analyticsProvider;
        this.accountProvider = accountProvider;
        this.callsProvider = callsProvider;
        this.chatProvider = chatProvider;
        this.syncProvider = syncProvider;
        this.keyProvider = keyProvider;
        this.databaseProvider = databaseProvider;
        this.sessionProvider = sessionProvider;
        this.networkProvider = networkProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public Object get() {
        // The casts and their order must match the FileUploadingService constructor. A provider
        // that yields another type fails here with ClassCastException.
        return new FileUploadingService((UserIdStore) this.analyticsProvider.get(), (mp.d0_2) this.accountProvider.get(), (FileUploader) this.callsProvider.get(), (FilesDao) this.chatProvider.get(), (OutboxDao) this.syncProvider.get(), (FileRepository) this.keyProvider.get(), (AlriliaDatabase) this.databaseProvider.get(), (UploadDependencies) this.sessionProvider.get(), (ScheduledMessageDao) this.networkProvider.get(), (ScheduledMessagesApi) this.clockProvider.get());
    }
}
