package com.alrilia.feature.home.navigation

import android.content.Context
import android.content.Intent
import com.alrilia.feature.home.invite.InvitePeopleActivity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.binding.HorizontalNavigationBinding
import app.home.navigation.DrawerLockPageListener
import app.home.navigation.HorizontalNavigationFragmentArgs
import app.home.navigation.ScreenSlidePagerAdapter
import app.home.navigation.ScreenSlidePagerAdapter.SlideType
import app.home.navigation.SlideFadeTransformer
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftMessageItem
import home.WorkspaceViewModel
import androidx.core.os.bundleOf
import app.home.navigation.DialogDismissListener
import app.workspace.NavigationDrawerWorkspaceUI
import app.workspace.UiWorkspaceAction
import com.alrilia.R
import com.alrilia.feature.search.SearchActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.auth.showDefaultDialog
import app.ui.drawer.WorkspaceListAdapter
import com.alrilia.feature.auth.AuthActivity
import com.alrilia.feature.initial.SplashActivity
import kotlinx.coroutines.launch

/**
 * Home pager host. Page 0 is the bottom navigation (home); channels, drafts, threads, new message
 * and message details are pushed to the right of the current page and popped with back.
 */
class HorizontalNavigationFragment : BaseFragment<HorizontalNavigationBinding>(), HomeNavigator {

    lateinit var workspaceViewModel: WorkspaceViewModel

