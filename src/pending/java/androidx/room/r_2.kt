/*
 * Pulls the ids of invalidated tables from the modification log and passes them to each observer
 * wrapper. run holds the database close lock while it checks initialisation, a pending refresh and
 * that the thread is outside a transaction, then calls a inside a write transaction. Observers are
 * notified after the lock is released, and only when some id was found.
 */
package androidx.room

import android.database.sqlite.SQLiteException
import android.util.Log
import app.sqlite.SimpleSqliteQuery

public class r_2(
    @JvmField public val d: InvalidationTracker
) : Runnable {

    /**
     * Reads column 0 of each flagged row into a set, so an id logged twice counts once; run wraps
     * this in a write transaction so the read and the cleanup commit together.
     */
    public fun a(): Set<Int> {
        val invalidatedTableIds = buildSet {
            val cursor = d.database.query(
                SimpleSqliteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;")
            )
            cursor.use { c ->
                while (c.moveToNext()) {
                    val tableId = c.getInt(0)
                    add(tableId)
                }
            }
        }
        // With no flagged rows the cleanup statement is skipped and nothing is written.
        if (!invalidatedTableIds.isEmpty()) {
            checkNotNull(d.cleanupStatement)
            val deleteStmt = requireNotNull(d.cleanupStatement)
            deleteStmt.executeUpdateDelete()
        }
        return invalidatedTableIds
    }

    override fun run() {
        var invalidatedTableIds: Set<Int>
        val closeLock = d.database.closeLock
        closeLock.lock()
        try {
            if (!d.ensureInitialization()) {
                return
            }
            // compareAndSet clears the flag atomically, so only one run consumes each pending
            // refresh.
            if (!d.pendingRefresh.compareAndSet(true, false)) {
                // no pending refresh
                return
            }
            if (d.database.inTransaction()) {
                // current thread is in a transaction
                return
            }

            val legacyDb = d.database.openHelper.writableDatabase
            legacyDb.beginTransaction()
            try {
                invalidatedTableIds = a()
                legacyDb.setTransactionSuccessful()
            } finally {
                legacyDb.endTransaction()
            }
        } catch (closedException: IllegalStateException) {
            // may happen if db is closed. just log.
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", closedException)
            // A closed database leaves the set empty, so no observer is notified.
            invalidatedTableIds = emptySet()
        } catch (closedException: SQLiteException) {
            // may happen if db is closed. just log.
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", closedException)
            invalidatedTableIds = emptySet()
        } finally {
            closeLock.unlock()
        }
        if (invalidatedTableIds.isNotEmpty()) {
            synchronized(d.observerMap) {
                d.observerMap.forEach { (_, wrapper) ->
                    wrapper.notifyByTableInvalidStatus(invalidatedTableIds)
                }
            }
        }
    }
}
