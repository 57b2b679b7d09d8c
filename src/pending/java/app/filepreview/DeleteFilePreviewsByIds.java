/*
 * Deletes file_preview rows whose id appears in ids, in one transaction, returning Unit.INSTANCE;
 * the SQL is built with ids.length and compiled on every call rather than taken from a pool.
 */
package app.filepreview;

import android.gov.nist.javax.sdp.b_2;
import android.gov.nist.javax.sip.c_2;

import androidx.room.RoomDatabase;

import common.Unit;

import sqlite.SupportStatement;

import java.util.concurrent.Callable;

public final class DeleteFilePreviewsByIds implements Callable {
  public final String[] ids;

  public final FilePreviewDao dao;

  public DeleteFilePreviewsByIds(FilePreviewDao filePreviewDao, String[] ids) {
    this.dao = filePreviewDao;
    this.ids = ids;
  }

  @Override
  public final Object call() {
    final StringBuilder _stringBuilder = b_2.a("DELETE FROM file_preview WHERE id in (");
    final int _inputSize = ids.length;
    final String _sql = c_2.f(_inputSize, _stringBuilder, ")");
    final FilePreviewDao _filePreviewDao = this.dao;
    final SupportStatement _stmt = _filePreviewDao.__db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids bind from parameter 1 upward in array order: {"a","b"} puts "a" at 1 and "b" at 2.
    for (String _item : ids) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final RoomDatabase _database = _filePreviewDao.__db;
    _database.beginTransaction();
    try {
      _stmt.execute();
      _filePreviewDao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      _database.endTransaction();
    }
  }
}
