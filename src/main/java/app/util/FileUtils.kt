/*
 * Turns stored file previews into typed pager items and passes two icon lookups through to the
 * top-level functions of app.util. toListItem reads the resolved MIME type once and builds the
 * matching preview class from the same stored fields. The archive and presence helpers add no
 * logic of their own; they forward their arguments unchanged, so changes to the icon rules belong
 * in setArchiveIcon and the top-level getPresenceIconRes.
 */
package app.util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.entities.WorkspaceMemberRole
import app.activity.launchers.MimeType
import app.filepreview2.FilePreviewItem
import files.preview.AudioFilePreviewItem
import files.preview.DocumentFilePreviewItem
import files.preview.ImageFilePreviewItem
import files.preview.UnsupportedFilePreviewItem
import files.preview.VideoFilePreviewItem
import files.preview.FilePreviewItem as FilePreviewListItem

/**
 * Turns stored file previews into the items of the file preview pager.
 */
object FileUtils {

    /**
     * The pager item for [file], chosen by its file type. A missing upload time is written as 0.
     */
    fun toListItem(file: FilePreviewItem): FilePreviewListItem {
        // Worked out once before the branch, so every item type gets the same upload time.
        val uploadedAtMs = file.uploadedAtMs ?: 0L
        // The when is used as a value and has no else, so MimeType must be sealed and each subtype
        // needs a branch here; a new subtype stops this from compiling until a branch is added.
        // All five branches pass the same eleven leading arguments in the same order, and only the
        // audio item adds the owner flag, the raw uploadedAt value and the waveform.
        return when (val type = file.resolveFileType) {
            is MimeType.ImageType -> ImageFilePreviewItem(
                file.id, file.messageId, file.name, type, file.ownerId, uploadedAtMs, file.duration,
                file.path, file.size, file.thumbnail, file.virtualPosition
            )
            is MimeType.VideoType -> VideoFilePreviewItem(
                file.id, file.messageId, file.name, type, file.ownerId, uploadedAtMs, file.duration,
                file.path, file.size, file.thumbnail, file.virtualPosition
            )
            is MimeType.AudioType -> AudioFilePreviewItem(
                file.id, file.messageId, file.name, type, file.ownerId, uploadedAtMs, file.duration,
                file.path, file.size, file.thumbnail, file.virtualPosition,
                isUserOwner = file.isUserOwner,
                uploadedAt = file.uploadedAt,
                waveform = file.waveform
            )
            is MimeType.DocumentType -> DocumentFilePreviewItem(
                file.id, file.messageId, file.name, type, file.ownerId, uploadedAtMs, file.duration,
                file.path, file.size, file.thumbnail, file.virtualPosition
            )
            is MimeType.UnsupportedType -> UnsupportedFilePreviewItem(
                file.id, file.messageId, file.name, type, file.ownerId, uploadedAtMs, file.duration,
                file.path, file.size, file.thumbnail, file.virtualPosition
            )
        }
    }

    /** Sets the channel icon of a search row: tag or lock, light when archived. */
    fun getArchiveIconsByPublicType(icon: ImageView, isArchived: Boolean, isPublic: Boolean) =
        setArchiveIcon(icon, isArchived, isPublic)

    /** The presence drawable of a user row; see [app.util.getPresenceIconRes]. */
    @DrawableRes
    fun getPresenceIconRes(
        walRole: WorkspaceMemberRole?,
        isPresent: Boolean,
        inDnd: Boolean,
        isAlriliaBot: Boolean,
        isNewGenAddonBot: Boolean,
    ): Int = app.util.getPresenceIconRes(walRole, isPresent, inDnd, isAlriliaBot, isNewGenAddonBot)
}
