/*
 * Row holder pairing a caption binding with the timezone store; ReminderTextFormatter writes the
 * reminder caption into it.
 */
package app.filepreview.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CaptionLayoutBinding
import app.workspace.UserIdStore

internal class TimezoneHolder(
    val binding: CaptionLayoutBinding,
    val workspaceTimezone: UserIdStore
) : RecyclerView.ViewHolder(binding.root)
