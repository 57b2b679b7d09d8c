/*
 * Renders each emitted user profile through renderUserProfileFunction, suspending until collection
 * ends or is cancelled.
 */
package com.alrilia.feature.profile

import app.profile.UserProfileViewModel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun UserProfileBottomSheetDialogFragment.collectUserProfileJob(profileViewModel: UserProfileViewModel) =
  profileViewModel.userProfileData.collectLatest { renderUserProfileFunction(it) }
