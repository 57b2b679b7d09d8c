/*
 * Runs the DAO's shared delete statement for rowId inside a transaction and returns Unit. The
 * statement is handed back to deleteStatement in the outer finally, whether or not the transaction
 * throws.
 */
package ui;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByIdCallable4 implements Callable {
  public final PendingDeleteDao dao;

  public DeleteByIdCallable4(PendingDeleteDao dao, long rowId) {
    this.dao = dao;
    this.rowId = rowId;
  }

  public final long rowId;

  @Override
  public final Object call() {
    final var _stmtRelease = dao.deleteStatement.a();
    _stmtRelease.K(1, rowId);
    try {
      dao.database.beginTransaction();
      try {
        _stmtRelease.s();
        // Without this call, endTransaction rolls the work back.
        dao.database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        dao.database.endTransaction();
      }
    } finally {
      dao.deleteStatement.c(_stmtRelease);
    }
  }
}
