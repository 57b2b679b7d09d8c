/*
 * Forwards every upload state, null included, to the fragment's handleUploadState, suspending
 * while the flow is collected.
 */
package com.alrilia.feature.profile

import app.attachment.UploadStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun Flow<UploadStatus?>.collectUploadState(profileFragment: UserProfileBottomSheetDialogFragment) {
  collectLatest {
    profileFragment.handleUploadState(it)
  }
}
