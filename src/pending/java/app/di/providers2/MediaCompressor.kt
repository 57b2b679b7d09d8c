package app.di.providers2

import android.graphics.Bitmap
import app.workspace.WorkspacePreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.zelory.compressor.Compressor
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
            constraint(wn.f_2())
            constraint(wn.e_2())
            constraint(wn.d_2(Bitmap.CompressFormat.JPEG))
            constraint(wn.g_2(10, 10))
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
