/*
 * Drives an email-and-password sign-in screen for one workspace, taken from the navigation
 * arguments. Two text watchers keep the validity flags current and enable the log-in button only
 * when both fields pass. A button click or either field's validator callback sends the credentials
 * to the view model and shows progress. A non-null token from the view model opens the home screen
 * and finishes this activity, while failures go to handleFailure and clear the progress. Watchers
 * are attached in onStart and detached in onStop.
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
import androidx.navigation.fragment.navArgs
import app.ui.common2.SearchTextWatcher
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.databinding.FragmentLogInWithPasswordBinding
import app.channels.createDefaultHomeIntent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.navigation.LogInWithPasswordClickListener
import login.LogInWithPasswordViewModel
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.ui.observeLiveData
import app.messageinput.DelayedErrorTask
import app.linkify.UrlHelper

class LogInWithPasswordFragment :
    BaseFragment<FragmentLogInWithPasswordBinding>() {

    private val viewModel: LogInWithPasswordViewModel by viewModels { viewModelFactory }

    private val navArgs: LogInWithPasswordFragmentArgs by navArgs()

    /**
     * onStart sets these flags from the text already in the fields, and the watchers update them on
     * each edit.
     */
    private var emailValid: Boolean = false
    private var passwordValid: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onViewCreated first reads viewModel, which is created lazily through
        // viewModelFactory.
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // With CREATED, collection stays active while the view exists, even when the fragment
            // is stopped, so a token that arrives in the background is still acted on.
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.CREATED
            ) {
                // Null tokens are ignored; only a non-null token hides progress, starts the home
                // intent carrying that token and finishes the host activity.
                viewModel.token.collectLatest { token ->
                    token?.run {
                        binding.btnLogIn.setProgressVisible(false)
                        startActivity(requireActivity().createDefaultHomeIntent(token))
                        activity?.finish()
                    }
                }
            }
        }

        observeLiveData(viewModel.failures) {
            handleFailure(it)
            binding.btnLogIn.setProgressVisible(false)
        }

        with(binding) {
            btnBack.setOnClickListener(LogInWithPasswordClickListener(this@LogInWithPasswordFragment))

            etEmail.showKeyboard()
            // Both fields and the button share onLoginButtonClicked, so every submit path goes
            // through the same enabled check.
            etEmail.setInputValidator(::onLoginButtonClicked)
            etPassword.setInputValidator(::onLoginButtonClicked)
            btnLogIn.setButtonClickListener { onLoginButtonClicked() }
            tvForgotPassword.setOnClickListener {
                // Opens password reset for this workspace, when the current screen offers it.
                val navController = findNavController()
                // Navigating to an action the current destination lacks throws
                // IllegalArgumentException, so a tap in that case does nothing.
                if (navController.currentDestination?.getAction(R.id.actionLogInWithPasswordToResetPassword) != null) {
                    navController.navigate(
                        R.id.actionLogInWithPasswordToResetPassword,
                        bundleOf("workspaceId" to navArgs.workspaceId),
                        null
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        with(binding) {
            // The flags are recomputed from the current text because edits made while the watchers
            // were detached, such as restored text, never reached them.
            emailValid = UrlHelper.isValidEmail(etEmail.text)
            passwordValid = etPassword.text.length >= MIN_PASSWORD_LENGTH
            btnLogIn.isButtonEnabled = (
                emailValid && passwordValid
            )
            etEmail.addTextWatcher(emailWatcher)
            etPassword.addTextWatcher(passwordWatcher)
        }
    }

    override fun onStop() {
        super.onStop()
        // Detaching here pairs with onStart, so the next start does not register each watcher a
        // second time.
        binding.etEmail.removeTextWatcher(emailWatcher)
        binding.etPassword.removeTextWatcher(passwordWatcher)
    }

    fun onLoginButtonClicked() {
        with(binding) {
            // A disabled button means invalid input; for example, a valid email with password
            // "abc" (3 characters, below 6) returns without sending a request.
            if (btnLogIn.isButtonEnabled) {
                viewModel.logIn(
                    navArgs.workspaceId,
                    email = etEmail.text,
                    password = etPassword.text,
                )
                // Progress stays visible until the token collector or the failure observer turns
                // it off.
                btnLogIn.setProgressVisible(true)
            }
        }
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentLogInWithPasswordBinding.inflate(layoutInflater, container, false)

    /**
     * The check is inclusive: a 6-character password passes, and a 5-character one fails.
     */
    private val MIN_PASSWORD_LENGTH = 6

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val emailWatcher =
        object : SearchTextWatcher() {
            // Each watcher holds only its own latest pending error task.
            private var errorTask: DelayedErrorTask? = null

            override fun afterTextChanged(s: Editable?) {
                // Cancelling on every edit means a valid edit removes a pending error. Only the
                // most recent invalid text can show its message.
                errorTask?.cancel()
                binding.apply {
                    val emailNotValid =
                        !UrlHelper.isValidEmail(s.toString())
                    if (emailNotValid) {
                        emailValid = false
                        errorTask =
                            etEmail.scheduleDelayedTask(
                                activity,
                                R.string.auth_please_enter_valid_email
                            )
                    } else {
                        emailValid = true
                        activity?.runOnUiThread {
                            etEmail.resetLabel()
                        }
                    }
                    // The button state is rebuilt from both flags after each edit, so fixing one
                    // field cannot enable it while the other is still invalid.
                    btnLogIn.isButtonEnabled = emailValid && passwordValid
                }
            }
        }

    private val passwordWatcher =
        object : SearchTextWatcher() {
            private var errorTask: DelayedErrorTask? = null

            override fun afterTextChanged(s: Editable?) {
                errorTask?.cancel()
                binding.apply {
                    val passwordNotValid =
                        s.toString().length < MIN_PASSWORD_LENGTH
                    if (passwordNotValid) {
                        passwordValid = false
                        errorTask =
                            etPassword.scheduleDelayedTask(
                                activity,
                                R.string.auth_password_length_error
                            )
                    } else {
                        passwordValid = true
                        activity?.runOnUiThread {
                            etPassword.resetLabel()
                        }
                    }
                    // This mirrors the email watcher, combining the freshly set password flag with
                    // the last email flag.
                    btnLogIn.isButtonEnabled = emailValid && passwordValid
                }
            }
        }
}
