/*
 * Declares the workspace-level file operations. They include flows for browsing, search paging and
 * a shared downloads state, suspend calls that fetch, download, size, clear, delete, rename, move
 * and copy files, and a URI lookup. FTFile is an alias for app.filepreview2.FilePreviewItem, while
 * the plain FilePreviewItem is the separate files.preview.FilePreviewItem, which downloadFile and
 * getFileSize take. Six calls report outcomes as Result with a Failure. getFileInfo,
 * getFileDetails and getFileSize return nullable values instead.
 */
package app.files2

import android.net.Uri
import androidx.paging.PagingData
import app.activity.launchers.FileMetadata
import result.Result
import app.filepreview2.FilePreviewItem as FTFile
import files.preview.FilePreviewItem
import com.alrilia.core.exception.Failure
import com.alrilia.feature.files.api.model.SearchStrategyResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File

interface FileRepository {

    /**
     * Emits single nullable FTFile values, not PagingData as searchFiles does, and both path and
     * query may be null.
     */
    fun getFilesPager(
        workspaceId: String,
        path: String?,
        query: String?,
    ): Flow<FTFile?>

    /**
     * Here workspaceId may be null, unlike every other call that takes one.
     */
    fun searchFiles(
        channelId: String,
        query: String?,
        workspaceId: String?,
    ): Flow<PagingData<FTFile>>

    /**
     * The state is mutable, so callers can also write to it.
     */
    fun getDownloads(): MutableStateFlow<FTFile?>

    suspend fun fetchFile(
        channelId: String,
        query: String,
    ): Result<Failure, Unit>

    suspend fun getFileInfo(
        workspaceId: String,
        fileId: String,
        originalName: String,
        fileSizeString: String,
    ): FTFile?

    suspend fun getFileDetails(
        workspaceId: String,
        messageId: String?,
        fileId: String,
    ): FTFile?

    /**
     * Failures come back as Result.Failure rather than as exceptions. The caller, not the
     * repository, decides the Android-version flag.
     */
    suspend fun downloadFile(
        filePreviewItem: FilePreviewItem,
        isAndroidVersionBeforeQ: Boolean,
        channelId: String,
        workspaceId: String,
    ): Result<Failure, File>

    suspend fun getFileSize(
        filePreviewItem: FilePreviewItem,
        workspaceId: String,
    ): Long?

    suspend fun clearFiles(workspaceId: String)

    suspend fun deleteFile(
        workspaceId: String,
        messageId: String,
        channelId: String,
        fileId: String,
        originalMessageDate: String,
    ): Result<Failure, Unit>

    suspend fun renameFile(
        channelId: String,
        messageId: String,
    ): Result<Failure, Unit>

    /**
     * Takes the same parameters and returns the same result type as copyFile, and both size values
     * are passed as strings.
     */
    suspend fun moveFile(
        workspaceId: String,
        destinationId: String,
        fileSizeString: String,
        filename: String,
        size: String,
    ): Result<Failure, SearchStrategyResponse>

    suspend fun copyFile(
        workspaceId: String,
        destinationId: String,
        fileSizeString: String,
        filename: String,
        size: String,
    ): Result<Failure, SearchStrategyResponse>

    /**
     * This call is not suspend, so it can be made outside a coroutine, and its result may be null.
     */
    fun getFileUri(fileName: FileMetadata): Uri?
}
