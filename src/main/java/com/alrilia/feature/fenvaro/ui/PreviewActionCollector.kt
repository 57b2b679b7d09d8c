/*
 * Turns the view model's one-shot preview actions into UI work on the preview fragment: open and
 * share choosers, navigation, the file popup menu, progress and snackbar state, toasts and the
 * report screen. Collection runs only while the owner fragment's view lifecycle is at least the
 * given state, and it restarts each time the lifecycle returns to that state. Because
 * collectLatest is used, a newer action cancels handling of one still in progress. After every
 * branch, onEventHandled is launched in the view model's own scope.
 */
package com.alrilia.feature.fenvaro.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.alrilia.R
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaActivity
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaIntentData
import app.ui.binding.FilePreviewBinding
import app.ui.showCopiedSnackbar
import app.ui.showToast
import app.filepreview3.FileShareNavAction
import app.filepreview3.MessageDetailsNavAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.channels.navigateIfPresent
import timber.log.Timber

/**
 * Suspends until the view lifecycle is destroyed, so callers run it inside a coroutine.
 * ownerFragment supplies the lifecycle and fragment receives the UI work; binding is used only to
 * show the loading progress bar.
 */
suspend fun collectPreviewActions(
    ownerFragment: Fragment,
    state: Lifecycle.State,
    actions: Flow<FilePreviewAction>,
    fragment: FilePreviewFragment,
    binding: FilePreviewBinding
) {
    // viewLifecycleOwner throws if the fragment currently has no view, so this must be called
    // while the view exists.
    ownerFragment.viewLifecycleOwner.repeatOnLifecycle(state) {
        actions.collectLatest { action ->
            when (action) {
                is FilePreviewAction.OpenDocumentFile -> fragment.run {
                    val context = requireContext()
                    val onError = OpenFileErrorAction(this)
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        // flags is assigned rather than added to, so read-URI permission is the
                        // only flag set on the VIEW intent passed to the chooser.
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        intent.setDataAndType(action.fileUri, action.fileMetadata.filePreview.fileType.mimeType)
                        context.startActivity(
                            Intent.createChooser(intent, context.getString(R.string.open_in_chooser_title))
                        )
                    } catch (e: ActivityNotFoundException) {
                        Timber.e(e)
                        onError.invoke()
                    }
                    dismissSnackbar()
                }

                is FilePreviewAction.ShareToOtherApp -> fragment.run {
                    val context = requireContext()
                    val onError = ShareFileErrorAction(this)
                    try {
                        val intent = Intent(Intent.ACTION_SEND)
                        // Targets receive a caption string alongside the file URI, and the URI is
                        // also set as data together with its MIME type.
                        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.file_preview_sent_from_alrilia))
                        intent.putExtra(Intent.EXTRA_STREAM, action.fileUri)
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        intent.setDataAndType(action.fileUri, action.fileMetadata.filePreview.fileType.mimeType)
                        context.startActivity(
                            Intent.createChooser(intent, context.getString(R.string.file_preview_share_files_with))
                        )
                    } catch (e: ActivityNotFoundException) {
                        Timber.e(e)
                        onError.invoke()
                    }
                    dismissSnackbar()
                }

                is FilePreviewAction.ShareToAlrilia -> fragment.run {
                    findNavController().navigateIfPresent(FileShareNavAction(action.fileItem), null)
                }

                is FilePreviewAction.OpenFileMenu -> fragment.run {
                    val menu = PopupMenu(requireContext(), viewBinding!!.menuAnchor)
                    menu.inflate(R.menu.menu_file_preview)
                    // Delete and share-to-another-app stay hidden unless the action allows them,
                    // and item clicks go to the fragment as the listener.
                    menu.menu.findItem(R.id.delete).isVisible = action.canDeleteFile
                    menu.menu.findItem(R.id.share_to_another_app).isVisible = action.canShareToOtherApp
                    menu.setOnMenuItemClickListener(this)
                    menu.show()
                    popupMenu = menu
                }

                is FilePreviewAction.MessageDetails -> fragment.run {
                    // Without message data there is no channel id, so nothing is navigated; the
                    // return only leaves run, so onEventHandled below still runs.
                    val messageData = messageData ?: return@run
                    findNavController().navigateIfPresent(
                        MessageDetailsNavAction(action.rootMessageId, messageData.channelId),
                        null,
                    )
                }

                is FilePreviewAction.VirtualPagePosition -> fragment.run {
                    initialPosition = action.pagePosition
                    fadeOutProgressBar()
                }

                is FilePreviewAction.DownloadProgress -> fragment.run {
                    if (action.visible) {
                        // The snackbar is created once and reused while non-null, and its Cancel
                        // action calls cancelDownload. Showing progress also reveals the download
                        // overlay, while hiding it goes through dismissSnackbar.
                        if (snackbar == null) snackbar = Snackbar.make(
                            viewBinding!!.snackbarAnchor,
                            R.string.processing,
                            Snackbar.LENGTH_INDEFINITE
                        ).setAction(getString(R.string.cancel)) { viewModel.cancelDownload() }
                        snackbar?.show()
                        viewBinding!!.downloadOverlay.visibility = View.VISIBLE
                    } else {
                        dismissSnackbar()
                    }
                }

                is FilePreviewAction.LoadingProgress -> {
                    // Only the visible case uses the binding passed in; hiding goes through the
                    // fragment's fade-out.
                    when (action.visible) {
                        true -> binding.progressBar.visibility = View.VISIBLE
                        false -> fragment.fadeOutProgressBar()
                    }
                }

                // Dismiss only shows the downloading toast.
                FilePreviewAction.Dismiss -> fragment.showToast(R.string.downloading)
                FilePreviewAction.LinkCopied -> fragment.showCopiedSnackbar()
                is FilePreviewAction.ReportToAlrilia -> fragment.permissionLauncher.launch(
                    ReportToAlriliaActivity.IntentFactory.createIntent(
                        context = fragment.requireContext(),
                        data = ReportToAlriliaIntentData.FileData(fileId = action.fileId)
                    ),
                    null
                )
                is FilePreviewAction.ActionFailed -> fragment.run {
                    // The failure message is shown and any download snackbar is closed.
                    showToast(action.message)
                    dismissSnackbar()
                }
            }

            // The view model is read from the fragment for each action. The call is launched in
            // viewModelScope, so marking the event handled is not cancelled by collectLatest or by
            // the view lifecycle stopping.
            val viewModel = fragment.viewModel
            viewModel.viewModelScope.launch {
                viewModel.onEventHandled()
            }
        }
    }
}
