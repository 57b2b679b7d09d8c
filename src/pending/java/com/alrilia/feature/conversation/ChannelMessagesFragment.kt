package com.alrilia.feature.conversation

import android.view.View
import androidx.core.os.bundleOf
import com.alrilia.R
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftMessageItem
import app.drafts.DraftMessageViewModel
import insets.setDebouncedClickListener
import kotlinx.coroutines.flow.collectLatest
import app.conversation.messages.SuggestionsViewModel
import app.schedule.ScheduleMessagesViewModel
import app.ui.showToast

class ChannelMessagesFragment : BaseMessagesFragment(R.layout.fragment_messages) {

    // Feeds the channel's paged messages into the list adapter.
    private suspend fun collectMessages(viewModel: MessagesViewModel) {
        // Refreshes on first load unless the argument explicitly says false.
        viewModel.pagedMessages(
            getChannelId(),
            refresh = requireArguments().getBoolean("SHOULD_REFRESH_INITIALLY", true)
        ).collectLatest(messagesAdapter::submitData)
    }

    private suspend fun collectOutcomes(viewModel: MessagesViewModel) {
        // collectLatest cancels handling of an outcome still in progress when a newer one arrives.
        viewModel.outcomes.collectLatest { HandleOutcome(it) }
    }

    private suspend fun HandleOutcome(actionResult: MessagesViewModel.MessagesViewModelOutcome) {
        when (actionResult) {
            MessagesViewModel.MessagesViewModelOutcome.CompletedOutcome -> {
                showToast(R.string.message_removed)
            }

            MessagesViewModel.MessagesViewModelOutcome.PendingOutcome -> {
                showToast(R.string.generic_error_try_again)
            }

            else -> Unit
        }
    }

    private suspend fun collectSuggestions(suggestionsViewModel: SuggestionsViewModel) {
        // Events without an item are ignored.
        suggestionsViewModel.suggestionEvents.collectLatest { (item, text) ->
            if (item != null) {
                suggestionHandler.handle(item, text, suggestionContext)
            }
        }
    }

    private suspend fun collectDraft(draftViewModel: DraftMessageViewModel) {
        draftViewModel.draft.collectLatest { ApplyDraftItem(it, draftViewModel) }
    }

    private suspend fun ApplyDraftItem(
        item: DraftMessageItem?,
        draftViewModel: DraftMessageViewModel,
    ) {
        // Restore the draft only into an empty input, outside edit mode, and when not opened for a
        // scheduled message, so typed or edited text is never overwritten. Blank drafts are
        // skipped.
        if (isMessageInputEmpty() &&
            item?.text != null && !item.text.isEmpty() && !isInEditingMode() &&
            this@ChannelMessagesFragment.requireArguments().getString("SCHEDULED_MESSAGE_ID")
                .isNullOrEmpty()
        ) {
            restoreDraft(item.text)
        }
        // A null or empty scheduled-message id both count as absent. Pending draft items are set
        // even when the draft text was not restored.
        if (this@ChannelMessagesFragment.requireArguments()
                .getString("SCHEDULED_MESSAGE_ID").isNullOrEmpty()
        ) {
            setPendingItem(draftViewModel.draftItems)
        }
    }

    private suspend fun collectScheduledMessages(scheduleViewModel: ScheduleMessagesViewModel) {
        scheduleViewModel.messagesRepository.scheduledMessagesStore.observe(getChannelId())
            .collectLatest { ApplyScheduledMessages(it) }
    }

    private suspend fun ApplyScheduledMessages(messages: List<ScheduleMessageItem>) {
        // When opened for a scheduled message, the banner and scheduleBannerShown are left
        // untouched.
        if (requireArguments().getString("SCHEDULED_MESSAGE_ID").isNullOrEmpty()) {
            with(binding) {
                layoutScheduleMessage.visibility =
                    if (messages.isEmpty()) View.GONE else View.VISIBLE
                layoutScheduleMessage.bindMessages(
                    messages,
                    dateFormatter
                )
                layoutScheduleMessage.setDebouncedClickListener {
                    showFragment(
                        ScheduledMessagesFragment::class.java,
                        bundleOf(
                            KEY_CHANNEL_ID to getChannelId(),
                            KEY_COMMUNITY_ID to null,
                            KEY_SCHEDULED_MESSAGES_TITLE to null,
                            KEY_SCHEDULED_PRIVATE_CHANNEL to null
                        )
                    )
                }
                // Kept in step with the banner's visibility: true only for a non-empty list.
                this@ChannelMessagesFragment.scheduleBannerShown = messages.isNotEmpty()
            }
        }
    }
}
