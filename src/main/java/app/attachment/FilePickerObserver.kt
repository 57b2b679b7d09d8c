/*
 * Registers four activity-result launchers when the owning lifecycle is created, and passes every
 * picked or captured item to callback as a list of URIs. Each registry key is prefixed with key,
 * so several observers can share one registry. The launchers stay null until onCreate runs, so
 * launching is only possible after that. Before a capture launcher is started, pendingCameraUri
 * has to be set, because the capture handlers read it.
 */
package app.attachment

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class FilePickerObserver(
    val key: String,
    val registry: ActivityResultRegistry,
    val callback: (List<Uri>) -> Unit
) : DefaultLifecycleObserver {

    var pickMultipleFilesLauncher: ActivityResultLauncher<String>? = null
    var pickFileLauncher: ActivityResultLauncher<String>? = null

    var capturePhotoLauncher: ActivityResultLauncher<Uri>? = null
    var captureVideoLauncher: ActivityResultLauncher<Uri>? = null
    /**
     * The camera writes into this URI; both capture handlers read it once and reset it to null,
     * whether or not the capture succeeded.
     */
    var pendingCameraUri: Uri? = null

    override fun onCreate(owner: LifecycleOwner) {

        // An empty multi-selection and a cancelled single pick are dropped here and in the next
        // handler, so callback never receives an empty list.
        pickMultipleFilesLauncher = registry.register("$key:PICK_FILES", owner, ActivityResultContracts.GetMultipleContents()) { uris ->
            if (uris.isNotEmpty()) {
                callback(uris)
            }
        }

        pickFileLauncher = registry.register("$key:PICK_FILE", owner, ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                callback(listOf(uri))
            }
        }

        capturePhotoLauncher = registry.register("$key:CAPTURE_PHOTO", owner, ActivityResultContracts.TakePicture()) { capturedPhoto ->
            val uri = pendingCameraUri
            if (capturedPhoto && uri != null) {
                callback(listOf(uri))
            }
            // The camera writes to a URI prepared before launch and the result carries no URI,
            // so the pending one is used here and then cleared.
            pendingCameraUri = null
        }

        captureVideoLauncher = registry.register("$key:CAPTURE_VIDEO", owner, ActivityResultContracts.CaptureVideo()) { captureVideo ->
            val uri = pendingCameraUri
            if (captureVideo && uri != null) {
                callback(listOf(uri))
            }
            pendingCameraUri = null
        }
    }
}
