/*
 * Routes a one-argument callback to one of many fixed handlers. The kind chosen at construction
 * picks a branch, which casts the stored target and the argument to the types that branch expects,
 * then runs the matching view, view-model or data-access call. Most branches react to failures,
 * clicks or results by updating views, launching view-model work or navigating. Every branch
 * returns Unit except the channel-mapping branch, which returns a built list item.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.auth.putParcelableResult
import app.auth.setChipIconImage
import app.channel.embedded.ChannelWithUsers
import app.channel.embedded.getDisplayName
import app.channel.embedded.getMemberRole
import app.channel.openUrl
import app.channel.startSplashWithExpiredToken
import app.conversation.messages.MessageItemViewHolder
import app.feature.callbacks.EditorAction
import app.feature.handlers.Either
import home.HomeViewModel
import app.home.navigation.ScreenSlidePagerAdapter
import app.list.UiRegularChannel
import app.message.InteractiveElementsAdapter
import app.search.callbacks.SearchFilterAction
import app.text.InteractiveItem
import app.ui.binding.FragmentInvitePeopleBinding
import com.google.android.material.chip.Chip
import com.alrilia.R
import com.alrilia.azteceditor.AztecText
import com.alrilia.core.exception.Failure
import com.alrilia.core.exception.withStatusCode
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.databinding.ReportToAlriliaBinding
import com.alrilia.feature.auth.login.manual.LogInFragment
import com.alrilia.feature.auth.login.manual.WorkspaceEntryFragment
import com.alrilia.feature.auth.signup.GetStartedFragment
import com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment
import com.alrilia.feature.channel.details.ChannelDetailsFragment
import com.alrilia.feature.channel.edit.EditChannelFragment
import com.alrilia.feature.conversation.FileItem
import com.alrilia.feature.conversation.LinkActionsBottomSheetDialogFragment
import com.alrilia.feature.conversation.MessagesViewModel
import com.alrilia.feature.emoji_and_gifs.gifs.ui.GifsFragment
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.invite.InvitePeopleFragment
import com.alrilia.feature.home.jumpto.JumpToFragment
import com.alrilia.feature.home.landing.HomeFragment
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment
import com.alrilia.feature.home.navigation.NavigationActions
import com.alrilia.feature.home.search.files.SearchFilesFragment
import com.alrilia.feature.home.search.recents_and_messages.RecentsItemClick
import com.alrilia.feature.home.search.recents_and_messages.SearchRecentAndMessagesFragment
import com.alrilia.feature.initial.InitialViewModel
import com.alrilia.feature.initial.SplashActivity
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaFragment
import com.alrilia.feature.saved_items.SavedItemsFragment
import gif.GifItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import search.SearchRequest
import ui.ChannelDao
import ui.ConversationDao
import ui.MessageDao2
import ui.ScheduledMessageDao
import ui.UserDao
import users.Member

/**
 * kind must match the runtime types of target and the argument, or the cast throws
 * ClassCastException; any kind outside 0 to 28 falls to the last branch.
 */
