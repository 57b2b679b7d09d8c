/*
 * Keeps the scheduled-messages banner in step with the scheduled items while the view lifecycle is
 * at least minState. The banner is shown and enabled only for a non-empty list, and its text is
 * built from the list and the workspace timezone.
 */
package com.alrilia.feature.newmessage

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.insets.setDebouncedClickListener
import com.alrilia.databinding.NewMessageBinding as DmRestrictedBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import app.scheduling.ScheduleItem
import androidx.fragment.app.Fragment as BaseFragment2

internal suspend fun NewMessageFragment.scheduledMessagesCollectJob(
    owner: BaseFragment2,
    minState: Lifecycle.State,
    flow: Flow<List<ScheduleItem>>,
    fragment: NewMessageFragment
) {
    owner.viewLifecycleOwner.repeatOnLifecycle(minState) {
        flow.collectLatest { list ->
            scheduledMessagesHandler(list, fragment)
        }
    }
}

private fun NewMessageFragment.scheduledMessagesHandler(
    list: List<ScheduleItem>,
    fragment: NewMessageFragment
) {
    // The binding must be non-null here, or this line throws.
    val binding = fragment.binding!! as DmRestrictedBinding
    val scheduledBanner = binding.layoutScheduleMessage
    scheduledBanner.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
    // The text is refreshed even for an empty list, while the banner stays hidden.
    scheduledBanner.updateScheduleText(list, fragment.getWorkspaceTimezone())
    scheduledBanner.setDebouncedClickListener(fragment::openScheduledMessages)
    fragment.isScheduleBannerEnabled = list.isNotEmpty()
}
