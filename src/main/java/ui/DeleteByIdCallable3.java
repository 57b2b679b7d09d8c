package ui;

import java.util.concurrent.Callable;

/**
 * Runs dao.deleteByIdStatement with value at position 1 in its own transaction. The statement is
 * released after the transaction ends, on success or failure.
 */
public final class DeleteByIdCallable3 implements Callable<do_.z_2> {
  public final DeleteByIdDao dao;
  public final String value;

  public DeleteByIdCallable3(DeleteByIdDao dao, String value) {
    this.dao = dao;
    this.value = value;
  }

  @Override
  public do_.z_2 call() {
    final d5.f_2 _stmt = dao.deleteByIdStatement.acquire();
    _stmt.m(1, value);
    try {
      dao.database.beginTransaction();
      try {
        _stmt.s();
        dao.database.setTransactionSuccessful();
        return do_.z_2.a;
      } finally {
        dao.database.endTransaction();
      }
    } finally {
      dao.deleteByIdStatement.release(_stmt);
    }
  }
}
