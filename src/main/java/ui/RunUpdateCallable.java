package ui;

import java.util.concurrent.Callable;

/**
 * first and second are passed for positions 1 and 2 of dao.updateStatement. The statement is
 * released in the outer finally, after the transaction has ended.
 */
public final class RunUpdateCallable implements Callable<do_.z_2> {
  public final MessageDao2 dao;
  public final String first;
  public final String second;

  public RunUpdateCallable(MessageDao2 dao, String first,String second) {
    this.dao = dao;
    this.first = first;
    this.second = second;
  }

  @Override
  public do_.z_2 call()  {
    final d5.f_2 _stmt = dao.updateStatement.acquire();

    _stmt.m(1, first);
    _stmt.m(2, second);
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
      dao.updateStatement.release(_stmt);
    }
  }
}
