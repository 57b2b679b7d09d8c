/*
 * Shows the home channel list for the active workspace and passes row interactions on to the
 * hosting screen. On attach it injects dependencies. On view creation it wires HomeAdapter into
 * the RecyclerView, obtains HomeViewModel and collects its homeItems, showing a placeholder header
 * and a spinner while the workspace does not match. Row clicks go through the adapter's listener
 * either to hostCallbacks or to view-model work, and long presses open a channel-actions bottom
 * sheet whose callbacks call back into the view model. On Android 13 and later it asks for the
 * notification permission once and records that in shared preferences.
 */
package com.alrilia.feature.home.landing

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import app.activity.launchers.PermissionHelpers
import app.home.landing.HomeAdapter
import app.home.landing.HomeItem
import app.home.landing.HomeListener
import app.home.landing.LaunchPermissionsAction
import app.home.landing.NoOpAction
import app.home.landing.UiChannelAction
import app.home.landing.UiDirectChannel
import app.home.landing.UiHomeHeader
import app.home.landing.UiRegularChannel
import app.home.navigation.HorizontalNavigationView
import app.home.navigation.TwoStringCallback
import app.ui.binding.FragmentHomeBinding
import app.ui.common2.ItemSpacingDecoration
import app.ui.observeLiveData
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.home.ChannelActionsBottomSheetDialogFragment
import com.alrilia.feature.home.navigation.HomeNavigator
import home.HomeViewModel
import home.UpdateChannelSectionExpandedJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment<ViewBinding>() {
    /**
     * Every host call uses ?., so a click made while no host callbacks are set does nothing.
     */
    private val channelAdapter = HomeAdapter(object : HomeListener {
        override fun onDirectChannelClick(item: UiDirectChannel) {
            hostCallbacks?.onSelection(item.channelId, null)
        }

        override fun onSectionClick(sectionId: String) {
            hostCallbacks?.openDetails(sectionId, null)
        }

        override fun onSectionExpandChanged(sectionId: String, isExpanded: Boolean) {
            // The job runs on the view model's scope on the IO dispatcher, so it keeps going if
            // the fragment's view is destroyed and is cancelled only when the view model is
            // cleared.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                UpdateChannelSectionExpandedJob(viewModel, sectionId, isExpanded)()
            }
        }

        override fun onSectionAddClick() {
            hostCallbacks?.openDraft(null)
        }

        override fun onRegularChannelClick(item: UiRegularChannel) {
            hostCallbacks?.onSelection(item.channelId, null)
        }

        override fun onDraftsClick() {
            hostCallbacks?.selectTab(0)
        }

        override fun onSavedItemsClick() {
            hostCallbacks?.onRefresh()
        }

        override fun onItemLongClick(item: HomeItem, isDraft: Boolean) {
            // With no active workspace the long press is ignored and no sheet opens.
            val workspaceId = workspaceContext.getActiveWorkspaceId() ?: return

            val uiChannelAction = if (item is UiRegularChannel) {
                UiChannelAction(
                    workspaceId = workspaceId,
                    channelId = item.channelId,
                    name = item.name,
                    isDirectChannel = isDraft,
                    isMuted = item.isMuted,
                    isPublic = item.isPublic,
                    memberCount = null,
                    avatar = null,
                    userTitle = null
                )
            } else {
                // Any item that is not a UiRegularChannel is treated as a UiDirectChannel, and
                // this cast throws ClassCastException for any other HomeItem type.
                val directChannel = item as UiDirectChannel
                UiChannelAction(
                    workspaceId = workspaceId,
                    channelId = directChannel.channelId,
                    name = directChannel.displayName,
                    isDirectChannel = isDraft,
                    isMuted = directChannel.isMuted,
                    isPublic = null,
                    memberCount = directChannel.memberCount,
                    avatar = directChannel.avatar,
                    userTitle = directChannel.userTitle
                )
            }

            with(ChannelActionsBottomSheetDialogFragment()) {
                arguments = bundleOf(
                    "ARG_CHANNEL_ACTION" to uiChannelAction
                )
                // The sheet's onChannelUpdated is routed to muteChannel with the Boolean it
                // reports, and onMuteChanged is routed to leaveChannel with its Boolean ignored.
                onChannelUpdated = { channelId: String, isMuted: Boolean ->
                    this@HomeFragment.viewModel.muteChannel(channelId, isMuted)
                }
                onMuteChanged = { channelId: String, _: Boolean ->
                    this@HomeFragment.viewModel.leaveChannel(channelId)
                }
                show(
                    this@HomeFragment.parentFragmentManager,
                    "ChannelActionsBottomSheetDialog"
                )
            }
        }

        override fun onThreadsClick() {
            // The back stack is popped only once the view model reports a matching workspace.
            if (viewModel.workspaceMatched)
                hostCallbacks?.popBackStack()
        }
    })

    /**
     * Assigned in onViewCreated just after the adapter is attached. The listener methods read it,
     * so they depend on that assignment having run.
     */
    private lateinit var viewModel: HomeViewModel

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, which is why it is requested
     * only under the TIRAMISU check below.
     */
    val notificationPermissions: List<String> = listOf(
        Manifest.permission.POST_NOTIFICATIONS
    )

    val permissionLauncher = PermissionHelpers.requestPermissionsOrShowDialogDefault(
        this,
        {},
        {},
        R.string.permission_request_notifications_rationale
    )

    /**
     * Inflated without attaching, because the fragment framework adds the returned root view
     * itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentHomeBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach precedes onViewCreated, so anything injected here is ready when the view is set
        // up.
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast holds because createBinding always returns a FragmentHomeBinding.
        with((binding as FragmentHomeBinding).rvChannels) {
            // The decoration is added at most once, so repeated setup does not stack extra
            // spacing.
            if (itemDecorationCount == 0) {
                addItemDecoration(ItemSpacingDecoration())
            }
            adapter = channelAdapter
        }
        // The provider is scoped to this fragment, so a recreated view gets the same HomeViewModel
        // instance.
        viewModel = ViewModelProvider(this, viewModelFactory)[HomeViewModel::class.java]

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs until the view lifecycle is destroyed. collectLatest cancels
            // handling of an older list when a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.homeItems.collectLatest { items ->
                    channelAdapter.submitList(items.takeIf {
                        // If workspaceMatched is false, a 5-item emission is replaced by one
                        // UiHomeHeader(0, 0, 0) and the progress bar is shown. If it is true, all
                        // 5 items are shown and the bar is hidden.
                        viewModel.workspaceMatched
                    } ?: listOf(UiHomeHeader(0, 0, 0)))
                    (binding as FragmentHomeBinding).progressBar.visibility =
                        if (!viewModel.workspaceMatched) View.VISIBLE else View.GONE

                    ((items.firstOrNull {
                        // On every emission, the first regular channel flagged isMain is opened as
                        // a thread. If there is none, nothing is opened.
                        it is UiRegularChannel && it.isMain
                    }) as? UiRegularChannel)
                        ?.channelId
                        ?.let { channelId ->
                            hostCallbacks?.openThread(channelId)
                        }
                }
            }
        }

        observeLiveData(viewModel.failures, this::handleFailure)

        // The notification permission is requested only once
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !viewModel.notificationSharedPref.sharedPrefs.preferences
                .getBoolean("notification_permission_shown", false)
        ) {
            // The flag is written before the request, so the request is not repeated even if the
            // user dismisses it. apply() persists asynchronously.
            viewModel.notificationSharedPref.sharedPrefs.editor
                .putBoolean("notification_permission_shown", true).apply()
            PermissionHelpers.checkPermissionsNoRationale(
                this,
                notificationPermissions,
                R.string.permission_request_notifications_rationale,
                LaunchPermissionsAction(this),
                NoOpAction
            )
        }
    }

    companion object {
        internal const val INITIAL_INDEX = 0
    }
}
