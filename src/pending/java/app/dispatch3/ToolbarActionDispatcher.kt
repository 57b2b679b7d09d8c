/*
 * A function object that runs one of many unrelated actions, chosen by an integer id, against a
 * target held as Any?. invoke casts the target to the type that id expects and returns whatever
 * that branch yields: a view-model factory, a new adapter, a component, an API service, a view
 * model, or Unit for side effects. A target that does not match its id, including a null target,
 * fails the cast when invoke runs. Any id that is not 0 through 28 falls to the final branch,
 * which expects an EditUserProfileDialogFragment.
 */
package app.dispatch3

import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.auth.dpToPx
import app.channel.members2.MessageViewHolder
import app.di2.MessagePublishingService
import app.gifs2.GifAdapter
import app.listener.EmojiListAdapter
import app.messages.api.MessagesApi
import app.list.HomeListAdapter
import app.ui.binding.FilePreviewBinding
import app.binding.ImagePreviewItemBinding
import app.search.SearchViewModel
import com.alrilia.azteceditor.toolbar.AztecToolbar
import com.alrilia.core.platform.BaseDialogFragment
import com.alrilia.core.platform.EmptyListStateView
import com.alrilia.feature.auth.AuthActivity
import com.alrilia.feature.auth.signup.createworkspace.CreateAccountFragment
import com.alrilia.feature.auth.signup.createworkspace.CreateWorkspaceNameFragment
import com.alrilia.feature.calls.custom.CallTileView
import com.alrilia.feature.calls.custom.CallsToolbar
import com.alrilia.feature.calls.staging_area.StagingAreaFragment
import com.alrilia.feature.calls.ui.group.members.CallMembersFragment
import com.alrilia.feature.channel.members.MembersFragment
import com.alrilia.feature.channel.notification.ChannelNotificationSettingsFragment
import com.alrilia.feature.conversation.MessageFailedActionsBottomSheetDialogFragment
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiPickerDialogFragment
import com.alrilia.feature.emoji_and_gifs.gifs.ui.GifsFragment
import com.alrilia.feature.home.BottomNavigationFragment
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment
import com.alrilia.feature.home.invite.contacts.SelectContactsFragment
import com.alrilia.feature.home.landing.HomeFragment
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment
import com.alrilia.feature.home.search.channels.SearchChannelsFragment
import com.alrilia.feature.home.search.files.SearchFilesFragment
import com.alrilia.feature.home.search.filters.SearchSortByBottomSheetFragment
import com.alrilia.feature.initial.AndroidApplication
import com.alrilia.feature.profile.EditUserProfileDialogFragment
import kotlinx.coroutines.launch
import search.files.ui.SearchFilesAdapter
import users.MemberAdapter
import search.channels.ChannelSearchAdapter

/**
 * actionId and target must be chosen together, since target is stored untyped and only cast inside
 * invoke.
 */
