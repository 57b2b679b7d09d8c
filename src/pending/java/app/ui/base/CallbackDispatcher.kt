/*
 * Packs many small callbacks into one function class. The integer kind picks a branch, target is
 * the object it acts on, and the invoked value is its argument. Each branch casts both to the
 * types it expects, so a kind paired with the wrong target or value fails with a
 * ClassCastException. Every branch returns Unit except kind 15, which returns a Boolean. Any kind
 * not listed falls to the final branch, which updates the active user store from a map.
 */
package app.ui.base

import activeuser.ActiveUserStore
import android.view.LayoutInflater
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.viewModelScope
import app.auth.setChipIconImage
import app.channel.createFilePreviewIntent
import app.channel.navigateToDestination
import app.channel.showUserProfileSheet
import app.channel.startSplashWithExpiredToken
import com.google.android.material.chip.Chip
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.core.exception.withStatusCode
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.channel.details.ChannelDetailsFragment
import com.alrilia.feature.conversation.FileItem
import com.alrilia.feature.database.model.WorkspaceEntity
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment
import com.alrilia.feature.home.invite.contacts.SelectContactsFragment
import com.alrilia.feature.home.search.files.SearchFilesFragment
import com.alrilia.feature.home.search.people.SearchPeopleFragment
import com.alrilia.feature.newmessage.NewMessageFragment
import com.alrilia.feature.newmessage.SearchResult
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment
import com.alrilia.feature.saved_items.SavedItemsFragment
import com.alrilia.feature.search.filters.FiltersFragment
import com.alrilia.feature.settings.NotificationSettingsViewModel
import com.alrilia.feature.share.recipient.ChooseRecipientFragment
import com.alrilia.feature.workspace.NotificationSettings
import contacts.ContactChipCloseListener
import app.contacts.ContactItem
import app.filepreview.jobs.ToUserInfoBottomFragmentAction
import search.filters.FilterItem
import app.feature.handlers.Either
import app.home.WorkspaceViewModel
import androidx.core.app.ActivityOptionsCompat
import androidx.collection.ArrayMap
import kotlinx.coroutines.launch
import app.listener.MessageListAdapter
import app.conversation.messages.SharedMessageViewHolder
import app.conversation.share.MessageShareViewModel
import app.text.InteractiveItem
import ui.ChannelDao
import ui.ScheduledMessageDao
import ui.UserStore

