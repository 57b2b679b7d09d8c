package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * [CompressionStrategy] that downsamples an image to the given bounds, applies its EXIF rotation
 * and writes it in [format]. The original file is deleted; the output's extension follows [format].
 */
@Suppress("MagicNumber")
internal class ImageFileCompressor(
    private val maxWidth:  Int,
    private val maxHeight: Int,
    private val format:    Bitmap.CompressFormat,
    private val quality:   Int,
) : CompressionStrategy {
    /**
     * The files written by compress calls; isCompressed is true for these only.
     */
    private val compressedFiles = mutableSetOf<File>()
    
    @Throws(IOException::class)
    override fun compress(imageFile: File): File {
        // This first pass reads only the dimensions without allocating pixels, so measuring large
        // files stays cheap.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, options)
        
        val (height, width) = options.outHeight to options.outWidth
        var sampleSize = 1
        
        if (height > maxHeight || width > maxWidth) {
            val h2 = height / 2
            val w2 = width  / 2
            // Power-of-two sampling. For 3000x4000 (h×w) into 1000x1000, h2=1500 and w2=2000, so
            // sampleSize stops at 2 and decodes about 1500x2000, which can still exceed the
            // bounds.
            while (h2 / sampleSize >= maxHeight && w2 / sampleSize >= maxWidth) {
                sampleSize *= 2
            }
        }
        
        options.inSampleSize = sampleSize
        options.inJustDecodeBounds = false
        
        val bitmap   = BitmapFactory.decodeFile(imageFile.absolutePath, options)
            ?: throw IOException("Could not decode ${imageFile.absolutePath}")
        val exif     = ExifInterface(imageFile.absolutePath)
        val rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
        
        val matrix = Matrix().apply {
            // Only these three rotations apply; mirrored or undefined orientations keep the
            // identity matrix.
            when (rotation) {
                ExifInterface.ORIENTATION_ROTATE_90  -> postRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> postRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> postRotate(270f)
            }
        }
        
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        // Any extension other than png or webp counts as JPEG.
        val currentFormat = when (imageFile.extension.lowercase()) {
            "png"  -> Bitmap.CompressFormat.PNG
            "webp" -> Bitmap.CompressFormat.WEBP
            else   -> Bitmap.CompressFormat.JPEG
        }
        
        // If the target format differs from the source, create a new file path with the new extension
        val outputFile = if (format != currentFormat) {
            val newExtension = when (format) {
                Bitmap.CompressFormat.PNG  -> "png"
                Bitmap.CompressFormat.WEBP -> "webp"
                else                       -> "jpg"
            }
            // With no dot the whole path is kept and the new extension is appended.
            val basePath = imageFile.absolutePath.substringBeforeLast('.')
            val newPath  = "$basePath.$newExtension"
            File(newPath)
        } else {
            imageFile
        }
        
        // Ensure parent directories exist before writing
        outputFile.parentFile?.mkdirs()
        
        // The output is written to a temporary file first; the source file is deleted only once
        // the output is in place
        val tempFile = File(outputFile.absolutePath + ".tmp")
        val outputStream = FileOutputStream(tempFile.absolutePath)
        val written = try {
            rotated.compress(format, quality, outputStream)
        } finally {
            // Runs even if compress throws, so the stream is always closed.
            outputStream.flush()
            outputStream.close()
        }
        if (!written || !tempFile.renameTo(outputFile)) {
            tempFile.delete()
            throw IOException("Could not write ${outputFile.absolutePath}")
        }
        if (outputFile != imageFile) imageFile.delete()
        
        compressedFiles += outputFile
        return outputFile
    }
    
    override fun isCompressed(imageFile: File) = imageFile in compressedFiles
}
