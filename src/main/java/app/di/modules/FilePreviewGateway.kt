package app.di.modules

import android.net.Uri
import androidx.paging.PagingData
import files.preview.FilePreviewItem as FileAttachment
import com.alrilia.core.exception.Failure
import app.activity.launchers.FileMetadata
import app.filepreview2.FilePreviewItem
import com.alrilia.feature.files.api.model.SearchStrategyResponse
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import result.Result

/** The file shown in the preview, as the view model reads it. */
val FilePreviewGateway.fileUpdates: MutableStateFlow<FilePreviewItem?>
    get() = getFileUpdates()

interface FilePreviewGateway {

    suspend fun deleteFiles(ids: List<String>)

    suspend fun deleteLocalFile(id: String)

    /**
     * Removes the stored previews and cached copies of the channel's files.
     */
    suspend fun clearFiles(channelId: String)

    suspend fun syncFile(workspaceId: String, fileId: String)

    suspend fun fetchFile(
        workspaceId: String,
        channelId: String,
        id: String,
    ): FilePreviewItem?

    suspend fun fetchRemoteFile(
        workspaceId: String,
        channelId: String,
        messageId: String,
        fileId: String,
    ): FilePreviewItem?

    suspend fun getFileOrDownload(
        file: FileAttachment,
        forceDownload: Boolean,
        workspaceId: String,
        fileId: String,
    ): Result<Failure, File>

    suspend fun getFileSize(
        file: FileAttachment,
        path: String,
    ): Long

    fun getFileUri(data: FileMetadata): Uri?

    suspend fun moveFile(
        path: String,
        key: String,
    ): Result<Failure, Unit>

    /**
     * The returned ObservedFile emits null whenever the upstream entry is missing, and otherwise a
     * preview built for the given file id.
     */
    fun observeFile(
        fileId: String,
        messageId: String?,
        workspaceId: String,
    ): ObservedFile

    /**
     * Argument order differs from observeFile: alias comes last here. All three are Strings, so a
     * swapped call still compiles.
     */
    fun observeFilePage(
        workspaceId: String,
        channelId: String,
        alias: String,
    ): Flow<PagingData<FilePreviewItem>>

    suspend fun resumeUpload(
        workspaceId: String,
        id: String,
        workspaceUserId: String,
        key: String?,
        value: String?,
    ): Result<Failure, SearchStrategyResponse>

    suspend fun updateFile(
        workspaceId: String,
        channelId: String,
        workspaceUserId: String,
        id: String,
        key: String,
    ): Result<Failure, Unit>

    /**
     * Loads the page of files before the anchor file; resumeUpload loads the page after it.
     */
    suspend fun uploadFile(
        workspaceId: String,
        channelId: String,
        workspaceUserId: String,
        id: String?,
        key: String?,
    ): Result<Failure, SearchStrategyResponse>

    fun getFileUpdates(): MutableStateFlow<FilePreviewItem?>

    /**
     * Fetches the remote file and stores it as a local preview entity.
     */
    suspend fun downloadFile(fileId: String, workspaceId: String): Result<Failure, Unit>

    /**
     * Hands the file to the system download manager; returns its download id, or null when the
     * download could not be queued.
     */
    suspend fun downloadFile(file: FileAttachment, token: String): Long?
}
