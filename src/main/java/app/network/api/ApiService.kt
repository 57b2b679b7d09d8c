package app.network.api

import app.filepreview.AccessTimeUpdate
import app.filepreview.FilePreviewRecord
import app.filepreview.FilePreviewUpdate

/**
 * Every call returns Any?, so callers have to cast the result to the type they expect. The
 * interface adds no typing for them.
 */
interface ApiService {

    suspend fun getPreview(id: String): Any?

    suspend fun updatePreview(update: FilePreviewUpdate): Any?

    suspend fun deleteBefore(lastAccessedAt: Long): Any?

    suspend fun saveFilePreviews(records: Array<FilePreviewRecord>): Any?

    suspend fun setAccessTime(update: AccessTimeUpdate): Any?

    suspend fun deleteFilePreviews(ids: Array<String>): Any?

    suspend fun getPreviews(id: String): Any?

    suspend fun postItems(items: ArrayList<*>): Any?

    suspend fun sync(): Any?

    suspend fun getChannelInfo(channelId: String): Any?

    suspend fun syncItems(items: ArrayList<*>): Any?
}