/**
 * Single function object whose behaviour is chosen by [kind]; each kind casts
 * [target] and the invoked value to the types it works on.
 */
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : (Any?) -> Any {

    /**
     * Unchecked casts are needed for the generic Either in kind 7 and the function type in kind
     * 11.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any = when (kind) {
        0 -> {
            // Kind 0: the value is the workspace name; nothing happens if the fragment has no
            // activity.
            val workspaceName = value as String
            (target as BaseFragment<*>).activity?.startSplashWithExpiredToken(workspaceName)
            Unit
        }
        1 -> {
            // Kind 1: the click handler is suspending, so it is launched in the view model's own
            // scope.
            val viewModel = (target as ChannelDetailsFragment).viewModel
            viewModel.viewModelScope.launch { viewModel.handleInteractiveItemClick() }
            Unit
        }
        // Kind 2: the failure is passed through withStatusCode with the share-failure string id,
        // then posted as a one-shot failure event.
        2 -> {
            (target as MessageShareViewModel).postFailure((value as Failure).withStatusCode(R.string.failure_to_share))
            Unit
        }
        // Kinds 3 to 5 hand a map of entries to the matching store's upsert method.
        3 -> {
            (target as ChannelDao).upsertChannels(value as ArrayMap<*, *>)
            Unit
        }
        4 -> {
            (target as ScheduledMessageDao).upsertScheduledMessages(value as ArrayMap<*, *>)
            Unit
        }
        5 -> {
            (target as UserStore).upsertUsers(value as ArrayMap<*, *>)
            Unit
        }
        6 -> {
            // Kind 6: opens the user info destination for the given user id with the edit-profile
            // flag set to false.
            val fragment = target as FilePreviewFragment
            val userId = value as String
            val navController = NavHostFragment.findNavController(fragment)
            val action = ToUserInfoBottomFragmentAction(userId)
            action.arguments.put("show_edit_profile", false)
            navController.navigateToDestination(action, null)
            Unit
        }
        7 -> {
            // Kind 7: a Left result is posted as a failure event; a Right result goes to an empty
            // handler and is dropped.
            val viewModel = target as WorkspaceViewModel
            val result = value as Either<Failure, Any>
            val onSuccess: (Any) -> Unit = {}
            when (result) {
                is Either.Left -> viewModel.postFailure(result.value)
                is Either.Right -> onSuccess(result.value)
            }
            Unit
        }
        8 -> {
            // Kind 8: turns a chosen contact into a chip, clears the search field and adds the
            // contact to the selection.
            val fragment = target as SelectContactsFragment
            val contact = value as ContactItem
            val chipContainer = fragment.binding.searchChipContainer
            fragment.binding.searchInput.hint = " "
            val searchInput = fragment.binding.searchInput
            val textWatcher = fragment.searchTextWatcher
            // The watcher is detached while the text is cleared, so the clearing does not reach
            // it; the query is reset directly below instead.
            searchInput.removeTextChangedListener(textWatcher)
            searchInput.editableText.clear()
            searchInput.addTextChangedListener(textWatcher)
            fragment.viewModel.searchQuery.value = ""
            val chip = LayoutInflater.from(fragment.requireContext())
                .inflate(R.layout.item_destination_chip, chipContainer, false) as Chip
            chip.text = contact.name
            chip.setChipIconImage(null, contact.avatar)
            chip.setOnCloseIconClickListener(ContactChipCloseListener(chipContainer, chip, fragment, contact))
            // The input stays the last child, chips go before it
            chipContainer.addView(chip, chipContainer.childCount - 1)
            // No more input once 20 chips are shown
            if (fragment.binding.searchChipContainer.childCount - 1 >= 20) {
                // With the input as one child, 20 chips give childCount 21, and 21 - 1 >= 20
                // disables further input.
                fragment.binding.searchInput.isEnabled = false
            }
            val selectedContacts = fragment.viewModel.selectedContacts
            // The plus operator builds a new collection, which is assigned back as the new value.
            selectedContacts.value = selectedContacts.value + contact
            Unit
        }
        9 -> {
            // Kind 9: opens file preview for the file id, with a scene transition from the
            // fragment's activity.
            val fragment = target as SearchFilesFragment
            val fileId = value as String
            fragment.filePreviewLauncher.launch(createFilePreviewIntent(fragment.requireActivity(), fileId), ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.requireActivity()))
            Unit
        }
        // Kind 10: runs a people search for the given query string.
        10 -> {
            (target as SearchPeopleFragment).viewModel.search(value as String)
            Unit
        }
        // Kind 11: the target is itself a no-argument callback; the value is ignored.
        11 -> {
            (target as () -> Unit).invoke()
            Unit
        }
        // Kinds 12 and 13 forward the clicked file or interactive item to the listener held by the
        // adapter or view holder.
        12 -> {
            (target as MessageListAdapter).listener.onFileClick(value as FileItem)
            Unit
        }
        13 -> {
            (target as SharedMessageViewHolder).listener.onInteractiveClick(value as InteractiveItem)
            Unit
        }
        14 -> {
            // Kind 14: a refresh is launched only for true; false does nothing.
            val enabled = value as Boolean
            val viewModel = (target as NewMessageFragment).viewModel
            if (enabled) {
                viewModel.viewModelScope.launch { viewModel.refresh() }
            }
            Unit
        }
        // Kind 15: true only when the direct result's user id equals the target string.
        15 -> (value as SearchResult.Direct).userId == target as String
        16 -> {
            // Kind 16: opens the profile sheet for the interactive item's value.
            val interactiveItem = value as InteractiveItem
            (target as UserProfileBottomSheetDialogFragment).showUserProfileSheet(interactiveItem.value)
            Unit
        }
        17 -> {
            // Kind 17 works like kind 9, but with the saved-items fragment's launcher.
            val fragment = target as SavedItemsFragment
            val fileId = value as String
            fragment.filePreviewLauncher.launch(createFilePreviewIntent(fragment.requireActivity(), fileId), ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.requireActivity()))
            Unit
        }
        18 -> {
            val fragment = target as FiltersFragment
            // Kind 18: only a filter with a recent query triggers work, and its result is ignored.
            val query = value as FilterItem
            val filtersViewModel = fragment.filtersViewModel
            val recentSearch = query.recentQuery
            if (recentSearch != null) {
                filtersViewModel.withScope(
                    work = { filtersViewModel.applyRecentSearch(recentSearch.id) },
                    onResult = {}
                )
            }
            Unit
        }
        19 -> {
            val viewModel = target as NotificationSettingsViewModel
            // Kind 19: settings change only when the workspace, its stored JSON and the parsed
            // result are all non-null; otherwise the current value stays.
            val workspace = value as WorkspaceEntity?
            if (workspace != null) {
                val json = workspace.notificationSettings
                if (json != null) {
                    val settings = NotificationSettings.fromJson(json)
                    if (settings != null) {
                        viewModel.notificationSettings.value = settings
                    }
                }
            }
            Unit
        }
        // Kind 20: the picked direct result is passed to the recipient chooser.
        20 -> {
            (target as ChooseRecipientFragment).onDirectSelected(value as SearchResult.Direct)
            Unit
        }
        else -> {
            (target as ActiveUserStore).updateFromMap(value as ArrayMap<*, *>)
            Unit
        }
    }
}
