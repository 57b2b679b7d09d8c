/*
 * Shows a bottom sheet for attaching items to a conversation. When storage access is granted, it
 * shows a grid of device media in which the user can pick up to 10 numbered items. It also offers
 * rows for the photo picker or gallery, the file picker, audio recording, and photo and video
 * capture. Dependencies are injected in onAttach. onViewCreated builds the MediaSelectionObserver,
 * wires the clicks and collects viewModel.mediaItems into the adapter and the attach button.
 * onStart picks which panel shows from the current permission state. Selection lives in two
 * places, viewModel.pendingPaths (ordered ids) and viewModel.mediaItems (rendered rows), and
 * onMediaClicked keeps them in step. Outcomes reach the host through setFragmentResult under
 * "ATTACH_ITEM_OPTIONS", followed by dismiss().
 */
package com.alrilia.feature.conversation

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.ext.SdkExtensions
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.conversation.messages.AttachFilesPickAction
import app.conversation.messages.AttachFilesSelectedForwarder
import app.conversation.messages.AttachItemRefreshAction
import app.conversation.messages.AttachItemViewModel
import com.google.android.material.button.MaterialButton
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.feature.conversation.data.AttachItemOptions
import com.alrilia.feature.custom_views.ItemBottomSheetView
import com.alrilia.feature.files.MediaSelectionObserver
import com.alrilia.databinding.DialogFragmentAttachItemBinding
import app.ui.setFragmentResult
import app.ui.showToast
import app.conversation.message.MediaAttachmentAdapter
import app.conversation.message.MediaListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.conversation.MediaItem
import result.Result
import app.activity.launchers.FileUtils
import app.activity.launchers.PermissionHelpers
import app.activity.launchers.TempFile
import app.conversation.messages.attachMediaItems

/**
 * Implements MediaListener so the adapter's media-tile and camera-tile taps arrive at
 * onMediaClicked and onCameraClicked here.
 */
