/*
 * Wraps an InMemoryWorkStore so that each WorkStore call runs while holding one shared lock, which
 * serialises lookups and removals across threads. A sequence of calls, such as contains followed
 * by getOrCreate, is not atomic as a whole.
 */
package app.work2

import app.dispatch.WorkSpecId

/**
 * Wraps a [WorkStore] and synchronises all access to it.
 */
class SynchronizedWorkStore(
    delegate: InMemoryWorkStore,
) : WorkStore {

    val delegate: WorkStore = delegate

    /**
     * Every override synchronises on this same object, so at most one call reaches the delegate at
     * a time.
     */
    val lock = Any()

    override fun getOrCreate(id: WorkSpecId): WorkRecord =
        synchronized(lock) { delegate.getOrCreate(id) }

    override fun removeById(id: WorkSpecId): WorkRecord? =
        synchronized(lock) { delegate.removeById(id) }

    override fun contains(id: WorkSpecId): Boolean =
        synchronized(lock) { delegate.contains(id) }

    override fun remove(workSpecId: String): List<WorkRecord> =
        synchronized(lock) { delegate.remove(workSpecId) }
}
