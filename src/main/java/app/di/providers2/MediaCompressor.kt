package app.di.providers2

import android.graphics.Bitmap
import app.workspace.WorkspacePreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.File

class MediaCompressor(
    private val workspaceContext: WorkspacePreferences
) {

    /**
     * Overwrites targetPath with the compressed image.
     */
    suspend fun compressImageForAvatar(file: File, targetPath: File){
        val compressedFile = Compressor.compress(
            context = workspaceContext.context,
            imageFile = file,
        ) {
            // Resolution and quality are the library's own defaults (DefaultConstraint: 612 x 816,
            // quality 80); the size step and iteration count are size()'s defaults, and the 2 MB
            // limit is the one the library documents, as it sets no default maximum.
            resolution(612, 816)
            quality(80)
            format(Bitmap.CompressFormat.JPEG)
            size(2_097_152)
        }
        compressedFile.copyTo(targetPath, overwrite = true)
    }

    /**
     * Uses Compressor defaults. The listener gets the path only on success. Any exception goes to
     * Crashlytics and the listener is not called.
     */
    suspend fun compressImage(file: File, path : String, listener: (String)->Unit) {
        try {
            val compressedFile = Compressor.compress(
                context = workspaceContext.context,
                imageFile = file
            )
            compressedFile.copyTo(File(path), overwrite = true)
            listener.invoke(path)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

}
