/*
 * Shows one or more shared files in a horizontal pager and lets the user bookmark, share, reply
 * to, download, report or delete the shown file. onViewCreated picks a path from the navigation
 * arguments: an image URL is handed on to another destination, while gallery and single-file
 * previews start a load in the view model and then collect its flows into the paging adapter, the
 * header, the arrows and a download snackbar. Page changes reach onPageSelected through a callback
 * that is registered in onResume and unregistered in onPause. onPageSelected tells the view model
 * the selected item, refreshes the arrows and starts that page's video, image or audio through one
 * cancellable job. Screen orientation, arrow visibility and the download overlay are fragment
 * state that these lifecycle and page callbacks keep in step.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.activity.result.contract.ActivityResultContracts
import android.Manifest
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.conversation.fileviewholder.AudioFileViewHolder
import feature.search.listeners.ImagePreviewViewHolder
import feature.search.listeners.VideoPreviewViewHolder
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.audio3.AudioPlayer
import com.google.android.material.snackbar.Snackbar
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.core.exception.isTerminal
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.web.WebSocketConnectionObserver
import app.ui.binding.FilePreviewBinding
import app.ui.fadeIn
import app.ui.fadeOut
import app.ui.hide
import app.ui.showToast
import app.filepreview3.FilePreviewFragmentArgs
import app.filepreview3.FilePreviewListener
import app.filepreview3.HideNavigationArrowsJob
import app.filepreview3.FilePreviewPageChangeListener
import app.filepreview3.ImagePreviewNavAction
import previewui.FileActionType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.channels.navigateIfPresent
import app.attachment.requestPermission
import app.activity.launchers.PermissionHelpers.requestPermissionWithSettingsDialog
import preview.adapter.PreviewAdapter
import files.preview.AudioFilePreviewItem
import files.preview.ImageFilePreviewItem
import files.preview.VideoFilePreviewItem
import app.common.di.PlaybackControl

/**
 * Menu clicks from the file menu arrive through onMenuItemClick, which is why the fragment
 * implements the popup listener itself.
 */
class FilePreviewFragment : BaseFragment<FilePreviewBinding>(), PopupMenu.OnMenuItemClickListener {
    /**
     * Created once per fragment instance in onViewCreated and kept when the view is recreated, so
     * the same callback object is registered and unregistered in onResume and onPause.
     */
    lateinit var onPageChangeCallback: FilePreviewPageChangeListener
    /**
     * Kept across view recreation together with its data observer; onViewCreated builds both only
     * when they are not yet initialized.
     */
    lateinit var filePreviewAdapter: PreviewAdapter
    @Inject
    lateinit var videoPlayer: PlaybackControl
    @Inject
    lateinit var audioPlayer: AudioPlayer
    lateinit var pagerAdapterObserver: FilePreviewObserver
    /**
     * Starts at -1, meaning no page; playPage(-1) then finds no item, because the failed peek is
     * caught and the method returns.
     */
    var currentPosition: Int = -1
    /** Item count of the pager when the last page was selected. */
    var pendingIndex: Int = 0
    /**
     * Held so that dismissSnackbar can close the indefinite snackbar shown for a view model event.
     */
    var snackbar: Snackbar? = null
    var isPreviewVisible = false
    var popupMenu: PopupMenu? = null
    var savedPosition: Int = 0
    /**
     * Set after every menu click from the monotonic elapsed-time clock, so changes to the wall
     * clock do not affect it.
     */
    var lastMenuClickTime: Long = 0
    var initialPosition: Int = -1
    var isLoading = false
    /**
     * Set once the pager was moved to the opened file; later inserts keep the current page.
     */
    var isInitialPositionSet = false


    /**
     * Read lazily on first access, so the arguments are only parsed once onViewCreated or
     * getMessageData asks for them.
     */
    val args by navArgs<FilePreviewFragmentArgs>()
    /**
     * The factory is injected in onAttach; this lazy delegate only reads it on first use, which
     * comes after injection.
     */
    val viewModel by viewModels<FilePreviewViewModel> { viewModelFactory }


