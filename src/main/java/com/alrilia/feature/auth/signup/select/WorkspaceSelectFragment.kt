/*
 * Shows the user's workspaces grouped by organization and sends them on to log in, join, decline,
 * create a workspace or create an account. onViewCreated reads any OAuth workspaces from the host
 * activity's intent and passes them, with the navigation arguments, to AuthViewModel. It then
 * collects two flows: one for list updates and navigation, one for errors, plus a LiveData of
 * failures. The adapter reports taps back here through WorkspaceActions, and these forward to the
 * view model, whose answers return through the same flows.
 */
package com.alrilia.feature.auth.signup.select

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.auth3.AuthViewModel
import app.auth3.WorkspaceComparator
import app.auth3.AuthIntent
import app.auth3.AuthStatus
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.auth.AuthState
import app.binding.ImageRecyclerBinding
import app.auth.observeLiveDataBase
import app.ui.showConfirmDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.channels.createDefaultHomeIntent
import app.channel.navigateToDestination
import app.navigation.args.ActionChooseWorkspaceToCreateAccount
import app.navigation.args.ActionChooseWorkspaceToCreateWorkspace
import app.navigation.args.WorkspaceItemWithUser
import app.navigation.args.WorkspaceListItem
import app.navigation.args.WorkspaceOrganizationName
import app.navigation.args.WorkspaceSelectAdapter
import app.navigation.args.WorkspaceSelectFragmentArgs
import app.navigation.args.WorkspaceActions
import app.navigation.args.Workspaces

class WorkspaceSelectFragment : BaseFragment<ImageRecyclerBinding>(), WorkspaceActions {

    private val navArgs: WorkspaceSelectFragmentArgs by navArgs()
    private val authViewModel: AuthViewModel by viewModels { viewModelFactory }

