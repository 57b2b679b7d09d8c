/*
 * Runs the account-creation form: a name field, an optional organization field, a terms checkbox
 * and a create button, with its view binding built by hand. Navigation arguments decide which
 * fields show, whether the terms step is already done and whether an invitation code is inspected
 * first. The create button only validates the input and calls createWorkspace. Results come back
 * through three view-model flows, collected while the view lifecycle is at least CREATED, plus one
 * LiveData of failures. These open the home screen, fill in the name, navigate to invitation
 * screens or show errors. Text watchers are attached in onStart and removed in onStop, so each one
 * is registered only once per visible period.
 */
package com.alrilia.feature.auth.signup.createworkspace

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.auth3.AuthStatus
import app.auth3.AuthViewModel
import app.auth3.AuthIntent
import app.ui.common2.SearchTextWatcher
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.platform.ButtonProgressView
import com.alrilia.feature.custom_views.EditTextContainerView
import com.alrilia.feature.custom_views.WarningContainerView
import app.users.CommonUtils
import app.ui2.CreateAccountFragmentArgs
import com.alrilia.databinding.CreateAccountBinding
import app.auth.observeLiveDataBase
import app.ui.show
import app.ui.showConfirmDialog
import app.channel.createHomeIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * This fragment is used for the registration flow.
 */
class CreateAccountFragment : BaseFragment<CreateAccountBinding>() {

    /**
     * The delegate is lazy and reads viewModelFactory on first access, which is in onViewCreated,
     * after onAttach has called component.inject(this).
     */
    private val viewModel: AuthViewModel by viewModels { viewModelFactory }

    /**
     * Four arguments are read: invitationCode, leadId, email and termsAccepted. Any of the first
     * three may be null and changes the flow below.
     */
    private val args: CreateAccountFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val invitationCode = args.invitationCode
        val leadId = args.leadId
        val email = args.email

        // Writes null under the "INVITATION_CODE" key on every view creation, before any
        // inspection or account creation starts.
        viewModel.authManager.workspaceContext.putString("INVITATION_CODE", null)

