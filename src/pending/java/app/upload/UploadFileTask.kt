/*
 * Decides for each attachment whether to compress or upload. An oversized item with no caption is
 * compressed into a cache temp file: video goes through the video library with a timeout monitor,
 * images go through MediaCompressor, and results go to CompressionResultHandler. Otherwise the
 * file is uploaded, with the caption as the path when the item is oversized.
 */
package app.upload

import android.net.Uri
import app.attachment2.AttachmentItem
import app.files.MediaFileUtils
import app.users.CommonUtils
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.abedelazizshe.lightcompressorlibrary.VideoQuality
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui2.CompressionResultHandler
import java.io.File

/**
 * Uploads a single file.
 */
internal class UploadFileTask(
    private val service: FileUploadingService,
    private val sourceId: String,
    private val targetId: String,
    private val file: AttachmentItem
) {
    suspend operator fun invoke() {
        if (file.caption.isNullOrBlank() && file.exceedsSizeLimit()) {
            val resultCallback = CompressionResultHandler(service, file, sourceId, targetId)
            val sourcePath = file.localPath
            val srcFile = File(sourcePath)
            val compressed = service.draftDao.workspaceContext.context.let { ctx ->
                MediaFileUtils.createTempFile(ctx, ctx.cacheDir, file.fileName, file.mimeType)
            }?.path
            if (compressed != null) {
                val compressor = service.draftDao.mediaCompressor
                if (MediaFileUtils.isVideoType(file.mimeType)) {
                    val existingJob = compressor.monitorJobs[compressed]
                    // Only one monitor is registered per temp path; a repeat call reuses the
                    // running monitor but still starts a new compression.
                    if (existingJob == null) {
                        val timeoutJob = CoroutineScope(Dispatchers.Main).launch {
                            ProgressTimeoutMonitor(compressor, compressed, resultCallback).invoke(this)
                        }
                        compressor.monitorJobs[compressed] = timeoutJob
                    }
                    val context = compressor.workspaceContext.context
                    val videoData = CommonUtils.toListItem(Uri.fromFile(srcFile))
                    val storageConfiguration = CacheFileResolver(compressor, compressed)
                    val configuration = Configuration(
                        VideoQuality.MEDIUM,
                        CommonUtils.toListItem(compressed.substringAfterLast('/', compressed))
                    )
                    val listener = CompressionCallback(compressor, compressed, resultCallback)
                    VideoCompressor.start(context, videoData, false, storageConfiguration, configuration, listener)
                } else if (MediaFileUtils.isImageType(file.mimeType)) {
                    compressor.compressImage(srcFile, compressed, resultCallback)
                } else {
                    // Types that are neither video nor image are passed through with their
                    // original path.
                    resultCallback(CompressedResult(file.localPath, true))
                }
            } else {
                // Without a temp file, the original path is reported as successful.
                resultCallback(CompressedResult(file.localPath, true))
            }
        } else {
            ir.a_2.a.c("Uploading file with path: ${file.localPath} and retry count: ${file.retryCount}.")
            var path = file.localPath
            // An oversized item only reaches this branch with a non-blank caption, because a blank
            // caption would have taken the compression branch, so the non-null assertion holds.
            if (file.exceedsSizeLimit()) {
                path = file.caption!!
            }
            service.uploadFile(sourceId, targetId, file, path)
        }
    }
}