    /**
     * Created once per fragment instance, so it outlives the view; its listener is set again in
     * each onViewCreated.
     */
    private val workspaceSelectAdapter = WorkspaceSelectAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must happen here, before onViewCreated first reads the authViewModel delegate,
        // because that delegate uses viewModelFactory.
        component.inject(this)
    }

    /**
     * Checks the required children in order: btnBack, then rvWorkspaces, then tvWelcomeBack.
     * missingId always holds the lookup currently being tried, so the exception names the first
     * absent view. For example, if btnBack is found but rvWorkspaces is not, the message names
     * rvWorkspaces. tvWelcomeBack must exist but is not stored in the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ImageRecyclerBinding {
        val view = inflater.inflate(R.layout.fragment_workspace_select, container, false)
        // Id of the first required view that could not be found
        var missingId = R.id.btnBack
        val btnBack = ViewBindings.findChildViewById<ImageView>(view, R.id.btnBack)
        if (btnBack != null) {
            missingId = R.id.rvWorkspaces
            val rvWorkspaces = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvWorkspaces)
            if (rvWorkspaces != null) {
                missingId = R.id.tvWelcomeBack
                if (ViewBindings.findChildViewById<TextView>(view, R.id.tvWelcomeBack) != null) {
                    return ImageRecyclerBinding(view as ConstraintLayout, btnBack, rvWorkspaces)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        workspaceSelectAdapter.listener = this

        val intent = activity?.intent
        // On API 33 and later the typed lookup is used; on older versions the untyped lookup plus
        // a safe cast gives null for any parcelable that is not an AuthState.
        val oAuthExtras: AuthState? = if (intent != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("AUTH_EXTRAS", AuthState::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("AUTH_EXTRAS") as? AuthState
            }
        } else {
            null
        }
        // Non-null only when the extra is an OAuthSignIn. Later code uses that null check to set
        // the OAuth flag for account creation and to choose how the back button leaves.
        val workspaces = (oAuthExtras as? AuthState.OAuthSignIn)?.workspaces

        authViewModel.handleWorkspaces(workspaces, navArgs.leadId, navArgs.workspaceId, navArgs.invitationCode)

        // region Actions
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view is at least CREATED, so it continues while stopped
            // and ends when the view is destroyed. collectLatest cancels an unfinished handler
            // when a newer action arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                authViewModel.workspaceActions.collectLatest { action ->
                    when (action) {
                        is AuthIntent.SelectWorkspace -> {
                            // Rebuilds the grouped list and hands it to the adapter; see setList
                            // below.
                            action.workspaces.setList()
                        }

                        is AuthIntent.CreateWorkspace -> {
                            // create workspace
                            findNavController().navigateToDestination(
                                ActionChooseWorkspaceToCreateWorkspace(
                                    action.leadId,
                                    action.cakeOrganizations.toTypedArray(),
                                    action.email,
                                ),
                                null,
                            )
                        }

                        is AuthIntent.CreateAccount -> {
                            // create an account
                            findNavController().navigateToDestination(
                                ActionChooseWorkspaceToCreateAccount(action.invitationCode)
                                    .setLeadId(action.leadId)
                                    .setEmail(action.email)
                                    .setIsOAuthFlow(workspaces != null)
                                    .setTermsAccepted(action.termsAccepted),
                                null,
                            )
                        }

                        is AuthIntent.LoginUser -> {
                            // The home activity is started and the current activity finished, so
                            // back does not return to this screen. Nothing happens if the fragment
                            // is no longer attached.
                            activity?.let {
                                startActivity(it.createDefaultHomeIntent(action.workspaceId))
                                it.finish()
                            }
                        }
                    }
                }
            }
        }
        // endregion Actions

        // region Errors
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                authViewModel.errorEvents.collectLatest { failure ->
                    when (failure) {
                        is AuthStatus.InvitationLinkExpired -> {
                            // Both invitation outcomes leave this screen through guarded
                            // navigation helpers.
                            navigateToInvitationExpired()
                        }
                        is AuthStatus.InvitationProcessing -> {
                            navigateToInvitationProcessing()
                        }
                        is AuthStatus.NoSeatsAvailable -> {
                            // Only a negative button label is given, so the dialog offers just a
                            // dismiss choice.
                            showConfirmDialog(
                                title = getString(R.string.auth_join_users_no_seats_title, failure.workspaceName),
                                description = getString(R.string.auth_join_users_no_seats_description),
                                negativeBtnText = getString(R.string.auth_invite_users_no_seats_button),
                            )
                        }
                        is AuthStatus.GeneralFailure -> handleFailure(failure.failure)
                    }
                }
            }
        }
        // Failures from this LiveData go to the same handleFailure as GeneralFailure events in the
        // flow above.
        observeLiveDataBase(authViewModel.failureEvents, ::handleFailure)
        // endregion Errors

        binding.apply {
            rvWorkspaces.adapter = workspaceSelectAdapter

            // Without OAuth workspaces this screen sits inside the navigation graph, so back goes
            // up; in the OAuth case the whole activity is closed.
            btnBack.setOnClickListener {
                if (workspaces == null) {
                    findNavController().navigateUp()
                } else {
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onJoinWorkspace(item: WorkspaceItemWithUser) {
        // An item with no invitation code is ignored.
        item.invitationCode?.let { invitationCode ->
            authViewModel.acceptInvitation(invitationCode)
        }
    }

    override fun onOpenWorkspace(item: WorkspaceItemWithUser) {
        authViewModel.logIntoWorkspace(item)
    }

    override fun onDeclineInvitation(item: WorkspaceItemWithUser) {
        // Declining needs confirmation; the view model is called only from the positive button,
        // and only when a code exists.
        item.invitationCode?.let { invitationCode ->
            showConfirmDialog(
                title = getString(R.string.auth_workspace_decline_invitation_dialog_title),
                description = getString(R.string.auth_workspace_decline_invitation_dialog_message),
                positiveBtnText = getString(R.string.auth_workspace_decline_invitation_dialog_decline_btn),
                onPositiveFunction = {
                    authViewModel.declineInvitation(invitationCode)
                },
            )
        }
    }

    private fun navigateToInvitationExpired() {
        val navController = findNavController()
        val args = Bundle()
        // The action is checked on the current destination first. If a repeated error event
        // arrives after the screen has already navigated away, it is skipped, where navigate would
        // otherwise throw. An empty Bundle is passed as arguments.
        if (navController.currentDestination?.getAction(R.id.actionFromChooseWorkspaceToInvitationExpired) != null) {
            navController.navigate(R.id.actionFromChooseWorkspaceToInvitationExpired, args, null)
        }
    }

    private fun navigateToInvitationProcessing() {
        val navController = findNavController()
        val args = Bundle()
        if (navController.currentDestination?.getAction(R.id.actionFromChooseWorkspaceToInvitationProcessing) != null) {
            navController.navigate(R.id.actionFromChooseWorkspaceToInvitationProcessing, args, null)
        }
    }

    /**
     * Available workspaces come before pending ones. groupBy keeps the order in which each
     * organizationId first appears. Each group gets a header named after its first item's
     * organization, or an empty name, followed by its items sorted with WorkspaceComparator. For
     * example, available [A1 in org X] with pending [B1 in org Y, A2 in org X] gives [header X, A1
     * and A2 sorted, header Y, B1].
     */
    private fun Workspaces.setList() {
        val grouped = availableWorkspaces
            .plus(pendingWorkspaces)
            .groupBy { it.workspaceItem.organizationId }

        val result = mutableListOf<WorkspaceListItem>()
        grouped.forEach { entry ->
            val name = entry.value.firstOrNull()?.workspaceItem?.organizationName ?: ""
            result.add(WorkspaceOrganizationName(name))
            result.addAll(entry.value.sortedWith(WorkspaceComparator()))
        }
        workspaceSelectAdapter.submitList(result)
    }
}
