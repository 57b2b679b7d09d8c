/*
 * Shows the divider, label and command list only when there are commands. It then binds the shared
 * adapter with the fragment as its click listener and the new list.
 */
package com.alrilia.feature.profile

import android.view.View
import conversation.integrations.SlashCommand

internal fun UserProfileBottomSheetDialogFragment.renderSlashCommands(commands: List<SlashCommand>) = binding.run {
  dividerCommand.visibility = if (commands.isNotEmpty()) View.VISIBLE else View.GONE
  tvCommandsLabel.visibility = if (commands.isNotEmpty()) View.VISIBLE else View.GONE
  // Same visibility rule as the two lines above, written with the condition inverted.
  rvSlashCommand.visibility = if (commands.isEmpty()) View.GONE else View.VISIBLE
  rvSlashCommand.adapter = slashCommandAdapter
  // The fragment itself handles clicks on the commands.
  slashCommandAdapter.listener = this@renderSlashCommands
  slashCommandAdapter.commands = commands
}
