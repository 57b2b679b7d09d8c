/*
 * Declares suspend operations that get a file preview as a local File, reporting failure as a
 * Failure, and that delete one, several or all files.
 */
package app.files2

import app.feature.handlers.Either
import app.preview.FilePreviewItem
import com.alrilia.core.exception.Failure
import java.io.File

interface FilePreviewStore {

    suspend fun fetchFile(
        item: FilePreviewItem,
        isLastItem: Boolean,
        channelId: String,
        teamId: String
    ): Either<Failure, File>


    suspend fun deleteFile(fileId: String)

    suspend fun clearAll()

    suspend fun deleteFiles(fileIds: List<String>)

}
