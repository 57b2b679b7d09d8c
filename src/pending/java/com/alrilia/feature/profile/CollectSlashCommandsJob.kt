/*
 * Passes each new list of bot integration commands to renderSlashCommands, suspending while
 * collecting.
 */
package com.alrilia.feature.profile

import kotlinx.coroutines.flow.collectLatest

internal suspend fun UserProfileBottomSheetDialogFragment.collectSlashCommandsJob() {
  integrationsViewModel.botIntegrations.collectLatest { commands ->
    renderSlashCommands(commands)
  }
}