class AttachItemBottomSheetDialogFragment :
    BaseBottomSheetDialogFragment<DialogFragmentAttachItemBinding>(), MediaListener {

    /**
     * Assigned only in onViewCreated. Every picker, camera and launcher callback below
     * dereferences it, so any of them running before the view exists would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var fileSelectionObserver: MediaSelectionObserver

    /**
     * The delegate is lazy, so viewModelFactory is first read when viewModel is touched; injection
     * in onAttach has to happen before that.
     */
    private val viewModel by viewModels<AttachItemViewModel> { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreate and before any view callback, so the injected factory is ready
        // before viewModel is first used in onStart or onViewCreated.
        component.inject(this)
    }

    /**
     * On API 33+ the granular media permissions replace external storage access. The same list
     * drives both the granted check in onStart and the request in the gallery flows.
     */
    private val storagePermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        listOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
        )
    } else {
        listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Before API 33 the capture flow also asks for external storage access alongside the camera.
     */
    internal val cameraPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        listOf(Manifest.permission.CAMERA)
    } else {
        listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Passed to audioPermissionLauncher by the record-audio row.
     */
    internal val audioPermission = Manifest.permission.RECORD_AUDIO

    /**
     * Registered as a field initializer, so the Activity Result API sees it before the fragment is
     * started. The picker returns a single uri, or null when the user backs out; in that case
     * nothing is forwarded, and a pick is wrapped as a one-element list.
     */
    private val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            if (uri != null) {
                fileSelectionObserver.onFilesSelected(listOf(uri))
            }
        }

    /**
     * The system photo picker is used when any of these holds: API 33+, API 30+ with R SDK
     * extension version 2 or higher, or a system-only activity that resolves one of the two
     * PICK_IMAGES actions. Only when none holds does it fall back to the storage-permission flow,
     * which ends in the file picker.
     */
    fun openAttachPicker() {
        // Use the system photo picker whenever it is available
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2) ||
            (requireContext().packageManager.resolveActivity(
                Intent("androidx.activity.result.contract.action.PICK_IMAGES"),
                PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY
            ) != null) ||
            (requireContext().packageManager.resolveActivity(
                Intent("com.google.android.gms.provider.action.PICK_IMAGES"),
                PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY
            ) != null)
        ) {
            // ImageAndVideo limits the picker to images and videos, and the chosen uri comes back
            // through pickMediaLauncher.
            pickMediaLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
            )
        } else {
            // The helper gets a callback that requests the storage permissions via
            // galleryPermissionLauncher and one that opens the file picker directly.
            PermissionHelpers.checkPermissionsNoRationale(
                this,
                storagePermissions,
                R.string.permission_request_attach_file_rationale,
                { galleryPermissionLauncher.launch(storagePermissions.toTypedArray()) }
            ) { fileSelectionObserver.launchFilePicker(true) }
        }
    }

    /**
     * onStart runs every time the sheet starts, so a storage permission granted elsewhere (for
     * example from system settings) is picked up when the user returns.
     */
    override fun onStart() {
        super.onStart()
        binding.apply {
            // Granted shows the media grid and hides the prompt row; otherwise the reverse, and no
            // adapter is attached.
            if (PermissionHelpers.areAllPermissionsGranted(
                    this@AttachItemBottomSheetDialogFragment,
                    storagePermissions
                )
            ) {
                layoutPermissionAllowed.visibility = View.VISIBLE
                attachPhotosAndVideos.visibility = View.GONE
                // The adapter and its listener are attached only on the granted path, so without
                // permission the grid has nothing bound to it.
                rvImages.adapter = attachAdapter
                attachAdapter.listener = this@AttachItemBottomSheetDialogFragment
                // Launched on viewModelScope rather than the view's scope, so the load is not
                // cancelled with the view, and each onStart launches another one.
                viewModel.viewModelScope.launch {
                    viewModel.attachMediaItems()
                }
            } else {
                layoutPermissionAllowed.visibility = View.GONE
                attachPhotosAndVideos.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Storage permission request for the gallery flows. A grant opens the file picker with true, a
     * denial shows a toast, and the string id is the rationale text.
     */
    private val galleryPermissionLauncher = PermissionHelpers.requestPermissionsOrShowDialogDefault(
        this,
        { fileSelectionObserver.launchFilePicker(true) },
        { showToast(R.string.permission_request_attach_image) },
        R.string.permission_request_attach_file_rationale,
    )

    /**
     * The denial callback receives the per-permission results and picks one message. On API 33+,
     * {IMAGES:false, VIDEO:false} gives the photos-and-video message, {IMAGES:true, VIDEO:true,
     * AUDIO:false} gives the audio message, and {IMAGES:false, VIDEO:true} falls through to the
     * attach-image message. Below API 33 the last message is always used.
     */
    private val mediaPermissionLauncher = PermissionHelpers.requestPermissionsOrShowDialogDefault(
        this,
        { fileSelectionObserver.launchFilePicker(false) },
        { permissions ->
            val isPhotoDenied = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    permissions.containsKey(Manifest.permission.READ_MEDIA_IMAGES) &&
                    permissions[Manifest.permission.READ_MEDIA_IMAGES] != true
            val isVideoDenied = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    permissions.containsKey(Manifest.permission.READ_MEDIA_VIDEO) &&
                    permissions[Manifest.permission.READ_MEDIA_VIDEO] != true

            if (isPhotoDenied && isVideoDenied) {
                showToast(R.string.permission_request_photos_and_video)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                permissions.containsKey(Manifest.permission.READ_MEDIA_AUDIO) &&
                permissions[Manifest.permission.READ_MEDIA_AUDIO] != true
            ) {
                showToast(R.string.permission_request_audio)
            } else {
                showToast(R.string.permission_request_attach_image)
            }
        },
        R.string.permission_request_attach_file_rationale,
    )

    /**
     * Granting RECORD_AUDIO does not record here. It sends AttachItemOptions.AudioRecorder to the
     * host under "ATTACH_ITEM_OPTIONS" and closes the sheet, while a denial only shows a toast.
     */
    val audioPermissionLauncher =
        PermissionHelpers.requestPermissionWithSettingsDialog(
            R.string.permission_dialog_message_audio,
            this,
            Manifest.permission.RECORD_AUDIO,
            {
                setFragmentResult(
                    "ATTACH_ITEM_OPTIONS",
                    AttachItemOptions.AudioRecorder
                )
                dismiss()
            },
            { showToast(R.string.permission_request_audio_record) }
        )

    /**
     * Carries the photo-or-video choice across the asynchronous permission dialog, because
     * cameraPermissionLauncher has a single grant callback. onCameraClicked sets it to true and
     * the record-video row sets it to false, each before starting the permission flow.
     */
    private var isPhotoCapture = true
    internal val cameraPermissionLauncher =
        PermissionHelpers.requestPermissionsOrShowDialogDefault(
            this,
            {
                if (isPhotoCapture) openPhotoCamera() else openVideoCamera()
            },
            { showToast(R.string.permission_request_camera) },
            R.string.permission_request_camera_rationale,
        )

    /**
     * A single adapter instance for the fragment's lifetime; it is attached to rvImages in
     * onStart.
     */
    private val attachAdapter = MediaAttachmentAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // May be null when the argument is absent, which the key choice below covers.
        val channelId = requireArguments().getString("ARG_CHANNEL_ID")

        // The registry key is the channel id, or the class name when the id is null or blank, so
        // a recreated instance registers under the same key in the activity's result registry.
        fileSelectionObserver =
            MediaSelectionObserver(
                if (channelId.isNullOrBlank()) {
                    AttachItemBottomSheetDialogFragment::class.java.name
                } else {
                    channelId
                },
                requireActivity().activityResultRegistry,
                AttachFilesSelectedForwarder(
                    this
                )
            ).also { lifecycle.addObserver(it) }

        binding.apply {
            tvViewGallery.setOnClickListener {
                // The gallery link prefers the system photo picker and needs no storage permission
                // when that picker exists.
                openAttachPicker()
            }
            attachPhotosAndVideos.setOnClickListener {
                // The permission-prompt row always goes through the storage permissions and never
                // uses the photo picker.
                PermissionHelpers.checkPermissionsNoRationale(
                    this@AttachItemBottomSheetDialogFragment,
                    storagePermissions,
                    R.string.permission_request_attach_file_rationale,
                    { galleryPermissionLauncher.launch(storagePermissions.toTypedArray()) },
                    { fileSelectionObserver.launchFilePicker(true) }
                )
            }
            itemRecordAudio.setOnClickListener {
                // The launcher handles both the check and the request for RECORD_AUDIO.
                audioPermissionLauncher.launch(audioPermission)
            }
            itemRecordVideo.setOnClickListener {
                // Must be set before the permission flow starts, so that a grant arriving later
                // through cameraPermissionLauncher opens the video camera rather than the photo
                // camera.
                isPhotoCapture = false
                PermissionHelpers.checkPermissionsNoRationale(
                    this@AttachItemBottomSheetDialogFragment,
                    cameraPermissions,
                    R.string.permission_request_camera_rationale,
                    { cameraPermissionLauncher.launch(cameraPermissions.toTypedArray()) },
                    { openVideoCamera() }
                )
            }
            itemUploadFile.setOnClickListener {
                // Opens the file picker with false and no permission check, unlike the gallery
                // paths, which pass true.
                fileSelectionObserver.launchFilePicker(false)
            }
            btnAttach.setOnClickListener {
                // Sends the picked media as TempFiles to the host, and the sheet then closes. The
                // button is only enabled while pendingPaths is non-empty.
                setFragmentResult(
                    "ATTACH_ITEM_OPTIONS",
                    AttachItemOptions.FilesSelected(
                        selectedFiles()
                    )
                )
                dismiss()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED on the view lifecycle keeps the collection running until the view is
            // destroyed. collectLatest drops an unfinished block when a newer list arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.mediaItems.collectLatest { items ->
                    attachAdapter.submitList(items)
                    // The count comes from pendingPaths, not from the emitted list, so
                    // pendingPaths must already be updated when mediaItems emits; onMediaClicked
                    // mutates it before updating the flow.
                    val attachItemCount = viewModel.pendingPaths.size
                    binding.btnAttach.isEnabled = attachItemCount > 0
                    // With 3 selected the label is the count string filled with "3". With 1 it is
                    // the singular text, and with 0 it is the singular text on a disabled button.
                    val attachItemText = if (attachItemCount > 1) {
                        getString(
                            R.string.attach_item_bottom_attach_item_count,
                            attachItemCount.toString()
                        )
                    } else {
                        getText(R.string.attach_item_bottom_attach_item)
                    }
                    binding.btnAttach.text = attachItemText
                }
            }
        }
    }

    /**
     * Inflates the layout and looks up each required view in a fixed order, updating missingId
     * before each lookup, so the exception names the first absent view. ivDragHandle,
     * layoutPhotosAndVideos and tvPhotosAndVideos are required to exist even though they are not
     * passed to the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogFragmentAttachItemBinding {
        val view = inflater.inflate(R.layout.dialog_fragment_attach_item, container, false)
        // Bind every required view; the id of the first missing one is reported
        var missingId = R.id.attachPhotosAndVideos
        val attachPhotosAndVideos = ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.attachPhotosAndVideos)
        if (attachPhotosAndVideos != null) {
            missingId = R.id.btnAttach
            val btnAttach = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnAttach)
            if (btnAttach != null) {
                missingId = R.id.itemRecordAudio
                val itemRecordAudio = ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.itemRecordAudio)
                if (itemRecordAudio != null) {
                    missingId = R.id.itemRecordVideo
                    val itemRecordVideo = ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.itemRecordVideo)
                    if (itemRecordVideo != null) {
                        missingId = R.id.itemUploadFile
                        val itemUploadFile = ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.itemUploadFile)
                        if (itemUploadFile != null) {
                            missingId = R.id.ivDragHandle
                            if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivDragHandle) != null) {
                                missingId = R.id.layoutPermissionAllowed
                                val layoutPermissionAllowed =
                                    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layoutPermissionAllowed)
                                if (layoutPermissionAllowed != null) {
                                    missingId = R.id.layoutPhotosAndVideos
                                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layoutPhotosAndVideos) != null) {
                                        missingId = R.id.rvImages
                                        val rvImages = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvImages)
                                        if (rvImages != null) {
                                            missingId = R.id.tvPhotosAndVideos
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tvPhotosAndVideos) != null) {
                                                missingId = R.id.tvViewGallery
                                                val tvViewGallery =
                                                    ViewBindings.findChildViewById<TextView>(view, R.id.tvViewGallery)
                                                if (tvViewGallery != null) {
                                                    // The root is cast to ConstraintLayout, so a layout
                                                    // whose root is another type fails here with a
                                                    // ClassCastException.
                                                    return DialogFragmentAttachItemBinding(
                                                        view as ConstraintLayout,
                                                        attachPhotosAndVideos,
                                                        btnAttach,
                                                        itemRecordAudio,
                                                        itemRecordVideo,
                                                        itemUploadFile,
                                                        layoutPermissionAllowed,
                                                        rvImages,
                                                        tvViewGallery
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; missingId then holds that view's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /** The selected media, in the order they were picked, as the files to attach. */
    private fun selectedFiles(): List<TempFile> = viewModel.pendingPaths.mapNotNull { id ->
        (viewModel.mediaItems.value.firstOrNull { it is MediaItem && it.id == id } as? MediaItem)?.let {
            // Each pending id is looked up in the current rows, and ids with no matching MediaItem
            // are dropped by mapNotNull. The extension is the text after the last dot, or the
            // whole name when there is none: "clip.mp4" gives "mp4", while "README" gives
            // "README".
            TempFile(it.name, it.size, it.name.substringAfterLast('.', it.name), it.path)
        }
    }

    override fun onMediaClicked(mediaItem: MediaItem) {
        // This is the view model's own collection, not a copy, so the edits below change
        // pendingPaths in place.
        val selectedFiles = viewModel.pendingPaths
        val item = mediaItem

        // Toggle selection
        if (selectedFiles.contains(item.id)) {
            // Removing shifts later ids down. With [a, b, c], tapping b leaves [a, c], and c is
            // renumbered from 3 to 2 in the rebuild.
            selectedFiles.remove(item.id)
        } else {
            // Adds only while fewer than 10 are pending, so an 11th tap is silently ignored.
            if (selectedFiles.size + 1 <= 10) {
                selectedFiles.add(item.id)
            }
        }

        // Every row is rebuilt from pendingPaths, so the displayed numbers always follow pick
        // order. The emission then reaches the collector in onViewCreated, which updates the
        // attach button.
        viewModel.mediaItems.update { currentList ->
            currentList.map { currentItem ->
                when (currentItem) {
                    is MediaItem -> {
                        if (selectedFiles.contains(currentItem.id)) {
                            // selectedNum is 1-based, so the first picked id shows as 1.
                            // isDisabled is left as it was for selected rows.
                            currentItem.copy(
                                isSelected = true,
                                selectedNum = selectedFiles.indexOf(currentItem.id) + 1
                            )
                        } else {
                            // Unselected rows become disabled exactly when 10 are pending.
                            // Dropping back to 9 re-enables them on the next tap.
                            currentItem.copy(
                                isSelected = false,
                                selectedNum = 0,
                                isDisabled = selectedFiles.size == 10
                            )
                        }
                    }
                    else -> currentItem
                }
            }
        }
    }

    override fun onCameraClicked() {
        isPhotoCapture = true
        // The photo flag is set before the permission flow, so that if the grant goes through
        // cameraPermissionLauncher, its callback opens the photo camera.
        PermissionHelpers.checkPermissionsNoRationale(
            this@AttachItemBottomSheetDialogFragment,
            cameraPermissions,
            R.string.permission_request_camera_rationale,
            AttachFilesPickAction(this@AttachItemBottomSheetDialogFragment),
            AttachItemRefreshAction(this@AttachItemBottomSheetDialogFragment)
        )
    }

    /**
     * Internal so the launcher callbacks and the helper actions can reach it.
     */
    internal fun openPhotoCamera() {
        val observer = fileSelectionObserver
        // The uri is created by FileUtils with a "photo" name and "jpeg" type. On failure a
        // generic error toast appears and no camera is launched.
        val uri = FileUtils.createShareUri(requireContext(), "photo", "jpeg")
        if (uri is Result.Success) {
            // Stored on the observer before launching, so the capture target is known to the
            // observer when the camera result comes back.
            observer.pendingCaptureUri = uri.value
            observer.getPhotoFromCamera.launch(uri.value)
        } else {
            showToast(R.string.generic_error)
        }
    }

    /**
     * Mirrors openPhotoCamera with a "video"/"mp4" uri and the observer's video launcher. The
     * record-video row and the video branch of cameraPermissionLauncher both lead here.
     */
    internal fun openVideoCamera() {
        val observer = fileSelectionObserver
        val uri = FileUtils.createShareUri(requireContext(), "video", "mp4")
        if (uri is Result.Success) {
            observer.pendingCaptureUri = uri.value
            observer.getVideoFromCamera.launch(uri.value)
        } else {
            showToast(R.string.generic_error)
        }
    }
}