    /**
     * Registered in a property initializer, which meets the Activity Result rule that launchers
     * are registered before the fragment is created.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * The first callback starts the device download; the other two both show the same
     * permission-denied toast.
     */
    private val downloadPermissionLauncher = requestPermissionWithSettingsDialog(
        R.string.permission_request_download_file_rationale,
        this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        { viewModel.downloadToDevice() },
        { showToast(R.string.file_permission_denied) },
        { showToast(R.string.file_permission_denied) }
    )


    var needsRefresh = true
    /**
     * The page callback is attached only while resumed, and the current page is replayed because
     * onStop paused the video and stopped the audio.
     */
    override fun onResume() {
        super.onResume()
        binding.pager.registerOnPageChangeCallback(onPageChangeCallback)
        playPage(currentPosition)
    }


    // Visibility and nav state
    private var canGoPrevious = false
    private var canGoNext = false
    private var controlsHidden = false
    private var arrowsJob: Job? = null
    private var previewJob: Job? = null


    /**
     * Called on every emission of the preview state, so the spinner goes away as soon as the view
     * model reports any state.
     */
    fun fadeOutProgressBar() {
        binding.progressBar.fadeOut(duration = 300L)
    }

    /**
     * Stops playback whenever the screen is no longer visible; onResume starts the current page
     * again through playPage.
     */
    override fun onStop() {
        super.onStop()
        videoPlayer.pause()
        audioPlayer.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val fileBinding = binding
        val fileData = args.filePreviewArgs
        // An image URL preview gets no pager at all: the fragment forwards it to the image preview
        // destination and sets up nothing else.
        if (fileData is FilePreviewIntentData.ImageUrlPreview) {
            findNavController().navigateIfPresent(ImagePreviewNavAction(fileData), null)
        } else {
            if (fileData is FilePreviewIntentData.GalleryFilePreview) {
                val fileId = fileData.fileId
                val messageId = fileData.messageId
                // The channel id is set before the gallery load starts, so the load can read it.
                viewModel.channelId = fileData.channelId
                // The view model outlives the view, so the gallery is loaded only when no data is
                // held yet, and a recreated view reuses the loaded data.
                if (viewModel.navArgData.value == null) {
                    viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                        viewModel.loadGalleryFiles(fileId, messageId)
                    }
                }
            } else if (fileData is FilePreviewIntentData.SingleFilePreview) {
                // Temporary files get no action bar, so bookmark, share and the menu are not
                // offered for them.
                binding.linearLayoutControls.isGone = fileData.isTempFile
                val fileId = fileData.fileId
                // Same guard as the gallery branch: the file is only loaded when the view model
                // has no data for it yet.
                if (viewModel.singleFileData.value == null) {
                    viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                        viewModel.loadSingleFile(fileId)
                    }
                }
            }


            if (!::filePreviewAdapter.isInitialized) {
                filePreviewAdapter = PreviewAdapter(videoPlayer, audioPlayer, FilePreviewListener(this))
            }
            if (!::pagerAdapterObserver.isInitialized) {
                pagerAdapterObserver = FilePreviewObserver(this)
            }
            // Registered again on every new view and unregistered in onDestroyView, so each view
            // adds the observer exactly once.
            filePreviewAdapter.registerAdapterDataObserver(pagerAdapterObserver)

