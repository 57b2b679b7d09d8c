package app.files2

import android.net.Uri
import androidx.paging.PagingData
import app.attachment.FileName
import app.feature.handlers.Either
import app.files.FTFile
import app.preview.FilePreviewItem
import com.alrilia.core.exception.Failure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import java.io.File

/**
 * Contract for listing, inspecting and changing workspace files. Most calls are scoped by
 * workspaceId; getFileUri is not.
 */
interface FileRepository {

    fun getFilesPager(
        workspaceId: String,
        path: String?,
        query: String?,
    ): Flow<PagingData<FTFile>>

    suspend fun searchFiles(
        workspaceId: String,
        query: String,
    ): Flow<PagingData<FTFile>>

    /**
     * The state is star-projected, so callers can observe it but cannot rely on its element type.
     */
    fun observeState(): StateFlow<*>

    fun getFileReference(
        workspaceId: String,
        channelId: String,
        fileId: String,
    ): FileReference

    suspend fun getFileInfo(
        workspaceId: String,
        fileId: String,
        originalName: String,
        fileSizeString: String,
    ): FTFile

    suspend fun getFileDetails(
        workspaceId: String,
        messageId: String,
        fileId: String,
    ): FTFile

    /**
     * Failures come back as Either.Failure rather than as exceptions. The caller, not the
     * repository, decides the Android-version flag.
     */
    suspend fun downloadFile(
        filePreviewItem: FilePreviewItem,
        isAndroidVersionBeforeQ: Boolean,
        channelId: String,
        workspaceId: String,
    ): Either<Failure, File>

    suspend fun getFileSize(
        filePreviewItem: FilePreviewItem,
        workspaceId: String,
    ): Long

    suspend fun clearFiles(workspaceId: String)

    suspend fun deleteFile(
        workspaceId: String,
        messageId: String,
        channelId: String,
        fileId: String,
        originalMessageDate: String,
    ): Either<Failure, Unit>

    suspend fun renameFile(
        channelId: String,
        messageId: String,
    ): Either<Failure, Unit>

    suspend fun moveFile(
        workspaceId: String,
        destinationId: String,
        fileSizeString: String,
        filename: String,
        size: String,
    )

    suspend fun copyFile(
        workspaceId: String,
        destinationId: String,
        fileSizeString: String,
        filename: String,
        size: String,
    )

    /**
     * Returns null when no Uri is available for the name, so callers must handle that case.
     */
    fun getFileUri(fileName: FileName): Uri?
}
