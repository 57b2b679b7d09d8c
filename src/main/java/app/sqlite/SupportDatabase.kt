/*
 * Declares a closeable database handle offering raw SQL execution, statement compilation,
 * transaction control through separate begin, mark-successful and end calls, and cursor queries.
 * One query form accepts a CancellationSignal.
 */
package app.sqlite

import android.database.Cursor
import android.os.CancellationSignal
import java.io.Closeable

interface SupportDatabase : Closeable {

    fun isWriteAheadLoggingEnabled(): Boolean

    fun execSql(sql: String)

    fun inTransaction(): Boolean

    fun compileStatement(sql: String): SqliteStatement

    fun beginTransaction()

    fun endTransaction()

    fun setTransactionSuccessful()

    fun isOpen(): Boolean

    fun query(query: SqliteQuery): Cursor

    fun queryRaw(sql: String): Cursor

    fun queryWithSignal(query: SqliteQuery, cancellationSignal: CancellationSignal): Cursor

    fun release()
}
