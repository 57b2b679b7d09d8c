/*
 * Updates the profile sheet from an upload state. Null shows the uploading state, pending shows
 * the progress bar and overlay, and failed also shows a toast. Other statuses change nothing.
 */
package com.alrilia.feature.profile

import app.attachment.UploadStatus
import app.attachments.SyncStatus
import app.auth.show
import app.auth.showToastMessage
import com.alrilia.R

internal fun UserProfileBottomSheetDialogFragment.handleUploadState(state: UploadStatus?) {
  when {
    state == null -> {
      showUploadingState()
    }

    state.status == SyncStatus.PENDING -> binding.run {
      pbUploading.show()
      transparentOverlay.show()
    }

    state.status == SyncStatus.FAILED -> {
      showUploadingState()
      // A blank failure message falls back to the generic error string.
      showToastMessage(1, this, state.failedStatusMessage.ifBlank { getString(R.string.error_message_generic) })
    }
  }
}
