/*
 * Collects an e-mail address to start a sign-up lead and offers the available single sign-on
 * methods as alternatives. When the navigation arguments carry an invitation code, the workspace
 * behind it supplies the sign-on list and the workspace name; otherwise the global login methods
 * are fetched. Three view models feed flows that the view collects while its lifecycle is at least
 * CREATED. A successful lead request emits a token, which leads to the verify-lead screen.
 * Failures from the workspace and lead view models stop the button progress.
 */
package com.alrilia.feature.auth.signup

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.auth.login.SsoUrlBuilder
import app.auth.login.fetchGlobalLoginMethods
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.channels.navigateIfPresent
import listener.AuthSelectListener
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.platform.ButtonProgressView
import com.alrilia.feature.auth.login.manual.AuthConfigAdapter
import com.alrilia.feature.auth.login.manual.AuthConfigItem
import com.alrilia.feature.custom_views.DividerWithOrView
import com.alrilia.feature.custom_views.EditTextContainerView
import com.alrilia.databinding.GetStartedBinding
import app.ui.applySoftInputMode
import app.ui.observeLiveData
import onboarding.ActionFromGetStartedToVerifyLead
import onboarding.GetStartedFragmentArgs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lead.GetStartedViewModel
import app.channels.openAuthUrl
import app.messageinput.DelayedErrorTask
import app.users.CommonUtils
import app.ui.common2.SearchTextWatcher
import app.auth.join.JoinViewModel

/**
 * Receives sign-on item clicks from AuthConfigAdapter through AuthSelectListener and turns them
 * into OAuth2 or SAML URLs built by authViewModel.
 */
class GetStartedFragment : BaseFragment<GetStartedBinding>(), AuthSelectListener {
    /**
     * All three view models are scoped to this fragment and built by viewModelFactory, which must
     * be injected (onAttach) before these lazy delegates are first read in onViewCreated.
     */
    private val authViewModel: SsoUrlBuilder by viewModels { viewModelFactory }
    private val workspaceViewModel: JoinViewModel by viewModels { viewModelFactory }
    private val getStartedViewModel: GetStartedViewModel by viewModels { viewModelFactory }

    private var authConfigAdapter: AuthConfigAdapter? = null
    /**
     * The window's soft input mode as it was before this screen forced adjust-pan; restored in
     * onDestroyView.
     */
    private var savedSoftInputMode: Int? = null

    /**
     * Holds info.workspaceId from workspaceState, not the display name. It stays null in the
     * global-methods path, and a null value makes SAML clicks do nothing.
     */
    private var workspaceName: String? = null

    private val args: GetStartedFragmentArgs by navArgs()

    /**
     * Revalidates the e-mail after every edit and keeps the continue button's enabled state in
     * step with it.
     */
    private val emailWatcher = object : SearchTextWatcher() {
        private var errorTask: DelayedErrorTask? = null

        override fun afterTextChanged(s: Editable?) {
            // Drops the pending error from the previous keystroke so that a stale hint cannot
            // appear after the text has changed.
            errorTask?.cancel()
            var valid: Boolean
            binding.run {
                valid = if (CommonUtils.isValidEmail(s.toString())) {
                    activity?.runOnUiThread { binding.etEmail.resetLabel() }
                    true
                } else {
                    // Shows the invalid e-mail hint after a delay unless the text changes again
                    errorTask = etEmail.scheduleDelayedTask(activity, R.string.auth_please_enter_valid_email)
                    false
                }
            }
            // Enabled only for a valid address; getStarted is reached only through this flag.
            binding.btnContinue.isButtonEnabled = valid
        }
    }

    override fun onStart() {
        super.onStart()

        // Captured only on the first start, so a later onStart cannot record the adjust-pan mode
        // this fragment set itself as the mode to restore.
        if (savedSoftInputMode == null) savedSoftInputMode = activity?.window?.attributes?.softInputMode
        activity?.applySoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        binding.apply {
            // Syncs the button with text already present, for example text restored with the view,
            // before any edit fires the watcher.
            btnContinue.isButtonEnabled = CommonUtils.isValidEmail(etEmail.text)
            // Removing first keeps a repeated onStart from attaching the same watcher twice.
            etEmail.removeTextWatcher(emailWatcher)
            etEmail.addTextWatcher(emailWatcher)
        }
    }

