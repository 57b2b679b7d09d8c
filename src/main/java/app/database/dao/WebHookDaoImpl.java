/*
 * Writes web hook rows through Room. The shared delete statement removes a workspace's hooks and
 * the insertion adapter upserts entities. insertForChannelId runs both inside one outer
 * transaction, so readers never see the workspace with its hooks deleted but not yet reinserted.
 * Each single operation opens its own transaction, which nests inside the outer one when called
 * from insertForChannelId.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.WebHookEntity;

import java.util.Arrays;

public final class WebHookDaoImpl implements RecordWriter {
  public final RoomDatabase __db;
  public final WebHookInsertionAdapter __insertionAdapterOfWebHookEntity;
  public final DeleteByWorkspaceStatement __preparedStmtOfDeleteByWorkspace;

  public WebHookDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfWebHookEntity = new WebHookInsertionAdapter(database);
    this.__preparedStmtOfDeleteByWorkspace = new DeleteByWorkspaceStatement(database);
  }

  @Override
  public final void deleteByChannelId(String workspaceId) {
    RoomDatabase db = this.__db;
    // Fails fast when a suspending (coroutine) transaction is open on this database, since this is
    // a blocking call.
    db.assertNotSuspendingTransaction();

    DeleteByWorkspaceStatement deleteByWorkspaceStatement = this.__preparedStmtOfDeleteByWorkspace;

    // The compiled statement is acquired and bound before the transaction and released in the
    // outer finally, so it goes back to the shared statement even when the delete throws.
    SupportSQLiteStatement acquire = deleteByWorkspaceStatement.acquire();
    acquire.bindString(1, workspaceId);
    try {
      db.beginTransaction();
      try {
        acquire.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      deleteByWorkspaceStatement.release(acquire);
    }
  }

  @Override
  public final void insertAll(WebHookEntity... values) {
    RoomDatabase db = this.__db;
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      this.__insertionAdapterOfWebHookEntity.insert(values);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public final void insertForChannelId(String workspaceId, WebHookEntity... webHooks) {
    RoomDatabase db = this.__db;
    db.beginTransaction();
    try {
      // Replace all web hooks of the workspace in one transaction
      this.deleteByChannelId(workspaceId);

      // If the delete or the insert of this copy of the varargs array throws,
      // setTransactionSuccessful below is skipped and endTransaction rolls back both steps,
      // leaving the old hooks in place.
      this.insertAll(Arrays.copyOf(webHooks, webHooks.length));

      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
