/*
 * Watches the upload outbox and starts each new job once, tracking started jobs by local id. A job
 * with no remote id and a valid size is first compressed into a cache file, either as video
 * asynchronously or as an image through the compressor. The result is then handed to
 * UploadJobStarter, which records the path and uploads it. Every other job uploads directly.
 */
package app.di.providers2

import android.net.Uri
import app.activity.launchers.FileUtils
import app.files.UploadFileEntity
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import video.compress.CompressionJob
import video.compress.CompressionQuality
import video.compress.CompressionScope
import video.compress.config.CompressionConfig
import java.io.File

suspend fun FileUploadingService.startUploadingFiles(conversationId: String) {
  filesUploadJobDao.clearOutbox()
  // Emptied so that jobs seen by an earlier call are not skipped by the check below.
  activeUploadIds.clear()

  filesUploadJobDao.observeOutboxCount().collect(object : FlowCollector<UploadFileEntity?> {
    override suspend fun emit(value: UploadFileEntity?) {
      val job = value ?: return
      if (!activeUploadIds.contains(job.localId)) {
        activeUploadIds.add(job.localId)

        val remoteFileId = job.remoteId
        val needsCompression = remoteFileId.isNullOrBlank() && job.isSizeValid()
        val filePath = job.path
        val uploader = UploadJobStarter(this@startUploadingFiles, job, conversationId)
        if (needsCompression) {
          val inputFile = File(filePath)
          val inputUri = Uri.fromFile(inputFile)
          val outputFile = FileUtils.createCacheTempFile(
            filePreprocessor.workspaceContext.context,
            job.name,
            job.fileType
          )
          // Without a cache file, the job uploads its original path uncompressed.
          val outputPath = outputFile?.path
          if (outputPath != null) {
            val isVideo = FileUtils.isVideoMimeType(job.fileType)
            val compressor = filePreprocessor.mediaCompressor
            if (isVideo) {
              // Video compression runs asynchronously in the compressor's own scope
              val context = compressor.workspaceContext.context
              val listener = VideoCompressionListener(outputPath, uploader)
              val config = CompressionConfig(CompressionQuality.MEDIUM, 24, true, null, false)
              CompressionScope.launch(
                block = CompressionJob(context, inputUri, listener, config, null, outputPath, null, null)
              )
            } else if (FileUtils.isImageMimeType(job.fileType)) {
              compressor.compressImage(inputFile, outputPath, uploader)
            } else {
              // Files that are neither video nor image upload unchanged.
              uploader(filePath)
            }
          } else {
            uploader(filePath)
          }
        } else {
          Timber.d(
            "Uploading file with path: $filePath and retry count: ${job.sortOrder}."
          )
          // With a valid size this branch is reached only when the remote id is non-blank, so that
          // id is used; with an invalid size the local path is uploaded.
          val path = if (job.isSizeValid()) remoteFileId!! else filePath
          upload(conversationId, job, path)
        }
      }
    }
  })
}