        // Inspection runs only when an invitation code arrives alone. For example, code set with
        // leadId and email null inspects it; code plus an email skips it.
        if (invitationCode != null && leadId == null && email == null) {
            // Launched on Dispatchers.IO in the scope that CommonUtils.viewModelScope returns for
            // the view model, not in the view lifecycle scope used by the collectors below.
            CommonUtils.viewModelScope(viewModel).launch(Dispatchers.IO) {
                viewModel.inspectWorkspace(invitationCode)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // With CREATED, collection runs from view creation until the view is destroyed, so
            // events are handled even while stopped. collectLatest cancels an unfinished handler
            // when a newer value arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.workspaceActions.collectLatest {
                    when (it) {
                        is AuthIntent.CreateAccount -> {
                            // Overwrites the name prefilled from the email argument further down,
                            // using the email carried by the intent instead.
                            val displayName = CommonUtils.emailToDisplayName(it.email)
                            binding.etName.text = displayName
                        }
                        is AuthIntent.LoginUser -> {
                            val userId = it.workspaceId
                            // If the fragment has no activity, the event is dropped. Otherwise
                            // finish() removes this screen so Back cannot return to the form.
                            activity?.let { activity ->
                                startActivity(createHomeIntent(activity, userId))
                                activity.finish()
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.workspaceIdState.collectLatest {
                    // A non-null workspace id marks success; null values are ignored. This hides
                    // the spinner that the create button turned on.
                    if (it != null) {
                        binding.btnCreate.setProgressVisible(false)
                        activity?.let { activity ->
                            startActivity(
                                createHomeIntent(activity, it)
                            )
                            activity.finish()
                        }
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.errorEvents.collectLatest { authStatus ->
                    when (authStatus) {
                        is AuthStatus.InvitationProcessing -> {
                            findNavController().apply {
                                val bundle = Bundle()
                                // navigate throws when the current destination lacks the action,
                                // for example when a repeated event arrives after the first one
                                // already left this screen. The check turns that case into a
                                // no-op.
                                if (currentDestination?.getAction(R.id.actionFromCreateAccountToInvitationProcessing) != null) {
                                    navigate(
                                        R.id.actionFromCreateAccountToInvitationProcessing,
                                        bundle,
                                        null
                                    )
                                }
                            }
                        }
                        is AuthStatus.InvitationLinkExpired -> {
                            findNavController().apply {
                                val bundle = Bundle()
                                if (currentDestination?.getAction(R.id.actionFromCreateAccountToInvitationExpired) != null) {
                                    navigate(
                                        R.id.actionFromCreateAccountToInvitationExpired,
                                        bundle,
                                        null
                                    )
                                }
                            }
                        }

                        is AuthStatus.NoSeatsAvailable -> {
                            // Only the no-seats and general-failure branches stop the button
                            // spinner; the two invitation branches leave this screen instead.
                            binding.btnCreate.setProgressVisible(false)
                            val title =
                                getString(R.string.auth_join_users_no_seats_title, authStatus.workspaceName)
                            val description =
                                getString(R.string.auth_join_users_no_seats_description)
                            val confirm = getString(R.string.auth_invite_users_no_seats_button)
                            showConfirmDialog(this@CreateAccountFragment, title, description, confirmText = confirm)
                        }
                        is AuthStatus.GeneralFailure -> {
                            binding.btnCreate.setProgressVisible(false)
                            handleFailure(authStatus.failure)
                        }
                        else -> Unit
                    }
                }
            }
        }

        // Failures from the LiveData stream go to the same handleFailure as GeneralFailure. They
        // do not reset the button spinner.
        observeLiveDataBase(viewModel.failureEvents) { handleFailure(it) }

        binding.apply {

            // The organization field is hidden whenever an invitation code is present, but its
            // text is still passed to createWorkspace.
            etOrganizationName.isVisible = invitationCode == null
            val toolbarTextId =
                if (args.termsAccepted) R.string.auth_create_organization else R.string.auth_create_account
            tvCreateAccount.text = getString(toolbarTextId)
            warningOrganization.isVisible = args.termsAccepted
            cbCakeAgreementWithTerms.isVisible = !args.termsAccepted
            cbCakeAgreementWithTerms.isChecked = args.termsAccepted
            tvCakeTermsOfUse.isVisible = !args.termsAccepted

            // A null email becomes an empty string before conversion, so the name is still set
            // from the helper's result.
            val displayName = CommonUtils.emailToDisplayName(args.email ?: "")
            etName.text = displayName
            tvCakeTermsOfUse.movementMethod = LinkMovementMethod.getInstance()
            // This listener fires only on later changes. The isChecked set above ran before it was
            // registered, so the initial enabled state of the fields and button comes from the
            // layout.
            cbCakeAgreementWithTerms.setOnCheckedChangeListener { _, isChecked ->
                etName.isEnabled = isChecked
                etOrganizationName.isEnabled = isChecked
                btnCreate.isEnabled = isChecked
            }
            btnBack.setOnClickListener {
                findNavController().navigateUp()
            }
            btnCreate.buttonView.setOnClickListener {
                // Both checks are evaluated before the && so that the name error and the terms
                // warning can appear together.
                val isValidName = validateName()
                val isValidTermsCheckbox = validateTermsAccepted()
                if (isValidName && isValidTermsCheckbox) {
                    btnCreate.setProgressVisible(true)
                    // Both texts are trimmed. The second argument is always null here, and leadId
                    // comes unchanged from the navigation arguments.
                    viewModel.createWorkspace(
                        etOrganizationName.text.trim(),
                        null,
                        etName.text.trim(),
                        leadId
                    )
                }
            }
        }
    }

    /**
     * Trims first, so leading and trailing spaces never count. For example, "  Ann  " becomes
     * "Ann" of length 3 and passes; 101 characters, a blank string or any special character fails
     * and sets the error label.
     */
    private fun validateName(): Boolean {
        with(binding.etName) {
            val newName = text.trim()
            val isInvalid =
                newName.isBlank() || CommonUtils.hasSpecialChars(newName) || newName.length > 100
            return if (isInvalid) {
                setError(getString(R.string.auth_error_invalid_name))
                false
            } else {
                resetLabel()
                true
            }
        }
    }

    /**
     * Shows tvTosUnchecked when the box is unchecked. Nothing here hides it again once the box is
     * ticked.
     */
    private fun validateTermsAccepted(): Boolean {
        return if (!binding.cbCakeAgreementWithTerms.isChecked) {
            binding.tvTosUnchecked.show()
            false
        } else {
            true
        }

    }

    /**
     * Clears the name field's error label on every edit, so an error from validateName disappears
     * as soon as the user types.
     */
    private val nameWatcher = object : SearchTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            binding.etName.resetLabel()
        }
    }

    /**
     * Clears the organization field's label on every edit.
     */
    private val organizationNameWatcher = object : SearchTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            binding.etOrganizationName.resetLabel()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs right after attachment, before onViewCreated first reads viewModel.
        component.inject(this)
    }

    override fun onStop() {
        super.onStop()
        // Removing the watchers here pairs with adding them in onStart, so a stop and start cycle
        // does not stack duplicate watchers.
        binding.etName.removeTextWatcher(nameWatcher)
        binding.etOrganizationName.removeTextWatcher(organizationNameWatcher)
    }

    override fun onStart() {
        super.onStart()
        // Registered on every start; this relies on onStop having removed the previous
        // registration.
        binding.etName.addTextWatcher(nameWatcher)
        binding.etOrganizationName.addTextWatcher(organizationNameWatcher)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CreateAccountBinding {
        // Inflated without attaching to the container, which the fragment framework does itself.
        val view = inflater.inflate(R.layout.fragment_create_account, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.barrierContinueBtn
        // The two barriers are only checked for presence; they are not passed into the binding.
        if (ViewBindings.findChildViewById(view, R.id.barrierContinueBtn) as Barrier? != null) {
            missingId = R.id.barrierToS
            if (ViewBindings.findChildViewById(view, R.id.barrierToS) as Barrier? != null) {
                missingId = R.id.btnBack
                val btnBack = ViewBindings.findChildViewById(view, R.id.btnBack) as ImageView?
                if (btnBack != null) {
                    missingId = R.id.btnCreate
                    val btnCreate = ViewBindings.findChildViewById(view, R.id.btnCreate) as ButtonProgressView?
                    if (btnCreate != null) {
                        missingId = R.id.cbCakeAgreementWithTerms
                        val cbCakeAgreementWithTerms = ViewBindings.findChildViewById(view, R.id.cbCakeAgreementWithTerms) as CheckBox?
                        if (cbCakeAgreementWithTerms != null) {
                            missingId = R.id.etName
                            val etName = ViewBindings.findChildViewById(view, R.id.etName) as EditTextContainerView?
                            if (etName != null) {
                                missingId = R.id.etOrganizationName
                                val etOrganizationName =
                                    ViewBindings.findChildViewById(view, R.id.etOrganizationName) as EditTextContainerView?
                                if (etOrganizationName != null) {
                                    missingId = R.id.tvCakeTermsOfUse
                                    val tvCakeTermsOfUse = ViewBindings.findChildViewById(view, R.id.tvCakeTermsOfUse) as TextView?
                                    if (tvCakeTermsOfUse != null) {
                                        missingId = R.id.tvCreateAccount
                                        val tvCreateAccount = ViewBindings.findChildViewById(view, R.id.tvCreateAccount) as TextView?
                                        if (tvCreateAccount != null) {
                                            missingId = R.id.tvTosUnchecked
                                            val tvTosUnchecked = ViewBindings.findChildViewById(view, R.id.tvTosUnchecked) as TextView?
                                            if (tvTosUnchecked != null) {
                                                missingId = R.id.warningOrganization
                                                val warningOrganization =
                                                    ViewBindings.findChildViewById(view, R.id.warningOrganization) as WarningContainerView?
                                                if (warningOrganization != null) {
                                                    // The root is cast to ConstraintLayout, so a layout
                                                    // with another root type fails here with a
                                                    // ClassCastException rather than with the exception
                                                    // below.
                                                    return CreateAccountBinding(
                                                        view as ConstraintLayout, btnBack, btnCreate,
                                                        cbCakeAgreementWithTerms, etName, etOrganizationName,
                                                        tvCakeTermsOfUse, tvCreateAccount, tvTosUnchecked,
                                                        warningOrganization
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
        }
        // Turns the numeric id of the first missing view into its resource name for the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
