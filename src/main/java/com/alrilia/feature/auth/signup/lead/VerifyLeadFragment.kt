/*
 * Shows a screen where the user enters a six-character code sent to an email address, sends it to
 * the view model for verification and moves on once it is accepted. Typing and the paste button
 * both fill the same PIN field, so both reach verification through the text watcher. Success comes
 * back on the codeVerified flow, which is reset and then leads to either workspace creation or
 * workspace selection, depending on the navigation arguments. Failures come from a LiveData, which
 * clears the field and shows the error. The paste button also acts as the progress indicator, and
 * its label swaps between a verifying text and its normal text.
 */
package com.alrilia.feature.auth.signup.lead

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.channels.navigateIfPresent
import app.ui.binding.FragmentVerifyLeadBinding
import app.ui.observeLiveData
import app.ui.showKeyboard
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.platform.ButtonProgressView
import com.alrilia.feature.custom_views.PinEntryEditTextView
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import app.ui.common2.SearchTextWatcher
import app.richtext2.ClipboardHelper
import signup.lead.VerifyLeadViewModel
import signup.lead.VerifyLeadFragmentArgs

class VerifyLeadFragment : BaseFragment<FragmentVerifyLeadBinding>() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs before any view callback, so component2 is already set by the time the
        // paste button can be clicked.
        component.inject(this)
    }

    private val viewModel: VerifyLeadViewModel by viewModels { viewModelFactory }
    private val navArgs: VerifyLeadFragmentArgs by navArgs()

    @Inject
    lateinit var component2: ClipboardHelper

    private val pinTextWatcher = object : SearchTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            // Verify as soon as at least six characters are entered
            if (s.toString().length >= 6) {
                // The code is read from the field and cut to its first six characters, so pasting
                // "12345678" sends "123456".
                viewModel.activateLeadCode(
                    leadEmail = navArgs.email,
                    leadCode = binding.etPin.text.toString().take(6)
                )
                showButtonLoading(R.string.auth_verifying_button_text, true)
            }
            // After a failure, the next edit hides the error text and clears the field's error
            // flag. The invalidate call redraws the field without the error styling.
            if (binding.tvError.visibility == View.VISIBLE) {
                binding.tvError.visibility = View.GONE
                binding.etPin.hasError = false
                binding.etPin.invalidate()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        binding.etPin.requestFocus()
        binding.etPin.showKeyboard()
        // The watcher is added here and removed in onStop, so it is registered only once per
        // start. Edits count toward verification only while the fragment is started.
        binding.etPin.addTextChangedListener(pinTextWatcher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs from CREATED onward, so a verification result is still handled while
            // the fragment is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.codeVerified.collectLatest { codeVerified ->
                    if (codeVerified) {
                        // The state is reset before navigating so that a retained true value does
                        // not navigate a second time when collection restarts.
                        viewModel.resetCodeVerifiedState()
                        showButtonLoading(R.string.auth_paste_from_clipboard, false)
                        // createWorkspaceFlow chooses the next screen. Only the selection path
                        // passes workspaceId and invitationCode.
                        if (navArgs.createWorkspaceFlow) {
                            findNavController().navigateIfPresent(
                                VerifyLeadFragmentDirections.confirmLeadToCreateWorkspaceAction(navArgs.leadId)
                            )
                        } else {
                            findNavController().navigateIfPresent(
                                VerifyLeadFragmentDirections.confirmLeadToSelectWorkspaceAction(
                                    leadId = navArgs.leadId,
                                    workspaceId = navArgs.workspaceId,
                                    invitationCode = navArgs.invitationCode
                                )
                            )
                        }
                    }
                }
            }
        }
        observeLiveData(viewModel.failures) {
            showButtonLoading(R.string.auth_paste_from_clipboard, false)
            // The field is cleared while tvError is still hidden. The empty text fires the
            // watcher, which neither verifies nor hides the error. Only after that does the next
            // line show the error.
            binding.etPin.setText("")
            binding.etPin.hasError = true
            binding.etPin.invalidate()
            binding.tvError.visibility = View.VISIBLE
        }
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.tvEmailSent.text = HtmlCompat.fromHtml(
            getString(R.string.auth_check_your_email_code_sent, navArgs.email),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        binding.btnPasteFromClipboard.isButtonEnabled = true
        binding.btnPasteFromClipboard.setButtonClickListener {
            val clipboardText = component2.getPlainTextFromClipSafely(requireContext())
            // Setting the text fires the watcher, so a pasted value of six or more characters
            // starts verification right away.
            binding.etPin.setText(clipboardText)
        }
    }

    /**
     * Each required view is looked up in order, and missingId follows the current lookup. If a
     * view is absent, the exception names the first missing one. tvCheckEmail must exist but is
     * not kept in the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentVerifyLeadBinding {
        val view = inflater.inflate(R.layout.fragment_verify_lead, container, false)
        var missingId = R.id.btnBack
        val btnBack = ViewBindings.findChildViewById<ImageView>(view, R.id.btnBack)
        if (btnBack != null) {
            missingId = R.id.btnPasteFromClipboard
            val btnPasteFromClipboard =
                ViewBindings.findChildViewById<ButtonProgressView>(view, R.id.btnPasteFromClipboard)
            if (btnPasteFromClipboard != null) {
                missingId = R.id.etPin
                val etPin = ViewBindings.findChildViewById<PinEntryEditTextView>(view, R.id.etPin)
                if (etPin != null) {
                    missingId = R.id.tvCheckEmail
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tvCheckEmail) != null) {
                        missingId = R.id.tvEmailSent
                        val tvEmailSent = ViewBindings.findChildViewById<TextView>(view, R.id.tvEmailSent)
                        if (tvEmailSent != null) {
                            missingId = R.id.tvError
                            val tvError = ViewBindings.findChildViewById<TextView>(view, R.id.tvError)
                            if (tvError != null) {
                                return FragmentVerifyLeadBinding(
                                    view as ConstraintLayout,
                                    btnBack,
                                    btnPasteFromClipboard,
                                    etPin,
                                    tvEmailSent,
                                    tvError
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The string parameter is a resource id. Callers pass the verifying label with loading set to
     * true, and the paste label with it set to false.
     */
    private fun showButtonLoading(string: Int, loading: Boolean) {
        binding.btnPasteFromClipboard.setProgressVisible(loading)
        binding.btnPasteFromClipboard.setText(getString(string))
    }

    override fun onStop() {
        super.onStop()
        // Removing the watcher here stops edits made while stopped from calling the view model.
        binding.etPin.removeTextChangedListener(pinTextWatcher)
    }
}
