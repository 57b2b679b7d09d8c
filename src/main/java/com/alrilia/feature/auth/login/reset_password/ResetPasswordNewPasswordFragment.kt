/*
 * Runs the last step of a password reset: the user types a new password twice, and the screen asks
 * the view model to finish the reset using a key from its navigation arguments. Between onStart
 * and onStop, a text watcher enables the change button only when the lengths look acceptable. The
 * field validators and the button all call checkIsNewPasswordValid, which compares both entries
 * before starting the request. The view model answers through a finished flow, which leads to the
 * password login screen with the workspace id, or through failures, which hand the error on.
 */
package com.alrilia.feature.auth.login.reset_password

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.ui.common2.SearchTextWatcher
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.platform.ButtonProgressView
import com.alrilia.feature.custom_views.EditTextContainerView
import app.ui.binding.ResetPasswordNewPasswordBinding
import app.ui.observeLiveData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.auth2.ResetPasswordNewPasswordFragmentArgs
import app.auth2.ResetPasswordViewModel

class ResetPasswordNewPasswordFragment : BaseFragment<ResetPasswordNewPasswordBinding>() {

    /**
     * The factory is read lazily, on first use, so the injection in onAttach must already have run
     * when the view model is first touched.
     */
    private val viewModel: ResetPasswordViewModel by viewModels { viewModelFactory }

    /**
     * Supplies key for the reset request and workspaceId for the login screen that follows a
     * successful reset.
     */
    private val navArgs: ResetPasswordNewPasswordFragmentArgs by navArgs()

    /**
     * Does nothing while the button is disabled, so a validator or a click only acts after the
     * text watcher has accepted the lengths. If the entries differ, the retype field shows an
     * error. If they are equal, the button shows progress and the request starts.
     */
    fun checkIsNewPasswordValid() {
        binding.apply {
            if (btnChangePassword.isButtonEnabled) {
                if (etNewPassword.text != etRetypeNewPassword.text) {
                    etRetypeNewPassword.setError(getString(R.string.retype_new_password_error))
                } else {
                    btnChangePassword.setProgressVisible(true)
                    viewModel.resetPasswordFinish(
                        navArgs.key,
                        newPassword = etNewPassword.text
                    )
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must come before the viewModel delegate is first read, because its factory is provided
        // by this injection.
        component.inject(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ResetPasswordNewPasswordBinding {
        val view = inflater.inflate(R.layout.fragment_reset_password_new_password, container, false)
        // id always names the view looked up last, so a failed lookup reports that view. For
        // example, a layout lacking etRetypeNewPassword throws with that view's resource name.
        var id = R.id.btnChangePassword
        val btnChangePassword = ViewBindings.findChildViewById<ButtonProgressView>(view, R.id.btnChangePassword)
        if (btnChangePassword != null) {
            id = R.id.etNewPassword
            val etNewPassword = ViewBindings.findChildViewById<EditTextContainerView>(view, R.id.etNewPassword)
            if (etNewPassword != null) {
                id = R.id.etRetypeNewPassword
                val etRetypeNewPassword = ViewBindings.findChildViewById<EditTextContainerView>(view, R.id.etRetypeNewPassword)
                if (etRetypeNewPassword != null) {
                    id = R.id.ivLogo
                    // The logo and powered-by images must exist in the layout but are not kept in
                    // the binding.
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivLogo) != null) {
                        id = R.id.ivPoweredBy
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivPoweredBy) != null) {
                            return ResetPasswordNewPasswordBinding(
                                view as ConstraintLayout,
                                btnChangePassword,
                                etNewPassword,
                                etRetypeNewPassword
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED, and collectLatest
            // drops work on an older value when a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.resetPasswordFinished.collectLatest {
                    if (it) {
                        // The progress is hidden before navigating, so the button is back to
                        // normal if the navigation guard below skips the move.
                        binding.btnChangePassword.setProgressVisible(false)
                        val navController = findNavController()
                        // A missing workspaceId stops here with an exception before any navigation
                        // happens.
                        val workspaceId = navArgs.workspaceId
                            ?: throw IllegalArgumentException("Argument \"workspaceId\" is marked as non-null but was passed a null value.")
                        // Navigate only if the current destination still offers this action
                        if (navController.currentDestination?.getAction(R.id.actionResetPasswordNewPasswordToLoginWithPassword) != null) {
                            val arguments = Bundle()
                            arguments.putString("workspaceId", workspaceId)
                            navController.navigate(R.id.actionResetPasswordNewPasswordToLoginWithPassword, arguments, null)
                        }
                    }
                }
            }
        }
        observeLiveData(viewModel.failures) {
            // Ending the progress on failure gives the button back to the user so they can try
            // again.
            binding.btnChangePassword.setProgressVisible(false)
            handleFailure(it)
        }
        binding.apply {
            etNewPassword.showKeyboard()
            // Each edit check and the button press go through the same method, so its
            // enabled-state test governs all three paths.
            etNewPassword.setInputValidator { checkIsNewPasswordValid() }
            etRetypeNewPassword.setInputValidator { checkIsNewPasswordValid() }
            btnChangePassword.setButtonClickListener { checkIsNewPasswordValid() }
        }
    }

    override fun onStart() {
        super.onStart()
        binding.apply {
            // The same watcher instance is added here and removed in onStop, so each start is
            // paired with exactly one removal.
            etNewPassword.addTextWatcher(textWatcher)
            etRetypeNewPassword.addTextWatcher(textWatcher)
        }
    }

    override fun onStop() {
        super.onStop()
        binding.apply {
            etNewPassword.removeTextWatcher(textWatcher)
            etRetypeNewPassword.removeTextWatcher(textWatcher)
        }
    }

    private val textWatcher = object : SearchTextWatcher() {
        override fun afterTextChanged(str: Editable?) {
            // Enabled once the password has at least 6 characters and both fields are equally long
            binding.btnChangePassword.isButtonEnabled = str.toString().length >= 6 && binding.etNewPassword.text.length == binding.etRetypeNewPassword.text.length
            // Runs on every edit of either field.
            binding.etRetypeNewPassword.resetLabel()
        }
    }

    companion object {

        const val INITIAL_INDEX = 0
    }
}
