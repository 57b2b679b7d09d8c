/*
 * Drives a reset-password screen where the user types an email and asks for a reset link for the
 * workspace given in the navigation arguments. The reset button is enabled only while the text
 * passes an email check, and a submit from the field or the button calls the view model. The
 * binding is built by hand in createBinding and cast to ResetPasswordBinding wherever it is used.
 * The text watcher is attached in onStart and removed in onStop, so live validation runs only
 * while the fragment is started. A success value navigates to a check-email screen with the email,
 * and both success and failure hide the button's progress.
 */
package com.alrilia.feature.auth.login.reset_password

import android.content.Context
import android.os.Bundle
import android.text.Editable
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
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.auth2.ResetPasswordFragmentArgs
import app.auth2.ResetPasswordViewModel
import app.linkify.UrlHelper
import app.messageinput.DelayedErrorTask
import app.ui.binding.ResetPasswordBinding
import app.ui.common2.SearchTextWatcher
import app.ui.observeLiveData
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.platform.ButtonProgressView
import com.alrilia.feature.custom_views.EditTextContainerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ResetPasswordFragment: BaseFragment<ViewBinding>() {

    private val viewModel by viewModels<ResetPasswordViewModel> { viewModelFactory }

    private val args: ResetPasswordFragmentArgs by navArgs()
    /**
     * Any pending error is cancelled before the new text is checked, so an error scheduled for
     * earlier text cannot appear after the email becomes valid. Invalid text schedules a delayed
     * error rather than showing one at once.
     */
    private val emailWatcher = object : SearchTextWatcher() {
        private var delayedEmailError: DelayedErrorTask? = null

        override fun afterTextChanged(editable: Editable?) {
            delayedEmailError?.cancel()
            val binding = (binding as ResetPasswordBinding)
            val isEmailValid = UrlHelper.isValidEmail(editable.toString())
            if (isEmailValid) {
                activity?.runOnUiThread(binding.etEmail::resetLabel)
            } else {
                delayedEmailError = binding.etEmail.scheduleDelayedTask(activity, R.string.auth_please_enter_valid_email)
            }
            (binding).btnResetPassword.isButtonEnabled = isEmailValid
        }
    }

    override fun onStart() {
        super.onStart()
        val binding = (binding as ResetPasswordBinding)
        // The button state is set from the current text before the watcher is attached, so text
        // already in the field at start still enables or disables the button.
        binding.btnResetPassword.isButtonEnabled = UrlHelper.isValidEmail(binding.etEmail.text)
        binding.etEmail.addTextWatcher(emailWatcher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view is at least CREATED, so it keeps running while
            // stopped. collectLatest cancels handling of an older value when a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.resetPasswordSuccess.collectLatest { shouldNavigate ->
                    (binding as ResetPasswordBinding).btnResetPassword.setProgressVisible(false)
                    if (shouldNavigate) {
                        // The success state is cleared before navigating, so the same true value
                        // is not acted on again by a later collection.
                        viewModel.resetSuccessfulResetPasswordState()
                        val navController = findNavController()
                        // A null field text throws here, which ends this collecting coroutine.
                        val email = (binding as ResetPasswordBinding).etEmail.text
                            ?: throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
                        // Navigate only when the action is reachable from the current destination
                        if (navController.currentDestination?.getAction(R.id.actionResetPasswordToCheckEmail) != null) {
                            val bundle = Bundle()
                            bundle.putString("email", email)
                            // The email is passed under the key "email" in the bundle.
                            navController.navigate(R.id.actionResetPasswordToCheckEmail, bundle, null)
                        }
                    }
                }
            }
        }
        // Failures go to the base class handler, and then the progress is hidden so the button can
        // be used again.
        observeLiveData(viewModel.failures) {
            handleFailure(it)
            (binding as ResetPasswordBinding).btnResetPassword.setProgressVisible(false)
        }

        with(binding as ResetPasswordBinding) {
            btnBack.setOnClickListener { activity?.onBackPressed() }
            // The field's validator and the button both call onResetPasswordButtonClicked, so both
            // ways of submitting pass the same enabled check.
            etEmail.setInputValidator(::onResetPasswordButtonClicked)
            etEmail.showKeyboard()
            btnResetPassword.setButtonClickListener { onResetPasswordButtonClicked() }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_reset_password, container, false)
        // missingId tracks the view being looked up, so the exception names the first required
        // view that is not found. tvResetPassword is only checked for presence and is not passed
        // to the binding.
        var missingId = R.id.btnBack
        val btnBack = ViewBindings.findChildViewById<ImageView>(view, R.id.btnBack)
        if (btnBack != null) {
            missingId = R.id.btnResetPassword
            val btnResetPassword = ViewBindings.findChildViewById<ButtonProgressView>(view, R.id.btnResetPassword)
            if (btnResetPassword != null) {
                missingId = R.id.etEmail
                val etEmail = ViewBindings.findChildViewById<EditTextContainerView>(view, R.id.etEmail)
                if (etEmail != null) {
                    missingId = R.id.tvResetPassword
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tvResetPassword) != null) {
                        return ResetPasswordBinding(view as ConstraintLayout, btnBack, btnResetPassword, etEmail)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun onResetPasswordButtonClicked() {
        // The enabled flag serves as the validity check, because onStart and the watcher keep it
        // equal to the email check. Progress stays visible until a success or failure hides it.
        if ((binding as ResetPasswordBinding).btnResetPassword.isButtonEnabled) {
            viewModel.resetPassword(args.workspaceId, (binding as ResetPasswordBinding).etEmail.text)
            (binding as ResetPasswordBinding).btnResetPassword.setProgressVisible(true)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens on attach, before onViewCreated first reads viewModel, which is built
        // lazily from viewModelFactory.
        component.inject(this)
    }

    override fun onStop() {
        // Removing the watcher here pairs with adding it in onStart, so only one copy is attached
        // per start.
        super.onStop()
        (binding as ResetPasswordBinding).etEmail.removeTextWatcher(emailWatcher)
    }
}
