package app.customstatus;

import app.database.dao.WorkspaceUsersDao;
import messages.MessageRepository;
import app.workspace.WorkspacePreferences;

/**
 * Each get() creates a new CustomStatusRepository. Arguments go in as MessageRepository,
 * WorkspaceUsersDao and then WorkspacePreferences.
 */
public final class RepositoryFactory implements un.d_2 {
    public final no.a_2<WorkspacePreferences> clockProvider;
    public final no.a_2<MessageRepository> dataProvider;
    public final no.a_2<WorkspaceUsersDao> serviceProvider;

    public RepositoryFactory(no.a_2 provider, no.a_2 provider2, un.b_2 provider3) {
        this.dataProvider = provider;
        this.serviceProvider = provider2;
        this.clockProvider = provider3;
    }

    @Override
    public final Object get() {
        return new CustomStatusRepository(this.dataProvider.get(), this.serviceProvider.get(), this.clockProvider.get());
    }
}
