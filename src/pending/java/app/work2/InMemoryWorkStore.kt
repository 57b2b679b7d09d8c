package app.work2

import app.dispatch.WorkSpecId

/**
 * A [WorkStore] backed by a [LinkedHashMap]. Not thread-safe; wrap with
 * [SynchronizedWorkStore] if used from multiple threads.
 */
class InMemoryWorkStore : WorkStore {

    val entries: LinkedHashMap<WorkSpecId, WorkRecord> = linkedMapOf()

    override fun getOrCreate(id: WorkSpecId): WorkRecord =
        entries.getOrPut(id) { WorkRecord(id) }

    override fun removeById(id: WorkSpecId): WorkRecord? =
        entries.remove(id)

    override fun contains(id: WorkSpecId): Boolean =
        entries.containsKey(id)

    override fun remove(workSpecId: String): List<WorkRecord> {
        // filterKeys copies the matches into a new map first, so entries is never changed while it
        // is being iterated.
        val toRemove = entries.filterKeys { it.workSpecId == workSpecId }
        toRemove.keys.forEach { entries.remove(it) }
        return toRemove.values.toList()
    }
}
