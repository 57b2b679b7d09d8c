package app.filepreview3

import android.Manifest
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment

internal class RequestStoragePermissionAction(private val fragment: FilePreviewFragment) {
    /**
     * Asks for WRITE_EXTERNAL_STORAGE through the fragment's permissionRequester.
     */
    operator fun invoke() {
        fragment.permissionRequester.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE, null)
    }
}
