/*
 * Dagger factory that assembles a FileUploadingService from ten injected providers. The
 * constructor only stores the providers. Nothing is resolved until get() runs, which calls each
 * provider once and passes the results by position to the service constructor. Each get() call
 * therefore yields a new service built from whatever the providers return at that moment.
 */
package app.di.providers2;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import app.database.dao.FilesDao;
import app.database.dao.OutboxDao;
import app.database.dao.ScheduledMessageDao;
import app.di.providers.FileRepository;
import app.workspace.UserIdStore;

import com.alrilia.feature.database.AlriliaDatabase;

import scheduledmessages.ScheduledMessagesApi;

public final class AppServicesProvider implements Factory {
    /**
     * Each field's generic type, not its name, tells what it supplies; get() passes them in this
     * declaration order, so a reorder here must be matched there.
     */
    public final Provider<UserIdStore> analyticsProvider;
    public final Provider<CoroutineScope> accountProvider;
    public final Provider<FileUploader> callsProvider;
    public final Provider<FilesDao> chatProvider;
    public final Provider<OutboxDao> syncProvider;
    public final Provider<FileRepository> keyProvider;
    public final Provider<AlriliaDatabase> databaseProvider;
    public final Provider<UploadDependencies> sessionProvider;
    public final Provider<ScheduledMessageDao> networkProvider;
    public final Provider<ScheduledMessagesApi> clockProvider;

    /**
     * The first parameter is a DelegateFactory, which Dagger uses to hand out a provider before
     * its binding is set, as in a dependency cycle; its delegate must be set before get() runs.
     */
    public AppServicesProvider(DelegateFactory analyticsProvider, Provider accountProvider, Provider callsProvider, Provider chatProvider, Provider syncProvider, Provider keyProvider, Provider databaseProvider, Provider sessionProvider, Provider networkProvider, Provider clockProvider) {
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
        return new FileUploadingService(this.analyticsProvider.get(), this.accountProvider.get(), this.callsProvider.get(), this.chatProvider.get(), this.syncProvider.get(), this.keyProvider.get(), this.databaseProvider.get(), this.sessionProvider.get(), this.networkProvider.get(), this.clockProvider.get());
    }
}
