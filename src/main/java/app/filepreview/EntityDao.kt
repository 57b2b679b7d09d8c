/*
 * Declares suspending storage operations for file preview records: single and batch writes,
 * deletion by workspace, ids or everything, and lookups by id, workspace, ids or name.
 */
package app.filepreview

import java.util.ArrayList
import app.filepreview.FilePreviewRecord
import app.filepreview.AccessTimeUpdate
import app.filepreview.FilePreviewUpdate

interface EntityDao {
    suspend fun upsertItem(entry: FilePreviewUpdate): Any?

    suspend fun insertItem(entry: AccessTimeUpdate): Any?

    suspend fun insertItems(cachedFiles: Array<out FilePreviewRecord>)

    /**
     * The list is untyped, so the compiler does not check what its elements are.
     */
    suspend fun upsertItems(items: ArrayList<*>): Any?

    suspend fun deleteByWorkspace(workspaceId: String): Any?

    suspend fun deleteAll(): Int

    suspend fun deleteByIds(ids: Array<String>): Any?

    suspend fun findById(id: Long): Any?

    suspend fun findByWorkspace(workspaceId: String): Any?

    suspend fun findAll(ids: ArrayList<*>): Any?

    suspend fun findByName(name: String): Any?
}