            if (!::onPageChangeCallback.isInitialized) {
                onPageChangeCallback = FilePreviewPageChangeListener(this)
            }
            // The adapter is reused across views, so paging data already submitted stays available
            // to the new pager.
            fileBinding.pager.adapter = filePreviewAdapter
            // The view model's one-shot actions (file menu, share, download progress, ...) while the view is started.
            viewLifecycleOwner.lifecycleScope.launch {
                collectPreviewActions(this@FilePreviewFragment, Lifecycle.State.STARTED, viewModel.eventChannel,
                    this@FilePreviewFragment, fileBinding)
            }
            // Any change of the socket connection state refreshes the paged data, so pages reload
            // after a reconnect.
            WebSocketConnectionObserver(requireContext(), viewLifecycleOwner).onStateChanged = {
                filePreviewAdapter.refresh()
            }
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // collectLatest cancels a pending submitData when a newer PagingData arrives,
                    // so only the latest list is fed to the adapter.
                    viewModel.items.collectLatest { filePreviewAdapter.submitData(it) }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.filePreviewState.collectLatest { fadeOutProgressBar() }
                }
            }
            // The header (file name, author, time) follows the file on the shown page.
            viewLifecycleOwner.lifecycleScope.launch {
                CollectFourthItemsFlow(this@FilePreviewFragment, Lifecycle.State.CREATED,
                    viewModel.selectedFilePreviewItem, this@FilePreviewFragment).invokeSuspend()
            }
            val galleryFiles = viewModel.galleryFiles.filterNotNull()
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Once the gallery list exists, the arrows are recomputed for the current
                    // page, because the item count they depend on may have changed.
                    galleryFiles.collectLatest { updateArrowState(currentPosition) }
                }
            }
            val selectedFile = viewModel.selectedFile.filterNotNull()
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Jumps straight to the index chosen by the view model, without the swipe
                    // animation, for example to the opened file.
                    selectedFile.collectLatest { fileBinding.pager.setCurrentItem(it, false) }
                }
            }
            val events = viewModel.events.filterNotNull()
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Each event message shows the download overlay and an indefinite snackbar
                    // that stays until dismissSnackbar closes it.
                    events.collectLatest { message ->
                        fileBinding.downloadOverlay.visibility = View.VISIBLE
                        snackbar = Snackbar.make(fileBinding.root, message, Snackbar.LENGTH_INDEFINITE).also { it.show() }
                    }
                }
            }
            // LiveData failures are routed through handleFailure, which also closes any open
            // download snackbar.
            viewModel.failures.observe(viewLifecycleOwner) { failure ->
                handleFailure(failure)
            }
            fileBinding.imageViewBookmark.setClickAction {
                viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                    viewModel.toggleBookmarkAction()
                }
            }
            fileBinding.imageViewShare.setClickAction {
                viewModel.performFileDownload(FileActionType.SHARE_TO_OTHER_APP)
            }
            fileBinding.imageViewMore.setClickAction {
                val vm = viewModel
                vm.viewModelScope.launch {
                    vm.openFileMenuCoroutine()
                }
            }
            fileBinding.btnArrowPrevious.setClickAction {
                // The previous arrow moves to the next higher index, so "previous" means position
                // + 1 in this pager.
                fileBinding.pager.currentItem = fileBinding.pager.currentItem + 1
            }
            fileBinding.btnArrowNext.setClickAction {
                // The next arrow moves to position - 1, which matches the arrow states set in
                // updateArrowState.
                fileBinding.pager.currentItem = fileBinding.pager.currentItem - 1
            }
            fileBinding.imageViewReply.setClickAction {
                viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                    viewModel.onReplyMessageCoroutine()
                }
            }
            // The reply action is only offered for files opened from a message
            fileBinding.imageViewReply.isGone = getMessageData() == null
        }
    }


    /**
     * A terminal failure hides the pager, header and controls and shows a dialog; dismissing that
     * dialog, by OK or otherwise, leaves the screen through navigateUp.
     */
    override fun handleFailure(failure: Failure?) {
        if (failure != null && failure.isTerminal()) {
            binding.linearLayoutControls.visibility = View.GONE
            binding.pager.visibility = View.GONE
            binding.headerUserInfo.visibility = View.GONE
            MaterialAlertDialogBuilder(requireContext(), R.style.DialogOverlayTheme)
                .setTitle(getString(R.string.deeplink_error_title_generic))
                .setMessage(getString(R.string.file_access_forbidden_message))
                .setPositiveButton(android.R.string.ok) { _, _ ->
                }
                .setOnDismissListener {
                    findNavController().navigateUp()
                }
                .show()
        } else {
            // Failures that are not terminal, and a null failure, go to the base fragment's
            // handling.
            super.handleFailure(failure)
        }
        // Runs on both branches, so a download snackbar never outlives an error.
        dismissSnackbar()
    }


    /**
     * Builds the binding by hand: missingId is set before each lookup, so if a view is absent the
     * exception names the first absent id.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FilePreviewBinding {
        val view = inflater.inflate(R.layout.file_preview_layout, container, false)
        var missingId = R.id.btn_arrow_next
        val btnArrowNext = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_arrow_next)
        if (btnArrowNext != null) {
            missingId = R.id.btn_arrow_previous
            val btnArrowPrevious = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_arrow_previous)
            if (btnArrowPrevious != null) {
                missingId = R.id.download_overlay
                val downloadOverlay = ViewBindings.findChildViewById<FrameLayout>(view, R.id.download_overlay)
                if (downloadOverlay != null) {
                    missingId = R.id.header_user_info
                    val headerUserInfo =
                        ViewBindings.findChildViewById<FilePreviewUserInfoView>(view, R.id.header_user_info)
                    if (headerUserInfo != null) {
                        missingId = R.id.image_view_bookmark
                        val imageViewBookmark = ViewBindings.findChildViewById<ImageView>(view, R.id.image_view_bookmark)
                        if (imageViewBookmark != null) {
                            missingId = R.id.image_view_more
                            val imageViewMore = ViewBindings.findChildViewById<ImageView>(view, R.id.image_view_more)
                            if (imageViewMore != null) {
                                missingId = R.id.image_view_reply
                                val imageViewReply = ViewBindings.findChildViewById<ImageView>(view, R.id.image_view_reply)
                                if (imageViewReply != null) {
                                    missingId = R.id.image_view_share
                                    val imageViewShare =
                                        ViewBindings.findChildViewById<ImageView>(view, R.id.image_view_share)
                                    if (imageViewShare != null) {
                                        missingId = R.id.linear_layout_controls
                                        val linearLayoutControls =
                                            ViewBindings.findChildViewById<LinearLayout>(view, R.id.linear_layout_controls)
                                        if (linearLayoutControls != null) {
                                            // The root is cast here and passed twice, both as the
                                            // binding root and as the main layout; a root of
                                            // another type fails with a cast exception.
                                            val mainLayout = view as ConstraintLayout
                                            missingId = R.id.pager
                                            val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.pager)
                                            if (pager != null) {
                                                missingId = R.id.progressBar
                                                val progressBar =
                                                    ViewBindings.findChildViewById<FrameLayout>(view, R.id.progressBar)
                                                if (progressBar != null) {
                                                    return FilePreviewBinding(
                                                        mainLayout,
                                                        btnArrowNext,
                                                        btnArrowPrevious,
                                                        downloadOverlay,
                                                        headerUserInfo,
                                                        imageViewBookmark,
                                                        imageViewMore,
                                                        imageViewReply,
                                                        imageViewShare,
                                                        linearLayoutControls,
                                                        mainLayout,
                                                        pager,
                                                        progressBar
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
        // Reached only when one of the lookups returned null; the resource name makes the error
        // message readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    /**
     * Only one page preview runs at a time: the previous job is cancelled before the item is read.
     */
    fun playPage(position: Int) {
        previewJob?.cancel()
        // peek throws for positions outside the loaded list, for example -1 or 5 in a list of 5;
        // runCatching turns that into null and the method returns.
        val item = runCatching { filePreviewAdapter.peek(position) }.getOrNull() ?: return
        when (item) {
            is VideoFilePreviewItem -> {
                val hostActivity = activity
                // Video pages allow free rotation; onPageSelected forces portrait first, so
                // swiping from a video to an image locks portrait again.
                if (hostActivity != null && hostActivity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    hostActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
                // Launched in the view's lifecycle scope, so playback setup is cancelled when the
                // view is destroyed.
                previewJob = viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.videoPreviewCoroutine(position, item)
                }
            }
            is ImageFilePreviewItem -> {
                previewJob = viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.imagePreviewCoroutine(position, item)
                }
            }
            is AudioFilePreviewItem -> {
                previewJob = viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.audioPreviewCoroutine(position, item)
                }
            }
            // Documents and unsupported files have nothing to play.
            else -> Unit
        }
    }

    /**
     * The overlay fades out 300 ms after the snackbar closes, with a 100 ms fade; it uses the view
     * lifecycle, so it may only be called while the view exists.
     */
    fun dismissSnackbar() {
        val bar = snackbar
        bar?.dismiss()
        snackbar = null
        viewLifecycleOwner.lifecycleScope.launch {
            delay(300)
            binding.downloadOverlay.fadeOut(duration = 100L)
        }
    }


    /**
     * Only gallery previews carry message data; single files and image URLs return null, which
     * hides the reply action.
     */
    fun getMessageData(): FilePreviewIntentData.GalleryFilePreview? {
        val data = args.filePreviewArgs
        return if (data is FilePreviewIntentData.GalleryFilePreview) data else null
    }


    /**
     * Moves the pager to [position] after pages were removed; -1 stands for the last page.
     */
    fun showPageAfterRemoval(position: Int) {
        // With 4 pages left, -1 gives target 3; any other value is used as given.
        val target = if (position == -1) filePreviewAdapter.snapshot().size - 1 else position
        binding.pager.setCurrentItem(target, false)
        updateArrowState(target)
    }

    /**
     * Shows the navigation arrows again after a short pause, unless this scope is cancelled first.
     */
    private suspend fun CoroutineScope.hideNavigationArrowsJob() =
        HideNavigationArrowsJob(this@FilePreviewFragment)(this)

    /**
     * Fades both arrow buttons out over 100 ms.
     */
    fun showNavArrows() {
        binding.btnArrowPrevious.fadeOut(duration = 100L)
        binding.btnArrowNext.fadeOut(duration = 100L)
    }




    /**
     * Pages that are not loaded yet are skipped; otherwise the view model is told the selected
     * item before orientation, arrows and playback are updated.
     */
    fun onPageSelected(position: Int) {
        val item = runCatching { filePreviewAdapter.peek(position) }.getOrNull() ?: return
        viewModel.viewModelScope.launch {
            viewModel.setFilePreviewAction(item)
        }
        val hostActivity = activity
        // Portrait is forced on every page change; playPage then unlocks rotation only for video
        // pages.
        if (hostActivity != null && hostActivity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            hostActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        updateArrowState(position)
        playPage(position)
    }


    fun updateArrowState(position: Int) {
        // A single file needs no navigation, so the arrows are hidden and the rest is skipped.
        if (filePreviewAdapter.snapshot().size == 1) {
            setControlsHidden(true); return
        } else setControlsHidden(false)

        val itemCount = filePreviewAdapter.snapshot().size
        val isFirst = position == 0
        val isLast = position == itemCount - 1
        // Because a single page returned above, hasNext is false only for an empty list.
        val hasNext = itemCount > 1

        // With 5 pages: position 0 shows only previous (to index 1), position 4 shows only next
        // (to index 3), and position 2 shows both.
        when {
            // Reached only with an empty list and position 0, where both arrows are hidden.
            isFirst && !hasNext -> setControlsHidden(true)
            isFirst && hasNext -> {
                needsRefresh = true
                canGoNext = false
                canGoPrevious = true
            }
            isLast -> {
                needsRefresh = true
                canGoPrevious = false
                canGoNext = true
            }
            else -> {
                needsRefresh = true
                canGoNext = true
                canGoPrevious = true
            }
        }
        updateArrows()
    }

    /**
     * Hiding clears both flags and removes the arrows; unhiding only clears the flag, and the
     * arrows reappear once updateArrows fades them in.
     */
    fun setControlsHidden(hidden: Boolean) {
        controlsHidden = hidden
        if (hidden) {
            canGoPrevious = false; canGoNext = false
            binding.btnArrowPrevious.visibility = View.GONE
            binding.btnArrowNext.visibility = View.GONE
        }
    }

    private fun ImageView.setClickAction(action: () -> Unit) {
        setOnClickListener { action() }
    }


    /**
     * Does nothing while controls are hidden, for example in landscape.
     */
    fun updateArrows() {
        if (controlsHidden) return
        if (canGoPrevious) binding.btnArrowPrevious.fadeIn(duration = 100L) else binding.btnArrowPrevious.hide()
        if (canGoNext) binding.btnArrowNext.fadeIn(duration = 100L) else binding.btnArrowNext.hide()
        // The old timer is cancelled first, so only the newest one can act on the arrows.
        arrowsJob?.cancel()
        arrowsJob = viewLifecycleOwner.lifecycleScope.launch { hideNavigationArrowsJob() }
    }


    fun requestDownload() {
        // Up to API 28 a download needs the storage write permission; on newer versions the
        // download starts at once.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_request_download_file_rationale, onGranted = {
                viewModel.downloadToDevice()
            }, onDenied = {
                downloadPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            })
        } else {
            viewModel.downloadToDevice()
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must happen before the players or the view model factory are used in
        // onViewCreated.
        component.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the video player together with the view, since its surface belonged to that
        // view.
        videoPlayer.clear()
        // For image URL previews the adapter is never created, so the observer is only removed
        // when it exists.
        if (::filePreviewAdapter.isInitialized) {
            filePreviewAdapter.unregisterAdapterDataObserver(pagerAdapterObserver)
        }
    }

    override fun onPause() {
        super.onPause()
        val hostActivity = activity
        // Leaving the screen restores portrait, undoing any rotation a video page allowed.
        if (hostActivity != null && hostActivity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            hostActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Paired with the registration in onResume, so page events never reach a paused fragment.
        binding.pager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        // In landscape swiping is disabled and the header, controls and arrows are hidden, leaving
        // the page alone on screen.
        binding.pager.isUserInputEnabled = isPortrait
        binding.headerUserInfo.isGone = !isPortrait
        binding.linearLayoutControls.isGone = !isPortrait
        setControlsHidden(!isPortrait)
        // Back in portrait the arrows are recomputed for the current page, since landscape cleared
        // both flags.
        if (!controlsHidden) updateArrowState(currentPosition)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Each known item returns true; any other item, or a null item, is reported as not
        // handled.
        val handled = when (item?.itemId) {
            R.id.share_in_app -> {
                viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                    viewModel.shareInAppCoroutine()
                }

                true
            }
            R.id.share_to_another_app -> {
                viewModel.performFileDownload(FileActionType.SHARE_TO_OTHER_APP)
                true
            }
            R.id.copy_link -> {
                viewModel.viewModelScope.launch {
                    viewModel.onCopyLinkCoroutine()
                }
                true
            }
            R.id.download -> {
                // Goes through the permission check instead of downloading directly.
                requestDownload()
                true
            }
            R.id.report -> {
                viewModel.viewModelScope.launch {
                    viewModel.reportClickCoroutine()
                }
                true
            }
            R.id.delete -> {
                // Deletion needs confirmation: cancel does nothing, and only the delete button
                // calls the view model.
                MaterialAlertDialogBuilder(requireContext(), R.style.DialogOverlayTheme).run {
                    setTitle(R.string.delete)
                    setMessage(R.string.delete_file_info)
                    setNegativeButton(R.string.cancel) {
                            _, _ ->
                    }
                    setPositiveButton(R.string.delete) {
                            _, _ ->
                        viewModel.deleteFile()
                    }
                    show()
                }
                true
            }

            else -> false
        }
        lastMenuClickTime = SystemClock.elapsedRealtime()
        return handled
    }

    /** The pager's holder of the given page, or null while it is not laid out. */
    private fun pageHolder(position: Int): RecyclerView.ViewHolder? =
        (binding.pager.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(position)

    /** Starts the video of the selected page while the screen is started. */
    private suspend fun LifecycleOwner.videoPreviewCoroutine(position: Int, item: VideoFilePreviewItem) {
        // The state is checked once when the job starts; if the screen is not started, the page is
        // left as it is and the next onResume replays it through playPage.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        (pageHolder(position) as? VideoPreviewViewHolder)?.startPlayback(item)
    }

    /** Loads the image of the selected page while the screen is started. */
    private suspend fun LifecycleOwner.imagePreviewCoroutine(position: Int, item: ImageFilePreviewItem) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        (pageHolder(position) as? ImagePreviewViewHolder)?.bind(item)
    }

    /** Binds the audio player controls of the selected page while the screen is started. */
    private suspend fun LifecycleOwner.audioPreviewCoroutine(position: Int, item: AudioFilePreviewItem) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        (pageHolder(position) as? AudioFileViewHolder)?.bindItem(item.toFileItem())
    }
}
