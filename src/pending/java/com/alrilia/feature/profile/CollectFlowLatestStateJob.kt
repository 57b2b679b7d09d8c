/*
 * Collects upload states into the profile fragment only while the view lifecycle is at least the
 * given state.
 */
package com.alrilia.feature.profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.attachment.UploadStatus
import kotlinx.coroutines.flow.Flow
import androidx.fragment.app.Fragment as BaseFragment2

internal suspend fun BaseFragment2.collectFlowLatestStateJob(
  lifeCycle: Lifecycle.State,
  flow: Flow<UploadStatus?>,
  profileFragment: UserProfileBottomSheetDialogFragment
) {
  // Collection is cancelled when the lifecycle drops below the state and restarts when it returns,
  // and the call suspends until the view is destroyed.
  viewLifecycleOwner.repeatOnLifecycle(lifeCycle) { flow.collectUploadState(profileFragment) }
}
