/*
 * Shows a full-screen dialog where the user edits a profile title and phone number and saves them
 * through the view model. onViewCreated wires the buttons and keyboard actions, then collects the
 * view model's profile, change, update and progress flows into the views; failures arrive through
 * LiveData instead. Text watchers are attached in onStart and removed in onStop. They push each
 * trimmed edit into the view model and ask it to recompute whether anything changed, which enables
 * the save button. The last focused field is remembered so the keyboard can be reopened on start
 * and after a failure.
 */
package com.alrilia.feature.profile

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.view.inputmethod.EditorInfo
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.common2.SearchTextWatcher
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.core.platform.BaseDialogFragment
import com.alrilia.databinding.EditUserProfileBinding
import app.profile.EditUserProfileViewModel
import app.profile.ManageCakeLinkSpan
import app.auth.EditorActionListener
import app.ui.observeLiveData
import app.auth.showKeyboard
import app.ui.showToast
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** Edit user profile data. Currently, only title and phone can be edited */
class EditUserProfileDialogFragment : BaseDialogFragment<EditUserProfileBinding>() {

    /**
     * The delegate is lazy and first read in onViewCreated, after onAttach has injected
     * viewModelFactory; reading it earlier would find no factory.
     */
    private val viewModel: EditUserProfileViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Stays null until a field gains focus, and in that case no keyboard is reopened.
     */
    var focusedEditText: EditText? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before the view model is first read, because it supplies viewModelFactory.
        component.inject(this)
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?) =
        EditUserProfileBinding.inflate(inflater, group, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.topAppBar.setNavigationOnClickListener { dismiss() }
        binding.btnSave.setOnClickListener {
            viewModel.updateProfile()
        }

        binding.editTextTitle.setOnEditorActionListener(EditorActionListener(EditorInfo.IME_ACTION_DONE) {
            view.clearFocus()
        })

        binding.editTextPhone.setOnEditorActionListener(EditorActionListener(EditorInfo.IME_ACTION_DONE) {
            view.clearFocus()
        })

        // Null values are dropped, so the fields are filled only once profile data exists.
        val profileData = viewModel.profileData.filterNotNull()

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                profileData.collectLatest { editUserProfileData ->
                    binding.editTextTitle.setText(editUserProfileData.title)
                    // While the watchers are attached, these setText calls also fire them, so the
                    // view model receives the trimmed loaded values.
                    binding.editTextPhone.setText(editUserProfileData.phone)
                }
            }
        }

        val hasChanges = viewModel.hasChanges

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The save button is enabled only while the view model reports changes.
                hasChanges.collectLatest { enableBtn ->
                    binding.btnSave.isEnabled = enableBtn
                }
            }
        }

        val updateEvents = viewModel.updateEvents

        viewLifecycleOwner.lifecycleScope.launch {
            // Collected while CREATED rather than STARTED, so a save that finishes while the
            // dialog is stopped still shows the toast and dismisses without waiting for a restart;
            // its state may be saved by then, so the dismissal allows state loss.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                updateEvents.collectLatest {
                    this@EditUserProfileDialogFragment.showToast(
                        R.string.profile_details_edit_saved_success_message
                    )
                    dismissAllowingStateLoss()
                }
            }
        }

        val isUpdating = viewModel.isUpdating

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // While updating, both fields are disabled and the progress bar is shown, which
                // blocks edits during a save.
                isUpdating.collectLatest { updating ->
                    binding.progressBarHorizontal.isVisible = updating
                    binding.editTextTitle.isEnabled = !updating
                    binding.editTextPhone.isEnabled = !updating
                }
            }
        }

        // Failures come as LiveData rather than a flow; handleFailure also receives null.
        observeLiveData(viewModel.failureEvents, ::handleFailure)

        // Remember the focused field so the keyboard can be shown again on start
        binding.editTextTitle.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) focusedEditText = binding.editTextTitle
        }
        binding.editTextPhone.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) focusedEditText = binding.editTextPhone
        }

        val fullMessage = getString(R.string.profile_details_edit_cake_account_info)
        val cakeComAccount = getString(R.string.profile_details_edit_cake_com_account)

        val spannableString = SpannableString(fullMessage)
        val startIndex = spannableString.indexOf(cakeComAccount)
        // The span ends where the account phrase ends; for example, a phrase found at index 20
        // with length 9 gives a span from 20 up to 29.
        val endIndex = startIndex + cakeComAccount.length
        val roboto = ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        spannableString.setSpan(
            ManageCakeLinkSpan(this, roboto),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.accountInfo.text = spannableString
        // Without LinkMovementMethod the clickable span would not receive taps.
        binding.accountInfo.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onStart() {
        super.onStart()
        binding.editTextTitle.addTextChangedListener(titleWatcher)
        binding.editTextPhone.addTextChangedListener(phoneWatcher)
        // Reopens the keyboard on whichever field had focus before the dialog stopped.
        focusedEditText?.showKeyboard()
    }

    private val titleWatcher = object : SearchTextWatcher() {

        override fun afterTextChanged(editable: Editable?) {
            editable?.let {
                // The trimmed text becomes originalTitle, so "  Chef " is stored as "Chef" before
                // changes are recomputed.
                viewModel.originalTitle = it.toString().trim()
                viewModel.updateHasChanges()
            }
        }
    }

    private val phoneWatcher = object : SearchTextWatcher() {

        override fun afterTextChanged(editable: Editable?) {
            editable?.let {
                // Same as the title watcher: the trimmed phone text is stored, then changes are
                // recomputed.
                viewModel.originalPhone = it.toString().trim()
                viewModel.updateHasChanges()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the additions in onStart so each start adds exactly one watcher per field;
        // without the removal, every restart would stack another one.
        binding.editTextTitle.removeTextChangedListener(titleWatcher)
        binding.editTextPhone.removeTextChangedListener(phoneWatcher)
    }

    private fun handleFailure(failure: Failure?) {
        when (failure) {
            is Failure.StatusCodeFailure -> {
                // Shows the failure's own statusCode value; any other failure, null included, gets
                // the generic message.
                showToast(failure.statusCode)
            }
            else -> {
                showToast(R.string.error_message_generic)
            }
        }

        // The keyboard is reopened on the last focused field after the error toast, so the user
        // can correct the input.
        viewLifecycleOwner.lifecycleScope.launch {
            focusedEditText?.showKeyboard()
        }
    }
}