    override fun onDestroyView() {
        binding.etEmail.removeTextWatcher(emailWatcher)
        savedSoftInputMode?.let {
            activity?.applySoftInputMode(it)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        authConfigAdapter = AuthConfigAdapter(this)

        // The invitation code chooses the source of the sign-on list: the invited workspace's own
        // configs, or the global login methods.
        val invitationCode = args.invitationCode
        if (invitationCode != null) {
            workspaceViewModel.inspectGroupJoinLinkWorkspace(invitationCode)
        } else {
            viewLifecycleOwner.lifecycleScope.launch { authViewModel.fetchGlobalLoginMethods() }
        }
        with(authViewModel) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection starts with the view's lifecycle and is cancelled when the view is
                // destroyed, so binding is never touched after onDestroyView.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    globalLoginMethods.collectLatest { configs ->
                        binding.apply {
                            // Both this collector and the workspace collector submit to the same
                            // adapter, so the list shown is whichever emitted last. The divider
                            // shows only when there is at least one item.
                            authConfigAdapter?.submitList(configs)
                            layoutDivider.setDividerVisibility(configs.isNotEmpty())
                        }
                    }
                }
            }
        }
        with(workspaceViewModel) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    workspaceState.collectLatest { info ->
                        if (info != null) {
                            workspaceName = info.workspaceId
                            binding.tvWorkspaceName.visibility = View.VISIBLE
                            binding.tvWorkspaceName.text = getString(R.string.auth_join_headline, info.workspaceName)
                            binding.apply {
                                authConfigAdapter?.submitList(info.authConfigItem)
                                layoutDivider.setDividerVisibility(info.authConfigItem.isNotEmpty())
                            }
                        }
                    }
                }
            }
            // Lookup failures go to the shared failure handler and clear any spinner the continue
            // button shows.
            observeLiveData(failures) {
                handleFailure(it)
                binding.btnContinue.setProgressVisible(false)
            }
        }
        with(getStartedViewModel) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    leadToken.collectLatest { token ->
                        if (token != null) {
                            // The token is already held in the local value, so clearing it in the
                            // view model first does not affect the navigation below.
                            resetLeadToken()
                            binding.btnContinue.setProgressVisible(false)
                            val navController = findNavController()
                            // Passes the entered e-mail, the token, the workspace id held in
                            // workspaceName (null without an invitation) and the invitation code.
                            val direction = ActionFromGetStartedToVerifyLead(
                                binding.etEmail.text,
                                token,
                                workspaceName,
                                args.invitationCode
                            )
                            // createWorkspaceFlow is not a constructor parameter, so it is put
                            // straight into the action's argument bundle.
                            direction.arguments.put("createWorkspaceFlow", args.createWorkspaceFlow)
                            navController.navigateIfPresent(direction, null)
                        }
                    }
                }
            }
            observeLiveData(failure) {
                handleFailure(it)
                binding.btnContinue.setProgressVisible(false)
            }
        }

        binding.apply {
            // The workspace login link shows only outside the create-workspace flow and without an
            // invitation. For example, createWorkspaceFlow = false with invitationCode "" gives
            // VISIBLE.
            tvLoginWithWorkspace.visibility = if (!args.createWorkspaceFlow && invitationCode.isNullOrBlank()) View.VISIBLE else View.GONE
            // The keyboard submit path applies the same enabled check as the button click.
            etEmail.setInputValidator(::onContinueButtonClicked)
            btnContinue.setButtonClickListener { if (btnContinue.isButtonEnabled) getStarted() }
            rvAuthConfig.adapter = authConfigAdapter
            tvLoginWithWorkspace.setOnClickListener { navigateToLogin() }
        }
    }

    /**
     * Starts the lead request. The progress shown here is cleared by the leadToken collector on
     * success or by the failure observer.
     */
    private fun getStarted() {
        val email = binding.etEmail.text
        getStartedViewModel.requestNewLead(email)
        binding.btnContinue.setProgressVisible(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to happen here, before onViewCreated reads the view models.
        component.inject(this)
    }

    /**
     * Inflates the layout and looks up each required view in a fixed order. missingId always names
     * the view being checked, so a failed lookup can report it.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GetStartedBinding {
        val view = inflater.inflate(R.layout.fragment_get_started, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.btnContinue
        val btnContinue = ViewBindings.findChildViewById<ButtonProgressView>(view, R.id.btnContinue)
        if (btnContinue != null) {
            missingId = R.id.etEmail
            val etEmail = ViewBindings.findChildViewById<EditTextContainerView>(view, R.id.etEmail)
            if (etEmail != null) {
                missingId = R.id.guideline_horizontal_10
                // The guideline and the two images are checked only for presence. They are not
                // passed to the binding.
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_horizontal_10) != null) {
                    missingId = R.id.ivLogo
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivLogo) != null) {
                        missingId = R.id.ivPoweredBy
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivPoweredBy) != null) {
                            missingId = R.id.layoutDivider
                            val layoutDivider = ViewBindings.findChildViewById<DividerWithOrView>(view, R.id.layoutDivider)
                            if (layoutDivider != null) {
                                missingId = R.id.rvAuthConfig
                                val rvAuthConfig = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvAuthConfig)
                                if (rvAuthConfig != null) {
                                    missingId = R.id.tvLoginWithWorkspace
                                    val tvLoginWithWorkspace = ViewBindings.findChildViewById<TextView>(view, R.id.tvLoginWithWorkspace)
                                    if (tvLoginWithWorkspace != null) {
                                        missingId = R.id.tvWorkspaceName
                                        val tvWorkspaceName = ViewBindings.findChildViewById<TextView>(view, R.id.tvWorkspaceName)
                                        if (tvWorkspaceName != null) {
                                            return GetStartedBinding(
                                                view as ConstraintLayout,
                                                btnContinue,
                                                etEmail,
                                                layoutDivider,
                                                rvAuthConfig,
                                                tvLoginWithWorkspace,
                                                tvWorkspaceName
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
        // Turns the id into its full resource name. For example, if etEmail is absent the message
        // ends with the package-qualified "id/etEmail".
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onOAuth2ConfigItemClicked(config: AuthConfigItem) {
        // The flow type tells sign-in and sign-up apart: a normal entry gives OAUTH2_SIGN_IN_FLOW,
        // and the create-workspace flow gives OAUTH2_SIGN_UP_FLOW.
        val flowType = if (!args.createWorkspaceFlow) "OAUTH2_SIGN_IN_FLOW" else "OAUTH2_SIGN_UP_FLOW"
        // Items without an OAuth2 provider config are ignored.
        config.oauth2ProviderConfig?.let {
            // State passed through the OAuth2 flow
            val state = "{\n\t\"flowType\": \"$flowType\",\t\"authConfigId\": \"${config.id}\"\n}"
            // The invitation code, possibly null, goes into the URL together with the state.
            openAuthUrl(authViewModel.buildOAuth2Url(it, state, args.invitationCode))
        }
    }

    /**
     * A SAML URL needs both the item's SAML config and a workspace id. Since workspaceName is set
     * only by the invitation path, SAML clicks do nothing when the global methods are shown.
     */
    override fun onSamlConfigItemClicked(config: AuthConfigItem) {
        config.samlConfig?.let { samlConfig ->
            workspaceName?.let { workspaceName -> openAuthUrl(authViewModel.buildSamlUrl(samlConfig, workspaceName)) }
        }
    }

    /**
     * Opens the workspace login entry screen when the link below the form is tapped.
     */
    private fun navigateToLogin() = navigateWithAction(toLoginAction())

    /**
     * The workspace log-in entry, reached with no arguments.
     */
    private fun toLoginAction(): NavDirections =
        ActionOnlyNavDirections(R.id.actionFromGetStartedToWorkspaceEntry)

    /**
     * Navigates only when the current destination knows the action; otherwise the click does
     * nothing.
     */
    private fun navigateWithAction(action: NavDirections) = findNavController().navigateIfPresent(action)

    /**
     * The input validator callback: submits only when the watcher has enabled the button.
     */
    private fun onContinueButtonClicked() {
        if (binding.btnContinue.isButtonEnabled) getStarted()
    }

}
