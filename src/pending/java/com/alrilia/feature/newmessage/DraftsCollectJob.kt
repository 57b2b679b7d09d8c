/*
 * Restores a saved draft into the compose screen while the view lifecycle is at least minState.
 * Non-draft items are ignored; the draft supplies the input text and mention suggestions, and the
 * keyboard opens when the file count changes to non-zero.
 */
package com.alrilia.feature.newmessage

import android.text.SpannableString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alrilia.feature.home.drafts_and_scheduled.items.DraftMessageItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.scheduling.ScheduleItem
import androidx.fragment.app.Fragment as BaseFragment2

internal suspend fun NewMessageFragment.draftsCollectJob(
    owner: BaseFragment2,
    minState: Lifecycle.State,
    flow: Flow<ScheduleItem>,
    fragment: NewMessageFragment
) {
    // repeatOnLifecycle suspends the caller until the view lifecycle is destroyed and restarts
    // collection each time minState is reached again.
    owner.viewLifecycleOwner.repeatOnLifecycle(minState) {
        flow.collectLatest { item ->
            draftItemHandler(item, fragment)
        }
    }
}

private fun NewMessageFragment.draftItemHandler(
    item: ScheduleItem,
    fragment: NewMessageFragment
) {
    if (item is DraftMessageItem) {
        item.spannableMessageText?.let { msg ->
            fragment.messageInput().setText(SpannableString.valueOf(msg))
        }
        fragment.setMentionSuggestions(item.tempFileItems)
        val fileCount = item.tempFileItems.size
        // pendingCount stops repeats: 2 files then 2 again does nothing, 0 to 2 stores 2 and opens
        // the keyboard, and 2 to 0 only stores 0.
        if (fragment.pendingCount != fileCount) {
            fragment.pendingCount = fileCount
            if (fileCount != 0) {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.showKeyboard()
                }
            }
        }
    }
}
