package app.di.providers2

import app.activity.launchers.FileUtils
import app.attachment.UploadType
import app.workspace.WorkspacePreferences
import timber.log.Timber
import java.io.File

/**
 * Bundles the workspace preferences and media compressor used to prepare files before upload.
 */
class UploadDependencies(
  val workspaceContext: WorkspacePreferences,
  val mediaCompressor: MediaCompressor
) {

  /**
   * Prepares a file for upload and returns the path to upload. An image is compressed into a new
   * cache file (an avatar with the avatar constraints). Any other file, an image whose extension is
   * no image type, or an image whose compression fails keeps its own path.
   */
  suspend fun processFile(path: String, uploadType: UploadType): String {
    val file = File(path)
    if (!FileUtils.isImageMimeType(file.extension.lowercase())) return path
    val target = FileUtils.createCacheTempFile(workspaceContext.context, file.nameWithoutExtension, file.extension)
      ?: return path
    if (uploadType == UploadType.AVATAR) {
      return try {
        mediaCompressor.compressImageForAvatar(file, target)
        target.path
      } catch (e: Exception) {
        Timber.e(e)
        target.delete()
        path
      }
    }
    // compressImage calls back with the target path only when compression succeeded.
    var compressedPath: String? = null
    mediaCompressor.compressImage(file, target.path) { compressedPath = it }
    return compressedPath ?: path.also { target.delete() }
  }
}
