/*
 * Runs the screen where a user names a new workspace and accepts the terms before creating it. The
 * create button is enabled only while the terms checkbox is checked and the name field holds
 * non-blank text, and the checkbox listener and a text watcher both recompute this through
 * updateButtonState. A click or the field's validator calls onCreateWorkspaceButtonClicked, which
 * asks the view model to create the workspace. Success arrives as a non-null id on workspaceState,
 * which opens the home screen and closes the activity, and failures arrive on the failures
 * LiveData. The text watcher is attached in onStart and detached in onStop.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.channels.createDefaultHomeIntent
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.platform.ButtonProgressView
import com.alrilia.feature.custom_views.EditTextContainerView
import app.ui.common2.SearchTextWatcher
import com.alrilia.databinding.FragmentCreateWorkspaceNameBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.observeLiveData
import app.signup.workspace.CreateWorkspaceNameFragmentArgs
import app.signup.workspace.CreateWorkspaceNameViewModel
import androidx.navigation.fragment.findNavController

class CreateWorkspaceNameFragment :
    BaseFragment<FragmentCreateWorkspaceNameBinding>() {
    /**
     * Built by the injected viewModelFactory, so component.inject in onAttach must run before the
     * first access.
     */
    private val viewModel: CreateWorkspaceNameViewModel by viewModels { viewModelFactory }
    /**
     * Supplies leadId for the create request and isOAuthFlow for the back button.
     */
    private val navArgs by navArgs<CreateWorkspaceNameFragmentArgs>()

    override fun onStart() {
        super.onStart()
        binding.run {
            // Recomputed on each start because the text or checkbox may have changed while the
            // watcher was detached. This uses the same rule as updateButtonState.
            btnCreateWorkspace.isButtonEnabled =
                cbCakeAgreementWithTerms.isChecked && etWorkspaceName.text.isBlank().not()
            // Paired with removeTextWatcher in onStop, so each start/stop cycle adds one watcher
            // and removes it again.
            etWorkspaceName.addTextWatcher(textWatcher)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED, is cancelled when the
            // view is destroyed, and restarts if the view lifecycle reaches CREATED again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // A null id means no workspace has been created yet and is ignored.
                viewModel.workspaceState.collectLatest { workspaceId ->
                    if (workspaceId != null) {
                        // When the fragment is detached, activity is null and the navigation is
                        // skipped.
                        activity?.run {
                            this@CreateWorkspaceNameFragment.startActivity(createDefaultHomeIntent(workspaceId))
                            finish()
                        }
                    }
                }
            }
        }
        // Failures come through LiveData, separately from the success flow collected above.
        observeLiveData(viewModel.failures, ::onCreateWorkspaceFailure)
        binding.run {
            // The validator goes through the same enabled check as the button, so it cannot submit
            // a blank name or unaccepted terms.
            etWorkspaceName.setInputValidator { onCreateWorkspaceButtonClicked() }
            etWorkspaceName.showKeyboard()
            btnBack.setOnClickListener {
                // In the OAuth flow this screen was opened on its own, so the activity closes;
                // otherwise back returns to the previous screen.
                if (navArgs.isOAuthFlow) {
                    activity?.finish()
                } else {
                    findNavController().popBackStack()
                }
            }
            btnCreateWorkspace.setButtonClickListener { onCreateWorkspaceButtonClicked() }
            // Lets links inside the terms text respond to taps.
            tvCakeTermsOfUse.movementMethod = LinkMovementMethod.getInstance()
            cbCakeAgreementWithTerms.setOnCheckedChangeListener { _, _ -> updateButtonState() }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCreateWorkspaceNameBinding {
        val view = inflater.inflate(R.layout.fragment_create_workspace_name, container, false)
        // missingId always holds the ID currently being looked up, so a failed lookup names the
        // first absent view, in the order btnBack, btnCreateWorkspace, cbCakeAgreementWithTerms,
        // etWorkspaceName, tvCakeTermsOfUse, tvCreateWorkspace.
        var missingId = R.id.btnBack
        val btnBack = ViewBindings.findChildViewById<ImageView>(view, R.id.btnBack)
        if (btnBack != null) {
            missingId = R.id.btnCreateWorkspace
            val btnCreateWorkspace =
                ViewBindings.findChildViewById<ButtonProgressView>(view, R.id.btnCreateWorkspace)
            if (btnCreateWorkspace != null) {
                missingId = R.id.cbCakeAgreementWithTerms
                val cbCakeAgreementWithTerms =
                    ViewBindings.findChildViewById<CheckBox>(view, R.id.cbCakeAgreementWithTerms)
                if (cbCakeAgreementWithTerms != null) {
                    missingId = R.id.etWorkspaceName
                    val etWorkspaceName =
                        ViewBindings.findChildViewById<EditTextContainerView>(view, R.id.etWorkspaceName)
                    if (etWorkspaceName != null) {
                        missingId = R.id.tvCakeTermsOfUse
                        val tvCakeTermsOfUse =
                            ViewBindings.findChildViewById<TextView>(view, R.id.tvCakeTermsOfUse)
                        if (tvCakeTermsOfUse != null) {
                            missingId = R.id.tvCreateWorkspace
                            // tvCreateWorkspace must exist in the layout even though it is not
                            // passed to the binding.
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tvCreateWorkspace) != null) {
                                // The root view is cast to ConstraintLayout, and a root of any
                                // other type throws ClassCastException.
                                return FragmentCreateWorkspaceNameBinding(
                                    view as ConstraintLayout,
                                    btnBack,
                                    btnCreateWorkspace,
                                    cbCakeAgreementWithTerms,
                                    etWorkspaceName,
                                    tvCakeTermsOfUse
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun onCreateWorkspaceButtonClicked() {
        binding.run {
            // Re-checking the flag blocks submission when the terms are unchecked or the name is
            // blank, for example a name of only spaces.
            if (btnCreateWorkspace.isButtonEnabled) {
                val leadId = navArgs.leadId
                // Trimming sends "  Team  " as "Team", so surrounding whitespace never reaches the
                // request.
                val workspaceName = etWorkspaceName.text.trim()
                // The request runs on the view model's scope and the IO dispatcher, so destroying
                // the fragment's view does not cancel it. Its outcome returns only through
                // workspaceState and failures.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.createWorkspace(leadId, workspaceName)
                }
            }
        }
    }

    private val textWatcher = object : SearchTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            updateButtonState()
        }
    }

    private fun updateButtonState() {
        binding.btnCreateWorkspace.isButtonEnabled =
            binding.cbCakeAgreementWithTerms.isChecked && binding.etWorkspaceName.text.isBlank().not()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills viewModelFactory and the other injected members, which must be set before
        // onViewCreated reads viewModel.
        component.inject(this)
    }

    override fun onStop() {
        super.onStop()
        binding.etWorkspaceName.removeTextWatcher(textWatcher)
    }

    /**
     * Only ServerErrorWithMessage shows its message as an inline error on the name field. Every
     * other value, including null, goes to the base class's handleFailure.
     */
    private fun onCreateWorkspaceFailure(it: Failure?) {
        if (it is Failure.ServerErrorWithMessage) {
            binding.etWorkspaceName.setError(it.message)
        } else {
            handleFailure(it)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