    /** Whether the actions sheet of the active workspace offers its management entries (inviting people). */
    var isFeatureEnabled = true
    lateinit var pagerAdapter: ScreenSlidePagerAdapter

    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            onBack()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HorizontalNavigationBinding =
        HorizontalNavigationBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        workspaceViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[WorkspaceViewModel::class.java]
        pagerAdapter = ScreenSlidePagerAdapter(this)
        with(binding.viewPager) {
            adapter = pagerAdapter
            setPageTransformer(SlideFadeTransformer(this))
            registerOnPageChangeCallback(DrawerLockPageListener(this@HorizontalNavigationFragment))
        }
        // The drawer lists the signed-in workspaces with the read status of the others.
        val workspacesAdapter = WorkspaceListAdapter()
        workspacesAdapter.onWorkspaceClick = ::switchWorkspace
        workspacesAdapter.onMoreOptionsClick = ::showWorkspaceActions
        view.findViewById<RecyclerView>(R.id.rvWorkspaces).adapter = workspacesAdapter
        view.findViewById<View>(R.id.btnAddWorkspace).setOnClickListener {
            startActivity(Intent(requireContext(), AuthActivity::class.java).putExtra("EXTRA_ADD_WORKSPACE", true))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                workspaceViewModel.drawerWorkspaces.collect(workspacesAdapter::submitList)
            }
        }
        // Back pops pages while one is pushed over home; on home it goes to the activity.
        backPressedCallback.isEnabled = false
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // The destination is handled once, on the first creation only.
        if (savedInstanceState == null) {
            val arguments = arguments ?: return
            when (val destination = HorizontalNavigationFragmentArgs.fromBundle(arguments).horizontalNavigationDestination) {
                is HorizontalNavigationDestination.OpenChannel -> onSelection(destination.channelId, null)
                is HorizontalNavigationDestination.OpenChannelFromChannelBrowser -> onSelection(destination.channelId, null)
                // The channel opens, and the search screen opens over it, on that channel.
                is HorizontalNavigationDestination.OpenSearch -> {
                    destination.channelId?.let { onSelection(it, null) }
                    startActivity(Intent(requireContext(), SearchActivity::class.java).apply {
                        destination.channelId?.let { putExtra("extra_from_channel_id", it) }
                    })
                }
                null -> {}
            }
        }
    }

    /**
     * Drops every page after the current one and shows [slide] next to it.
     */
    private fun pushSlide(slide: SlideType) {
        val position = binding.viewPager.currentItem + 1
        pagerAdapter.insertSlide(slide, position)
        binding.viewPager.setCurrentItem(pagerAdapter.slides.indexOf(slide).takeIf { it >= 0 } ?: position, true)
        backPressedCallback.isEnabled = true
    }

    override fun onSelection(first: String, second: String?) {
        pushSlide(SlideType.Channel(first, true, second))
    }

    override fun selectTab(tab: Int) {
        pushSlide(SlideType.DraftsAndScheduled(tab))
    }

    /**
     * Places the conversation (the threads list without one) next to the page on screen, ready to
     * swipe to; the page on screen stays. The home list calls this with its main channel on every
     * list it shows.
     */
    override fun openThread(conversationId: String?) {
        pagerAdapter.insertSlide(
            conversationId?.let { SlideType.Channel(it, true, null) } ?: SlideType.Threads,
            binding.viewPager.currentItem + 1
        )
    }

    override fun openConversation(
        workspaceId: String,
        conversationId: String,
        parentMessageId: String?,
        multiForward: Boolean
    ) {
        pushSlide(SlideType.MessageDetails(conversationId, workspaceId, parentMessageId, multiForward))
    }

    /**
     * Opens the channel browser for the section [key], restoring its list at the scroll state
     * [details]; the chosen channel comes back to HomeActivity.onActivityResult (request 901).
     */
    override fun openDetails(key: String?, details: Parcelable?) {
        val intent = Intent(requireContext(), com.alrilia.feature.channel.ChannelActivity::class.java)
            .putExtra("channel_browser_section_id", key)
            .putExtra("channel_browser_scroll_saved_state", details)
        requireActivity().startActivityForResult(intent, 901)
    }

    /**
     * On home (the threads row) the threads inbox is shown next to it; on a pushed page this goes
     * back one page.
     */
    override fun popBackStack() {
        if (binding.viewPager.currentItem == START_PAGE_INDEX) pushSlide(SlideType.Threads) else onBack()
    }

    override fun onBack() {
        val current = binding.viewPager.currentItem
        if (current > START_PAGE_INDEX) {
            binding.viewPager.setCurrentItem(current - 1, true)
        }
        backPressedCallback.isEnabled = binding.viewPager.currentItem > START_PAGE_INDEX
    }

    override fun openDraft(draft: DraftMessageItem?) {
        pushSlide(SlideType.NewMessage(draft))
    }

    /**
     * True while the channel [conversationId] is the page on screen.
     */
    override fun hasDraft(conversationId: String): Boolean =
        pagerAdapter.isChannelAtPosition(binding.viewPager.currentItem, conversationId)

    /**
     * Shows the actions sheet of [workspace]. Its sign-out asks for confirmation; confirming logs
     * out of the active workspace and restarts at the splash screen.
     */
    fun showWorkspaceActions(workspace: NavigationDrawerWorkspaceUI) {
        val sheet = WorkspaceActionsBottomSheetDialogFragment()
        // Management actions are offered only for the active workspace and only while the feature is on.
        val action = UiWorkspaceAction(workspace.workspaceId, workspace.workspaceName, workspace.avatarPath, workspace.uniqueIdentifier, workspace.isActive && isFeatureEnabled)
        sheet.onInviteMembersClick = { sheet.startActivity(Intent(sheet.context, InvitePeopleActivity::class.java)) }
        sheet.arguments = bundleOf("ARG_WORKSPACE_ACTION" to action)
        sheet.onSignOutRequested = { _, workspaceName ->
            // The workspace name follows the confirmation text after a single space.
            MaterialAlertDialogBuilder(requireContext(), R.style.DialogOverlayTheme)
                .setTitle(getString(R.string.logout_confirm_title))
                .setMessage(getString(R.string.logout_confirm_message) + " " + workspaceName)
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.logout_confirm), DialogDismissListener(this))
                .show()
            sheet.dismiss()
        }
        sheet.show(childFragmentManager, "WorkspaceActionsBottomSheetDialog")
    }

    /**
     * Picking the active workspace only closes the drawer; a workspace whose session expired offers
     * to sign in again. Any other restarts from the splash screen in the chosen workspace, keeping
     * a pending channel or thread.
     */
    private fun switchWorkspace(workspace: NavigationDrawerWorkspaceUI) {
        if (workspace.workspaceId == workspaceContext.getActiveWorkspaceId()) {
            binding.drawerLayout.closeDrawers()
        } else if (workspace.isRefreshTokenExpired) {
            showDefaultDialog(
                R.string.session_expired_title,
                getString(R.string.session_expired_message, workspace.workspaceName),
                R.string.sign_in_confirm,
                R.string.cancel
            ) {
                startActivity(Intent(requireContext(), AuthActivity::class.java).putExtra("AUTH_EXTRAS", null as Parcelable?))
            }
        } else {
            val activity = activity ?: return
            val intent = Intent(activity, SplashActivity::class.java)
            intent.putExtra("EXTRA_WORKSPACE_ID", workspace.workspaceId)
            intent.putExtra("EXTRA_CHANNEL_ID", activity.intent?.getStringExtra("EXTRA_CHANNEL_ID"))
            intent.putExtra("EXTRA_THREAD_ID", activity.intent?.getStringExtra("EXTRA_THREAD_ID"))
            activity.startActivity(intent)
            // The old workspace's screen goes, so Back does not return to it.
            activity.finish()
        }
    }

    companion object {
        const val START_PAGE_INDEX = 0

        @JvmField
        val startPageIndex = START_PAGE_INDEX
    }
}