class ActionDispatcher2(val kind: Int, val target: Any?) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> (target as AztecText).handleEditorAction(p1 as EditorAction)
      1 -> {
        // Like the other fragment branches, this asserts viewBinding non-null, so it must only run
        // while the fragment's view exists; the button's progress is cleared after the failure is
        // handled.
        val fragment = target as LogInFragment
        val failure = p1 as Failure
        fragment.handleFailure(failure)
        fragment.viewBinding!!.btnContinue.setProgressVisible(false)
      }
      2 -> {
        val fragment = target as WorkspaceEntryFragment
        val failure = p1 as Failure
        // Input and button are restored first, so the user can edit the address and retry
        // whichever path follows.
        fragment.viewBinding!!.workspaceUrlInput.setInputEnabled(true)
        fragment.viewBinding!!.continueButton.setProgressVisible(false)
        // A server error that carries a message is shown inline on the input field; every other
        // failure goes to the fragment's general handler.
        if (failure is Failure.ServerErrorWithMessage) {
          fragment.viewBinding!!.workspaceUrlInput.setError(failure.message)
        } else {
          fragment.handleFailure(failure)
        }
      }
      3 -> {
        val fragment = target as GetStartedFragment
        val failure = p1 as Failure
        fragment.handleFailure(failure)
        fragment.viewBinding!!.btnContinue.setProgressVisible(false)
      }
      4 -> {
        val fragment = target as InviteCallParticipantsDialogFragment
        val member = p1 as Member
        // A member already selected is ignored, so tapping the same member twice adds no second
        // chip.
        if (!fragment.viewModel.selectedMembers.value.contains(member)) {
          val selectedMembers = fragment.viewModel.selectedMembers
          selectedMembers.value = selectedMembers.value + member
          val chipContainer = fragment.viewBinding!!.searchChipContainer
          fragment.viewBinding!!.searchInput.hint = " "
          fragment.viewBinding!!.chipScrollView.fullScroll(View.FOCUS_DOWN)
          val searchInput = fragment.viewBinding!!.searchInput
          val textWatcher = fragment.searchTextWatcher
          // Detach the watcher so clearing the input does not trigger a new search
          searchInput.removeTextChangedListener(textWatcher)
          fragment.viewBinding!!.searchInput.editableText.clear()
          fragment.viewModel.searchQuery.value = ""
          fragment.viewBinding!!.searchInput.addTextChangedListener(textWatcher)
          val chip = LayoutInflater.from(fragment.requireContext())
            .inflate(R.layout.item_destination_chip, chipContainer, false) as Chip
          chip.text = member.name
          chip.setChipIconImage(null, member.avatarUrl)
          chip.setOnCloseIconClickListener {
            fragment.removeSelectedMember(chipContainer, chip, member)
          }
          chip.setOnClickListener { fragment.onSelectedMemberClick(member) }
          // Inserting at childCount - 1 places the chip just before the container's last child,
          // which stays at the end.
          chipContainer.addView(chip, chipContainer.childCount - 1)
          // Chips are counted as children minus that last one: with 30 chips the container has 31
          // children, 31 - 1 >= 30, and the search input is disabled.
          if (fragment.viewBinding!!.searchChipContainer.childCount - 1 >= 30) {
            fragment.viewBinding!!.searchInput.isEnabled = false
          }
          // Once a member has been added, the invite button is made clickable and given the
          // regular button background.
          fragment.viewBinding!!.inviteButton.isClickable = true
          val binding = fragment.viewBinding!!
          val context = fragment.requireContext()
          binding.inviteButton.background =
            ContextCompat.getDrawable(context, R.drawable.button_background)
        }
      }
      5 -> {
        val fragment = target as ChannelDetailsFragment
        val item = p1 as InteractiveItem
        // The tapped link's URL opens a bottom sheet on the child fragment manager under a fixed
        // tag.
        LinkActionsBottomSheetDialogFragment.newInstance(item.url)
          .show(fragment.childFragmentManager, "LinkActionsBottomSheetDialogFragment")
      }
      6 -> {
        val fragment = target as EditChannelFragment
        val isSuccess = p1 as Boolean
        val activity = fragment.activity
        // If the fragment is no longer attached to an activity, the result is dropped.
        if (activity != null) {
          // Success leaves the screen through the back dispatcher; failure re-enables Save and
          // shows a short toast.
          if (isSuccess) {
            activity.onBackPressedDispatcher.onBackPressed()
          } else {
            fragment.viewBinding!!.btnSave.isEnabled = true
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
          }
        }
      }
      7 -> {
        val viewModel = target as MessagesViewModel
        val result = p1 as Either<*, *>
        // Only a Left is acted on: its value is cast to Failure and tagged with the
        // reminder-removal message before the view model handles it; a Right is ignored.
        if (result is Either.Left<*>) {
          viewModel.handleFailure(
            (result.value as Failure).withStatusCode(R.string.failure_to_remove_reminder)
          )
        }
      }
      8 -> (target as InteractiveElementsAdapter).onItemClick(p1 as InteractiveItem)
      // Kinds 9 to 13 each pass the map to the relationship loader of a different DAO.
      9 -> (target as ChannelDao).fetchRelationship(p1 as ArrayMap<*, *>)
      10 -> (target as MessageDao2).fetchRelationship(p1 as ArrayMap<*, *>)
      11 -> (target as ConversationDao).fetchRelationship(p1 as ArrayMap<*, *>)
      12 -> (target as ScheduledMessageDao).fetchRelationship(p1 as ArrayMap<*, *>)
      13 -> (target as UserDao).fetchRelationship(p1 as ArrayMap<*, *>)
      14 -> {
        val fragment = target as GifsFragment
        val gif = p1 as GifItem
        // The chosen GIF is sent as a fragment result, then the enclosing bottom sheet is
        // dismissed; if the parent is not such a sheet, only the result is sent.
        fragment.putParcelableResult("GIFS_SELECTED_RESULT", gif)
        (fragment.parentFragment as? BaseBottomSheetDialogFragment<*>)?.dismiss()
      }
      15 -> (target as HomeActivity).startSplashWithExpiredToken(p1 as String)
      16 -> {
        val viewModel = target as HomeViewModel
        val channelWithUsers = p1 as ChannelWithUsers
        val role = channelWithUsers.getMemberRole(viewModel.currentUserId())
        val channel = channelWithUsers.channel
        // The current user's role decides the last flag, which is true only if the channel is not
        // archived, the user is not a single-channel guest, and, for a private channel, not a
        // multi-channel guest. A public channel seen by a multi-channel guest gives true;
        // archiving it gives false. Any unreadCount above zero marks the item unread.
        return UiRegularChannel(
          channel.id,
          channelWithUsers.getDisplayName(""),
          channel.unreadCount > 0,
          channel.isMuted,
          channel.isPrivate(),
          channel.isArchived,
          channel.isStarred,
          channel.isDefault,
          !channel.isArchived &&
            (!channel.isPrivate() || !role.isMultiChannelGuest()) &&
            !role.isSingleChannelGuest()
        )
      }
      17 -> {
        // The send button is re-enabled before the failure is handled, so another attempt is
        // possible.
        val fragment = target as InvitePeopleFragment
        val failure = p1 as Failure
        (fragment.viewBinding!! as FragmentInvitePeopleBinding).sendInvitesButton.isEnabled = true
        fragment.handleFailure(failure)
      }
      18 -> (target as JumpToFragment).openDirectMessage(p1 as String)
      19 -> {
        val fragment = target as HomeFragment
        val channelId = p1 as String
        val viewModel = fragment.viewModel
        // Closing runs on the IO dispatcher inside viewModelScope, so it is cancelled if the view
        // model is cleared first.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
          viewModel.closeConversation(channelId)
        }
      }
      20 -> {
        val fragment = target as HorizontalNavigationFragment
        val count = p1 as Int
        fragment.pagerAdapter.updateBadge(ScreenSlidePagerAdapter.Tab.Threads, count)
      }
      21 -> {
        val fragment = target as SearchFilesFragment
        val action = p1 as SearchFilterAction
        val viewModel = fragment.viewModel
        // Filtering is launched the same way, off the main thread and bound to the view model's
        // lifetime.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
          viewModel.applyFilter(action)
        }
      }
      22 -> {
        // Channels and group DMs both open as channels, a direct channel opens the user's profile,
        // and a recent query is run again as a message search.
        val fragment = target as SearchRecentAndMessagesFragment
        val click = p1 as RecentsItemClick
        when (click) {
          is RecentsItemClick.ChannelClick -> fragment.openChannel(click.channelId)
          is RecentsItemClick.GroupDmClick -> fragment.openChannel(click.groupId)
          is RecentsItemClick.DirectChannelClick -> fragment.viewModel.openUserProfile(click.userId)
          is RecentsItemClick.MostRecentQueryClick ->
            fragment.viewModel.search(SearchRequest.Messages(click.query, 0))
        }
      }
      23 -> {
        val viewModel = target as InitialViewModel
        val failure = p1 as Failure
        viewModel.failures.value = failure
      }
      24 -> {
        val activity = target as SplashActivity
        val viewModel = activity.viewModel
        val onLoaded = { activity.onInitialDataLoaded() }
        // The app-opening trace starts before the initial data is requested; handleInitialData
        // gets each result together with the onLoaded callback.
        viewModel.performanceTracker.startTrace("app_opening")
        viewModel.getInitialData(Unit) { result -> viewModel.handleInitialData(result, onLoaded) }
      }
      25 -> {
        val holder = target as MessageItemViewHolder
        val item = p1 as FileItem
        holder.fileListener?.onFileClicked(item)
      }
      26 -> {
        // Wraps another callback so that only non-null strings reach it; a null argument does
        // nothing.
        val callback = target as Function1<Any?, Any?>
        val value = p1 as String?
        if (value != null) {
          callback.invoke(value)
        }
      }
      27 -> {
        // With no navigation actions, the channel id is ignored.
        val navigationActions = target as NavigationActions?
        val channelId = p1 as String
        navigationActions?.openChannel(channelId)
      }
      28 -> {
        // The progress and the blocking overlay are hidden before the failure is handled, so the
        // screen takes input again.
        val fragment = target as ReportToAlriliaFragment
        val failure = p1 as Failure
        (fragment.viewBinding!! as ReportToAlriliaBinding).sendButton.setProgressVisible(false)
        (fragment.viewBinding!! as ReportToAlriliaBinding).blockingView.visibility = View.GONE
        fragment.handleFailure(failure)
      }
      else -> {
        // Any kind not matched above lands here and opens the given URL from the saved-items
        // fragment.
        val fragment = target as SavedItemsFragment
        val url = p1 as String
        fragment.openUrl(url)
      }
    }

    // Every branch ends here with Unit except the channel mapping, which returns its item early.
    return Unit
  }
}
