package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.notifications.NotificationDao;
import rtc.ModuleSource;

public final class NotifSyncDaoProvider implements Factory {
    public final int kind;
    public final Object source;

    /**
     * Kind 0 reads source as an AlriliaDatabaseFactory; any other kind reads it as a ModuleSource and
     * returns its options.secondary.
     */
    public NotifSyncDaoProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                NotificationDao notificationDao = ((AlriliaDatabaseFactory) this.source).database.notifSyncDao();
                Preconditions.checkNotNullFromProvides(notificationDao);
                return notificationDao;
            default:
                return ((ModuleSource) this.source).options.secondary;
        }
    }
}