class ToolbarActionDispatcher(private val actionId: Int, private val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (actionId) {
            0 -> (target as AztecToolbar).resetToolbar()
            // Requires the fragment to be attached: a null activity makes the cast to
            // AndroidApplication fail.
            1 -> ((target as BaseDialogFragment).activity?.application as AndroidApplication).appComponent
            2 -> (target as EmptyListStateView).actionButtonListener.invoke()
            3 -> (target as CreateAccountFragment).viewModelFactory
            4 -> (target as CreateWorkspaceNameFragment).viewModelFactory
            5 -> dpToPx(target as CallTileView, 4)
            // The explicit Unit makes this branch yield Unit even when listener is null; the safe
            // call alone would yield null.
            6 -> {
                (target as CallsToolbar).listener?.onMessagesClick()
                Unit
            }

            7 -> (target as StagingAreaFragment).viewModelFactory
            8 -> (target as CallMembersFragment).viewModelFactory
            9 -> MemberAdapter((target as MembersFragment).openProfileDispatch)
            10 -> (target as ChannelNotificationSettingsFragment).viewModelFactory
            11 -> (target as MessageFailedActionsBottomSheetDialogFragment).viewModelFactory
            12 -> (target as MessageViewHolder).run {
                // Deleted messages open the message menu and all others are pinned. Both calls are
                // skipped when callbacks is null, and the branch yields Unit either way.
                if (currentMessage.deleted) callbacks?.onMessageMenuOpened(currentMessage)
                else callbacks?.onMessagePinned(currentMessage)
                Unit
            }

            13 -> (target as EmojiPickerDialogFragment).viewModelFactory
            14 -> GifAdapter((target as GifsFragment).onAddGif)
            // Moves the pager back one page; with the assignment as the last statement, the run
            // block yields Unit.
            15 -> (target as FilePreviewBinding).run { viewPager.currentItem -= 1 }
            16 -> {
                (target as ImagePreviewItemBinding).imagePreview.visibility = View.VISIBLE
            }

            17 -> {
                (target as BottomNavigationFragment).hostActivity?.showChannelMembers(null, null)
                Unit
            }

            18 -> (target as HomeActivity).viewModelFactory
            19 -> {
                val viewModel = (target as ScheduleMessagesBottomSheetDialogFragment).viewModel
                // onRecurrenceClick runs in the view model's own scope, so invoke returns Unit
                // without waiting, and the work is cancelled if the view model is cleared.
                viewModel.viewModelScope.launch { viewModel.onRecurrenceClick() }
                Unit
            }

            20 -> (target as SelectContactsFragment).loadEmailContacts()
            21 -> (target as HomeListAdapter).listener.onHeaderClick()

            22 -> (target as HomeFragment).run {
                // All permissions in notificationPermissions are requested in one launch of the
                // registered launcher.
                notificationPermissionLauncher.launch(notificationPermissions.toTypedArray())
            }

            23 -> (target as HorizontalNavigationFragment).run {
                val intent = Intent(requireContext(), AuthActivity::class.java)
                // The cast to Parcelable? picks the Parcelable overload of putExtra, storing an
                // explicit null under AUTH_EXTRAS.
                intent.putExtra("AUTH_EXTRAS", null as Parcelable?)
                startActivity(intent)
            }

            24 -> ChannelSearchAdapter((target as SearchChannelsFragment).openChannelClick)
            // After the first cast, target is smart-cast, so the same fragment also supplies
            // presentFile and openMessageDispatchWithoutLog.
            25 -> SearchFilesAdapter(
                (target as SearchFilesFragment).workspaceTimezone,
                target.presentFile,
                target.openMessageDispatchWithoutLog
            )

            26 -> {
                // The search view model is shared with the enclosing HorizontalNavigationFragment.
                var parent = (target as SearchSortByBottomSheetFragment).parentFragment
                // The direct parent may be some other fragment, so the loop climbs until it finds
                // a HorizontalNavigationFragment or runs out of parents.
                while (parent != null && parent !is HorizontalNavigationFragment) {
                    parent = parent.parentFragment
                }
                // Reaching the top of the hierarchy without a match throws, instead of creating a
                // view model that nothing shares.
                if (parent == null) {
                    throw IllegalStateException(
                        "Parent fragment of type ${HorizontalNavigationFragment::class.simpleName} not found in hierarchy."
                    )
                }
                // A provider built from the ancestor's store, factory and creation extras returns
                // the SearchViewModel that ancestor holds, creating it on the first request.
                ViewModelProvider(
                    parent.viewModelStore,
                    parent.defaultViewModelProviderFactory,
                    parent.defaultViewModelCreationExtras
                ).get(SearchViewModel::class)
            }

            // Each invocation asks Retrofit to create a new implementation of MessagesApi.
            27 -> (target as MessagePublishingService).retrofit.create(MessagesApi::class.java)
            28 -> (target as EmojiListAdapter).listener.onCallCancelled()

            else -> (target as EditUserProfileDialogFragment).viewModelFactory
        }
    }
}
