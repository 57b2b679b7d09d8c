/*
 * Applies a batch of WorkspaceIsRefreshTokenExpiredUpdate partial updates through the
 * WorkspaceDao's updater within one transaction. All rows change together, or none change when the
 * updater throws.
 */
package ui;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import app.entities.WorkspaceIsRefreshTokenExpiredUpdate;
import kotlin.Unit;

public final class DeleteItemsCallable implements Callable<Unit> {

  public final WorkspaceDao dao;

  public final WorkspaceIsRefreshTokenExpiredUpdate[] items;

  public DeleteItemsCallable(WorkspaceDao dao,
      WorkspaceIsRefreshTokenExpiredUpdate[] items) {
    this.dao = dao;
    this.items = items;
  }

  @Override
  public final Unit call() {
    WorkspaceDao dao = this.dao;

    RoomDatabase db = dao.database;

    db.beginTransaction();
    try {
      // An empty array still runs and commits a transaction that changes nothing.
      dao.refreshTokenExpiredUpdater.updateMultiple(items);

      db.setTransactionSuccessful();

      return Unit.INSTANCE;
    } finally {
      db.endTransaction();
    }
  }
}
