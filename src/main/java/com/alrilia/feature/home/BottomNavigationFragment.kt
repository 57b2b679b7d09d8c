/*
 * Builds and runs a workspace home screen: a toolbar header, a bottom navigation bar and a nested
 * navigation host whose tabs are switched through a listener object. createBinding looks up the
 * required child views by hand and fails fast if any is missing. onViewCreated wires click
 * handlers to the host callbacks and starts collecting the shared view model's workspace and user
 * flows into the header views. onStart and onStop pair up so a repeating timer task runs only
 * while the fragment is started, and a back-press callback returns to the home tab before letting
 * the activity handle back.
 */
package com.alrilia.feature.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.ui.binding.FragmentBottomNavigationBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.platform.SearchInputView
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import app.text.links.applyNavigationBarPadding
import app.text.links.applyStatusBarPadding
import app.insets.setDebouncedClickListener
import home.BottomNavigationCallback
import home.DelayedNavigationTask
import home.WorkspaceViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import avatar.presence.AvatarPresenceStatus
import text.getPresenceStatus
import java.util.Timer

class BottomNavigationFragment : BaseFragment<FragmentBottomNavigationBinding>() {

    /**
     * Scoped to the hosting activity, so fragments of the same activity share this instance. The
     * delegate is lazy, so the factory lambda runs only on first access, which here is
     * onViewCreated, after onAttach.
     */
    val viewModel by activityViewModels<WorkspaceViewModel> { viewModelFactory }

    /**
     * Walks the required children in layout order and sets missingId just before each lookup, so
     * the exception names the first view that is absent. When every view is found, the hierarchy
     * is wrapped in the generated binding, with the root cast to ConstraintLayout.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBottomNavigationBinding {
        val view = inflater.inflate(R.layout.fragment_bottom_navigation, container, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.bottomNavigation
        val bottomNavigation = ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.bottomNavigation)
        if (bottomNavigation != null) {
            missingId = R.id.fabNewMessage
            val fabNewMessage = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fabNewMessage)
            if (fabNewMessage != null) {
                missingId = R.id.jumpToView
                val jumpToView = ViewBindings.findChildViewById<SearchInputView>(view, R.id.jumpToView)
                if (jumpToView != null) {
                    missingId = R.id.nav_host_fragment_bottom
                    // This view is only checked for presence and is not kept in the binding;
                    // getNavController looks it up again through childFragmentManager.
                    if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment_bottom) != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                        if (toolbar != null) {
                            missingId = R.id.tvScreenTitle
                            val tvScreenTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvScreenTitle)
                            if (tvScreenTitle != null) {
                                missingId = R.id.userAvatar
                                val userAvatar = ViewBindings.findChildViewById<AvatarStatusView>(view, R.id.userAvatar)
                                if (userAvatar != null) {
                                    missingId = R.id.userProfile
                                    val userProfile = ViewBindings.findChildViewById<LinearLayout>(view, R.id.userProfile)
                                    if (userProfile != null) {
                                        missingId = R.id.userStatus
                                        val userStatus = ViewBindings.findChildViewById<TextView>(view, R.id.userStatus)
                                        if (userStatus != null) {
                                            missingId = R.id.vAvatar
                                            val vAvatar = ViewBindings.findChildViewById<AvatarStatusView>(view, R.id.vAvatar)
                                            // clHeader is looked up only when vAvatar exists, so a
                                            // missing vAvatar leaves missingId pointing at vAvatar
                                            // rather than clHeader.
                                            val clHeader = vAvatar?.let { missingId = R.id.clHeader; ViewBindings.findChildViewById<View>(view, R.id.clHeader) }
                                            if (vAvatar != null && clHeader != null) {
                                                return FragmentBottomNavigationBinding(
                                                    view as ConstraintLayout, bottomNavigation, fabNewMessage,
                                                    jumpToView, toolbar, tvScreenTitle, userAvatar, userProfile,
                                                    userStatus, vAvatar, clHeader
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup, so missingId holds that view's id; for example, it
        // is R.id.toolbar when the toolbar alone is missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onViewCreated, so injection is done before the lazy viewModel is first read.
        component.inject(this)
    }

    /**
     * Recreated on every start because a TimerTask that has been cancelled cannot be scheduled
     * again; for the same reason a cancelled Timer is also replaced.
     */
    private var presenceTask: DelayedNavigationTask? = null

    private var presenceTimer: Timer? = null

