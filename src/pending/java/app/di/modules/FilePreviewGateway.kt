package app.di.modules

import android.net.Uri
import androidx.paging.PagingData
import files.preview.FilePreviewItem as FileAttachment
import com.alrilia.core.exception.Failure
import app.activity.launchers.FileMetadata
import app.filepreview2.FilePreviewItem
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import result.Result

interface FilePreviewGateway {

    val fileUpdates: MutableStateFlow<FilePreviewItem?>

    suspend fun deleteFiles(ids: List<String>)

    suspend fun deleteLocalFile(id: String)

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

    fun getFileUri(data: FileMetadata): Uri

    suspend fun moveFile(
        path: String,
        key: String,
    ): Result<Failure, Unit>

    /**
     * The returned ObservedFile emits null whenever the upstream entry is missing, and otherwise a
     * preview built for the given file id.
     */
    fun observeFile(
        alias: String,
        workspaceId: String,
        channelId: String,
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
        key: String,
        value: String,
    )

    suspend fun updateFile(
        workspaceId: String,
        channelId: String,
        workspaceUserId: String,
        id: String,
        key: String,
    ): Result<Failure, Unit>

    /**
     * Returns nothing, so unlike updateFile its outcome is not reported through a Result.
     */
    suspend fun uploadFile(
        workspaceId: String,
        channelId: String,
        workspaceUserId: String,
        id: String,
        key: String,
    )
}
