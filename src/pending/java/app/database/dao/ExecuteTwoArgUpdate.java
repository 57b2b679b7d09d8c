/*
 * Runs the shared twoArgUpdateStatement of a ChannelAttachmentAdapter with two bound strings
 * inside one transaction on its Room database, and returns Unit so the work fits a Callable-based
 * caller.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ExecuteTwoArgUpdate implements Callable<Unit> {
  public final ChannelAttachmentAdapter __db;

  public final String __blUid;

  public final String __workspaceId;

  public ExecuteTwoArgUpdate(final ChannelAttachmentAdapter __db, final String blUid, final String workspaceId) {
    this.__db = __db;
    this.__blUid = blUid;
    this.__workspaceId = workspaceId;
  }

  @Override
  public Unit call() {
    final SupportSQLiteStatement _stmt = __db.twoArgUpdateStatement.a();
    // blUid goes to placeholder 1 and workspaceId to placeholder 2, so swapping these lines or the
    // constructor arguments silently swaps the values the query receives.
    _stmt.bindString(1, __blUid);
    _stmt.bindString(2, __workspaceId);
    try {
      __db.roomDatabase.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.roomDatabase.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.roomDatabase.endTransaction();
      }
    } finally {
      // Runs after endTransaction, whatever happened inside, and passes back the same statement
      // object obtained from a().
      __db.twoArgUpdateStatement.c(_stmt);
    }
  }
}
