/*
 * Declares suspend operations for clearing the preview cache, deleting stored files by id, id list
 * or channel, and resolving a preview item to a local File inside a Result.
 */
package app.di.modules

import files.preview.FilePreviewItem
import com.alrilia.core.exception.Failure
import java.io.File
import result.Result

interface FilePreviewStore {

    suspend fun clearCache()

    suspend fun deleteFile(id: String)

    suspend fun deleteFiles(ids: List<String>)

    suspend fun deleteFilesByChannelId(channelId: String)

    suspend fun getFile(
        file: FilePreviewItem,
        forceDownload: Boolean,
        workspaceId: String,
        registerId: String,
    ): Result<Failure, File>
}
