/*
 * A login screen that offers three routes: request a verification code by email, sign in through a
 * SAML or OAuth2 provider picked from a list, or switch to password login. The navigation args
 * carry the workspace config, which supplies the title, the provider list and the workspace id
 * used on every route. The email field is checked on each edit only while the fragment is resumed,
 * because the watcher is added in onResume and removed in onPause. Continue calls requestNewLead;
 * a non-null lead id from newCodeReceived opens the verification screen, and a failure hides the
 * progress indicator.
 */
package com.alrilia.feature.auth.login.manual

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.core.platform.BaseFragment
import app.ui.common2.SearchTextWatcher
import com.alrilia.databinding.FragmentLogInBinding
import app.ui.observeLiveData
import java.util.TimerTask
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import signup.lead.VerifyLeadViewModel
import listener.AuthSelectListener
import app.navigation.LoginToVerifyLeadArgs
import app.channels.navigateIfPresent
import app.channels.openAuthUrl
import app.auth.login.SsoUrlBuilder
import app.users.CommonUtils

class LogInFragment : BaseFragment<FragmentLogInBinding>(), AuthSelectListener {

    /**
     * Built in onViewCreated with this fragment as the click listener, so provider taps come back
     * through onSamlConfigItemClicked and onOAuth2ConfigItemClicked.
     */
    private var authConfigAdapter: AuthConfigAdapter? = null

    private val ssoViewModel: SsoUrlBuilder by viewModels { viewModelFactory }
    private val loginViewModel: VerifyLeadViewModel by viewModels { viewModelFactory }

    private val args: LogInFragmentArgs by navArgs()

    private val emailTextWatcher = object : SearchTextWatcher() {
        private var validateInputDelayedTask: TimerTask? = null

        override fun afterTextChanged(editable: Editable?) {
            // Cancelling first means only the newest invalid text can show an error after the
            // delay, and a stale error can't appear once the text is valid.
            validateInputDelayedTask?.cancel()
            with(binding) {
                val isValid = CommonUtils.isValidEmail(editable.toString())
                if (isValid) {
                    activity?.runOnUiThread { etEmail.resetLabel() }
                } else {
                    validateInputDelayedTask =
                        etEmail.scheduleDelayedTask(activity, R.string.auth_please_enter_valid_email)
                }
                // The button state follows every edit, so onContinueButtonClicked can rely on it
                // as the validity check.
                btnContinue.isButtonEnabled = isValid
            }
        }
    }

    override fun onResume() {
        super.onResume()
        with(binding) {
            // The text may have changed while no watcher was attached, so the button state is
            // worked out again before watching resumes.
            btnContinue.isButtonEnabled = CommonUtils.isValidEmail(etEmail.text)
            etEmail.addTextWatcher(emailTextWatcher)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the add in onResume, so the watcher is attached at most once per resumed
        // period.
        binding.etEmail.removeTextWatcher(emailTextWatcher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        authConfigAdapter = AuthConfigAdapter(this)
        val authConfigs = args.config.authConfigs

        with(binding) {
            authConfigAdapter?.submitList(authConfigs)
            // The divider is shown only when there is at least one provider to list.
            vDivider.setDividerVisibility(authConfigs.isNotEmpty())
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                loginViewModel.newCodeReceived
                    .collectLatest { leadId ->
                        if (leadId != null) {
                            // The state is reset before navigating so the same lead id does not
                            // trigger navigation again if collection restarts.
                            loginViewModel.resetNewCodeReceivedState()
                            binding.btnContinue.setProgressVisible(false)

                            findNavController().navigateIfPresent(
                                LoginToVerifyLeadArgs(
                                    binding.etEmail.text,
                                    leadId,
                                    args.config.workspaceId
                                ),
                                null
                            )
                        }
                    }
            }
        }

        observeLiveData(loginViewModel.failures) { failure: Failure ->
            handleFailure(failure)
            // Hiding progress here ends the spinner that onContinueButtonClicked started.
            binding.btnContinue.setProgressVisible(false)
        }

        with(binding) {
            tvLogIn.text = getString(R.string.auth_log_in_to, args.config.name)
            btnBack.setOnClickListener { findNavController().navigateUp() }
            rvAuthConfig.adapter = authConfigAdapter
            // The keyboard action on the email field takes the same path as the button, so it
            // passes through the same enabled check.
            etEmail.setInputValidator(::onContinueButtonClicked)
            btnContinue.setButtonClickListener { onContinueButtonClicked() }

            tvLoginWithPassword.setOnClickListener {
                findNavController().navigateIfPresent(
                    LogInFragmentDirections.actionLogInToPasswordLogIn(
                        LoginToPasswordArgs(
                            workspaceId = args.config.workspaceId,
                            email = etEmail.text,
                        )
                    )
                )
            }
        }
    }

    private fun onContinueButtonClicked() {
        with(binding) {
            // This guard stops a keyboard submit from sending an email that has not passed
            // validation.
            if (btnContinue.isButtonEnabled) {
                loginViewModel.requestNewLead(etEmail.text)
                btnContinue.setProgressVisible(true)
            }
        }
    }

    override fun onSamlConfigItemClicked(item: AuthConfigItem) {
        // Items without a SAML config are ignored.
        item.samlConfig?.run {
            openAuthUrl(
                url = ssoViewModel.buildSamlUrl(this, args.config.workspaceId)
            )
        }
    }

    override fun onOAuth2ConfigItemClicked(item: AuthConfigItem) {
        item.oauth2ProviderConfig?.run {
            // The item id goes into the OAuth2 state as authConfigId, next to the flow type
            // OAUTH2_SIGN_IN_FLOW.
            val authConfig = item.id
            openAuthUrl(
                url = ssoViewModel.buildOAuth2Url(
                    config = this,
                    state = "{\n\t\"flowType\": \"OAUTH2_SIGN_IN_FLOW\",\t\"authConfigId\": \"$authConfig\"\n}",
                    workspaceId = args.config.workspaceId
                )
            )
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLogInBinding =
        FragmentLogInBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach, so viewModelFactory is set before the view models are first
        // read in onViewCreated.
        component.inject(this)
    }
}
