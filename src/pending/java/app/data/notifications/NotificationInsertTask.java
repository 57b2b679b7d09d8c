/*
 * Callable that hands one NotificationEvent to the DAO's insertionAdapter inside a database
 * transaction and returns z_2.a.
 */
package app.data.notifications;

import androidx.room.RoomDatabase;

import do_.z_2;

import java.util.concurrent.Callable;

public final class NotificationInsertTask implements Callable {
    public final NotificationDao dao;
    public final NotificationEvent notification;

    public NotificationInsertTask(NotificationDao notificationDao, NotificationEvent notificationEvent) {
        this.dao = notificationDao;
        this.notification = notificationEvent;
    }

    @Override
    public final Object call() {
        NotificationDao notificationDao = this.dao;
        RoomDatabase database = notificationDao.database;
        database.beginTransaction();
        try {
            notificationDao.insertionAdapter.f(this.notification);
            // This point is reached only if the adapter call returned, so an exception skips it
            // and endTransaction rolls the insert back.
            database.setTransactionSuccessful();
            return z_2.a;
        } finally {
            database.endTransaction();
        }
    }
}