    override fun onStart() {
        super.onStart()
        // Turns back on the callback, which disables itself when it hands a back press on to the
        // activity.
        backPressedCallback.isEnabled = true

        // Cancelling any leftover task and timer first keeps only one task scheduled, even if
        // onStart runs twice without onStop.
        presenceTask?.cancel()
        presenceTask = DelayedNavigationTask(this)
        presenceTimer?.cancel()
        presenceTimer = Timer()
        // Fixed-rate scheduling runs the task first 2000 ms after start and then every 30000 ms. A
        // fragment started for 65 s gets runs at about 2, 32 and 62 s.
        presenceTimer?.scheduleAtFixedRate(presenceTask, 2000, 30000)
        binding.bottomNavigation.applyNavigationBarPadding(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        presenceTask?.cancel()
        presenceTimer?.cancel()
        presenceTimer = null
        binding.bottomNavigation.applyNavigationBarPadding(requireActivity())
    }

    /**
     * Registered against the view lifecycle in onViewCreated, so it is removed when the view is
     * destroyed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isAdded) {
                // On any tab other than home, back switches to the home tab and consumes the
                // press.
                if (binding.bottomNavigation.selectedItemId != R.id.home_page) {
                    binding.bottomNavigation.selectedItemId = R.id.home_page
                    return
                }
            }
            // Disabling the callback before re-dispatching keeps the dispatcher from calling this
            // same callback again, so the press reaches the next handler. onStart turns it back
            // on.
            isEnabled = false
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.applyStatusBarPadding(requireActivity())
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
        // findNavController resolves the controller that hosts this fragment, not the nested one
        // returned by getNavController.
        binding.vAvatar.setOnClickListener { findNavController().navigate(R.id.menuFragment) }
        binding.bottomNavigation.setOnItemSelectedListener(navItemSelectedListener)

        // The safe call means a tap does nothing while hostCallbacks is null; the same holds for
        // the three handlers below.
        binding.fabNewMessage.setDebouncedClickListener {
            hostCallbacks?.openDraft(null)
        }

        binding.userProfile.setDebouncedClickListener {
            hostCallbacks?.onDraftsClicked()
        }

        binding.jumpToView.setSearchButtonClickListener {
            hostCallbacks?.onNewMessageClicked()
        }

        // The toolbar's search opens message search over the whole workspace.
        view.findViewById<View>(R.id.btnSearch).setDebouncedClickListener {
            hostCallbacks?.onConversationClicked(null)
        }

        val workspaceFlow = viewModel.currentWorkspaceFlow
        // CREATED keeps both collectors running for as long as the view exists, including while
        // the fragment is stopped. They are cancelled when the view is destroyed.
        val state = Lifecycle.State.CREATED
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state) {
                // collectLatest cancels the block for an older workspace when a newer one arrives.
                // Null workspaces are skipped and leave the header unchanged.
                workspaceFlow.collectLatest { w ->
                    w ?: return@collectLatest
                    viewModel.selectedWorkspaceId = w.name
                    // The title shows the workspace name unless the nested host is on
                    // directMessagesFragment or youFragment, in which case the current title is
                    // left as it is.
                    if (getNavController().currentDestination?.id != R.id.directMessagesFragment &&
                        getNavController().currentDestination?.id != R.id.youFragment
                    ) {
                        binding.tvScreenTitle.text = w.name
                    }

                    // The avatar is updated for every non-null workspace, whichever nested
                    // destination is showing.
                    binding.vAvatar.setAvatar(AvatarArgument.ImageUrlOrText(w.avatar?.scaledPath, w.name))
                }
            }
        }

        val userFlow = viewModel.userFlow
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state) {
                userFlow.collectLatest { user ->
                    user ?: return@collectLatest

                    val avatarView = binding.userAvatar
                    // The avatar view stays in whatever visibility the layout gives it until the
                    // first non-null user arrives.
                    avatarView.setAvatar(AvatarArgument.ImageUrl(user.avatar))
                    avatarView.setPresenceStatus(
                        AvatarPresenceStatus(
                            getPresenceStatus(user.userRole, user.isOnline, user.isInDnd, false, false)
                        )
                    )
                    avatarView.visibility = View.VISIBLE

                    val userStatus = binding.userStatus
                    val customStatus = user.customStatus
                    // With no custom status the line is hidden. With one, its code is mapped to an
                    // emoji value, and a blank value also hides the line, so text shows only when
                    // the value is non-blank.
                    if (customStatus != null) {
                        val customEmoji = viewModel.emojisRepository.getEmojiValue(customStatus.code)
                        userStatus.visibility =
                            if (customEmoji.isBlank()) View.GONE else View.VISIBLE
                        userStatus.text = customEmoji
                    } else {
                        userStatus.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Initialized when the fragment is constructed, so it exists before onViewCreated installs it,
     * even though it is declared further down.
     */
    private val navItemSelectedListener = BottomNavigationCallback(this)

    /**
     * Valid only while the child fragment at nav_host_fragment_bottom exists and is a
     * NavHostFragment; otherwise the cast throws.
     */
    fun getNavController(): NavController {
        val nestedNavHostFragment =
            childFragmentManager.findFragmentById(R.id.nav_host_fragment_bottom) as NavHostFragment
        return nestedNavHostFragment.navController
    }
}
