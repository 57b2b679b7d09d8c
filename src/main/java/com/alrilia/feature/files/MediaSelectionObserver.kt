/*
 * Registers three activity-result launchers with the given registry when the owner is created: one
 * picks files, one takes a photo and one records a video. Picked file lists reach the forwarder
 * through onFilesSelected. Each launcher's registry key is the constructor key plus a fixed
 * suffix, so two observers with the same key would collide. Each result callback is handed this
 * observer. The launchers are lateinit, so launchFilePicker and the camera getters may only be
 * used after onCreate.
 */
package com.alrilia.feature.files

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.conversation.messages.AttachFilesSelectedForwarder
import app.activity.launchers.ImmediateUriResultCallback
import app.activity.launchers.MediaListResultCallback
import app.activity.launchers.MediaUriResultCallback

class MediaSelectionObserver(
    private val key: String,
    private val activityResultRegistry: ActivityResultRegistry,
    onFilesPicked: AttachFilesSelectedForwarder
) : DefaultLifecycleObserver {
    /**
     * This assignment compiles only because AttachFilesSelectedForwarder is, or extends, the
     * function type (List<Uri>) -> Unit.
     */
    val onFilesPicked: (List<Uri>) -> Unit = onFilesPicked

    private lateinit var attachFiles: ActivityResultLauncher<String>
    private lateinit var captureImageLauncher: ActivityResultLauncher<Uri>
    private lateinit var captureVideoLauncher: ActivityResultLauncher<Uri>

    var pendingCaptureUri: Uri? = null

    override fun onCreate(owner: LifecycleOwner) {
        // Registering with a LifecycleOwner must happen before the owner reaches STARTED, which
        // onCreate satisfies.
        attachFiles = activityResultRegistry.register(
            "$key:PICK_FILES",
            owner,
            ActivityResultContracts.GetMultipleContents(),
            MediaListResultCallback(this)
        )
        captureImageLauncher = activityResultRegistry.register(
            "$key:CAPTURE_PHOTO",
            owner,
            ActivityResultContracts.TakePicture(),
            MediaUriResultCallback(this)
        )
        captureVideoLauncher = activityResultRegistry.register(
            "$key:CAPTURE_VIDEO",
            owner,
            ActivityResultContracts.CaptureVideo(),
            ImmediateUriResultCallback(this)
        )
    }

    /** Launches the camera to take a photo into the given uri. */
    val getPhotoFromCamera: ActivityResultLauncher<Uri>
        get() = captureImageLauncher

    /** Launches the camera to record a video into the given uri. */
    val getVideoFromCamera: ActivityResultLauncher<Uri>
        get() = captureVideoLauncher

    /** Hands the picked files on, as the picker launchers do. */
    fun onFilesSelected(uris: List<Uri>) = onFilesPicked(uris)

    fun launchFilePicker(onlyMedia: Boolean) {
        attachFiles.launch(if (onlyMedia) "image/*" else "*/*")
    }
}
