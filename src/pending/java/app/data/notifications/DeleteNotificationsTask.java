/*
 * Callable that runs the DAO's deleteOldSyncStatement once inside a database transaction and
 * returns z_2.a. It acquires the shared statement, passes timeMillis with index 1 for the query's
 * single placeholder, executes it, and then releases the statement.
 */
package app.data.notifications;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import d5.f_2;

import do_.z_2;

import java.util.concurrent.Callable;

public final class DeleteNotificationsTask implements Callable {
  public final NotificationDao dao;
  public final String timeMillis;

  public DeleteNotificationsTask(NotificationDao notificationDao, String str) {
    this.dao = notificationDao;
    this.timeMillis = str;
  }

  @Override
  public final Object call() {
    NotificationDao notificationDao = this.dao;
    SharedSQLiteStatement deleteOldSyncStatement = notificationDao.deleteOldSyncStatement;
    RoomDatabase database = notificationDao.database;
    f_2 statement = deleteOldSyncStatement.acquire();
    statement.m(1, this.timeMillis);
    z_2 result;
    // The outer try releases the statement back to its SharedSQLiteStatement even when beginning
    // the transaction or executing throws.
    try {
      database.beginTransaction();
      try {
        statement.s();
        database.setTransactionSuccessful();
        result = z_2.a;
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteOldSyncStatement.release(statement);
    }
    return result;
  }
}
